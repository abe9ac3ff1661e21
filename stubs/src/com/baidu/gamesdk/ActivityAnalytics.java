/*
 * Stand-in for the Baidu game SDK's analytics: nothing is reported, so its lifecycle calls do
 * nothing.
 */
package com.baidu.gamesdk;

import android.app.Activity;

public class ActivityAnalytics {

	public ActivityAnalytics(Activity activity) {
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
