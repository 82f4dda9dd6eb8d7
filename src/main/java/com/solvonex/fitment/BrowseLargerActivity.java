/*
 * Displays an enlarged page given by the "storeUri" extra, loaded as a path under a fixed host in
 * a WebView with no script bridge. Only the top-bar back button is wired, and it finishes the
 * activity.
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

public class BrowseLargerActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zq_public_page);
		context = this;
		addActivity(this);
		initData();
	}


	private void initData() {
		Intent intent = getIntent();
		if(intent != null) {
			storeUri = intent.getStringExtra("storeUri");
		}
		ProgressBar proBar = (ProgressBar) findViewById(R.id.zq_proBar);
		webview = (WebView) findViewById(R.id.zq_webview);
		webview = NetConnectionUtil.initWebView(context,webview,proBar);
		findViewById(R.id.zq_topbar2_back).setOnClickListener(this);
		zq_text = (TextView) findViewById(R.id.zq_topbar2_content);
		zq_text.setText(R.string.zq_browse_bigimage);

		// storeUri normally comes from BrowseActivity's toBrowseLargerActivity, which passes the
		// page script's value unchanged.
		webview.loadUrl("http://g.decor.example" + storeUri);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zq_topbar2_back:
			finish();
			break;
		default:
			break;
		}
	}


}
