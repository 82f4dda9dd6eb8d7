/*
 * Shows long-duration toasts centered on screen; one overload takes literal text and the other a
 * string resource ID, and both build the toast the same way.
 */
package com.solvonex.fitment.apputil;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 
   * @ClassName: ToastUtil 
   * @Description: TOAST工具 
 */
public class ToastUtil {

	public static void show(Context context,String info){
		Toast toast = Toast.makeText(context, info, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	public static void show(Context context,int info){
		Toast toast = Toast.makeText(context, info, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
