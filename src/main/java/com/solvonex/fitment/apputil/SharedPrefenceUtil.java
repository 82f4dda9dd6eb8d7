/*
 * Wraps the private "data" preferences file with int and string getters and setters, plus a device
 * ID lookup. Every method opens the same file by name, so a value written by one screen is read by
 * any other, and commit finishes the write synchronously before returning.
 */
package com.solvonex.fitment.apputil;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

public class SharedPrefenceUtil {
	
	
	
	/**
	 * 
	   * @Title: getDeviceID 
	   * @Description: 获取当前设备的唯一ID
	   * @param @param context
	   * @param @return
	   * @return String 
	 */
	public static String getDeviceID(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the phone-state permission and returns null on devices without
		// telephony, and callers here use the result directly.
		return tm.getDeviceId();
	}

	/**
	 * @Title: getSharedPreferenceValue
	 * @Description: 获取数据
	 * @param @param context
	 * @param @return
	 * @return int
	 */
	public static int getSharedPreferenceValue(Context context, String key, int defaultValue) {
		SharedPreferences sharedata = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		return sharedata.getInt(key, defaultValue);
	}

	/**
	 * @Title: insertSharedPreference
	 * @Description: 存入数据
	 * @param @param context
	 * @param @param value
	 * @return void
	 */
	public static void insertSharedPreference(Context context, String key, int value) {
		SharedPreferences.Editor editor = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		editor.commit();
	}

	
	/**
	 * @Title: getSharedPreferenceStringValue
	 * @Description: 获取数据
	 * @param @param context
	 * @param @return
	 * @return String
	 */
	public static String getSharedPreferenceStringValue(Context context, String key) {
		SharedPreferences sharedata = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		// A missing key yields null rather than an empty string.
		return sharedata.getString(key, null);
	}

	/**
	 * @Title: insertStringSharedPreference
	 * @Description: 存入数据
	 * @param @param context
	 * @param @param value
	 * @return void
	 */
	public static void insertStringSharedPreference(Context context, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		// Android treats a null value as removing the key, which is how the settings screen clears
		// uname and iconUrl.
		editor.putString(key, value);
		editor.commit();
	}

}
