/*
 * Shows all of a store's photos in a WebView, loaded from the host plus the storeUri path given in
 * the intent and titled from a string resource. Page script opens a single image in
 * BrowseLargerActivity through the bridge, and the top-bar back button closes the screen.
 */
package com.solvonex.fitment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvonex.R;
import com.solvonex.fitment.zqnetutil.NetConnectionUtil;

/**
 * 全部图片
 */
public class StorePhotoActivity extends BaseActivity implements View.OnClickListener {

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
			// Appended straight to the host, so the path needs a leading slash.
			storeUri = intent.getStringExtra("storeUri");
		}
		ProgressBar bar = (ProgressBar) findViewById(R.id.zq_proBar);
		webview = (WebView) findViewById(R.id.zq_webview);
		webview = NetConnectionUtil.initWebView(context, webview, bar);
		webview.addJavascriptInterface(new JsToJava(), "stub");
		findViewById(R.id.zq_topbar2_back).setOnClickListener(this);
		
		TextView zq_text = (TextView) findViewById(R.id.zq_topbar2_content);
		zq_text.setText(getString(R.string.zq_store_photo));
		webview.loadUrl("https://g.solvonex.com" + storeUri);
	}

	@Override
	public void onClick(View v) {
		// Only the back button has this listener, so every click finishes the screen.
		finish();
	}

	private class JsToJava {
		@SuppressWarnings("unused")
		public void toBrowseLargerActivity(String storeUri) {
			// Passes the image path chosen by the page on to the large-image screen.
			Intent intent = new Intent(context, BrowseLargerActivity.class);
			intent.putExtra("storeUri", storeUri);
			startActivity(intent);
		}
	}
	
}
