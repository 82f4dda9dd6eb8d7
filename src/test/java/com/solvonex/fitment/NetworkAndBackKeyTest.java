/*
 * Checks the connectivity toasts on the stores tab, and the back key on every tab and on the tab
 * host.
 */
package com.solvonex.fitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworkAndBackKeyTest {

	private static final String PRESS_AGAIN = "再按一次返回键退出程序！";

	@Test
	public void aConnectivityChangeToastsWhetherThePhoneIsConnected() {
		ZQMapActivity stores = (ZQMapActivity) Phone.tab(Phone.startApp(), 0);
		Phone.network(false, true);
		// Registering already toasts the current state, here connected through wifi alone.
		stores.registerReceiver();
		assertEquals("网络已连接", ShadowToast.getTextOfLatestToast());

		Phone.network(false, false);
		ShadowToast.reset();
		// The broadcast reaches every registered receiver; the looper is idled so they run before
		// the toasts are read.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("网络已断开", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ShadowToast.shownToastCount()); // the manifest's receiver and the tab's

		Phone.wifiOnly(true);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("网络已连接", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backGoesBackInTheWebViewElseTheFirstPressOnlyWarns() {
		BridgeActivity bridge = Phone.startApp();
		// Each of the three tabs is expected to handle back the same way.
		for (int i = 0; i < 3; i++) {
			Activity tab = Phone.tab(bridge, i);
			shadowOf(Phone.webview(tab)).setCanGoBack(true);
			// With history, the key goes back in the WebView once instead of warning.
			tab.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			assertEquals(1, shadowOf(Phone.webview(tab)).getGoBackInvocations());

			shadowOf(Phone.webview(tab)).setCanGoBack(false);
			ShadowToast.reset();
			tab.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			assertEquals(PRESS_AGAIN, ShadowToast.getTextOfLatestToast());
			Phone.forgetBackPresses();
		}
		// On the tab host itself the first press also only warns and does not finish the activity.
		bridge.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(PRESS_AGAIN, ShadowToast.getTextOfLatestToast());
		assertFalse(bridge.isFinishing());
		Phone.forgetBackPresses();
	}
}
