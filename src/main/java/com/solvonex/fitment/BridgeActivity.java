/*
 * Hosts the app's three bottom tabs (map, promotion list, personal page) as child activities. At
 * start-up it also runs the UmengUpdateAgent update check, syncs feedback and connects to the Rong
 * IM server on a background thread. onCreate runs initData before initTabSpec because initData
 * sets the content view whose TabHost getTabHost then picks up. The IM step posts a JSON body
 * built from SharedPrefenceUtil.getDeviceID passed through MD5DescodeUtil.Md5, reads a token from
 * the reply and connects with it. On success it saves the returned user ID and installs a provider
 * that builds user info from saved preferences.
 */
package com.solvonex.fitment;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.solvonex.R;
import com.solvonex.fitment.apputil.ExitUtil;
import com.solvonex.fitment.apputil.MD5DescodeUtil;
import com.solvonex.fitment.apputil.SharedPrefenceUtil;
import com.solvonex.fitment.manager.MyActivityManager;
import com.solvonex.fitment.zqnetutil.Constant;
import com.solvonex.fitment.zqnetutil.HttpServer;
import com.solvonex.fitment.zqnetutil.RongEntity;
import com.solvonex.fitment.zqnetutil.RongUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 这个公共的主页面
 */
@SuppressWarnings("deprecation")
public class BridgeActivity extends TabActivity implements
		TabHost.OnTabChangeListener {
	private Context context = this;
	private TabHost mTabHost;
	private TabHost.TabSpec myTabSpec;
	private RongEntity entity;
	private String mDeviceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initTabSpec();
	}

	private void initData() {
		// Allows the update check on any network type, not only Wi-Fi.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
			@Override
			public void onClick(int status) {
				// Any dialog button status other than 5 finishes this activity.
				switch (status) {
				case 5:
					break;
				default:
					finish();
					break;
				}
			}
		});
		// 友盟反馈通知
		FeedbackAgent agent = new FeedbackAgent(this);
		agent.sync();
		setContentView(R.layout.zq_bridge);
		MyActivityManager.getInstance().addActivity(this);
		connectRongServer(SharedPrefenceUtil.getDeviceID(context));
	}

	private void initTabSpec() {
		mTabHost = getTabHost();
		mTabHost.setup();
		// 这里添加了三个页面
		TabHost.TabSpec tPageA = mTabHost.newTabSpec("dianpu");

		TabHost.TabSpec tPageB = mTabHost.newTabSpec("cuxiao");

		myTabSpec = mTabHost.newTabSpec("wode");

		// Each tab gets its own freshly inflated indicator view with its own selector drawable, so
		// the views are never shared between tabs.
		tPageA = tPageA.setIndicator(getTabItemView(R.drawable.zq_tab_icon_house_selecter));
		tPageA.setContent(new Intent(this, ZQMapActivity.class));

		tPageB = tPageB
				.setIndicator(getTabItemView(R.drawable.zq_tab_icon_tag_selecter));
		tPageB.setContent(new Intent(this, PromotionListActivity.class));

		myTabSpec = myTabSpec
				.setIndicator(getTabItemView(R.drawable.zq_tab_icon_mine_selecter));
		myTabSpec.setContent(new Intent(this, PersonalActivity.class));

		// Tabs appear in the order added, and the first one added (the map) is the tab shown when
		// the host starts.
		mTabHost.addTab(tPageA);
		mTabHost.addTab(tPageB);
		mTabHost.addTab(myTabSpec);

		mTabHost.setOnTabChangedListener(this);
	}

	// 创建内容
	private View getTabItemView(int id) {

		LayoutInflater inflater = LayoutInflater.from(context);

		// Inflating with a null parent drops the root's layout params; the tab widget sizes the
		// indicator itself.
		View view = inflater.inflate(R.layout.bridge_tab_item, null);
		ImageView mImageView = (ImageView) view.findViewById(R.id.bridge_tab_iv);
		mImageView.setImageResource(id);
		return view;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onTabChanged(String tabId) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and handed to ExitUtil.ExitApp, so the default back handling of this
		// activity never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ExitUtil.ExitApp(context);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The device ID and JSON body are prepared on the calling thread; only the HTTP post and the
	 * connect call run on the new thread.
	 */
	private synchronized void connectRongServer(final String uid) {
		TelephonyManager mTelephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		mDeviceId = mTelephonyManager.getDeviceId();
		entity = new RongEntity();
		entity.setUser_id(MD5DescodeUtil.Md5(uid));
		entity.setDevice_id(mDeviceId);
		entity.setAccount_type("person");
		final String data = RongUtil.createRongJson(entity);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String rong_result = HttpServer
						.requestByHttpPost(Constant.connectRonghttpUrl,
								data);
				// HttpServer reports failure through these three sentinel strings rather than an
				// exception. Only a reply that matches none of them is parsed for a token.
				if (!rong_result.equals("http_state_error")
						&& !rong_result.equals("http_state_timeout")
						&& !rong_result.equals("http_state_nonet")) {
					String token = RongUtil.parseRong(rong_result);
					RongIM.connect(token, new RongIMClient.ConnectCallback() {
						@Override
						public void onSuccess(String userId) {
							// 存储当前用户的userid
							SharedPrefenceUtil.insertStringSharedPreference(context,"uid", userId);
							// The provider rereads the saved name and icon on every request and
							// returns null until both are stored. When they are stored, it pairs
							// the same name and icon with whatever userid is asked for.
							RongIM.setGetUserInfoProvider(
									new RongIM.GetUserInfoProvider() {
										@Override
										public RongIMClient.UserInfo getUserInfo(
												String userid) {
											String uname = SharedPrefenceUtil.getSharedPreferenceStringValue(context, "uname");
											String iconUrl = SharedPrefenceUtil.getSharedPreferenceStringValue(context, "iconUrl");
											RongIMClient.UserInfo userInfo = null;
											if(iconUrl != null && uname != null){
												userInfo = new RongIMClient.UserInfo(userid, uname, iconUrl);
											}
											return userInfo;
										}
									}, true);
							RongIM.getInstance().setReceiveMessageListener(
									new RongIM.OnReceiveMessageListener() {
										@Override
										public void onReceived(
												RongIMClient.Message message, int remaining) {
										}
									});
						}

						@Override
						public void onError(RongIMClient.ConnectCallback.ErrorCode errorCode) {
							// Connection failure is only logged; nothing retries the connection.
							Log.e("BridgeActivity", "连接失败");
						}
					});
				}
			}
		}).start();
	}

}
