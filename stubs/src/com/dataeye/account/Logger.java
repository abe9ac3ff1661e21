/*
 * Replacement for the DataEye SDK's logger: debug lines go to the Android log.
 */
package com.dataeye.account;

import android.util.Log;

public class Logger {

	public static void debug(String msg) {
		Log.d("DataEye", msg);
	}
}
