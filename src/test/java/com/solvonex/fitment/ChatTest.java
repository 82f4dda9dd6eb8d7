/*
 * Checks the chat entry points and the unread badge with the RongIM client under Robolectric. The
 * first test opens a private chat from the stores tab, the store page and the promotion page. The
 * second follows unread messages into the Mine tab's badge and out again when the conversation
 * list opens.
 */
package com.solvonex.fitment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solvonex.R;
import com.solvonex.fitment.apputil.SharedPrefenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	@Test
	public void theStoresTabAndTheStoreAndPromotionPagesOpenAPrivateChat() {
		BridgeActivity bridge = Phone.startApp();
		SharedPrefenceUtil.insertStringSharedPreference(bridge, "uid", "tok-1"); // what registering stores
		// The stores-tab button chats with the stored uid itself, under a fixed name.
		Phone.tab(bridge, 0).findViewById(R.id.zq_two_code).performClick();
		assertEquals("private chat with tok-1 (自己玩自己)", Phone.lastLog("RongIM"));

		Intent page = new Intent().putExtra("storeName", "Shop A").putExtra("storeUri", "/store/1");
		Phone.stub(Phone.start(StoreDetailActivity.class, page), "toChatActivity", "s1", "Ann");
		assertEquals("private chat with s1 (Ann)", Phone.lastLog("RongIM"));
		// Opening a chat from the store page also logs an event carrying the store name from the
		// page's extras.
		assertEquals("chatwith {store_name=Shop A}", Phone.lastLog("MobclickAgent"));
		Phone.stub(Phone.start(PromotionDetails.class, page), "toChatActivity", "s2", "Bob");
		assertEquals("private chat with s2 (Bob)", Phone.lastLog("RongIM"));
	}

	@Test
	public void deliveredMessagesShowTheirCountOnTheMineTabUntilTheListIsOpened() {
		Activity mine = Phone.tab(Phone.startApp(), 2);
		View badge = mine.findViewById(R.id.zq_layout_mes_count);
		TextView count = (TextView) mine.findViewById(R.id.zq_mes_count_tv);
		assertEquals(View.GONE, badge.getVisibility());
		// The stub logs in; the avatar address is a closed local port, so its download fails
		// without network access.
		Phone.stub(mine, "getNameIcon", "Ann", "http://127.0.0.1:9/ann.png");
		shadowOf(Looper.getMainLooper()).idle();

		RongIM.getInstance().receive(new RongIMClient.Message());
		RongIM.getInstance().receive(new RongIMClient.Message());
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("2", count.getText().toString());

		// Opening the list reads every message: the badge hides and the unread total drops to
		// zero.
		mine.findViewById(R.id.zq_more_msg).performClick();
		assertEquals(View.GONE, badge.getVisibility());
		assertEquals(0, RongIM.getInstance().getTotalUnreadCount());
		assertEquals("conversation list", Phone.lastLog("RongIM"));

		// A message after that starts the count again at 1, not 3.
		RongIM.getInstance().receive(new RongIMClient.Message());
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("1", count.getText().toString());
	}
}
