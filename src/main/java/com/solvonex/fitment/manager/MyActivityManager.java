/*
 * Process-wide registry of activities: screens add themselves, and exit finishes every one added
 * and empties the list, so a second exit finishes nothing.
 */
package com.solvonex.fitment.manager;

import android.app.Activity;
import android.app.NotificationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理打开的Activity，退出应用时全部结束
 */
public class MyActivityManager {

	private static MyActivityManager instance = null;
	private List<Activity> activityList = new ArrayList<Activity>();
	public NotificationManager mNotificationManager;

	private MyActivityManager() {
	}

	/**
	 * Lazily creates the single instance; synchronized so two first calls can't create two.
	 */
	public static synchronized MyActivityManager getInstance() {
		if (instance == null) {
			instance = new MyActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
