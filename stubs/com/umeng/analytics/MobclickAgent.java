/*
 * Stand-in for the Umeng analytics SDK (a service that is not rebuilt here): events are written to the log,
 * nothing is sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * Both overloads ignore the context, and the map is logged through its toString.
 */
public class MobclickAgent {

	public static void onEvent(Context context, String eventId) {
		Log.i("MobclickAgent", eventId);
	}

	public static void onEvent(Context context, String eventId, HashMap<String, String> map) {
		Log.i("MobclickAgent", eventId + " " + map);
	}
}
