/*
 * Shows one promotion page in a WebView whose path comes from the launching intent, with a top-bar
 * back button that closes the screen. Page script uses the JsToJava bridge to open route, store,
 * chat and image screens. It also records follow-state changes into Constant, which the list and
 * personal screens pick up on their next resume.
 */
package com.solvonex.fitment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvonex.R;
import com.solvonex.fitment.gmap.route.RouteActivity;
import com.solvonex.fitment.zqnetutil.Constant;
import com.solvonex.fitment.zqnetutil.NetConnectionUtil;

import io.rong.imkit.RongIM;

/**
 * 优惠级活动详情页 
 */
public class PromotionDetails extends BaseActivity implements View.OnClickListener {

	/**
	 * Kept from the intent so toRouteActivity can forward it; page script supplies only
	 * coordinates and address.
	 */
	private String  storeName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zq_public_page);
		context = this;
		addActivity(this);

		initData();
	}

	private void initData() {
		// 获取页面传值
		Intent intent = getIntent();
		if (intent != null) {
			storeName = intent.getStringExtra("storeName");
			// storeUri is appended straight to the host, so it needs a leading slash to form a
			// valid path.
			storeUri = intent.getStringExtra("storeUri");
		}
		ProgressBar bar = (ProgressBar) findViewById(R.id.zq_proBar);
		webview = (WebView) findViewById(R.id.zq_webview);
		webview = NetConnectionUtil.initWebView(context, webview, bar);
		webview.addJavascriptInterface(new JsToJava(), "stub");
		webview.loadUrl("https://g.solvonex.com" + storeUri);

		findViewById(R.id.zq_topbar2_back).setOnClickListener(this);
		zq_text = (TextView) findViewById(R.id.zq_topbar2_content);
		zq_text.setText("促销详情");
	}

	@Override
	public void onClick(View v) {
		 // The only listener set here is the top-bar back button, so any click closes the page.
		 finish();
	}

	private class JsToJava {
		Intent intent;

		@SuppressWarnings("unused")
		public void toRouteActivity(String latitude, String longitude,
				String address) {
			this.intent = new Intent(context, RouteActivity.class);
			intent.putExtra("latitude", latitude);
			intent.putExtra("longitude", longitude);
			intent.putExtra("storeName", storeName);
			intent.putExtra("address", address);
			startActivity(this.intent);
		}

		@SuppressWarnings("unused")
		public void reLoadPromotionDetail() {
			Log.e("FFFFFFFFFFF", "reLoadPromotionDetail");

		}
		
		/**
		 *  标记个人页需要刷新，再将关注状态变化的商户放在 Constant.mystorechanges
		 *  
		 * @param id
		 * @param choice 
		 */
		public void changeMyStoreStatus(String id, String choice) {
			// Setting the flag makes PersonalActivity reload on its next online resume.
			// PromotionListActivity.onResume sends the map entry to its page and then clears it.
			Constant.shouldReLoadPersonalActivity = true;
			Constant.mystorechanges.put(id, choice);
		}
		
		/**
		 * 查看商户详情
		 */
		@SuppressWarnings("unused")
		public void toStoreDetailActivity(String storeName, String storeUri) {
			Intent intent = new Intent(context, StoreDetailActivity.class);
			intent.putExtra("storeName", storeName);
			intent.putExtra("storeUri", storeUri);
			startActivity(intent);
		}

		@SuppressWarnings("unused")
		public void toChatActivity(String sid, String shoperName) {
			// The second argument is the chat target id and the third the title RongIM shows for
			// the conversation.
			RongIM.getInstance().startPrivateChat(PromotionDetails.this, sid,
					shoperName);
		}
		
		@SuppressWarnings("unused")
		public void toBrowseLargerActivity(String storeUri) {
			intent = new Intent(context, BrowseLargerActivity.class);
			intent.putExtra("storeUri", storeUri);
			startActivity(intent);
		}

	}
}
