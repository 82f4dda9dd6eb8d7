/*
 * Application subclass whose onCreate runs once per process and initializes RongIM with APP_KEY
 * and the launcher icon.
 */
package com.solvonex.fitment.manager;

import android.app.Application;

import com.solvonex.R;

import io.rong.imkit.RongIM;

public class ZQApplication extends Application {

	public static final String APP_KEY = "YOUR_RONG_APP_KEY";

	public ZQApplication() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		RongIM.init(getApplicationContext(), APP_KEY,
				R.drawable.ic_launcher);

	}

}
