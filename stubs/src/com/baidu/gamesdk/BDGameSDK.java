/*
 * Stand-in for the Baidu game SDK. Its sign-in, billing and ad services are not rebuilt: login
 * signs in a local guest with a fresh uid and token, pay answers unpaid, the float view and the
 * announcement are written out. The float window's and the session's listeners are kept here, where
 * a run or a test fires them as the SDK would on an account switch or a session expiry.
 */
package com.baidu.gamesdk;

import android.app.Activity;

import com.baidu.platformsdk.PayOrderInfo;

import java.security.SecureRandom;
import java.util.UUID;

public class BDGameSDK {

	/** The SDK's answer when a payment fails; billing is not rebuilt, so every payment fails. */
	static final int RESULT_PAY_FAIL = -31;
	static int payResult = RESULT_PAY_FAIL;

	private static final SecureRandom RANDOM = new SecureRandom();
	private static String loginUid;
	private static String accessToken;

	/** Fired by the float window when the player switches account. */
	public static IResponse<Void> changeAccountListener;
	/** Fired when the session expires. */
	public static IResponse<Void> sessionInvalidListener;
	/** The sign-in window's listener; it answers again where the player cancels or sign-in fails. */
	public static IResponse<Void> loginListener;

	public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> listener) {
		System.out.println("baidu: init appId=" + setting.appId + " " + setting.domain + " " + setting.orientation);
		listener.onResponse(0, "init success", null);
	}

	public static void login(IResponse<Void> listener) {
		loginListener = listener;
		loginUid = String.valueOf(100000000 + RANDOM.nextInt(900000000));
		accessToken = UUID.randomUUID().toString().replace("-", "");
		System.out.println("baidu: signed in guest " + loginUid);
		listener.onResponse(0, "login success", null);
	}

	public static String getLoginUid() {
		return loginUid;
	}

	public static String getLoginAccessToken() {
		return accessToken;
	}

	public static void logout() {
		loginUid = null;
		accessToken = null;
		System.out.println("baidu: signed out");
	}

	public static void showFloatView(Activity activity) {
		System.out.println("baidu: float view shown");
	}

	public static void closeFloatView(Activity activity) {
		System.out.println("baidu: float view closed");
	}

	public static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> listener) {
		System.out.println("baidu: pay " + order + (payResult == 0 ? " paid" : " unpaid"));
		listener.onResponse(payResult, payResult == 0 ? "paid" : "billing service unavailable", order);
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
		changeAccountListener = listener;
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		sessionInvalidListener = listener;
	}

	public static void getAnnouncementInfo(Activity activity) {
		System.out.println("baidu: no announcement");
	}

	public static void destroy() {
		loginUid = null;
		accessToken = null;
		System.out.println("baidu: destroyed");
	}
}
