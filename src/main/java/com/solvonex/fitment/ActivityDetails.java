/*
 * Shows a store page in a WebView, loaded from the "storeUri" extra appended to a fixed host. The
 * page's script can open RouteActivity with a coordinate pair through the "stub" bridge object.
 * The top-bar back button finishes the activity.
 */
package com.solvonex.fitment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvonex.R;
import com.solvonex.fitment.gmap.route.RouteActivity;
import com.solvonex.fitment.zqnetutil.NetConnectionUtil;

public class ActivityDetails extends BaseActivity implements View.OnClickListener {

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
		webview.addJavascriptInterface(new JsToJava(), "stub");
		findViewById(R.id.zq_topbar2_back).setOnClickListener(this);
		zq_text = (TextView) findViewById(R.id.zq_topbar2_content);
		zq_text.setText(R.string.zq_activity_details);

		webview.loadUrl("https://g.decor.example" + storeUri);
	}


	private class JsToJava {
		Intent intent;

		/**
		 * Called from page script; the coordinates are forwarded as the strings the page supplied,
		 * without parsing or range checks.
		 */
		public void toRouteActivity(String latitude,String longitude) {
			intent = new Intent(context,RouteActivity.class);
			intent.putExtra("latitude",latitude);
			intent.putExtra("longitude",longitude);
			startActivity(intent);
		}
		
	}

	@Override
	public void onClick(View v) {
		// Only the back view is registered with this listener, so any click here closes the page.
		finish();
	}


}
