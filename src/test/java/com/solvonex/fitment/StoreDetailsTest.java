/*
 * Checks the store page on its own, started with a store name and path: its title, the URL it
 * loads, the analytics event it logs, what its script calls open, and the result it returns. A
 * box-room change made on the page goes back as result code 4 with the changes as text, and a
 * login result makes the page load its URL again.
 */
package com.solvonex.fitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.solvonex.R;
import com.solvonex.fitment.zqnetutil.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreDetailsTest {

	/**
	 * Shared extras: storeName becomes the title and storeUri is appended to the page's base URL.
	 */
	private final Intent page = new Intent().putExtra("storeName", "Shop A").putExtra("storeUri", "/store/1");

	@Test
	public void thePageComesFromTheExtrasAndTheBackButtonReturnsTheChanges() {
		StoreDetailActivity store = Phone.start(StoreDetailActivity.class, page);
		assertEquals("Shop A", ((TextView) store.findViewById(R.id.zq_topbar2_content)).getText().toString());
		assertEquals("https://g.solvonex.com/store/1", Phone.lastUrl(store));
		// The event name comes first, then the attribute map; this is the last line under that tag
		// once the page is up.
		assertEquals("storedetail {store_name=Shop A}", Phone.lastLog("MobclickAgent"));

		// Store 7 set to 0; this also raises the flag that makes the personal page reload.
		Phone.stub(store, "changeBoxroomStatus", "7", "0");
		assertTrue(Constant.shouldReLoadPersonalActivity);
		store.findViewById(R.id.zq_topbar2_back).performClick();
		assertTrue(store.isFinishing());
		// Code 4 matches the request code the store list uses to open this page, and changes holds
		// the map's text, {7=0}.
		assertEquals(4, shadowOf(store).getResultCode());
		assertEquals("{7=0}", shadowOf(store).getResultIntent().getStringExtra("changes"));
	}

	@Test
	public void stubCallsOpenWhatTheyName() {
		StoreDetailActivity store = Phone.start(StoreDetailActivity.class, page);
		// Each call starts one page and the helpers consume the start queues in order, so the
		// assertions follow the calls' order.
		Phone.stub(store, "toStorePhotoActivity", "/store/1/photos");
		assertEquals("/store/1/photos", Phone.started(store, StorePhotoActivity.class).getStringExtra("storeUri"));
		// Only a path, no name: the promotion page is started for result 4 as it is from the
		// promotion list.
		Phone.stub(store, "toPromotionDetails", "/promotion/3");
		assertEquals("/promotion/3", Phone.startedForResult(store, PromotionDetails.class, 4).getStringExtra("storeUri"));
		Phone.stub(store, "toBrowseLargerActivity", "/img/1.jpg");
		assertEquals("/img/1.jpg", Phone.started(store, BrowseLargerActivity.class).getStringExtra("storeUri"));
		// This stub method is named ActivityDetails, without the to prefix of the others.
		Phone.stub(store, "ActivityDetails", "/activity/4");
		assertEquals("/activity/4", Phone.started(store, ActivityDetails.class).getStringExtra("storeUri"));
		Phone.stub(store, "toLoginActivity");
		// Login is started for a result with request code 3; the intent itself is not examined.
		Phone.startedForResult(store, LoginActivity.class, 3);
	}

	@Test
	public void aLoginReloadsThePage() {
		StoreDetailActivity store = Phone.start(StoreDetailActivity.class, page);
		Phone.stub(store, "toLoginActivity");
		Intent intent = Phone.startedForResult(store, LoginActivity.class, 3);
		// Loading a blank page first means the URL checked below can only come from a reload, not
		// from the page's first load.
		Phone.webview(store).loadUrl("about:blank");
		// Result code 3 with no data is the login result that triggers the reload and its toast.
		shadowOf(store).receiveResult(intent, 3, null);
		assertEquals("https://g.solvonex.com/store/1", Phone.lastUrl(store));
		assertEquals("重新加载", ShadowToast.getTextOfLatestToast());
	}
}
