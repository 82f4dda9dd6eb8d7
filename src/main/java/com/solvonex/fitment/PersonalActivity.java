/*
 * Shows the personal page: a WebView listing the user's collected items under a native header with
 * user name and avatar, plus a messages entry with an unread badge. Page script calls the JsToJava
 * bridge, which saves the name and avatar URL to shared preferences and posts to mHandler, so
 * handleMessage redraws the header and sets up RongIM on the UI thread. Static flags in Constant,
 * set by other screens, decide in onResume whether the page or header reloads. The bridge's change
 * methods record per-id choices into Constant maps for other screens to read.
 */
package com.solvonex.fitment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvonex.R;
import com.solvonex.fitment.apputil.ExitUtil;
import com.solvonex.fitment.apputil.SharedPrefenceUtil;
import com.solvonex.fitment.imageutil.ImageLoader;
import com.solvonex.fitment.zqnetutil.Constant;
import com.solvonex.fitment.zqnetutil.NetConnectionUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 个人

 */
public class PersonalActivity extends BaseActivity implements View.OnClickListener,
		RongIM.OnReceiveMessageListener, Handler.Callback {

	/**
	 * Created in initData on the UI thread, so messages posted from the JavaScript bridge are
	 * handled on that thread.
	 */
	private Handler mHandler;
	private TextView zq_per_name, zq_mes_count_tv;
	private ImageView zq_per_icon;
	private RelativeLayout zq_layout_mes_count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.zq_per_center);
		context = this;
		addActivity(this);
		initData();
	}

	private void initData() {
		zq_per_name = (TextView) findViewById(R.id.zq_per_name);
		zq_per_icon = (ImageView) findViewById(R.id.zq_per_icon);
		// Must exist before the page loads, because getNameIcon posts to it as soon as page script
		// calls in.
		mHandler = new Handler(this);
		ProgressBar bar = (ProgressBar) findViewById(R.id.zq_proBar);
		webview = (WebView) findViewById(R.id.zq_webview);
		webview = NetConnectionUtil.initWebView(context, webview, bar);
		webview.addJavascriptInterface(new JsToJava(), "stub");
		webview.loadUrl("https://g.solvonex.com/profile/collected");// 收藏

		initHeaderView();
		findViewById(R.id.zq_setting).setOnClickListener(this);
		findViewById(R.id.zq_more_msg).setOnClickListener(this);
		zq_mes_count_tv = (TextView) findViewById(R.id.zq_mes_count_tv);
		zq_layout_mes_count = (RelativeLayout) findViewById(R.id.zq_layout_mes_count);
	}

	/**
	 * The one-shot refresh flag wins and reloads both page and header, even offline. Otherwise the
	 * reload flag is honoured and cleared only when online, so while offline it stays set and is
	 * retried on the next resume. A refresh does not clear the reload flag.
	 */
	protected void onResume() {
		super.onResume();
		if (Constant.shouldRefreshPersonalActivity) {
			webview.loadUrl("https://g.solvonex.com/profile/collected");
			initHeaderView();
			Constant.shouldRefreshPersonalActivity = false;
		} else if (NetConnectionUtil.isNetConnection(context)) {
			if (Constant.shouldReLoadPersonalActivity) {
				webview.loadUrl("https://g.solvonex.com/profile/collected");
				Constant.shouldReLoadPersonalActivity = false;
			}
		}
	};

	private void initHeaderView() {
		String uname = SharedPrefenceUtil
				.getSharedPreferenceStringValue(context, "uname");
		String iconUrl = SharedPrefenceUtil
				.getSharedPreferenceStringValue(context, "iconUrl");
		// If either preference is missing, the header keeps what it already shows, so a name is
		// never set without an avatar request or the reverse.
		if (iconUrl == null || uname == null) {
			return;
		}
		zq_per_name.setText(uname);
		new ImageLoader(context, zq_per_icon).execute(iconUrl);
	}

	/**
	 * Methods called by page script through the object registered as stub. WebView runs them off
	 * the UI thread, which is why getNameIcon only stores values and leaves view work to
	 * handleMessage.
	 */
	private class JsToJava {
		public void getNameIcon(String uname, String iconUrl) {
			SharedPrefenceUtil.insertSharedPreference(context, "isLogin", 1);
			SharedPrefenceUtil.insertStringSharedPreference(context, "uname",
					uname);
			SharedPrefenceUtil.insertStringSharedPreference(context, "iconUrl",
					iconUrl);
			// The empty message carries nothing; handleMessage reads the values back from
			// preferences.
			mHandler.sendEmptyMessage(0);
		}

		public void toStoreDetailActivity(String storeName, String storeUri) {
			Intent intent = new Intent(context, StoreDetailActivity.class);
			intent.putExtra("storeName", storeName);
			intent.putExtra("storeUri", storeUri);
			startActivityForResult(intent, Constant.STOREDETAIL_CODE);
		}

		/**
		 * 跳转到促销详情
		 * 
		 * @param storeUri
		 * @param storeName
		 */
		public void toPromotionDetails(String storeUri, String storeName) {
			Intent intent = new Intent(context, PromotionDetails.class);
			intent.putExtra("storeName", storeName);
			intent.putExtra("storeUri", storeUri);
			startActivityForResult(intent, 4);
		}

		/**
		 * 我的小屋 记录状态变化
		 * 
		 * @param id
		 * @param choice
		 */
		public void changeBoxroomStatus(String id, String choice) {
			// Keeps the latest choice per id; a repeated id overwrites the earlier entry.
			Constant.changes.put(id, choice);
		}

		/**
		 * 我的小店 记录状态变化
		 * 
		 * @param id
		 * @param choice
		 */
		public void changeMyStoreStatus(String id, String choice) {
			Constant.mystorechanges.put(id, choice);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {// 响应返回键
			if (!NetConnectionUtil.isNetConnection(context)) {
				ExitUtil.ExitApp(context);
			}
			// Back walks the page's own history first and leaves the app only from its first page.
			if (webview.canGoBack()) {
				webview.goBack(); // goBack()表示返回WebView的上一页面
			} else {
				// 退出应用
				ExitUtil.ExitApp(context);
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zq_setting:
			// 设置
			startActivity(new Intent(context, ZQSettingActivity.class));
			break;
		case R.id.zq_more_msg:
			// The badge is hidden before the list opens; onReceived shows it again on the next
			// incoming message.
			zq_layout_mes_count.setVisibility(View.GONE);
			RongIM.getInstance().startConversationList(this);// 进入消息
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Constant.shouldRefreshZQMapActivity = true;
		// Every returning child marks the map screen for refresh, but this page reloads only when
		// the result code equals EVALUATION_CODE.
		if (Constant.EVALUATION_CODE == resultCode) {
			webview.reload();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// 获取头像和用户名
		String uname = SharedPrefenceUtil
				.getSharedPreferenceStringValue(context, "uname");
		
		String iconUrl = SharedPrefenceUtil
				.getSharedPreferenceStringValue(context, "iconUrl");
		if (iconUrl != null && uname != null) {
			zq_per_name.setText(uname);
			new ImageLoader(context, zq_per_icon).execute(iconUrl);
		}
		// The unread listener is registered only with a connection, while the user info provider
		// below is set in every case.
		if (NetConnectionUtil.isNetConnection(context)) {
			// 先看看有没有未读消息
			RongIM.getInstance().setReceiveMessageListener(this);
		}
		// The provider answers any userId with that id plus the name and avatar URL read above.
		RongIM.setGetUserInfoProvider(new RongIM.GetUserInfoProvider() {
			
			@Override
			public RongIMClient.UserInfo getUserInfo(String userId) {

				RongIMClient.UserInfo mUserInfo = new RongIMClient.UserInfo(userId, uname, iconUrl);
				return mUserInfo;
			}
		}, true);
		// Returning false leaves the message unconsumed, so Handler's own handleMessage also runs.
		return false;
	}

	@Override
	public void onReceived(RongIMClient.Message message, int left) {
		// Shows RongIM's total unread count rather than the left value passed in, turned into text
		// by string concatenation.
		String totalUnreadCount = RongIM.getInstance().getTotalUnreadCount()
				+ "";
		zq_mes_count_tv.setText(totalUnreadCount);
		zq_layout_mes_count.setVisibility(View.VISIBLE);
	}
}
