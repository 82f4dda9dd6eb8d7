/*
 * Grants every page's geolocation request without prompting; the false third argument means the
 * grant is not retained.
 */
package com.solvonex.fitment.manager;

import android.content.Context;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

/**
 * 允许网页使用定位
 */
public class ZQWebChromeClient extends WebChromeClient {

	public ZQWebChromeClient(Context context) {
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		callback.invoke(origin, true, false);
	}
}
