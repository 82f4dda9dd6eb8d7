/*
 * Implements press-back-twice-to-quit in two ways. exitByDoubleClick sets a static flag that a
 * Timer clears after two seconds, while ExitApp compares the current time with the stored time of
 * the last press. Both close every activity through MyActivityManager before ending the process.
 */
package com.solvonex.fitment.apputil;

import android.content.Context;
import android.widget.Toast;

import com.solvonex.fitment.manager.MyActivityManager;

import io.rong.imkit.RongIM;

import java.util.Timer;
import java.util.TimerTask;

public class ExitUtil {

	static Boolean isExit = false;
	static long exitTime = 0;

	/**
	 * 运用计时器 当点击返回键时开始计时 2秒内再按一次则退出
	 * 
	 * @param context
	 */
	public static void exitByDoubleClick(Context context) {

		if (!isExit) {
			isExit = true;
			Toast.makeText(context, "再按一次返回键退出程序！", Toast.LENGTH_SHORT).show();
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
					tExit.cancel();
				}
			}, 2 * 1000);

		} else {
			MyActivityManager.getInstance().exit();
			RongIM.getInstance().disconnect(true);
			System.exit(0);

		}
	}

	/**
	 * 运用System时间 当点击返回键时不开始计时 2秒内再按一次则退出
	 * 
	 * @param context
	 */
	public static void ExitApp(Context context) {
		// For example, a press at 10000 ms shows the toast and stores 10000; a press at 11500 ms
		// differs by 1500, which is not over 2000, so the app exits.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(context, "再按一次返回键退出程序！", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			MyActivityManager.getInstance().exit();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);

		}
	}

}
