/*
 * Replacement for the DataEye SDK's storage writer.
 */
package com.dataeye.account;

public class StorageWriter {

	public static void write(String path, String text) {
		CommonUtil.writeFile(path, text);
	}
}
