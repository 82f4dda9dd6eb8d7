/*
 * Shows the list of all promotions in a WebView. The top-bar back button is hidden, and the system
 * back key walks page history before leaving the app. On each resume it pushes follow-state
 * changes recorded by other screens into the page through a JavaScript call, then clears them, so
 * each change is delivered once. The bridge lets page script open details or images, flag the
 * personal page for reload, and close this screen.
 */
package com.solvonex.fitment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvonex.R;
import com.solvonex.fitment.apputil.ExitUtil;
import com.solvonex.fitment.manager.MyActivityManager;
import com.solvonex.fitment.zqnetutil.Constant;
import com.solvonex.fitment.zqnetutil.NetConnectionUtil;

/**
 * 优惠级活动列表页
 */
public class PromotionListActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.zq_public_page);
		context = this;
		addActivity(PromotionListActivity.this);
		// Cancels the notification posted with id 2 when this screen opens; this is skipped when
		// the manager has never been created.
		if (MyActivityManager.getInstance().mNotificationManager != null) {
			// 取消通知
			MyActivityManager.getInstance().mNotificationManager.cancel(2);
		}
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			// storeUri is stored but not used here; the list always loads its fixed path.
			storeUri = intent.getStringExtra("storeUri");
		}
		ProgressBar bar = (ProgressBar) findViewById(R.id.zq_proBar);
		webview = (WebView) findViewById(R.id.zq_webview);
		webview = NetConnectionUtil.initWebView(context, webview, bar);
		webview.addJavascriptInterface(new JsToJava(), "stub");
		webview.loadUrl("https://g.solvonex.com/market/activity/list");
		// The button is made invisible, and invisible views receive no touches, so onClick does
		// not fire from it while hidden.
		findViewById(R.id.zq_topbar2_back).setVisibility(View.INVISIBLE);
		findViewById(R.id.zq_topbar2_back).setOnClickListener(this);
		zq_text = (TextView) findViewById(R.id.zq_topbar2_content);
		zq_text.setText("全部促销");

	}

	@Override
	protected void onResume() {
		super.onResume();

		// An empty map skips the call, so ordinary resumes send nothing. The map's toString text
		// is passed, in single quotes, as one string argument to the page's changeMyStoreStatus.
		// Clearing afterwards means later resumes do not resend the same entries.
		if (Constant.mystorechanges.size() != 0) {
			Log.e("ZQMapActivity", "size"
					+ " : " + Constant.mystorechanges.size() + " content : "
					+ Constant.mystorechanges.toString());
			webview.loadUrl("javascript:changeMyStoreStatus("
					+ "'" + Constant.mystorechanges.toString() + "'" + ")");
			Constant.mystorechanges.clear();
		}
	}

	/**
	 * 退出应用
	 */
	@Override
	public void onClick(View v) {
		ExitUtil.ExitApp(PromotionListActivity.this);
	}

	// 处理返回
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {// 响应返回键
			if (!NetConnectionUtil.isNetConnection(context)) {
				ExitUtil.ExitApp(PromotionListActivity.this);
			}
			// Back steps through page history, and from the first page it exits the app.
			if (webview.canGoBack()) {
				webview.goBack(); // goBack()表示返回WebView的上一页面
			} else {
				// 退出应用
				ExitUtil.ExitApp(PromotionListActivity.this);
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private class JsToJava {
		Intent intent;

		// 跳转到大图浏览页面
		public void toBrowseLargerActivity(String storeUri) {
			intent = new Intent(context, BrowseLargerActivity.class);
			intent.putExtra("storeUri", storeUri);
			startActivity(intent);
		}

		public void toPromotionDetails(String storeUri, String storeName) {
			intent = new Intent(context, PromotionDetails.class);
			intent.putExtra("storeName", storeName);
			intent.putExtra("storeUri", storeUri);
			startActivityForResult(intent, 4);
		}

		// 标记个人页需要刷新
		public void shouldReLoadPersonalActivity() {
			// Only sets the flag; PersonalActivity reloads on its next online resume and clears
			// it.
			Constant.shouldReLoadPersonalActivity = true;
		}

		// JS调用此方法,结束此页
		public void finishActivity() {
			finish();
		}
	}
}
