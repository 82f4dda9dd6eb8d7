/*
 * Shows a product detail page in a WebView, loading storeUri either as a full URL or as a path
 * under a fixed host, depending on the "isWhole" extra. Through the "stub" bridge, page script can
 * open the larger-view page or StoreDetailActivity, either plainly or for a result under
 * STOREDETAIL_CODE. The top bar offers back and the feedback screen.
 */
package com.solvonex.fitment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.fb.FeedbackAgent;
import com.solvonex.R;
import com.solvonex.fitment.zqnetutil.Constant;
import com.solvonex.fitment.zqnetutil.NetConnectionUtil;

public class BrowseActivity extends BaseActivity implements View.OnClickListener {
	boolean isWhole = false;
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
			// When the extra is absent, isWhole keeps its false default, so storeUri is then
			// treated as a path.
			if(intent.hasExtra("isWhole")) {
				isWhole = intent.getBooleanExtra("isWhole", false);
			}
			
		}
		ProgressBar proBar = (ProgressBar) findViewById(R.id.zq_proBar);
		webview = (WebView) findViewById(R.id.zq_webview);
		webview = NetConnectionUtil.initWebView(context,webview,proBar);
		webview.addJavascriptInterface(new JsToJava(), "stub");
		findViewById(R.id.zq_topbar2_back).setOnClickListener(this);
		findViewById(R.id.zq_topbar2_feedback).setOnClickListener(this);
		findViewById(R.id.zq_topbar2_feedback).setVisibility(View.VISIBLE);
		zq_text = (TextView) findViewById(R.id.zq_topbar2_content);
		zq_text.setText("商品详情");
		// isWhole: storeUri is a complete URL rather than a path
		if(isWhole) {
			webview.loadUrl(storeUri);
		}else {
			webview.loadUrl("https://g.decor.example" + storeUri);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Passes every key, back included, straight to the default handling.
		return super.onKeyDown(keyCode, event);
	}


	private class JsToJava {
		Intent intent;

		/**
		 * The uri is handed on unchanged; BrowseLargerActivity prefixes it with a host itself.
		 */
		public void toBrowseLargerActivity(String storeUri) {
			intent = new Intent(context,BrowseLargerActivity.class);
			intent.putExtra("storeUri", storeUri);
			startActivity(intent);
		}

		public void toPromotionDetails(String storeName,String storeUri) {
			intent = new Intent(context,StoreDetailActivity.class);
			intent.putExtra("storeName", storeName);
			intent.putExtra("storeUri", storeUri);
			startActivity(intent);
		}
		
		public void toStoreDetailActivity(String storeName,String storeUri) {
			intent = new Intent(context,StoreDetailActivity.class);
			intent.putExtra("storeName", storeName);
			intent.putExtra("storeUri", storeUri);
			// This is the only launch here that asks for a result, tagged with STOREDETAIL_CODE.
			startActivityForResult(intent, Constant.STOREDETAIL_CODE);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zq_topbar2_back:
			finish();
			break;
		case R.id.zq_topbar2_feedback:
			// A new agent is created on each tap and opens the feedback screen.
			FeedbackAgent agent = new FeedbackAgent(context);
			agent.startFeedbackActivity();
			break;
		default:
			break;
		}
	}


}
