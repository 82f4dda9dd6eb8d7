/*
 * Hosts the shop-list page in a WebView and connects it to native screens. initData builds the
 * view, registers the JsToJava bridge under the name "stub" and loads the list URL keyed by the
 * device ID. Page scripts call the bridge to open store detail or login, or to log analytics.
 * Changes that come back in onActivityResult, or that wait in Constant.changes until onResume, are
 * handed to the page's invokedByJava function. Other screens set static flags in Constant to make
 * this page reload when it resumes.
 */
package com.solvonex.fitment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.solvonex.R;
import com.solvonex.fitment.Zxing.CaptureActivity;
import com.solvonex.fitment.apputil.ExitUtil;
import com.solvonex.fitment.apputil.MD5DescodeUtil;
import com.solvonex.fitment.apputil.SharedPrefenceUtil;
import com.solvonex.fitment.zqnetutil.ConnectionReceiver;
import com.solvonex.fitment.zqnetutil.Constant;
import com.solvonex.fitment.zqnetutil.NetConnectionUtil;

import io.rong.imkit.RongIM;

import java.util.HashMap;

public class ZQMapActivity extends BaseActivity implements View.OnClickListener {

	private ConnectionReceiver receiver = null;

	private ImageButton zq_topbar1_personalcenter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhu_qu);
		context = this;
		addActivity(this);
		initData();
	}

	/**
	 * @Title: initData
	 * @Description: 初始化数据
	 */
	private void initData() {
		zq_topbar1_personalcenter = (ImageButton) findViewById(R.id.zq_topbar1_personalcenter);
		zq_topbar1_personalcenter.setBackgroundResource(R.drawable.zq_two_code_selector);
		zq_topbar1_personalcenter.setOnClickListener(this);
		findViewById(R.id.zq_topbar1_userback).setOnClickListener(this);
		ProgressBar bar = (ProgressBar) findViewById(R.id.zq_proBar);
		webview = (WebView) findViewById(R.id.zq_webview);
		// initWebView returns the configured WebView, which replaces the inflated one, so the
		// bridge must be added after this call, on the returned instance.
		webview = NetConnectionUtil.initWebView(context, webview, bar);
		webview.addJavascriptInterface(new JsToJava(), "stub");
		findViewById(R.id.zq_two_code).setOnClickListener(this);

		// The mid parameter is the device ID passed through MD5DescodeUtil.Md5, and onResume
		// rebuilds the same URL when a reload is flagged.
		String url = "https://shop.example/market/shop/list?mid=" + MD5DescodeUtil.Md5(SharedPrefenceUtil.getDeviceID(context));
		webview.loadUrl(url);
	}

	/**
	 * @Title: registerReceiver
	 * @Description: 注册广播
	 */
	public void registerReceiver() {
		receiver = new ConnectionReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(receiver, filter);
		// Calls onReceive directly with a null intent, so the receiver's handling runs once right
		// away instead of waiting for the first connectivity broadcast.
		receiver.onReceive(this, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads only when another screen set the flag and the device is online; the flag is
		// cleared only after loading, so an offline resume leaves it set for a later one.
		if (Constant.shouldRefreshZQMapActivity && NetConnectionUtil.isNetConnection(context)) {
			webview.loadUrl("https://shop.example/market/shop/list?mid=" + MD5DescodeUtil.Md5(SharedPrefenceUtil.getDeviceID(context)));
			Constant.shouldRefreshZQMapActivity = false;
		}

		if (Constant.changes.size() != 0) {
			// All pending changes go to the page as one quoted string built from the collection's
			// toString, then are cleared so each is delivered once.
			webview.loadUrl("javascript:invokedByJava('" + Constant.changes.toString() + "')");
			Constant.changes.clear();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 用户反馈
	 */
	public void userComeback() {
		FeedbackAgent agent = new FeedbackAgent(this);
		agent.startFeedbackActivity();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView history; once there is none, ExitApp needs a second press
		// within two seconds to quit. When offline, ExitApp is called before the history check,
		// and the key event is consumed in every case.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (!NetConnectionUtil.isNetConnection(context)) {
				ExitUtil.ExitApp(context);
			}
			if (webview.canGoBack()) {
				webview.goBack();
			} else {

				ExitUtil.ExitApp(context);
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private class JsToJava {
		// 用于打开新的Activity
		public void toStoreDetailActivity(String storeName, String storeUri) {
			Intent intent = new Intent(context, StoreDetailActivity.class);
			intent.putExtra("storeName", storeName);
			intent.putExtra("storeUri", storeUri);
			// Opened for a result so onActivityResult can forward the detail screen's changes back
			// into this page.
			startActivityForResult(intent, Constant.STOREDETAIL_CODE);
		}

		public void toLoginActivity() {
			Intent intent = new Intent(context, LoginActivity.class);
			 startActivityForResult(intent, Constant.LOGIN_CODE);
		}

		public void storeChoice(String main, String choice) {
			// The event is logged twice: once without attributes, and once with a single attribute
			// whose key is main and whose value is choice.
			MobclickAgent.onEvent(context, "store_choice");
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(main, choice);
			MobclickAgent.onEvent(context, "store_choice", map);
		}

		public void finishActivity(String storeUri) {
			// Uses plain startActivity, so nothing returns to onActivityResult from this launch.
			Intent intent = new Intent(context, LoginActivity.class);
			intent.putExtra("storeUri", storeUri);
			startActivity(intent);
		}

		public void shouldReLoadPersonalActivity() {
			Constant.shouldReLoadPersonalActivity = true;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 扫一扫
		case R.id.zq_topbar1_personalcenter:
			Intent intent = new Intent(context, CaptureActivity.class);
			startActivity(intent);
			break;

		case R.id.zq_topbar1_userback:
			userComeback();
			break;
		case R.id.zq_two_code:

			// The chat target is the user's own uid read from preferences, which is null when
			// nothing is stored under that key.
			RongIM.getInstance().startPrivateChat(context, SharedPrefenceUtil.getSharedPreferenceStringValue(context, "uid"), "自己玩自己");

			break;

		default:
			break;
		}

	}

	/**
	 * 把返回的changes传给网页
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both branches test resultCode, not requestCode, so the launched screen must finish with
		// LOGIN_CODE or STOREDETAIL_CODE as its result code; nothing is forwarded while offline.
		if (Constant.LOGIN_CODE == resultCode && NetConnectionUtil.isNetConnection(context)) {
			if (data == null)
				return;
			String url = (String) data.getCharSequenceExtra("changes");
			webview.loadUrl("javascript:invokedByJava('" + url.toString() + "')");
		} else if (Constant.STOREDETAIL_CODE == resultCode && NetConnectionUtil.isNetConnection(context)) {
			if (data == null)
				return;
			String url = (String) data.getCharSequenceExtra("changes");
			webview.loadUrl("javascript:invokedByJava('" + url.toString() + "')");
		}

	}
}
