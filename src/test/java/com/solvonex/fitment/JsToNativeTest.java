/*
 * Checks the JavaScript bridge: each call opens its screen from the activity handed to getInstance
 * and carries the arguments as extras. The login calls set or clear the stored isLogin flag and
 * end that activity with a result code.
 */
package com.solvonex.fitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solvonex.fitment.apputil.SharedPrefenceUtil;
import com.solvonex.fitment.manager.JsToNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsToNativeTest {

	/**
	 * A BrowseLargerActivity serves as the host page for the bridge calls.
	 */
	private static Activity page() {
		return Phone.start(BrowseLargerActivity.class, new Intent().putExtra("storeUri", "/img/1.jpg"));
	}

	@Test
	public void eachCallOpensItsScreenFromTheActivityItWasGiven() {
		Activity page = page();
		JsToNative js = JsToNative.getInstance(page);
		js.toStoreDetailActivity("Shop A", "/store/1");
		// Store details open for result with request code 4 and login with 3; the other screens
		// start without a result.
		Intent store = Phone.startedForResult(page, StoreDetailActivity.class, 4);
		assertEquals("Shop A", store.getStringExtra("storeName"));
		assertEquals("/store/1", store.getStringExtra("storeUri"));
		js.toLoginActivity("/store/1");
		assertEquals("/store/1", Phone.startedForResult(page, LoginActivity.class, 3).getStringExtra("storeUri"));
		// Given an address, finishActivity opens the login screen for it; without one, as in the
		// next test, it ends the current activity.
		js.finishActivity("/store/2");
		assertEquals("/store/2", Phone.started(page, LoginActivity.class).getStringExtra("storeUri"));
		js.toStorePhotoActivity("/store/1/photos");
		assertEquals("/store/1/photos", Phone.started(page, StorePhotoActivity.class).getStringExtra("storeUri"));
		js.toBrowseLargerActivity("/img/2.jpg");
		assertEquals("/img/2.jpg", Phone.started(page, BrowseLargerActivity.class).getStringExtra("storeUri"));
		js.ActivityDetails("/activity/4");
		assertEquals("/activity/4", Phone.started(page, ActivityDetails.class).getStringExtra("storeUri"));
		js.userComeback();
		// The feedback request names the host activity's class.
		assertEquals("feedback screen asked for by BrowseLargerActivity", Phone.lastLog("FeedbackAgent"));
	}

	@Test
	public void theLoginFlagIsSetAndClearedAndTheActivityEndsWithItsResult() {
		Activity page = page();
		JsToNative.getInstance(page).hasLogin();
		assertEquals(1, SharedPrefenceUtil.getSharedPreferenceValue(page, "isLogin", 0));
		// exitLogin clears the flag, sets result 1 and finishes; finishActivity() marks the user
		// logged in, sets result 3 and finishes.
		JsToNative.getInstance(page).exitLogin();
		assertEquals(0, SharedPrefenceUtil.getSharedPreferenceValue(page, "isLogin", 1));
		assertEquals(1, shadowOf(page).getResultCode());
		assertTrue(page.isFinishing());

		Activity login = page();
		JsToNative.getInstance(login).finishActivity();
		assertEquals(1, SharedPrefenceUtil.getSharedPreferenceValue(login, "isLogin", 0));
		assertEquals(3, shadowOf(login).getResultCode());
		assertTrue(login.isFinishing());
	}
}
