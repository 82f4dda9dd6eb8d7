/*
 * Stand-in for the Umeng update SDK (a service that is not rebuilt here): with no update server an update check
 * finds no update, so no dialog is shown and its listener is never called.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

/**
 * setUpdateOnlyWifi only changes what update() logs; no network state is checked.
 */
public class UmengUpdateAgent {

	private static boolean updateOnlyWifi = true;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void update(Context context) {
		Log.i("UmengUpdateAgent", "update check (only wifi: " + updateOnlyWifi + "): no update server, no update");
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
		// no update is ever found, so no dialog calls it
	}
}
