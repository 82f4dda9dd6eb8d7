/*
 * Stand-in for the Umeng feedback SDK (a service that is not rebuilt here): with no feedback server there are no
 * replies to sync, and the feedback screen that is asked for is written to the log.
 */
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

/**
 * The real SDK opens its feedback Activity; this stub only logs.
 */
public class FeedbackAgent {

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void sync() {
		Log.i("FeedbackAgent", "sync: no feedback server, no replies");
	}

	public void startFeedbackActivity() {
		Log.i("FeedbackAgent", "feedback screen asked for by " + context.getClass().getSimpleName());
	}
}
