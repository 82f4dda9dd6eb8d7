/*
 * Shows a four-row settings list and acts on each tap by row position. initData binds
 * MyListAdapter over arrays and routes item taps to onItemClick, while a click on the back button
 * finishes the activity. Clearing the cache and logging out both reset login state in the shared
 * "data" preferences, wipe WebView cookies, disconnect RongIM and raise the Constant refresh
 * flags.
 */
package com.solvonex.fitment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.fb.FeedbackAgent;
import com.solvonex.R;
import com.solvonex.fitment.apputil.SharedPrefenceUtil;
import com.solvonex.fitment.apputil.ToastUtil;
import com.solvonex.fitment.zqnetutil.Constant;

import io.rong.imkit.RongIM;

public class ZQSettingActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Row order matters, because onItemClick switches on position 0 to 3 in exactly this order.
	 */
	String[] arrays = new String[] { "清理缓存", "意见反馈", "当前版本", "退出登录" };
	private ListView zq_setting_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zq_setting_page);
		initData();
	}

	/**
	 * @Title: initData
	 * @Description: 初始化数据
	 */
	private void initData() {
		zq_setting_list = (ListView) findViewById(R.id.zq_setting_list);
		zq_setting_list.setAdapter(new MyListAdapter(arrays));
		zq_setting_list.setOnItemClickListener(this);
		findViewById(R.id.zq_set_topbar_back).setOnClickListener(this);
	}

	private class MyListAdapter extends BaseAdapter {

		private LayoutInflater inflater = LayoutInflater.from(ZQSettingActivity.this);
		private String[] array;

		public MyListAdapter(String[] array) {
			this.array = array;
		}

		@Override
		public int getCount() {
			return array.length;
		}

		@Override
		public Object getItem(int position) {
			return array[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call; convertView is not reused.
			View view = inflater.inflate(R.layout.zq_setting_list_item, null);
			TextView tv = (TextView) view.findViewById(R.id.text);
			tv.setText(array[position]);
			// The backgrounds give the list rounded ends: a single row gets the round shape,
			// otherwise the first row gets the top shape, the last row the bottom shape and any
			// middle row the rect shape. With the four entries here that is top, rect, rect,
			// bottom.
			if (array.length == 1) {
				setBackgroundDrawable(view, R.drawable.list_round_selector);
			} else if (array.length == 2) {
				if (position == 0) {
					setBackgroundDrawable(view, R.drawable.list_top_selector);
				} else if (position == array.length - 1) {
					setBackgroundDrawable(view, R.drawable.list_bottom_selector);
				}
			} else {
				if (position == 0) {
					setBackgroundDrawable(view, R.drawable.list_top_selector);
				} else if (position == array.length - 1) {
					setBackgroundDrawable(view, R.drawable.list_bottom_selector);
				} else {
					setBackgroundDrawable(view, R.drawable.list_rect_selector);
				}
			}
			return view;
		}

		private void setBackgroundDrawable(View view, int resID) {
			view.setBackgroundDrawable(getResources().getDrawable(resID));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// Only the top-bar back button registers this listener, so any click here closes the
		// screen.
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		switch (position) {
		case 0: // 清理缓存
			// Cases 0 and 3 run the same reset. Setting isLogin to 0 and removing uname and
			// iconUrl leaves no stored user, and the ZQMapActivity flag makes that screen reload
			// its list on its next online onResume.
			Constant.shouldRefreshZQMapActivity = true;
			Constant.shouldRefreshPersonalActivity = true;
			Constant.shouldRefreshStoreDetailActivity = true;
			SharedPrefenceUtil.insertSharedPreference(this, "isLogin", 0);
			SharedPrefenceUtil.insertStringSharedPreference(this, "uname", null);
			SharedPrefenceUtil.insertStringSharedPreference(this, "iconUrl", null);
			/* 清除Cookie */
			CookieSyncManager.createInstance(this);
			CookieSyncManager.getInstance().startSync();
			CookieManager.getInstance().removeSessionCookie();
			CookieManager.getInstance().removeAllCookie();
			ToastUtil.show(this, "缓存清除成功！");
			RongIM.getInstance().disconnect();
			break;
		case 1: // 意见反馈
			FeedbackAgent agent = new FeedbackAgent(this);
			agent.startFeedbackActivity();
			break;
		case 2:// 当前版本
			// The version shown is a fixed string and is not read from the installed package.
			ToastUtil.show(this, "v1.0");
			break;
		case 3: // 退出登陆
			Constant.shouldRefreshZQMapActivity = true;
			Constant.shouldRefreshPersonalActivity = true;
			Constant.shouldRefreshStoreDetailActivity = true;
			SharedPrefenceUtil.insertSharedPreference(this, "isLogin", 0);
			SharedPrefenceUtil.insertStringSharedPreference(this, "uname", null);
			SharedPrefenceUtil.insertStringSharedPreference(this, "iconUrl", null);

			/* 清除Cookie */
			CookieSyncManager.createInstance(this);
			CookieSyncManager.getInstance().startSync();
			CookieManager.getInstance().removeSessionCookie();
			CookieManager.getInstance().removeAllCookie();

			ToastUtil.show(this, "已退出登陆！");
			RongIM.getInstance().disconnect();
			break;
		default:
			break;
		}

	}
}
