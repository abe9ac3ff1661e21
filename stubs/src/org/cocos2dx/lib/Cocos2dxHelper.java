/*
 * Stand-in for the Cocos2d-x engine's helper: it keeps the game activity and reads the device and
 * app information from it.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

public class Cocos2dxHelper {

	private static Activity sActivity;

	public static void init(Activity activity) {
		sActivity = activity;
	}

	public static Activity getActivity() {
		return sActivity;
	}

	public static class SystemInfoHelper {

		public static String getApplicationName() {
			return sActivity.getApplicationInfo().loadLabel(sActivity.getPackageManager()).toString();
		}

		/** The device id, or "" where the device has none or refuses it. */
		public static String getIMEI() {
			try {
				String id = ((TelephonyManager) sActivity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
				return id != null ? id : "";
			} catch (Exception e) {
				return "";
			}
		}

		/** versionName and versionCode. */
		public static String[] getVersion() {
			try {
				PackageInfo info = sActivity.getPackageManager().getPackageInfo(sActivity.getPackageName(), 0);
				return new String[] { info.versionName, String.valueOf(info.versionCode) };
			} catch (Exception e) {
				return new String[] { "", "" };
			}
		}

		/** "width|height" in pixels. */
		public static String getDisplayMetrics() {
			DisplayMetrics dm = sActivity.getResources().getDisplayMetrics();
			return dm.widthPixels + "|" + dm.heightPixels;
		}
	}
}
