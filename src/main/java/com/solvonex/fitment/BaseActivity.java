/*
 * Base for the app's web-page screens: holds the context, WebView, page address and a TextView for
 * subclasses, and registers activities so MyActivityManager.exit can finish them.
 */
package com.solvonex.fitment;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvonex.fitment.manager.MyActivityManager;

/**
 * 各个网页页面的基类
 */
public class BaseActivity extends Activity {

	protected Context context;
	protected WebView webview;
	protected String storeUri;
	protected TextView zq_text;

	/**
	 * 交给MyActivityManager管理，退出时统一结束
	 */
	public void addActivity(Activity activity) {
		MyActivityManager.getInstance().addActivity(activity);
	}
}
