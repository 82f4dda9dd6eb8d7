/*
 * Checks each detail page the bridge opens: the URL it loads from its extras, its title, and where
 * each of its stub calls leads. Site paths are joined to a fixed host, which differs between
 * pages. A product page marked whole loads its address unchanged.
 */
package com.solvonex.fitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solvonex.R;
import com.solvonex.fitment.apputil.SharedPrefenceUtil;
import com.solvonex.fitment.gmap.route.RouteActivity;
import com.solvonex.fitment.zqnetutil.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** the pages that the stub calls open: each loads its URL from its extras, and its stub calls open what they name */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

	/**
	 * Builds the intent every page reads its address from.
	 */
	private static Intent uri(String storeUri) {
		return new Intent().putExtra("storeUri", storeUri);
	}

	/**
	 * Reads the page's top-bar title view.
	 */
	private static String title(android.app.Activity page) {
		return ((TextView) page.findViewById(R.id.zq_topbar2_content)).getText().toString();
	}

	@Test
	public void promotionDetails() {
		PromotionDetails details = Phone.start(PromotionDetails.class, uri("/promotion/3").putExtra("storeName", "Shop A"));
		assertEquals("https://g.solvonex.com/promotion/3", Phone.lastUrl(details));
		assertEquals("促销详情", title(details));
		// Changing a store's status here records it and flags the personal page for reloading.
		Phone.stub(details, "changeMyStoreStatus", "5", "1");
		assertEquals("{5=1}", Constant.mystorechanges.toString());
		assertTrue(Constant.shouldReLoadPersonalActivity);
		// From this page the store opens with a plain start, unlike the Mine tab's request code 4.
		Phone.stub(details, "toStoreDetailActivity", "Shop B", "/store/2");
		assertEquals("Shop B", Phone.started(details, StoreDetailActivity.class).getStringExtra("storeName"));
		Phone.stub(details, "toBrowseLargerActivity", "/img/2.jpg");
		assertEquals("/img/2.jpg", Phone.started(details, BrowseLargerActivity.class).getStringExtra("storeUri"));
		// The route screen gets the store name from this page's own extras and the address from
		// the call.
		Phone.stub(details, "toRouteActivity", "31.2", "121.4", "1 Main Rd");
		Intent route = Phone.started(details, RouteActivity.class);
		assertEquals("Shop A", route.getStringExtra("storeName"));
		assertEquals("1 Main Rd", route.getStringExtra("address"));
	}

	@Test
	public void loginStoresTheUserFlagsThePagesAndReturns3() {
		LoginActivity login = Phone.start(LoginActivity.class, new Intent());
		assertEquals("https://m.decor.example/shop/login", Phone.lastUrl(login));
		assertEquals("登录", title(login));
		// The three arguments are the name, avatar URL and uid, each stored under its own key.
		Phone.stub(login, "finishActivity", "Ann", "http://img.example/ann.png", "u-7");
		assertEquals(1, SharedPrefenceUtil.getSharedPreferenceValue(login, "isLogin", 0));
		assertEquals("Ann", SharedPrefenceUtil.getSharedPreferenceStringValue(login, "uname"));
		assertEquals("http://img.example/ann.png", SharedPrefenceUtil.getSharedPreferenceStringValue(login, "iconUrl"));
		assertEquals("u-7", SharedPrefenceUtil.getSharedPreferenceStringValue(login, "uid"));
		// Login flags the personal, stores and store-detail pages for refresh, then finishes with
		// result 3.
		assertTrue(Constant.shouldRefreshPersonalActivity && Constant.shouldRefreshZQMapActivity
				&& Constant.shouldRefreshStoreDetailActivity);
		assertTrue(login.isFinishing());
		assertEquals(3, shadowOf(login).getResultCode());
	}

	@Test
	public void storePhotos() {
		StorePhotoActivity photos = Phone.start(StorePhotoActivity.class, uri("/store/1/photos"));
		assertEquals("https://g.solvonex.com/store/1/photos", Phone.lastUrl(photos));
		assertEquals("全部图片", title(photos));
		Phone.stub(photos, "toBrowseLargerActivity", "/img/3.jpg");
		assertEquals("/img/3.jpg", Phone.started(photos, BrowseLargerActivity.class).getStringExtra("storeUri"));
	}

	@Test
	public void largerImage() {
		BrowseLargerActivity larger = Phone.start(BrowseLargerActivity.class, uri("/img/3.jpg"));
		// Unlike the other pages, this one joins its path to a plain http host.
		assertEquals("http://g.decor.example/img/3.jpg", Phone.lastUrl(larger));
		assertEquals("查看大图", title(larger));
		larger.findViewById(R.id.zq_topbar2_back).performClick();
		assertTrue(larger.isFinishing());
	}

	@Test
	public void activityDetails() {
		ActivityDetails details = Phone.start(ActivityDetails.class, uri("/activity/4"));
		assertEquals("https://g.decor.example/activity/4", Phone.lastUrl(details));
		assertEquals("活动详情", title(details));
		// Two arguments suffice here; the coordinates go through as extras.
		Phone.stub(details, "toRouteActivity", "31.2", "121.4");
		assertEquals("121.4", Phone.started(details, RouteActivity.class).getStringExtra("longitude"));
	}

	@Test
	public void productPageTakesAWholeUrlOrASitePath() {
		// isWhole marks a complete URL, loaded as is and with the feedback button shown; without
		// it the extra is a path under the site.
		BrowseActivity whole = Phone.start(BrowseActivity.class, uri("http://x.example/p?id=1").putExtra("isWhole", true));
		assertEquals("http://x.example/p?id=1", Phone.lastUrl(whole));
		assertEquals(View.VISIBLE, whole.findViewById(R.id.zq_topbar2_feedback).getVisibility());
		BrowseActivity path = Phone.start(BrowseActivity.class, uri("/goods/9"));
		assertEquals("https://g.decor.example/goods/9", Phone.lastUrl(path));
		assertEquals("商品详情", title(path));

		Phone.stub(path, "toBrowseLargerActivity", "/img/4.jpg");
		assertEquals("/img/4.jpg", Phone.started(path, BrowseLargerActivity.class).getStringExtra("storeUri"));
		// On the product page toPromotionDetails opens the store detail screen, with the second
		// argument as its address.
		Phone.stub(path, "toPromotionDetails", "Shop C", "/store/3");
		assertEquals("/store/3", Phone.started(path, StoreDetailActivity.class).getStringExtra("storeUri"));
		// toStoreDetailActivity here opens the same screen for result with code 4.
		Phone.stub(path, "toStoreDetailActivity", "Shop D", "/store/4");
		assertEquals("Shop D", Phone.startedForResult(path, StoreDetailActivity.class, 4).getStringExtra("storeName"));
	}
}
