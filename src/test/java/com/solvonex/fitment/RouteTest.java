/*
 * Checks the map route a page hands to the phone: the page's script calls stub.toRouteActivity
 * with a latitude, a longitude and sometimes an address, and RouteActivity turns them into a geo:
 * VIEW intent and finishes. The three tests differ only in the label after the point: the store
 * name when the page has one, the address otherwise, and nothing when neither is given.
 */
package com.solvonex.fitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.solvonex.fitment.gmap.route.RouteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {

	/** the map intent that RouteActivity, opened by the page's stub.toRouteActivity, hands to the phone */
	private static Intent route(Activity page, Object... args) {
		// The arguments are passed through as given, so their count, two or three here, picks the
		// stub method.
		Phone.stub(page, "toRouteActivity", args);
		// RouteActivity is opened with a plain start, not for a result.
		RouteActivity route = Robolectric.buildActivity(RouteActivity.class, Phone.started(page, RouteActivity.class))
				.setup().get();
		// It finishes during setup, right after handing on the map intent.
		assertTrue(route.isFinishing());
		// The intent for the phone's map app, read from the RouteActivity's queue, not the page's.
		Intent map = org.robolectric.Shadows.shadowOf(route).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		return map;
	}

	@Test
	public void theStorePageRoutesToTheStoreUnderItsName() {
		StoreDetailActivity store = Phone.start(StoreDetailActivity.class,
				new Intent().putExtra("storeName", "Shop A").putExtra("storeUri", "/store/1"));
		// The label goes in parentheses after the point with spaces encoded: Shop A becomes
		// Shop%20A.
		assertEquals("geo:31.2304,121.4737?q=31.2304,121.4737(Shop%20A)",
				route(store, "31.2304", "121.4737", "1 Main Rd").getDataString());
	}

	@Test
	public void activityDetailsSendNoNameSoThePointHasNoLabel() {
		ActivityDetails details = Phone.start(ActivityDetails.class, new Intent().putExtra("storeUri", "/activity/4"));
		// Only two arguments and no storeName extra, so nothing follows the coordinates.
		assertEquals("geo:31.2304,121.4737?q=31.2304,121.4737", route(details, "31.2304", "121.4737").getDataString());
	}

	@Test
	public void aPageWithNoStoreNameLabelsThePointWithTheAddress() {
		PromotionDetails details = Phone.start(PromotionDetails.class, new Intent().putExtra("storeUri", "/promotion/3"));
		// This page has no storeName, so the address labels the point, encoded as 1%20Main%20Rd.
		assertEquals("geo:31.2304,121.4737?q=31.2304,121.4737(1%20Main%20Rd)",
				route(details, "31.2304", "121.4737", "1 Main Rd").getDataString());
	}
}
