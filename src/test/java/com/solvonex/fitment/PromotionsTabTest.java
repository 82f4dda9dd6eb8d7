/*
 * Checks the promotions tab, tab 1 of BridgeActivity: the list page it loads, its title bar, and
 * what each call from the page's script starts or sets. The second test follows a store from a
 * promotion page and checks that the change reaches the list page only once the tab comes back to
 * the front, and that the pending changes are then emptied.
 */
package com.solvonex.fitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solvonex.R;
import com.solvonex.fitment.zqnetutil.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromotionsTabTest {

	@Test
	public void theListOpensPromotionDetailsAndLargerImages() {
		// The list URL, title and hidden back arrow all come from the tab's own setup, before any
		// script call.
		Activity promotions = Phone.tab(Phone.startApp(), 1);
		assertEquals("https://g.solvonex.com/market/activity/list", Phone.lastUrl(promotions));
		assertEquals("全部促销", ((TextView) promotions.findViewById(R.id.zq_topbar2_content)).getText().toString());
		assertEquals(View.INVISIBLE, promotions.findViewById(R.id.zq_topbar2_back).getVisibility());

		Phone.stub(promotions, "toPromotionDetails", "/promotion/3", "Sale");
		// Promotion pages are opened for a result with request code 4, the same code the store
		// page uses.
		Intent details = Phone.startedForResult(promotions, PromotionDetails.class, 4);
		assertEquals("/promotion/3", details.getStringExtra("storeUri"));
		assertEquals("Sale", details.getStringExtra("storeName"));
		Phone.stub(promotions, "toBrowseLargerActivity", "/img/1.jpg");
		assertEquals("/img/1.jpg", Phone.started(promotions, BrowseLargerActivity.class).getStringExtra("storeUri"));
		// A call with no arguments; it only raises the static flag that freshProcess had lowered.
		Phone.stub(promotions, "shouldReLoadPersonalActivity");
		assertTrue(Constant.shouldReLoadPersonalActivity);
		// The tab's own activity finishes, not the BridgeActivity around it.
		Phone.stub(promotions, "finishActivity");
		assertTrue(promotions.isFinishing());
	}

	@Test
	public void storesFollowedOnAPromotionPageArePushedToTheListOnResume() {
		BridgeActivity bridge = Phone.startApp();
		Activity promotions = Phone.tab(bridge, 1);
		Phone.stub(promotions, "toPromotionDetails", "/promotion/3", "Sale");
		// Built from the captured intent, as if the app had opened it.
		PromotionDetails details = Robolectric.buildActivity(PromotionDetails.class,
				Phone.startedForResult(promotions, PromotionDetails.class, 4)).setup().get();
		// Store 5 with status 1 is held in Constant.mystorechanges until the list page picks it
		// up.
		Phone.stub(details, "changeMyStoreStatus", "5", "1");

		// Switching away and back pauses and resumes the promotions activity, and that resume
		// pushes the pending changes.
		Phone.tab(bridge, 0);
		Phone.tab(bridge, 1);
		// The change map's text, {5=1} for store 5 with status 1, travels quoted inside a
		// javascript: URL for the list page's script.
		assertEquals("javascript:changeMyStoreStatus('{5=1}')", Phone.lastUrl(promotions));
		// Emptied after the push, so a later resume starts with no pending changes.
		assertTrue(Constant.mystorechanges.isEmpty());
	}
}
