/*
 * Gives the tests one place to start the whole app or a single page on a reset process, to read
 * what an activity started and hand results back, to set the phone's networks, and to call a
 * page's script bridge. startApp and start both run freshProcess first, so statics left by an
 * earlier test do not carry over. resumeApp reuses the controller that startApp stored, so it
 * needs startApp to have run. The shadow classes at the end change the framework classes they
 * name, and TelephonyShadow keeps the device id in a static that freshProcess sets.
 */
package com.solvonex.fitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.TabHost;

import com.solvonex.R;
import com.solvonex.fitment.apputil.ExitUtil;
import com.solvonex.fitment.zqnetutil.Constant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Robolectric as the phone: the shadows that let the framework's own tab code run and give the phone one device
 * id, and the calls a test makes as the phone or the page would.
 */
public class Phone {

	/**
	 * Every TelephonyManager reports this as the device id once freshProcess has run; StartTest
	 * builds its expected IM request from this same value.
	 */
	public static final String DEVICE_ID = "860000000000001";
	/**
	 * Controller of the BridgeActivity from the latest startApp; resumeApp drives it, so resumeApp
	 * must come after a startApp.
	 */
	private static ActivityController<BridgeActivity> app;

	/** starts the app as the launcher does (the application is up, then BridgeActivity), with no IM server */
	public static BridgeActivity startApp() {
		return startApp("http://127.0.0.1:9/message/im/");
	}

	/** starts the app with its IM token endpoint on this machine */
	public static BridgeActivity startApp(String tokenUrl) {
		freshProcess();
		// Set before the activity is built because the token request goes out while the app
		// starts, as StartTest observes; set afterwards, the start would use whatever the static
		// held.
		Constant.connectRonghttpUrl = tokenUrl;
		// setup() runs create, start, postCreate, resume and visible, so the tab host is in place
		// when this returns.
		app = Robolectric.buildActivity(BridgeActivity.class).setup();
		return app.get();
	}

	/** the app comes back to the front, as after a page over it finishes */
	public static void resumeApp() {
		// Pause then resume is the transition the app goes through when a page on top of it
		// finishes; StoresTabTest relies on it to trigger the list reload.
		app.pause().resume();
	}

	/** the activity of a tab, created as the TabHost creates it */
	public static Activity tab(BridgeActivity bridge, int index) {
		TabHost host = bridge.getTabHost();
		// Selecting the tab makes the TabHost create its activity on first use, so the tab's
		// activity exists only after this line.
		host.setCurrentTab(index);
		// Looked up by the current tab's tag in the LocalActivityManager of the TabActivity; in
		// these tests index 0 is the stores list and 1 the promotions list.
		return bridge.getLocalActivityManager().getActivity(host.getCurrentTabTag());
	}

	/** starts a page with the intent that the app would hand it */
	public static <T extends Activity> T start(Class<T> page, Intent intent) {
		freshProcess();
		return Robolectric.buildActivity(page, intent).setup().get();
	}

	/** the statics of a new process, and the phone's device id */
	private static void freshProcess() {
		// TelephonyShadow keeps the id in a static, so setting it through the application's
		// manager covers the manager of every other context too.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
		// Static collections and flags survive between tests in the same JVM, unlike the Android
		// state that Robolectric resets, so each one the app reads is cleared here.
		Constant.changes.clear();
		Constant.mystorechanges.clear();
		Constant.shouldRefreshZQMapActivity = false;
		Constant.shouldRefreshPersonalActivity = false;
		Constant.shouldReLoadPersonalActivity = false;
		Constant.shouldRefreshStoreDetailActivity = false;
		// Without this, two app starts within two seconds could look to ExitUtil like a double
		// back press.
		forgetBackPresses();
	}

