/*
 * Covers the crash screen from both ends. After AppActivity has started, an exception uncaught on
 * a new thread must start CrashHandler in a new task and kill the process. On the screen itself,
 * Report gathers the log in LogTask and sends an email intent, and Close finishes the activity.
 * The default uncaught-exception handler is cleared after each test so that later tests in the
 * same JVM are not routed to the crash screen.
 */
package org.cocos2dx.lib.crash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import cn.belvevex.baidu.AppActivity;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The crash screen: how a crash reaches it, and its Report and Close buttons. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	@After
	public void removeHandler() {
		Thread.setDefaultUncaughtExceptionHandler(null);
	}

	@Test
	public void uncaughtExceptionOpensCrashScreenAndEndsTheProcess() throws Exception {
		// Starting AppActivity is what makes the crash below reach the crash screen; the thread
		// has no handler of its own.
		Robolectric.buildActivity(AppActivity.class).setup();
		Thread thread = new Thread(() -> {
			throw new IllegalStateException("crash");
		});
		thread.start();
		// join waits until the crash has been handled on that thread, so the started intent and
		// the kill are already recorded when the assertions run.
		thread.join();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CrashHandler.class.getName(), started.getComponent().getClassName());
		// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
		// context, and this intent is read from the application's started activities.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void reportEmailsTheAuthorWithPreambleAndLog() throws Exception {
		CrashHandler screen = Robolectric.setupActivity(CrashHandler.class);
		assertTrue(((TextView) screen.findViewById(R.id.crashText)).getText().toString().startsWith("Game has stopped"));
		screen.findViewById(R.id.report).performClick();
		// LogTask reads logcat on a background thread and finishes the screen in onPostExecute.
		// The loop idles the main looper every 20 ms, for at most 100 × 20 ms = 2 s, until that
		// has happened.
		for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Intent email = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] { "crash@example.com", "" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Game 1.0 crash report"));
		// The body is the preamble with the log appended directly after it, as onPostExecute
		// builds it.
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith(screen.getString(R.string.crash_preamble)));
		assertEquals(screen.getString(R.string.starting_email), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void logNotGatheredInThreeSecondsShowsTheFailureDialog() {
		// A paused executor never runs LogTask, so the log never arrives.
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
		CrashHandler screen = Robolectric.setupActivity(CrashHandler.class);
		screen.findViewById(R.id.report).performClick();
		// At 2900 ms the progress dialog is still showing. At 3000 ms it has been dismissed and
		// replaced by a failure dialog whose message names the report address, and no email
		// activity has been started.
		ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(progress.isShowing());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertFalse(progress.isShowing());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("crash@example.com"));
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void closeFinishes() {
		CrashHandler screen = Robolectric.setupActivity(CrashHandler.class);
		// Close finishes the screen without starting the log task or an email.
		screen.findViewById(R.id.close).performClick();
		assertTrue(screen.isFinishing());
	}
}
