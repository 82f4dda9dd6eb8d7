package com.solvonex.fitment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.TabHost;

import com.solvonex.R;
import com.solvonex.fitment.zqnetutil.Constant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.Method;

/**
 * Robolectric as the phone: the shadows that let the framework's own tab code run and give the phone one device
 * id, and the calls a test makes as the phone or the page would.
 */
public class Phone {

	public static final String DEVICE_ID = "860000000000001";

	/** starts the app as the launcher does (the application is up, then BridgeActivity), with no IM server */
	public static BridgeActivity startApp() {
		return startApp("http://127.0.0.1:9/message/im/");
	}

	/** starts the app with its IM token endpoint on this machine */
	public static BridgeActivity startApp(String tokenUrl) {
		Constant.connectRonghttpUrl = tokenUrl;
		device();
		return Robolectric.buildActivity(BridgeActivity.class).setup().get();
	}

	/** the phone's device id */
	public static void device() {
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
	}

	/** the activity of a tab, created as the TabHost creates it */
	public static Activity tab(BridgeActivity bridge, int index) {
		TabHost host = bridge.getTabHost();
		host.setCurrentTab(index);
		return bridge.getLocalActivityManager().getActivity(host.getCurrentTabTag());
	}

	/** starts a page with the intent that the app would hand it */
	public static <T extends Activity> T start(Class<T> page, Intent intent) {
		device();
		return Robolectric.buildActivity(page, intent).setup().get();
	}

	public static WebView webview(Activity activity) {
		return (WebView) activity.findViewById(R.id.zq_webview);
	}

	public static String lastUrl(Activity activity) {
		return shadowOf(webview(activity)).getLastLoadedUrl();
	}

	/** calls the page's "stub" object as the page's script does */
	public static Object stub(Activity activity, String method, Object... args) {
		Object stub = shadowOf(webview(activity)).getJavascriptInterface("stub");
		try {
			for (Method m : stub.getClass().getMethods()) {
				if (m.getName().equals(method) && m.getParameterCount() == args.length) {
					m.setAccessible(true);
					return m.invoke(stub, args);
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		throw new AssertionError("no stub." + method);
	}

	@Implements(TabActivity.class)
	public static class TabActivityShadow extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class TabHostShadow extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class TabSpecShadow {
	}

	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class SdkSandboxAuthorityShadow {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	/** one phone, one device id, whichever context asks */
	@Implements(TelephonyManager.class)
	public static class TelephonyShadow extends ShadowTelephonyManager {
		private static String deviceId;

		@Override
		public void setDeviceId(String id) {
			deviceId = id;
		}

		@Implementation
		@Override
		protected String getDeviceId() {
			super.getDeviceId();
			return deviceId;
		}
	}
}
