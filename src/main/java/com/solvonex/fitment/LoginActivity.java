/*
 * Shows the web login page in a WebView and waits for the page script to call finishActivity
 * through the "stub" bridge. That callback raises the Constant refresh flags for the personal, map
 * and store-detail screens. It then saves the login flag, name, icon URL and user ID to shared
 * preferences, builds a Rong entity with the device ID, and returns LOGIN_CODE before finishing.
 * The back button closes the page without setting a result.
 */
package com.solvonex.fitment;

import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvonex.R;
import com.solvonex.fitment.apputil.SharedPrefenceUtil;
import com.solvonex.fitment.zqnetutil.Constant;
import com.solvonex.fitment.zqnetutil.NetConnectionUtil;
import com.solvonex.fitment.zqnetutil.RongEntity;
import com.solvonex.fitment.zqnetutil.RongUtil;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private RongEntity entity;
	private String mDeviceId;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zq_public_page);
		context = this;
		addActivity(this);
		initData();
	}

	private void initData() {

		ProgressBar proBar = (ProgressBar) findViewById(R.id.zq_proBar);
		webview = (WebView) findViewById(R.id.zq_webview);
		webview = NetConnectionUtil.initWebView(context,webview,proBar);
		webview.addJavascriptInterface(new JsToJava(), "stub");
		webview.loadUrl("https://m.decor.example/shop/login");
		findViewById(R.id.zq_topbar2_back).setOnClickListener(this);
		zq_text = (TextView) findViewById(R.id.zq_topbar2_content);
		zq_text.setText(R.string.zq_login);
	}

	/**
	 * The pattern must match the whole string: 11 digits, first 1, second from the bracketed set.
	 * For example, "13812345678" matches while "12812345678" does not.
	 */
	private static final String PHONE_PATTERN = "[1]{1}[3,4,5,8]{1}[0-9]{9}"; // 手机验证
	private static final int REQUEST_CODE_REGISTER = 2001;
	private static final int HANDLER_LOGIN_SUCCESS = 1;
	private static final int HANDLER_LOGIN_FAILURE = 2;

	private boolean isValidPhone(String phone) {
		// Null or empty input returns false without running the regex.
		return TextUtils.isEmpty(phone) ? false : phone.matches(PHONE_PATTERN);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	private class JsToJava {
		public void finishActivity(String uname,String iconUrl,String uid) {
			Log.e("LoginActivity", "finishActivity");
			Constant.shouldRefreshPersonalActivity = true;
			Constant.shouldRefreshZQMapActivity = true;
			Constant.shouldRefreshStoreDetailActivity = true;
			// The login state is stored as the int 1 under "isLogin", separate from the string
			// values below.
			SharedPrefenceUtil.insertSharedPreference(context, "isLogin", 1);
			SharedPrefenceUtil.insertStringSharedPreference(context, "uname", uname);
			SharedPrefenceUtil.insertStringSharedPreference(context, "iconUrl", iconUrl);
			// This overwrites any "uid" that BridgeActivity stored after its own connect.
			SharedPrefenceUtil.insertStringSharedPreference(context, "uid", uid);
			Log.e("LoginActivity", "uname : " + uname + "  iconUrl ： " + iconUrl +  " uid : " + uid);
			TelephonyManager mTelephonyManager = (TelephonyManager) LoginActivity.this.getSystemService(LoginActivity.TELEPHONY_SERVICE);
			mDeviceId = mTelephonyManager.getDeviceId();
			entity = new RongEntity();
			entity.setUser_id(uid);
			entity.setDevice_id(mDeviceId);
			entity.setAccount_type("person");
			RongUtil.createRongJson(entity);
			// The result is set before finish so the caller's onActivityResult sees LOGIN_CODE
			// rather than a cancelled result.
			LoginActivity.this.setResult(Constant.LOGIN_CODE);
			LoginActivity.this.finish();
		}
		
	}

}
