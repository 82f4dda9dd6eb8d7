/*
 * Returns the offline map cache path, external storage plus amapsdk/offlineMap/ with a trailing
 * slash, creating each missing directory first; returns an empty string when external storage
 * isn't mounted.
 */
package com.solvonex.fitment.gmap.route;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class OffLineMapUtils {

	public static String getSdCacheDir(Context context) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File autonaviDir = new File(Environment.getExternalStorageDirectory(), "amapsdk");
			if (!autonaviDir.exists()) {
				autonaviDir.mkdir();
			}
			File dataDir = new File(autonaviDir, "offlineMap");
			if (!dataDir.exists()) {
				dataDir.mkdir();
			}

			return dataDir.toString() + "/";
		} else {
			return "";
		}
	}
}
