/*
 * Checks the settings list: it has four items, the third shows the version in a toast, and both
 * the first and the fourth clear the login and disconnect the IM client, each with its own toast.
 * Login state is seeded afresh before each of those two clicks, so the fourth item is judged on
 * its own and not on what the first left. The back arrow in the top bar finishes the page.
 */
package com.solvonex.fitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.widget.ListView;

import com.solvonex.R;
import com.solvonex.fitment.apputil.SharedPrefenceUtil;
import com.solvonex.fitment.zqnetutil.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void theFourItemsClearTheCacheShowTheVersionAndLogOut() {
		ZQSettingActivity settings = Phone.start(ZQSettingActivity.class, new Intent());
		ListView list = (ListView) settings.findViewById(R.id.zq_setting_list);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("退出登录", list.getAdapter().getItem(3));

		// performItemClick goes through the list's OnItemClickListener as a tap on that row would.
		shadowOf(list).performItemClick(2);
		assertEquals("v1.0", ShadowToast.getTextOfLatestToast());

		// Indexed by item number; slots 1 and 2 are null because the loop clicks only items 0 and
		// 3.
		String[] toasts = { "缓存清除成功！", null, null, "已退出登陆！" };
		for (int item : new int[] { 0, 3 }) {
			// Each pass first restores a logged-in user, with a name, an icon and a cookie, and
			// lowers the refresh flag, so every assertion below proves this click did the
			// clearing.
			SharedPrefenceUtil.insertSharedPreference(settings, "isLogin", 1);
			SharedPrefenceUtil.insertStringSharedPreference(settings, "uname", "Ann");
			SharedPrefenceUtil.insertStringSharedPreference(settings, "iconUrl", "http://img.example/ann.png");
			CookieManager.getInstance().setCookie("http://m.decor.example", "sid=1");
			Constant.shouldRefreshPersonalActivity = false;

			shadowOf(list).performItemClick(item);
			assertEquals(toasts[item], ShadowToast.getTextOfLatestToast());
			// The default passed is 1, so reading 0 shows the flag was written as 0 and not merely
			// removed.
			assertEquals(0, SharedPrefenceUtil.getSharedPreferenceValue(settings, "isLogin", 1));
			assertNull(SharedPrefenceUtil.getSharedPreferenceStringValue(settings, "uname"));
			assertNull(SharedPrefenceUtil.getSharedPreferenceStringValue(settings, "iconUrl"));
			assertFalse(CookieManager.getInstance().hasCookies());
			assertTrue(Constant.shouldRefreshPersonalActivity);
			// The latest line under the IM client's log tag must be the disconnect.
			assertEquals("disconnect", Phone.lastLog("RongIM"));
		}

		settings.findViewById(R.id.zq_set_topbar_back).performClick();
		assertTrue(settings.isFinishing());
	}
}
