/*
 * Starts the app against a local HTTP server that answers like the IM token service and checks
 * what a start does: three tabs with their icon selectors, the stores list loaded with the
 * device's mid, start-up log lines under three SDK tags, one POST carrying the device's identity,
 * and the returned token saved as the uid preference.
 */
package com.solvonex.fitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TabWidget;

import com.solvonex.R;
import com.solvonex.fitment.apputil.SharedPrefenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsThreeTabsAndRegistersTheDeviceWithTheImServer() throws Exception {
		// The canned reply has status 1 and a data object with the IM uid and token; the test
		// later expects the token, not rong_uid, stored under uid.
		try (LocalServer im = new LocalServer(200, "{\"status\":\"1\",\"data\":{\"rong_uid\":\"r1\",\"token\":\"tok-1\"}}")) {
			BridgeActivity bridge = Phone.startApp(im.url("/message/im/"));

			TabWidget tabs = bridge.getTabHost().getTabWidget();
			int[] icons = { R.drawable.zq_tab_icon_house_selecter, R.drawable.zq_tab_icon_tag_selecter,
					R.drawable.zq_tab_icon_mine_selecter };
			assertEquals(3, tabs.getTabCount());
			for (int i = 0; i < 3; i++) {
				ImageView icon = (ImageView) tabs.getChildTabViewAt(i).findViewById(R.id.bridge_tab_iv);
				// getCreatedFromResId gives the resource the drawable was loaded from, so each tab
				// is matched to its selector by id.
				assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
			}
			String mid = "40bab137c0b007a222fa3fa1782c5ea7"; // MD5 of the device id
			assertEquals("https://shop.example/market/shop/list?mid=" + mid, Phone.lastUrl(Phone.tab(bridge, 0)));
			// Each SDK started with the app logs under its own tag; only that something was logged
			// is checked.
			assertFalse(ShadowLog.getLogsForTag("RongIM").isEmpty());
			assertFalse(ShadowLog.getLogsForTag("UmengUpdateAgent").isEmpty());
			assertFalse(ShadowLog.getLogsForTag("FeedbackAgent").isEmpty());

			// Built in this exact key order because the whole encoded body is compared; it is sent
			// URL-encoded as the json_data form field.
			String json = "{\"user_id\":\"" + mid + "\",\"account_type\":\"person\",\"device_id\":\"" + Phone.DEVICE_ID + "\"}";
			assertEquals("POST /message/im/ json_data=" + URLEncoder.encode(json, "UTF-8"), im.take());
			// The reply is handled off the test thread, so the preference is polled: up to 100
			// waits of 50 ms, five seconds in all, stopping as soon as uid appears, and a null
			// then fails the assertion below.
			for (int i = 0; i < 100 && SharedPrefenceUtil.getSharedPreferenceStringValue(bridge, "uid") == null; i++) {
				Thread.sleep(50);
			}
			assertEquals("tok-1", SharedPrefenceUtil.getSharedPreferenceStringValue(RuntimeEnvironment.getApplication(), "uid"));
		}
	}
}
