/*
 * Replacement for the DataEye SDK's session: the context and account mode the account store runs
 * with. DataEye's server can't be had, so a registration is written out as what would be reported.
 */
package com.dataeye.account;

import android.content.Context;

public class SessionManager {

	/** 1: the account is the device uid. */
	public static int accountMode = 0;

	private static Context sContext;

	public static void setContext(Context context) {
		sContext = context;
	}

	public static Context getContext() {
		return sContext;
	}

	public static void uploadRegisterInfo(boolean isDevice) {
		if (isDevice) {
			System.out.println("dataeye: register device " + AccountManager.getCurrentUid());
		} else {
			System.out.println("dataeye: register account " + AccountManager.getAccountId());
		}
	}
}
