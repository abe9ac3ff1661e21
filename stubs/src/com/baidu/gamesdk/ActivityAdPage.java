/*
 * Stand-in for the Baidu game SDK's ad page: the ad service is not rebuilt, so it shows no ad and
 * its lifecycle calls do nothing.
 */
package com.baidu.gamesdk;

import android.app.Activity;

public class ActivityAdPage {

	public interface Listener {
		void onClose();
	}

	public ActivityAdPage(Activity activity, Listener listener) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}
}
