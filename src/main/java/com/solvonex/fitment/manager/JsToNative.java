/*
 * Turns each call into a native action: opening store, photo, evaluation or login screens with the
 * store URI as an extra, or changing the isLogin flag in the private "data" preferences.
 * getInstance must come first, because it stores the caller's Activity in static fields that every
 * method then uses.
 */
package com.solvonex.fitment.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.umeng.fb.FeedbackAgent;
import com.solvonex.fitment.ActivityDetails;
import com.solvonex.fitment.BrowseLargerActivity;
import com.solvonex.fitment.EvaluationActivity;
import com.solvonex.fitment.LoginActivity;
import com.solvonex.fitment.StoreDetailActivity;
import com.solvonex.fitment.StorePhotoActivity;
import com.solvonex.fitment.zqnetutil.Constant;

/**
 * js交互转换工具类
 */
public class JsToNative extends Application {
	/**
	 * Every getInstance call overwrites context and activity, so both refer to the last Activity
	 * passed in, which stays reachable until the next call.
	 */
	static Context context = null;
	private static JsToNative instance = null;
	static Activity activity = null;

	private JsToNative() {
		context = this;
	}

	/**
	 * Creates the shared instance only once, then rebinds activity and context to the caller on
	 * every call.
	 */
	public static JsToNative getInstance(Activity activity) {
		JsToNative.activity = activity;
		if (instance == null) {
			instance = new JsToNative();
		}
		context = activity;

		return instance;

	}

	/**
	 * The request code STOREDETAIL_CODE lets the caller's onActivityResult recognise the return
	 * from StoreDetailActivity.
	 */
	public void toStoreDetailActivity(String storeName, String storeUri) {

		Intent intent = new Intent(context, StoreDetailActivity.class);
		intent.putExtra("storeName", storeName);
		intent.putExtra("storeUri", storeUri);
		activity.startActivityForResult(intent, Constant.STOREDETAIL_CODE);
	}

	public void toLoginActivity(String storeUri) {

		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("storeUri", storeUri);
		activity.startActivityForResult(intent, Constant.LOGIN_CODE);
	}
	
	/**
	 * Unlike toLoginActivity, this starts LoginActivity without a request code, so no result comes
	 * back to the caller.
	 */
	public void finishActivity(String storeUri) {

		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("storeUri", storeUri);
		activity.startActivity(intent);
	}

	// 用户反馈的接口
	public void userComeback() {
        FeedbackAgent agent = new FeedbackAgent(activity);
        agent.startFeedbackActivity();
    }
	
	
	public void toStorePhotoActivity(String storeUri) {
		Log.e("LTW", "-----------" + storeUri);
		Intent intent = new Intent(context, StorePhotoActivity.class);
		intent.putExtra("storeUri", storeUri);
		activity.startActivity(intent);
	}

	public void toBrowseLargerActivity(String storeUri) {
		Log.e("LTW", "-----------" + storeUri);
		Intent intent = new Intent(context, BrowseLargerActivity.class);
		intent.putExtra("storeUri", storeUri);
		activity.startActivity(intent);
	}

	public void toEvaluationActivity(String storeUri) {
		Log.e("LTW", "-----------" + storeUri);
		Intent intent = new Intent(context, EvaluationActivity.class);
		intent.putExtra("storeUri", storeUri);
		activity.startActivityForResult(intent, Constant.EVALUATION_CODE);
	}

	public void ActivityDetails(String storeUri) {
		Log.e("LTW", "-----------" + storeUri);
		Intent intent = new Intent(context, ActivityDetails.class);
		intent.putExtra("storeUri", storeUri);
		activity.startActivity(intent);
	}

	/**
	 * Sets isLogin to 0 and commits synchronously, so the flag is written before the Activity
	 * finishes, then hands result code 1 to whichever Activity started this one.
	 */
	public void exitLogin() {
		SharedPreferences share = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putInt("isLogin", 0);
		editor.commit();
		activity.setResult(1);
		activity.finish();
	}

	public void hasLogin() {
		SharedPreferences share = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putInt("isLogin", 1);
		editor.commit();
	}
	
	/**
	 * Same write as hasLogin, then finishes with LOGIN_CODE (3) as the result code, which matches
	 * the request code toLoginActivity uses.
	 */
	public void finishActivity() {
		SharedPreferences share = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putInt("isLogin", 1);
		editor.commit();
		activity.setResult(Constant.LOGIN_CODE);
		activity.finish();
	}
	
}
