package com.solvonex.fitment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.solvonex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	@Test
	public void theStoresTabTheMineTabAndSettingsOpenTheFeedbackScreen() {
		BridgeActivity bridge = Phone.startApp();
		Phone.tab(bridge, 0).findViewById(R.id.zq_topbar1_userback).performClick();
		assertEquals("feedback screen asked for by ZQMapActivity", Phone.lastLog("FeedbackAgent"));
		Phone.tab(bridge, 2).findViewById(R.id.zq_setting).performClick();
		assertEquals("feedback screen asked for by PersonalActivity", Phone.lastLog("FeedbackAgent"));

		ZQSettingActivity settings = Phone.start(ZQSettingActivity.class, new Intent());
		shadowOf((ListView) settings.findViewById(R.id.zq_setting_list)).performItemClick(1);
		assertEquals("feedback screen asked for by ZQSettingActivity", Phone.lastLog("FeedbackAgent"));
	}
}
