/*
 * Drives AppActivity through LuaJavaBridge.handlePlatformRequest with numeric request codes and
 * checks the replies that reach Lua, read from standard output as lines of the form "lua
 * <handler>: <code>|||...|||0". Each test sets up a fresh activity and registers handler 7, and
 * send runs the main looper so that work posted to the UI thread has finished before any
 * assertion. Tests that need a signed-in player call login first, which waits for reply 11
 * carrying the uid and access token read back from BDGameSDK. Other tests call BDGameSDK's
 * listeners directly for cancelled sign-in, account switch and session expiry, and drive the
 * activity controller through pause, resume and destroy.
 */
package cn.belvevex.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.gamesdk.BDGameSDK;
import com.raldanex.lua.LuaJavaBridge;
import com.valroza.support.duokusdk.ValroZaSupportDuoKuSDK;

import java.lang.reflect.Field;

import org.cocos2dx.lib.R;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The platform requests, from the Lua bridge through AppActivity and the supporter chain. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	/**
	 * The rule swaps System.out for a buffer before each test and restores it afterwards, so every
	 * assertion reads only what this test wrote.
	 */
	@Rule
	public Written out = new Written();

	/**
	 * Kept so the lifecycle tests can pause, resume, stop and destroy the same activity that
	 * handled the requests.
	 */
	private ActivityController<AppActivity> controller;
	private AppActivity activity;

	@Before
	public void launch() {
		// setup() runs create, start and resume, so the activity is in the foreground before any
		// request is sent.
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
		// Every reply checked below is prefixed "lua 7:" because of this id;
		// nothingReachesLuaWithoutHandler registers 0 instead and then sees no Lua lines at all.
		LuaJavaBridge.registerScriptHandler("", 7);
	}

	/**
	 * Platform 0 is the first argument. Idling the main looper writes replies made on the UI
	 * thread before send returns, but replies that come later from timers or listeners still need
	 * out.await.
	 */
	private void send(int code, String text) {
		LuaJavaBridge.handlePlatformRequest(0, code, text);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Request 10 starts sign-in, and the uid is read after send returns. The expected reply 11
	 * carries the uid and the token between the field separators, and await polls for up to three
	 * seconds because the reply can arrive after send.
	 */
	private String login() throws InterruptedException {
		send(10, "");
		String uid = BDGameSDK.getLoginUid();
		assertTrue(out.await("lua 7: 11|||" + uid + "|" + BDGameSDK.getLoginAccessToken() + "|||0"));
		return uid;
	}

	@Test
	public void initDoneAnswers130() {
		// Request 220 is answered with 130 here because launch has already set up the activity and
		// its platform SDK.
		send(220, "");
		assertTrue(out.text().contains("lua 7: 130||||||0\n"));
	}

	@Test
	public void initNotDoneAnswersNothing() {
		// This supporter has had no create call, so the same request 220 writes no 130 reply.
		new ValroZaSupportDuoKuSDK().handlePlatformRequest(0, 220, "");
		assertFalse(out.text().contains("130|||"));
	}

	@Test
	public void baseRequestCodes() {
		// Request 60 replies with an empty payload, 140 with the application name and 4000 with
		// the language. Request 335 writes no Lua line, which is why four requests give three
		// expected lines.
		send(60, "");
		send(140, "");
		send(4000, "");
		send(335, "name");
		assertEquals("lua 7: 60||||||0\nlua 7: 140|||Game|||0\nlua 7: 4000|||en|||0\n", out.lua());
	}

	@Test
	public void nothingReachesLuaWithoutHandler() {
		// Id 0 replaces handler 7.
		LuaJavaBridge.registerScriptHandler("", 0);
		send(60, "");
		assertEquals("", out.lua());
	}

	@Test
	public void callbackLuaSendsSuccessAndReleases() {
		// callbackLua answers the id passed in (9), not the registered 7: first "success", then
		// "released". addTwoNumbers is checked as 2 + 3 = 5.
		LuaJavaBridge.callbackLua("anything", 9);
		assertEquals("lua 9: success\nlua 9: released\n", out.lua());
		assertEquals(5, LuaJavaBridge.addTwoNumbers(2, 3));
	}

	@Test
	public void loginShowsFloatViewThenAnswersUidAndToken() throws Exception {
		login();
		assertTrue(out.text().contains("baidu: float view shown\n"));
	}

	@Test
	public void cancelledOrFailedSignInAnswers21() throws Exception {
		login();
		// Codes -20 and -21 from the login listener each produce one 21 reply and leave no
		// signed-in uid.
		BDGameSDK.loginListener.onResponse(-20, "cancelled", null);
		BDGameSDK.loginListener.onResponse(-21, "failed", null);
		// count matches the whole line including its newline, so lines that merely contain this
		// text are not counted.
		assertEquals(2, count("lua 7: 21||||||0"));
		assertNull(BDGameSDK.getLoginUid());
	}

	@Test
	public void logoutAndAccountManagerAnswer21() throws Exception {
		login();
		// Requests 20, 30 and 170 each give one 21 reply, three in total.
		send(20, "");
		send(30, "");
		send(170, "");
		assertEquals(3, count("lua 7: 21||||||0"));
		assertNull(BDGameSDK.getLoginUid());
	}

	@Test
	public void unpaidRechargeAnswers42() {
		// The payload splits on "|" into twelve fields: order O1, price 6, product Gem, seven
		// further fields, then gold 60 and free gold 5. Price 6 becomes 600 cents for Baidu and
		// income_money 6 in CNY for play800. With BDGameSDK's payResult at -31 the payment is
		// answered with 42 and a toast.
		send(40, "O1|6|Gem|a|b|c|d|e|f|g|60|5");
		String text = out.text();
		assertTrue(text.contains("baidu: pay order=O1 product=Gem cents=600 "));
		assertTrue(text.contains("play800: PaySDK order_id=O1 income_money=6 income_currency=CNY income_gold=60 free_gold=5 "));
		assertTrue(text.contains("lua 7: 42||||||0\n"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付失败"));
	}

	@Test
	public void paidRechargeAnswers41AndReportsPayHandle() throws Exception {
		// payResult is a private static field of BDGameSDK. Setting it to 0 by reflection makes
		// this payment succeed, and the finally block puts back -31, which the unpaid test relies
		// on.
		Field payResult = BDGameSDK.class.getDeclaredField("payResult");
		payResult.setAccessible(true);
		payResult.setInt(null, 0);
		try {
			// Order O2 at price 30 with gold 300 and free gold 20. Success is answered with 41 and
			// reported to play800 as a PayHandle with an empty extra.
			send(40, "O2|30|Pack|a|b|c|d|e|f|g|300|20");
		} finally {
			payResult.setInt(null, -31);
		}
		assertTrue(out.text().contains("lua 7: 41||||||0\n"));
		assertTrue(out.text().contains("play800: PayHandle order_id=O2 income_gold=300 free_gold=20 extra=\n"));
	}

	@Test
	public void roleDataCarriesTheSignedInUid() throws Exception {
		// The 3000 payload is role id, role name, level, server id, a field that is not reported,
		// then gold. The play800 LoginSDK line combines these with the uid from login.
		String uid = login();
		send(3000, "R1|Hero|12|S3|x|900");
		assertTrue(out.text().contains("play800: LoginSDK uid=" + uid + " sid=S3 username= roleid=R1 rolename=Hero gold=900 level=12 "));
	}

	@Test
	public void accountSwitchAnswers21ThenTheNewUid() throws Exception {
		String first = login();
		// A second SDK login gives a different uid. The change-account listener with code 0 must
		// then answer 21 before the 11 reply that carries the new uid and token.
		BDGameSDK.login((code, desc, extra) -> { });
		String second = BDGameSDK.getLoginUid();
		BDGameSDK.changeAccountListener.onResponse(0, "", null);
		assertTrue(out.await("lua 7: 11|||" + second + "|" + BDGameSDK.getLoginAccessToken() + "|||0"));
		assertTrue(out.text().indexOf("lua 7: 21||||||0") < out.text().lastIndexOf("lua 7: 11|||" + second));
		assertFalse(first.equals(second));

		// A failed switch adds a second 21, and closing the float view is the last thing written.
		BDGameSDK.changeAccountListener.onResponse(-21, "failed", null);
		assertEquals(2, count("lua 7: 21||||||0"));
		assertTrue(out.text().endsWith("baidu: float view closed\n"));
	}

	@Test
	public void sessionExpiryAnswers21AndSignsInAgain() throws Exception {
		String first = login();
		// Expiry answers 21 and the SDK signs in again under a new uid. The second login() checks
		// that a fresh request 10 still answers 11 afterwards.
		BDGameSDK.sessionInvalidListener.onResponse(0, "expired", null);
		assertTrue(out.text().contains("lua 7: 21||||||0\n"));
		assertFalse(first.equals(BDGameSDK.getLoginUid()));
		login();
	}

	@Test
	public void lifecycleTogglesFloatViewWhileSignedIn() throws Exception {
		// While signed in, pause closes the float view, resume shows it again and destroy reports
		// that the SDK was destroyed.
		login();
		controller.pause();
		assertTrue(out.text().endsWith("baidu: float view closed\n"));
		controller.resume();
		assertTrue(out.text().endsWith("baidu: float view shown\n"));
		controller.pause().stop().destroy();
		assertTrue(out.text().endsWith("baidu: destroyed\n"));
	}

	@Test
	public void lifecycleLeavesSdkAloneWhenSignedOut() {
		// Without a sign-in, the same lifecycle writes no float-view line and no destroy line.
		controller.pause().resume().pause().stop().destroy();
		assertFalse(out.text().contains("float view"));
		assertFalse(out.text().contains("baidu: destroyed"));
	}

	@Test
	public void exitDialogCancelKeepsTheGame() {
		// Request -2 opens the exit dialog, and the test checks its title, message and positive
		// label. The negative button dismisses the dialog and leaves the activity running;
		// ExitTest covers the positive button, which ends the process.
		send(-2, "");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(dialog).getTitle().toString());
		assertEquals("是否退出游戏？", shadowOf(dialog).getMessage().toString());
		assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void webPageOverTheGameClosesWithItsBackButton() {
		// Request 192 loads the URL into an in-game WebView. Its back button removes the container
		// with id webviewlinear, after which the game view is shown again.
		send(192, "https://example.com/news");
		WebView web = activity.findViewById(R.id.webviewobject);
		assertEquals("https://example.com/news", shadowOf(web).getLastLoadedUrl());
		activity.findViewById(R.id.webviewbackbutton).performClick();
		assertNull(activity.findViewById(R.id.webviewlinear));
		assertTrue(gameView().isShown());
	}

	@Test
	public void backKeySends2602OnceWhilePending() throws Exception {
		// The first back key is consumed and sends 2602 to Lua. A second back key while that
		// request is pending is not consumed, and after the 700 ms sleep there is still only one
		// 2602 line.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(gameView().dispatchKeyEvent(back));
		ShadowLooper.idleMainLooper();
		assertFalse(gameView().dispatchKeyEvent(back));
		assertTrue(out.await("lua 7: 2602||||||0"));
		Thread.sleep(700);
		assertEquals(1, count("lua 7: 2602||||||0"));
	}

	@Test
	public void confirmExitAnswers210AndKillsTheProcess() {
		// Request 2603 answers 210 and then kills the process through android.os.Process, which
		// Robolectric records instead of ending the JVM.
		send(2603, "");
		assertEquals("lua 7: 210||||||0\n", out.lua());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void deviceInfoIsReadFromTheDevice() {
		// The device id is set on Robolectric's TelephonyManager so that getIMEI can be seen
		// reading it back. The version name and code, and the display size as width|height, are
		// compared with what the package and display metrics hold.
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("359881030314356");
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		assertEquals("Game", activity.getApplicationName());
		assertEquals("359881030314356", activity.getIMEI());
		assertEquals("1.0", activity.getVersion()[0]);
		assertEquals("1", activity.getVersion()[1]);
		assertEquals(dm.widthPixels + "|" + dm.heightPixels, activity.getDisplayMetrics());
	}

	private View gameView() {
		// The first child of the content view is the frame, and the game view is that frame's
		// first child.
		ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return frame.getChildAt(0);
	}

	/**
	 * split with limit -1 keeps trailing empty strings, so the number of pieces minus one is the
	 * number of occurrences, including one at the very end. Pattern.quote stops the "|" characters
	 * from being read as regex alternation.
	 */
	private int count(String line) {
		return out.text().split(java.util.regex.Pattern.quote(line + "\n"), -1).length - 1;
	}
}
