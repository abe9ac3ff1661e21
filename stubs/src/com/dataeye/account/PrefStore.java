/*
 * Replacement for the DataEye SDK's preferences: the app's own store, and a global one shared by
 * the SDK's apps.
 */
package com.dataeye.account;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefStore {

	private static SharedPreferences app() {
		return SessionManager.getContext().getSharedPreferences("dataeye", Context.MODE_PRIVATE);
	}

	private static SharedPreferences global() {
		return SessionManager.getContext().getSharedPreferences("dataeye_global", Context.MODE_PRIVATE);
	}

	public static String getString(String key, String defValue) {
		return app().getString(key, defValue);
	}

	public static void putString(String key, String value) {
		app().edit().putString(key, value).commit();
	}

	public static String getGlobalString(String key, String defValue) {
		return global().getString(key, defValue);
	}

	public static void putGlobalString(String key, String value) {
		global().edit().putString(key, value).commit();
	}
}
