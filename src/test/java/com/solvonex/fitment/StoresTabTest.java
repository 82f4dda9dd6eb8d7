/*
 * Checks the stores tab, tab 0 of BridgeActivity: opening a store's page for a result and passing
 * its changes back to the list page's script, the other calls its script may make, and the list
 * reloading on resume when a login has left its refresh flag set.
 */
package com.solvonex.fitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.solvonex.fitment.zqnetutil.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StoresTabTest {

	@Test
	public void storeDetailsOpenAndItsChangesReachThePage() {
		Activity stores = Phone.tab(Phone.startApp(), 0);
		Phone.stub(stores, "toStoreDetailActivity", "Shop A", "/store/1");
		// Request code 4 ties the store page's result back to this list.
		Intent intent = Phone.startedForResult(stores, StoreDetailActivity.class, 4);
		assertEquals("Shop A", intent.getStringExtra("storeName"));
		assertEquals("/store/1", intent.getStringExtra("storeUri"));

		StoreDetailActivity store = Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();
		// Store 7's status 1 is recorded on the store page and travels back in its result.
		Phone.stub(store, "changeBoxroomStatus", "7", "1");
		// The back key, not the top bar arrow, finishes the page here with its result set; the
		// event passed is null, so only the key code can be used.
		store.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		// returnResult needs the store page to be finishing, which the back key just did.
		Phone.returnResult(stores, store);
		// The list page receives the changes through its invokedByJava script function, the map's
		// text quoted inside.
		assertEquals("javascript:invokedByJava('{7=1}')", Phone.lastUrl(stores));
	}

	@Test
	public void stubCallsOpenLoginRecordEventsAndFlagTheMineTab() {
		Activity stores = Phone.tab(Phone.startApp(), 0);
		Phone.stub(stores, "toLoginActivity");
		Phone.startedForResult(stores, LoginActivity.class, 3);
		// With a path argument, finishActivity starts LoginActivity with a plain start and passes
		// the path as storeUri.
		Phone.stub(stores, "finishActivity", "/store/2");
		assertEquals("/store/2", Phone.started(stores, LoginActivity.class).getStringExtra("storeUri"));

		Phone.stub(stores, "storeChoice", "area", "north");
		// Two events under that tag by now, the last being the store choice with its two arguments
		// as key and value.
		assertEquals(2, ShadowLog.getLogsForTag("MobclickAgent").size());
		assertEquals("store_choice {area=north}", Phone.lastLog("MobclickAgent"));
		Phone.stub(stores, "shouldReLoadPersonalActivity");
		assertTrue(Constant.shouldReLoadPersonalActivity);
	}

	@Test
	public void theListReloadsAfterALogin() {
		Activity stores = Phone.tab(Phone.startApp(), 0);
		// Set only after the tab is up, so the resume below is the only thing that can act on it.
		Constant.shouldRefreshZQMapActivity = true; // what a login leaves
		Phone.resumeApp();
		// The list URL is loaded again on resume, the same one the tab loaded at start with the
		// device's mid.
		assertEquals("https://shop.example/market/shop/list?mid=40bab137c0b007a222fa3fa1782c5ea7", Phone.lastUrl(stores));
	}
}
