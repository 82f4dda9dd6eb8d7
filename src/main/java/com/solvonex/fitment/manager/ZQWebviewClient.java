/*
 * Keeps navigation inside the app's WebView, shows the given progress bar from the start of each
 * page load until it finishes, and swaps in an offline page when a load fails.
 */
package com.solvonex.fitment.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.solvonex.fitment.zqnetutil.Constant;

/**
 * 网页在本WebView中打开；加载时显示进度条，出错时显示断网页面
 */
public class ZQWebviewClient extends WebViewClient {

	private ProgressBar progressBar;

	public ZQWebviewClient(Context context, ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading in the same view and returning true keeps the link from being handed to an
		// external browser.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * The failing URL is spliced between two fixed HTML fragments; the asset base URL lets that
	 * page reach files under the app's assets by relative path.
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// 断网页面，重试时重新打开出错的地址
		view.loadDataWithBaseURL("file:///android_asset/",
				Constant.DISCONNECTED_HEAD1 + failingUrl + Constant.DISCONNECTED_HEAD2,
				"text/html", "utf-8", null);
	}
}
