/*
 * Replacement for the DataEye SDK's utilities: device identifiers, a hex digest, and files.
 */
package com.dataeye.account;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

public class CommonUtil {

	/** "" where the device has no MAC address or refuses it. */
	public static String getMacAddress(Context context) {
		try {
			String mac = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
					.getConnectionInfo().getMacAddress();
			return mac != null ? mac : "";
		} catch (Exception e) {
			return "";
		}
	}

	/** "" where the device has no IMEI or refuses it. */
	public static String getImei(Context context) {
		try {
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return imei != null ? imei : "";
		} catch (Exception e) {
			return "";
		}
	}

	/** The MD5 digest of the text, in hex. */
	public static String hash(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static boolean hasExternalStorage() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getExternalRoot(Context context) {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static String getInternalRoot(Context context) {
		return context.getFilesDir().getAbsolutePath();
	}

	public static void makeDirs(String path) {
		new File(path).mkdirs();
	}

	public static void writeFile(String path, String text) {
		try {
			File file = new File(path);
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			Logger.debug("can't write " + path + ": " + e);
		}
	}

	/** The file's text, or "" where it is missing or unreadable. */
	public static String readFile(String path) {
		try {
			return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}
}
