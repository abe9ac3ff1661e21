/*
 * Connects the game's generic third-party platform requests to BDGameSDK for login, logout,
 * account switching, payment and the floating window, and reports login and payment data to
 * Play800Data. handlePlatformRequest sends each message code to a private method. SDK callbacks
 * write shared state (uid, userInfo, the login flag and the last order's fields) and reply through
 * handlePlatformResponse. create must run first: it calls initPlatformSDK, which on the UI thread
 * initializes both SDKs and registers the account-switch and session listeners. A one-shot timer
 * task reports login success later by reading userInfo, and the payment callback reads the order
 * fields that buildOrderInfo stored.
 */
package com.valroza.support.duokusdk;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.valroza.thirdparty.join.ThirdpartyHandler;
import com.valroza.thirdparty.join.ThirdpartyHelper;
import com.valroza.thirdparty.join.ThirdpartyResponse;
import com.valroza.thirdparty.join.ThirdpartySupporter;
import com.play800.CommonData.InitDataInfo;
import com.play800.CommonData.LoginInfo;
import com.play800.CommonData.PayInfo;
import com.play800.CommonData.Play800Data;

import java.util.Timer;
import java.util.TimerTask;

public class ValroZaSupportDuoKuSDK extends ThirdpartySupporter {

	int currentMessageCode = -1;
	
	/**
	 * True from a successful login or account switch until the next logout; resume, pause and
	 * destroy only touch BDGameSDK while it is set.
	 */
	public boolean isLoginPlatformAccount = false;
	public String uid = null;
	public String cpOrderId = null;

	/**
	 * Set only by the init callback on result code 0, and checked when CC_INIT_PLATFORM_PARAM
	 * arrives.
	 */
	public boolean isInitialized = false;

	/**
	 * Holds "uid|access token" of the current login and is sent as the LOGIN_SUCCESS payload.
	 */
	String userInfo = null;
	/**
	 * incomeGold and freeGold, together with cpOrderId, keep the last order built by
	 * buildOrderInfo until the payment callback passes them to PayHandle.
	 */
	public String incomeGold;
	public String freeGold;
	public String rechargeData;
	public String[] initData;
	/**
	 * DataSite, DataKey and aid are passed to Play800Data when it is activated.
	 */
	public String DataSite = "theheros_data";
	public String DataKey = "YOUR_DATA_KEY";
	public String aid = "YOUR_AID";

	@Override
	public void handlePlatformRequest(int requestId,
			int messageCode, String message) {

		// LOGIN_AGAIN, SYS_EXIT_APPLICATION and ENTERED_THE_GAME are accepted and do nothing; any
		// other unlisted code goes to the superclass.
		switch (messageCode) {
		case LOGIN:
			accountLogin();
			break;
		case LOGOUT:
			accountLogout();
			break;
		case ENTERPLATFORM:
		case PLATFORM_ACCOUNT_MANAGER:
			accountManager();
			break;
		case PLATFORMRECHARGE:
			rechargeData = message;
			recharge(rechargeData);
			break;
		case CC_INIT_PLATFORM_PARAM:
			// Replies ENTERED_THE_GAME only once init has succeeded; before that the request is
			// dropped with no reply.
			if (this.isInitialized)
				handlePlatformResponse(ENTERED_THE_GAME, "", 0);
			break;
		case CC_GAME_DAYA_TRACKING:
			play800LoginSDK(message);
			break;
		case LOGIN_AGAIN:
		case SYS_EXIT_APPLICATION:
		case ENTERED_THE_GAME:
			break;
		default:
			super.handlePlatformRequest(requestId, messageCode, message);
		}
	}

	@Override
	public void create(Context context, ThirdpartyResponse thirdpartyResponse,
			ThirdpartyHandler thirdpartyHandler, ThirdpartyHelper thirdpartyHelper,
			String[] arrayExtrasParams) {
		super.create(context, thirdpartyResponse, thirdpartyHandler, thirdpartyHelper, arrayExtrasParams);
		// Runs after super.create, because initPlatformSDK casts getContext() to Activity, so the
		// context must be an Activity.
		this.initPlatformSDK(context, arrayExtrasParams);
		this.initData = arrayExtrasParams;
	}

