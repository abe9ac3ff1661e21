/*
 * Exercises AccountManager the way the app does. setUp points SessionManager at the application
 * context, selects account mode 0 and sets the app id, then restart() clears AccountManager's
 * static fields and initializes it again, as on a fresh run of the app. Persistence is judged by
 * what survives those restarts, and the reporter's register and start/stop lines are read from
 * standard output through Written.
 */
package com.dataeye.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cn.belvevex.baidu.Written;

import com.dataeye.model.AccountRecord;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/** The account store as a caller uses it: SessionManager given a context, SdkConfig.appId set. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

	@Rule
	public Written out = new Written();

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		SessionManager.setContext(context);
		// Mode 0 is the setting for every test here except accountModeOneUsesTheDeviceUid, which
		// switches to 1 before its own restart.
		SessionManager.accountMode = 0;
		SdkConfig.appId = "app1";
		restart();
	}

	/** A new run of the app: static state cleared, the store initialized again. */
	private void restart() {
		// Clearing first stops any account reporter left from earlier. Resetting currentUid and
		// actTime means initialize has to recover them from storage rather than from memory.
		AccountManager.clearAccount();
		AccountManager.currentUid = "";
		AccountManager.actTime = 0;
		AccountManager.initialize(context);
	}

	@Test
	public void freshInstallGetsUidAndAsksForRegistration() {
		String uid = AccountManager.getCurrentUid();
		// A new uid is 32 characters long. With actTime still 0 the install is not active, and the
		// device is registered with the reporter under that uid.
		assertEquals(32, uid.length());
		assertEquals(0, AccountManager.actTime);
		assertFalse(AccountManager.isActive());
		assertTrue(out.text().contains("dataeye: register device " + uid + "\n"));
	}

	@Test
	public void activationSurvivesRestartThroughPreferencesAndThroughTheUidFile() {
		String uid = AccountManager.getCurrentUid();
		// After the restart, actTime is read back from preferences. Clearing both preference files
		// then shows that the uid still comes back from storage other than those files, and that
		// the device still counts as active.
		AccountManager.saveActTime(1718000000);
		restart();
		assertEquals(uid, AccountManager.getCurrentUid());
		assertEquals(1718000000, AccountManager.actTime);

		context.getSharedPreferences("dataeye", Context.MODE_PRIVATE).edit().clear().commit();
		context.getSharedPreferences("dataeye_global", Context.MODE_PRIVATE).edit().clear().commit();
		restart();
		assertEquals(uid, AccountManager.getCurrentUid());
		assertTrue(AccountManager.isActive());
	}

	@Test
	public void namedAccountIsNewOnceAndKeepsItsAttributes() {
		// The first login under a name registers it and starts its report. The tag "vip" and the
		// counters set afterwards are stored with that account.
		AccountManager.loginAccountWithInfo("abc", "vip");
		assertTrue(AccountManager.isNewAccount());
		assertTrue(out.text().contains("dataeye: register account abc\ndataeye: account report started for abc\n"));
		AccountManager.setNum(3);
		AccountManager.setGuest(1);
		AccountManager.setTourist(1);
		AccountManager.setUpgraded(1);
		AccountManager.setNicknameModified(1);
		AccountManager.setPlayerLoggedIn(1);

		// After the restart the same name is no longer new, and its record carries the tag and
		// counters back.
		restart();
		AccountManager.loginAccount("abc");
		AccountRecord record = AccountManager.getCurrentAccount();
		assertFalse(AccountManager.isNewAccount());
		assertEquals("vip", record.tag);
		assertEquals(3, record.num);
		assertEquals(1, record.guest);
		assertEquals(1, record.tourist);
		assertEquals(1, record.playerLoggedIn);
		assertTrue(AccountManager.hasUpgraded());
		assertTrue(AccountManager.isCurrentRegistered());
	}

	@Test
	public void accountModeOneUsesTheDeviceUid() {
		// In mode 1 the account id is the device uid, and the report starts under it.
		SessionManager.accountMode = 1;
		restart();
		assertEquals(AccountManager.getCurrentUid(), AccountManager.getAccountId());
		assertTrue(out.text().contains("dataeye: account report started for " + AccountManager.getCurrentUid() + "\n"));
	}

	@Test
	public void countsDistinctAccountsByWholeName() {
		// Names are compared whole, so "ab" is a different account from "abc" while the repeated
		// "abc" is not, which gives a count of 2.
		AccountManager.loginAccount("abc");
		AccountManager.loginAccount("ab");
		AccountManager.loginAccount("abc");
		assertEquals(2, AccountManager.accountCount);
	}

	@Test
	public void deviceIdFallsBackToAStableGeneratedId() {
		// With an empty MAC address the device id falls back to a generated value that is the same
		// on each call. Once a MAC address is set, the id changes.
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("");
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		String generated = AccountManager.getDeviceId(context);
		assertEquals(generated, AccountManager.getDeviceId(context));

		shadowOf(wifi).setMacAddress("a4:5e:60:c2:11:07");
		assertNotEquals(generated, AccountManager.getDeviceId(context));
	}

	@Test
	public void clearAccountStopsTheReporter() {
		AccountManager.loginAccount("abc");
		// clearAccount writes the stop for the signed-in name as the last line.
		AccountManager.clearAccount();
		assertTrue(out.text().endsWith("dataeye: account report stopped for abc\n"));
	}
}
