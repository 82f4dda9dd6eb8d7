/*
 * Checks that each feedback entry point, on the stores tab, in settings and on the product page,
 * asks for the feedback screen and that the request names the activity it came from.
 */
package com.solvonex.fitment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.solvonex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	@Test
	public void theStoresTabSettingsFromTheMineTabAndTheProductPageOpenTheFeedbackScreen() {
		BridgeActivity bridge = Phone.startApp();
		Phone.tab(bridge, 0).findViewById(R.id.zq_topbar1_userback).performClick();
		assertEquals("feedback screen asked for by ZQMapActivity", Phone.lastLog("FeedbackAgent"));

		Activity mine = Phone.tab(bridge, 2);
		mine.findViewById(R.id.zq_setting).performClick();
		// Robolectric records the intent rather than launching it, so the settings screen is built
		// from that intent; list item 1 is the feedback entry.
		Intent intent = Phone.started(mine, ZQSettingActivity.class);
		ZQSettingActivity settings = Robolectric.buildActivity(ZQSettingActivity.class, intent).setup().get();
		shadowOf((ListView) settings.findViewById(R.id.zq_setting_list)).performItemClick(1);
		assertEquals("feedback screen asked for by ZQSettingActivity", Phone.lastLog("FeedbackAgent"));

		// A scanned code opens the product page with a whole URL, the case in which its feedback
		// button shows.
		Intent scanned = new Intent().putExtra("storeUri", "http://g.decor.example/goods/9").putExtra("isWhole", true);
		Phone.start(BrowseActivity.class, scanned).findViewById(R.id.zq_topbar2_feedback).performClick();
		assertEquals("feedback screen asked for by BrowseActivity", Phone.lastLog("FeedbackAgent"));
	}
}