	private void setSuspendWindowChangeAccountListener() {
		BDGameSDK
				.setSuspendWindowChangeAccountListener(new IResponse<Void>() {

					@Override
					public void onResponse(int resultCode, String resultDesc,
							Void extraData) {
						switch (resultCode) { // 返回码

						// A switch first reports the old account as logged out. It then captures
						// the new uid and "uid|token", and XMCheckLoginTask sends LOGIN_SUCCESS
						// 500 ms later while the floating window is closed and reopened.
						case 0: // 切换帐号成功
							handlePlatformResponse(LOGOUT_SUCCESS, "", 0);
							isLoginPlatformAccount = false;
							BDGameSDK
									.closeFloatView((Activity) getContext());
							uid = BDGameSDK.getLoginUid();
							userInfo = BDGameSDK.getLoginUid() + "|"
									+ BDGameSDK.getLoginAccessToken();
							isLoginPlatformAccount = true;
							Timer timer = new Timer();
							timer.schedule(new XMCheckLoginTask(timer), 500,
									2000000);
							BDGameSDK
									.showFloatView((Activity) getContext());
							break;
						case -21: // 登录失败
							handlePlatformResponse(LOGOUT_SUCCESS, "", 0);
							isLoginPlatformAccount = false;
							BDGameSDK
									.closeFloatView((Activity) getContext());
							break;
						// Every code other than 0, -21 included, ends logged out with the floating
						// window closed.
						default:
							handlePlatformResponse(LOGOUT_SUCCESS, "", 0);
							isLoginPlatformAccount = false;
							BDGameSDK
									.closeFloatView((Activity) getContext());
							break;
						}
					}
				});
	}

