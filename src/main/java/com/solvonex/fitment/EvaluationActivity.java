/*
 * Loads an evaluation page from the "storeUri" path in a WebView. When the page script calls
 * finishActivity through the "stub" bridge, the activity returns EVALUATION_CODE to its caller and
 * closes. The back button closes it without that code.
 */
package com.solvonex.fitment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvonex.R;
import com.solvonex.fitment.zqnetutil.Constant;
import com.solvonex.fitment.zqnetutil.NetConnectionUtil;

public class EvaluationActivity extends BaseActivity implements View.OnClickListener {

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
		zq_text.setText(R.string.zq_evaluation);

		webview.loadUrl("https://g.decor.example" + storeUri);
	}
	
	private class JsToJava {
		
		public void finishActivity() {
			// setResult must come before finish for the caller to receive EVALUATION_CODE; the
			// back-button path leaves the default cancelled result instead.
			EvaluationActivity.this.setResult(Constant.EVALUATION_CODE);
			EvaluationActivity.this.finish();
		}
		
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
