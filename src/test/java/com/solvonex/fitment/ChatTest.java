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
		Phone.tab(bridge, 0).findViewById(R.id.zq_two_code).performClick();
		assertEquals("private chat with tok-1 (自己玩自己)", Phone.lastLog("RongIM"));

		Intent page = new Intent().putExtra("storeName", "Shop A").putExtra("storeUri", "/store/1");
		Phone.stub(Phone.start(StoreDetailActivity.class, page), "toChatActivity", "s1", "Ann");
		assertEquals("private chat with s1 (Ann)", Phone.lastLog("RongIM"));
		assertEquals("chatwith {store_name=Shop A}", Phone.lastLog("MobclickAgent"));
		Phone.stub(Phone.start(PromotionDetails.class, page), "toChatActivity", "s2", "Bob");
		assertEquals("private chat with s2 (Bob)", Phone.lastLog("RongIM"));
	}

	@Test
	public void aMessageShowsTheUnreadBadgeOnTheMineTabUntilTheListIsOpened() throws Exception {
		Activity mine = Phone.tab(Phone.startApp(), 2);
		View badge = mine.findViewById(R.id.zq_layout_mes_count);
		assertEquals(View.GONE, badge.getVisibility());
		Phone.stub(mine, "getNameIcon", "Ann", "http://127.0.0.1:9/ann.png");
		shadowOf(Looper.getMainLooper()).idle();

		java.lang.reflect.Field listener = RongIM.class.getDeclaredField("receiveMessageListener");
		listener.setAccessible(true);
		((RongIM.OnReceiveMessageListener) listener.get(RongIM.getInstance())).onReceived(new RongIMClient.Message(), 0);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("0", ((TextView) mine.findViewById(R.id.zq_mes_count_tv)).getText().toString());

		mine.findViewById(R.id.zq_more_msg).performClick();
		assertEquals(View.GONE, badge.getVisibility());
		assertEquals("conversation list", Phone.lastLog("RongIM"));
	}
}
