/*
 * Replacement for the DataEye SDK's codec: the text form of a stored record (Base64).
 */
package com.dataeye.codec;

import android.util.Base64;

public class Codec {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.NO_WRAP);
	}
}
