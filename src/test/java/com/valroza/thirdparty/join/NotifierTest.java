/*
 * Schedules local notifications through the Lua bridge and through Notifier directly, then moves
 * Robolectric's clock forward to find the exact moment each one is posted. The Config line has
 * Robolectric instrument this package, so Notifier and TimeUtil read the clock the test moves. The
 * zone is pinned to UTC and the clock set to 19:00 on a fixed day, so day boundaries land at known
 * offsets, and the zone is restored after each test. advance moves the main looper's clock and
 * then idles the looper thread named "Notifier".
 */
package com.valroza.thirdparty.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import cn.belvevex.baidu.AppActivity;

import com.raldanex.lua.LuaJavaBridge;

import java.util.Arrays;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Local notifications; Notifier and TimeUtil read the wall clock that Robolectric advances. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.valroza.thirdparty.join")
public class NotifierTest {

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;

	private TimeZone zone;
	private AppActivity activity;
	private NotificationManager notifications;

	@Before
	public void setUp() {
		zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		SystemClock.setCurrentTimeMillis(1797620400000L); // 2026-12-18 19:00 UTC
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/**
	 * Idling the main looper for millis moves the shared clock forward. The "Notifier" looper is
	 * then idled so that anything now due on it runs.
	 */
	private void advance(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			if (looper.getThread().getName().equals("Notifier")) {
				shadowOf(looper).idle();
			}
		}
	}

	private Notification posted(int id) {
		return shadowOf(notifications).getNotification(id);
	}

	@Test
	public void firstEntryNextDayOthersDaily24HoursApart() {
		// Traced from the 19:00 start: "Daily reward" (id 1001) is posted at 20:30, 90 minutes in,
		// and then every 24 hours after that. "Come back" (id 1000) is posted 24 hours after the
		// start, which is 22 h 30 min after the first 1001.
		LuaJavaBridge.handlePlatformRequest(0, 4001, "2=x|Come back/20-30|Daily reward");
		advance(90 * MINUTE - 1);
		assertNull(posted(1001));
		advance(1);
		Notification first = posted(1001);
		assertEquals("Daily reward", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The title is the application name and the icon is the drawable named "icon" in the app's
		// package.
		assertEquals("Game", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(activity.getResources().getIdentifier("icon", "drawable", activity.getPackageName()), first.icon);

		advance(22 * HOUR + 30 * MINUTE - 1);
		assertNull(posted(1000));
		advance(1);
		assertEquals("Come back", posted(1000).tickerText.toString());

		// From the 24-hour mark, 90 more minutes bring the next daily 1001, which replaces the
		// first Notification object, and another 24 hours bring a third.
		advance(90 * MINUTE - 1);
		assertSame(first, posted(1001));
		advance(1);
		Notification second = posted(1001);
		assertNotSame(first, second);
		advance(24 * HOUR - 1);
		assertSame(second, posted(1001));
		advance(1);
		assertNotSame(second, posted(1001));
	}

	@Test
	public void updateReplacesAndCancelRemovesAPendingNotification() {
		// Id 2000 is rescheduled from 60 to 120 seconds with new text, and 2001 is cancelled
		// before it is due. So after 60 seconds nothing has been posted, and after 120 seconds
		// only 2000 appears, with the new text.
		Notifier.registerLocalNotification(activity, 60, "old", 2000);
		Notifier.updateLocalNotification(activity, 120, "new", 2000);
		Notifier.registerLocalNotification(activity, 60, "gone", 2001);
		Notifier.cancelLocalNotification(2001);
		advance(60 * 1000);
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
		advance(60 * 1000);
		assertEquals("new", posted(2000).tickerText.toString());
		assertNull(posted(2001));
	}

	@Test
	public void appIsOnBackgroundByItsProcessImportance() {
		// isAppOnBackground reads this package's process importance from ActivityManager. The
		// second assertion shows that changing importance on the same process object, after
		// setProcesses, changes the answer.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
				activity.getPackageName(), 1, null);
		ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		shadowOf(manager).setProcesses(Arrays.asList(process));
		assertTrue(Notifier.isAppOnBackground(activity));
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		assertFalse(Notifier.isAppOnBackground(activity));
	}
}