	/** no back press in the last two seconds: a second one would end the process */
	public static void forgetBackPresses() {
		try {
			// Found by field name: if ExitUtil renames exitTime or isExit, every test fails here
			// with an AssertionError instead of running with stale state.
			Field exitTime = ExitUtil.class.getDeclaredField("exitTime");
			exitTime.setAccessible(true);
			// A zero timestamp puts the last press far in the past, so the next back press counts
			// as the first.
			exitTime.setLong(null, 0);
			Field isExit = ExitUtil.class.getDeclaredField("isExit");
			isExit.setAccessible(true);
			isExit.set(null, false);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** the intent with which the activity started a page */
	public static Intent started(Activity from, Class<? extends Activity> page) {
		// getNextStartedActivity removes the intent from the queue, so a second call returns the
		// next page started, or null, which fails the assertion.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		// Compared by the component's class name, so the page must have been started with an
		// explicit class.
		assertEquals(page.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** the intent with which the activity started a page for a result, with that request code */
	public static Intent startedForResult(Activity from, Class<? extends Activity> page, int requestCode) {
		// For-result starts are kept in their own queue, also consumed one per call.
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		assertNotNull("nothing started for a result", started);
		assertEquals(requestCode, started.requestCode);
		assertEquals(page.getName(), started.intent.getComponent().getClassName());
		return started.intent;
	}

	/** hands the result with which a page finished back to the activity that started it */
	public static void returnResult(Activity from, Activity page) {
		// The page must already be finishing, through its back button, onKeyDown or a script call,
		// before its result can be returned.
		assertTrue(page.isFinishing());
		// The page's starting intent tells Robolectric which request this result answers; the code
		// and data are what the page gave to setResult.
		shadowOf(from).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
	}

	/**
	 * The WebView each page lays out under R.id.zq_webview; if the activity has none this is null
	 * and the shadow calls below fail.
	 */
	public static WebView webview(Activity activity) {
		return (WebView) activity.findViewById(R.id.zq_webview);
	}

	/**
	 * URL of the last loadUrl on the page's WebView, including the javascript: URLs the app runs,
	 * which is how tests see calls into the page's script.
	 */
	public static String lastUrl(Activity activity) {
		return shadowOf(webview(activity)).getLastLoadedUrl();
	}

	/** the phone's mobile and wifi networks, connected or not */
	public static void network(boolean mobile, boolean wifi) {
		ShadowConnectivityManager networks = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		// Both entries are marked available and only their state differs: network(false, true)
		// gives a disconnected mobile network and a connected wifi one.
		networks.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(null,
				ConnectivityManager.TYPE_MOBILE, 0, true, mobile ? State.CONNECTED : State.DISCONNECTED));
		networks.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null,
				ConnectivityManager.TYPE_WIFI, 0, true, wifi ? State.CONNECTED : State.DISCONNECTED));
	}

	/** a phone with no mobile radio, its wifi connected or not */
	public static void wifiOnly(boolean connected) {
		network(false, connected);
		// After network() has filled both entries, the mobile one is replaced with null, so asking
		// for TYPE_MOBILE gives no NetworkInfo at all rather than a disconnected one.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
	}

	/** the text of the last log line under the tag */
	public static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		assertFalse("nothing logged under " + tag, logs.isEmpty());
		// Only the message is returned, not the level or any throwable.
		return logs.get(logs.size() - 1).msg;
	}

	/** calls the page's "stub" object as the page's script does */
	public static Object stub(Activity activity, String method, Object... args) {
		// The app must have registered an interface named stub on this WebView; otherwise this is
		// null and the lookup below throws.
		Object stub = shadowOf(webview(activity)).getJavascriptInterface("stub");
		try {
			// getMethods lists public methods only, inherited ones included; the first with the
			// right name and argument count is called and argument types are not checked, so among
			// overloads of equal arity the choice follows reflection order.
			for (Method m : stub.getClass().getMethods()) {
				if (m.getName().equals(method) && m.getParameterCount() == args.length) {
					// Needed to invoke a public method declared in a class that is not itself
					// public.
					m.setAccessible(true);
					return m.invoke(stub, args);
				}
			}
		} catch (ReflectiveOperationException e) {
			// An exception thrown inside the stub arrives as InvocationTargetException and fails
			// the test as an AssertionError with it as the cause.
			throw new AssertionError(e);
		}
		// Reached only when no method matched: a misspelt name or a wrong argument count ends
		// here.
		throw new AssertionError("no stub." + method);
	}

	/**
	 * Adds nothing of its own; it binds TabActivity to the ShadowActivityGroup behaviour, as the
	 * next two bind TabHost to the view group shadow and TabSpec to an empty shadow.
	 */
	@Implements(TabActivity.class)
	public static class TabActivityShadow extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class TabHostShadow extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class TabSpecShadow {
	}

	/**
	 * Shadows a class outside the public SDK by its name; the framework's check of whether an
	 * intent starts an SDK sandbox activity always answers false, so every start takes the
	 * ordinary path.
	 */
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
		/**
		 * Static, so every TelephonyManager instance, whatever context made it, returns the same
		 * id; null until freshProcess sets it.
		 */
		private static String deviceId;

		@Override
		public void setDeviceId(String id) {
			deviceId = id;
		}

		@Implementation
		@Override
		protected String getDeviceId() {
			// The base shadow's own lookup still runs, but its value is dropped; the id returned
			// is always the static one.
			super.getDeviceId();
			return deviceId;
		}
	}
}