	private void setSessionInvalidListener() {
		BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {

			@Override
			public void onResponse(int resultCode, String resultDesc,
					Void extraData) {
				// Only code 0 is handled: the lost session is reported as logged out and a new
				// login starts; other codes are ignored.
				switch (resultCode) { // 返回码
				case 0:
					handlePlatformResponse(LOGOUT_SUCCESS, "", 0);
					isLoginPlatformAccount = false;
					accountLogin();
					break;
				}
			}
		});
	}

	private void play800LoginSDK(String message) {
		// message is "|"-separated and needs at least six fields: 0 role id, 1 role name, 2 level,
		// 3 sid, 5 gold; field 4 is unused. Fewer fields throw ArrayIndexOutOfBoundsException.
		String[] _user_data = message.split("\\|");
		LoginInfo userinfo = new LoginInfo();
		// Uses the uid stored on login or account switch.
		userinfo.setUid(uid);
		userinfo.setSid(_user_data[3]);
		userinfo.setUsername("");
		userinfo.setRoleid(_user_data[0]);
		userinfo.setRolename(_user_data[1]);
		userinfo.setGold(_user_data[5]);
		userinfo.setLevel(_user_data[2]);
		userinfo.setOnlinetime("");
		Play800Data.getInstance().LoginSDK(userinfo);
	}

	private void accountLogin() {
		BDGameSDK.login(new IResponse<Void>() {

			@Override
			public void onResponse(int resultCode, String resultDesc,
					Void extraData) {
				// Code 0 stores uid and userInfo before the timer is scheduled, so the delayed
				// LOGIN_SUCCESS carries this login; -20 and any other code log out.
				switch (resultCode) {
				case -20:
					accountLogout();
					break;
				case 0:
					BDGameSDK
							.showFloatView((Activity) getContext());

					uid = BDGameSDK.getLoginUid();
					userInfo = BDGameSDK.getLoginUid() + "|"
							+ BDGameSDK.getLoginAccessToken();
					isLoginPlatformAccount = true;
					Timer timer = new Timer();
					timer.schedule(new XMCheckLoginTask(timer), 500, 2000000);
					break;
				default:
					accountLogout();
					break;
				}
			}
		});
	}

	private void accountManager() {
		// Platform entry and account-manager requests both log the account out and report
		// LOGOUT_SUCCESS.
		accountLogout();
	}

	private void recharge(final String message) {
		((Activity) getContext()).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// buildOrderInfo also stores cpOrderId, incomeGold and freeGold, which the success
				// callback reads. A second recharge started before this callback overwrites them.
				PayOrderInfo order = buildOrderInfo(message);
				if (order != null) {
					BDGameSDK.pay(order, null, new IResponse<PayOrderInfo>() {

						@Override
						public void onResponse(int resultCode,
								String resultDesc, PayOrderInfo extraData) {
							String resultStr = "";

							// Only code 0 counts as success. -30, -31 and -32 all report
							// RECHARGELOSE, and other codes report nothing and show an empty
							// toast.
							switch (resultCode) {
							case 0:
								resultStr = "支付成功:" + resultDesc;
								handlePlatformResponse(RECHARGESUCCESS, "", 0);
								Play800Data.getInstance().PayHandle(
										cpOrderId, incomeGold, freeGold,
										"");
								break;
							case -30:
								resultStr = "取消支付";
								handlePlatformResponse(RECHARGELOSE, "", 0);
								break;
							case -32:
								resultStr = "订单已经提交，支付结果未知";
								handlePlatformResponse(RECHARGELOSE, "", 0);
								break;
							case -31:
								resultStr = "支付失败：" + resultDesc;
								handlePlatformResponse(RECHARGELOSE, "", 0);
								break;
							default:
								break;
							}
							Toast.makeText(
									getContext().getApplicationContext(),
									resultStr, Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		});
	}

	/**
	 * 创建订单信息
	 */
	private PayOrderInfo buildOrderInfo(String data) {
		// data is "|"-separated with at least twelve fields: 0 order id, 1 price in whole units, 2
		// product name, 10 income gold, 11 free gold.
		String[] _data = data.split("\\|");
		cpOrderId = _data[0];
		incomeGold = _data[10];
		freeGold = _data[11];
		String productName = _data[2];
		String price = _data[1];
		// The price is converted to cents, for example "6" gives 600. A non-integer such as "6.5"
		// throws NumberFormatException.
		int payPriceCent = Integer.parseInt(price) * 100;
		int ratio = 10;

		PayOrderInfo order = new PayOrderInfo();
		order.setCooperatorOrderSerial(cpOrderId);
		order.setProductName(productName);
		order.setTotalPriceCent(payPriceCent);
		order.setRatio(ratio);
		order.setExtInfo(cpOrderId);

		PayInfo payinfo = new PayInfo();
		payinfo.setOrder_id(cpOrderId);
		payinfo.setFree_gold(freeGold);
		payinfo.setIncome_channel("");
		payinfo.setIncome_currency("CNY");
		payinfo.setIncome_gold(incomeGold);
		payinfo.setIncome_money(_data[1]);
		payinfo.setIncome_pid("");
		// The order is sent to Play800Data as soon as it is built, before payment starts, with the
		// price string left unconverted as the income money.
		Play800Data.getInstance().PaySDK(payinfo);

		return order;
	}

	private void accountLogout() {
		BDGameSDK.logout();
		// Reports LOGOUT_SUCCESS every time, even if no account was logged in.
		handlePlatformResponse(LOGOUT_SUCCESS, "", 0);
		isLoginPlatformAccount = false;
	}

	public void initPlatformSDK(Context context, String[] arrayExtrasParams) {
		((Activity) getContext()).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
				mBDGameSDKSetting.setAppID(0);
				mBDGameSDKSetting.setAppKey("YOUR_APP_KEY");// 设置AppKey
				mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
				mBDGameSDKSetting
						.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
				BDGameSDK.init((Activity) getContext(), mBDGameSDKSetting,
						new IResponse<Void>() {

							@Override
							public void onResponse(int resultCode,
									String resultDesc, Void extraData) {
								switch (resultCode) {
								case 0:
									// Only result code 0 marks init done; any other code leaves
									// isInitialized false.
									isInitialized = true;
								}

							}
						});
				
				// Play800Data is activated straight after init is requested, without waiting for
				// the init callback.
				InitDataInfo initinfo = new InitDataInfo();
				initinfo.setAid(aid);
				initinfo.setDataKey(DataKey);
				initinfo.setDataSite(DataSite);
				Play800Data.getInstance().ActivateSDK(getContext(), initinfo);

				// The listeners are registered only here, so account switches and session loss are
				// handled only after this runnable has run.
				setSuspendWindowChangeAccountListener();
				setSessionInvalidListener();
				BDGameSDK.getAnnouncementInfo((Activity) getContext());

			}
		});

	}

	/**
	 * Sends LOGIN_SUCCESS with userInfo as it stands when the task runs, then cancels its own
	 * timer, so the 2000000 ms period never produces a second run.
	 */
	public class XMCheckLoginTask extends TimerTask {

		Timer timer;

		public XMCheckLoginTask(Timer timer) {
			this.timer = timer;
		}

		@Override
		public void run() {
			handlePlatformResponse(LOGIN_SUCCESS, userInfo, 0);
			timer.cancel();
		}
	}

	@Override
	public void resume() {
		super.resume();
		// The floating window is shown on resume and hidden on pause only while an account is
		// logged in.
		if (isLoginPlatformAccount) {
			BDGameSDK.showFloatView((Activity) getContext());
		}
	}

	@Override
	public void pause() {
		super.pause();
		if (isLoginPlatformAccount) {
			BDGameSDK.closeFloatView((Activity) getContext());
		}
	}

	@Override
	public void stop() {
		super.stop();
	}

	@Override
	public void destroy() {
		super.destroy();
		// BDGameSDK.destroy runs only if an account is still logged in at destroy time.
		if (isLoginPlatformAccount) {
			BDGameSDK.destroy();
		}
	}
}
