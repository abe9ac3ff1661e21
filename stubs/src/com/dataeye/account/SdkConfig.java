/*
 * Replacement for the DataEye SDK's configuration: the app id that scopes its stores.
 */
package com.dataeye.account;

public class SdkConfig {

	public static String appId = "";
}
