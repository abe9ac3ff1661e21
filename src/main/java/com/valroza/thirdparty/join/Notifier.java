/*
 * Schedules Android status-bar notifications on one lazily started background HandlerThread,
 * either once after a delay in seconds or every day at a given hour and minute. Both register
 * methods build the notification the same way, then post a Runnable whose token is the interned id
 * string; that shared token is what lets update and cancel remove pending posts. The daily
 * Runnable re-registers itself after notifying, so it forms a chain that a cancel breaks while a
 * post is pending. isAppOnBackground is a separate query on the running processes.
 */
package com.valroza.thirdparty.join;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import java.util.Date;
import java.util.List;

public class Notifier {

	/**
	 * Created on first use by getHandler and shared by every schedule, update and cancel call, so
	 * all posted Runnables run on the one "Notifier" thread.
	 */
	private static Handler mHandler;
	private static boolean initialized = false;

	/**
	 * Starts the HandlerThread on the first call only; later calls return the same Handler.
	 */
	private static Handler getHandler() {
		if (!initialized) {
			initialized = true;
			HandlerThread t = new HandlerThread("Notifier");
			t.start();
			mHandler = new Handler(t.getLooper());
		}
		return mHandler;
	}
	
	/**
	 * Shows a notification after delay seconds. For example, delay 86400 shows it one day later.
	 * id is both the notification id and the post token, interned since tokens are matched by identity.
	 */
	public static void registerLocalNotification(final Context ctx, final long delay,final String message, final int id) {

		final Notification notification = new Notification(); 
		// Auto-cancel removes the notification when the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Resources resources = ctx.getResources();
		// The icon and title are looked up by resource name in the calling package, so that
		// package must define drawable "icon" and string "app_name"; getIdentifier returns 0
		// otherwise and getString(0) throws.
		final int icon = resources.getIdentifier("icon", "drawable", ctx.getPackageName());
		final int label = resources.getIdentifier("app_name", "string", ctx.getPackageName());
		final String notificationLabel = ctx.getString(label);

		notification.icon = icon;
		// Vibration pattern in ms, alternating wait and vibrate: start at once, vibrate 100, pause
		// 200, vibrate 300.
		notification.vibrate = new long[] { 0, 100, 200, 300};
		notification.defaults |= Notification.DEFAULT_SOUND;
		// The displayed timestamp is the expected fire time; delay is in seconds, so delay 60
		// gives now plus 60,000 ms.
		notification.when = System.currentTimeMillis() + delay * 1000;
		notification.tickerText = message;
		// Tapping starts the class of ctx. The request code is the app_name resource id, the same
		// on every call, so with FLAG_UPDATE_CURRENT all these notifications share one
		// PendingIntent.
		Intent notificationIntent = new Intent(ctx,  ctx.getClass());
		final PendingIntent pendingIntent = PendingIntent.getActivity(ctx, label, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(ctx, notificationLabel, message, pendingIntent);
		// Scheduled on the uptime clock, which pauses in deep sleep, so on a sleeping device
		// delivery can come after notification.when. Earlier pending posts with the same id stay
		// queued; updateLocalNotification removes them first.
		getHandler().postAtTime(
				new Runnable() {
					@Override
					public void run() {
						// notify with an id already on screen replaces that notification.
						getNotificationManager(ctx).notify(id, notification);
					}
				}, Integer.toString(id).intern(), SystemClock.uptimeMillis() + delay * 1000);
	}

	// Fires daily at hour:minute; each post re-registers the next one.
	public static void registerDailyLocalNotification(final Context ctx, final long hour,final long minute,final String message, final int id) {

		// Built exactly as in registerLocalNotification; only the timing differs.
		final Notification notification = new Notification(); 
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Resources resources = ctx.getResources();
		final int icon = resources.getIdentifier("icon", "drawable", ctx.getPackageName());
		final int label = resources.getIdentifier("app_name", "string", ctx.getPackageName());
		final String notificationLabel = ctx.getString(label);

		notification.icon = icon;
		notification.vibrate = new long[] { 0, 100, 200, 300};
		notification.defaults |= Notification.DEFAULT_SOUND;

		// Hours and minutes are converted to milliseconds. For example, hour=20 and minute=30 give
		// 73,800,000 ms, which is 20:30.
		long t1 = hour*60*60*1000;
		long t2 = minute*60*1000;
		long times = 0;
		// Time elapsed today is taken as now minus the date parsed back from today's yyyy-MM-dd
		// string.
		Date now = TimeUtil.currentTime();
		String time = TimeUtil.format(now, "yyyy-MM-dd");
		Date date = TimeUtil.StringToDate(time);
		// If the target has not passed, wait the rest: at 08:00 for 20:30, elapsed is 28,800,000
		// ms and times is 45,000,000 ms (12.5 h). Otherwise aim for tomorrow: at 21:00, times =
		// 73,800,000 + 86,400,000 − 75,600,000 = 84,600,000 ms (23.5 h). Exactly at the target the
		// else branch gives a full day.
		if(now.getTime()-date.getTime()<(t1+t2)){
			times = (t1+t2)-(now.getTime()-date.getTime());
		} else {
		  times = (t1+t2)+1440*60*1000-(now.getTime()-date.getTime());	
		}
		notification.when = System.currentTimeMillis() + times;
		notification.tickerText = message;
		Intent notificationIntent = new Intent(ctx,  ctx.getClass());
		final PendingIntent pendingIntent = PendingIntent.getActivity(ctx, label, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(ctx, notificationLabel, message, pendingIntent);
		// Same token form as the one-shot post, so cancelLocalNotification or
		// updateLocalNotification with this id also ends the daily chain.
		getHandler().postAtTime(new Runnable() {
					@Override
					public void run() {
						getNotificationManager(ctx).notify(id, notification); 
						// This time of day has now passed, so registering it again puts the next
						// target a full day later, and the notification repeats daily until removed.
						registerDailyLocalNotification(ctx,hour,minute,message,id);  
					}
				}, Integer.toString(id).intern(), SystemClock.uptimeMillis() + times);
	}
	
	private static NotificationManager getNotificationManager(Context ctx) {
		return (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Removes every pending post for id, one-shot or daily, then schedules one one-shot; a
	 * notification already shown stays until the new one replaces it under the same id.
	 */
	public static void updateLocalNotification(final Context ctx, final long delay,final String message,final int id) {
		getHandler().removeCallbacksAndMessages(Integer.toString(id).intern());
		registerLocalNotification(ctx, delay, message, id);
	}

	/**
	 * Only drops pending posts; a notification already shown stays, since NotificationManager is
	 * not called.
	 */
	public static void cancelLocalNotification(final int id) {
		getHandler().removeCallbacksAndMessages(Integer.toString(id).intern());
	}

	/**
	 * True only when a process named after this package is found and its importance is
	 * IMPORTANCE_BACKGROUND; no such process, or any other importance, gives false. The loop stops
	 * at the first matching name.
	 */
	public static boolean isAppOnBackground(Context context) {
		boolean isOnBackground = false;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo runningAppProcess : runningAppProcesses) {
			if (runningAppProcess.processName.equals(context.getPackageName())) {
				if (runningAppProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					isOnBackground = true;
				}
				break;
			}
		}
		return isOnBackground;
	}
}
