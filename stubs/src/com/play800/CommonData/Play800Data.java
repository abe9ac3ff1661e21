/*
 * Stand-in for the Play800 data SDK: its data service is not rebuilt, so each report is written
 * out, one line with the values it was given.
 */
package com.play800.CommonData;

import android.content.Context;

public class Play800Data {

	private static final Play800Data INSTANCE = new Play800Data();

	public static Play800Data getInstance() {
		return INSTANCE;
	}

	public void ActivateSDK(Context context, InitDataInfo info) {
		System.out.println("play800: ActivateSDK " + info);
	}

	public void LoginSDK(LoginInfo info) {
		System.out.println("play800: LoginSDK " + info);
	}

	public void PaySDK(PayInfo info) {
		System.out.println("play800: PaySDK " + info);
	}

	public void PayHandle(String orderId, String incomeGold, String freeGold, String extra) {
		System.out.println("play800: PayHandle order_id=" + orderId + " income_gold=" + incomeGold
				+ " free_gold=" + freeGold + " extra=" + extra);
	}
}
