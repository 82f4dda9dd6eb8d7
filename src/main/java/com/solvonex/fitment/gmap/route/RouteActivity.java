/*
 * Hands the destination to whatever map app handles a geo: URI and finishes at once, so it never
 * shows a screen of its own.
 */
package com.solvonex.fitment.gmap.route;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 到店路线：交给手机的地图应用显示到目的地的路线
 */
public class RouteActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String latitude = intent.getStringExtra("latitude");
		String longitude = intent.getStringExtra("longitude");
		String label = intent.getStringExtra("storeName");
		if (TextUtils.isEmpty(label)) {
			label = intent.getStringExtra("address");
		}
		// With 31.2, 121.4 and label "1 Main Rd" this becomes
		// geo:31.2,121.4?q=31.2,121.4(1%20Main%20Rd); the label is added only when storeName or
		// address is non-empty.
		String geo = "geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude;
		if (!TextUtils.isEmpty(label)) {
			geo += "(" + Uri.encode(label) + ")";
		}
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(geo)));
		finish();
	}
}
