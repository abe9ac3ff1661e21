/*
 * Shows a crash screen that names the app and offers two buttons: report and close. Report shows a
 * progress dialog the user cannot dismiss, starts a LogTask with it, and posts a timer on the
 * report button. If the task has not finished after three seconds, the timer cancels it and shows
 * an alert naming the author address. tryEmailAuthor builds a mail intent whose subject carries
 * the app name, app version, device model, getprop mod version and build fingerprint; readAllOf
 * and getVersion help it.
 */
package org.cocos2dx.lib.crash;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;

import org.cocos2dx.lib.R;

public class CrashHandler extends Activity {
	public static final String TAG = "CrashHandler";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(R.string.crash_title);
		setContentView(R.layout.crashhandler);

		final TextView v = (TextView) this.findViewById(R.id.crashText);
		// The crashed string is a MessageFormat pattern, and the app name fills its first
		// argument.
		v.setText(MessageFormat.format(getString(R.string.crashed), getString(R.string.app_name)));
		final Button b = (Button) this.findViewById(R.id.report);
		final Button c = (Button) this.findViewById(R.id.close);

		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final ProgressDialog progress = new ProgressDialog(CrashHandler.this);
				progress.setMessage(getString(R.string.getting_log));
				progress.setIndeterminate(true);
				// Because the dialog is not cancelable, only the timeout below or the task can
				// close it.
				progress.setCancelable(false);
				progress.show();

				final AsyncTask<?, ?, ?> task = new LogTask(CrashHandler.this, progress).execute();
				// give up on collecting the log if it has not finished after three seconds
				b.postDelayed(
				new Runnable() {
					@Override
					public void run() {
						// If the task finished in time, this does nothing. cancel(true) may also
						// interrupt the worker thread.
						if (task.getStatus() != AsyncTask.Status.FINISHED) {
							progress.dismiss();
							task.cancel(true);
							new AlertDialog.Builder(CrashHandler.this)
									.setMessage(
											MessageFormat.format(getString(R.string.get_log_failed),
													getString(R.string.author_email))).setCancelable(true)
									.setIcon(android.R.drawable.ic_dialog_alert).show();
						}
					}
				}, 1000 * 3);

			}
		});

		c.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	static boolean tryEmailAuthor(Context c, String body) {
		Log.i("tryEmailAuthor : ", "tryEmailAuthor---------");
		final String addr = c.getString(R.string.author_email);

		Intent i = new Intent(Intent.ACTION_SEND);

		// check for mod version
		String modVer = "";
		// Any failure to run getprop or read its output leaves modVer empty, so it becomes
		// "original". The process is destroyed afterwards, which also closes its streams.
		Process p = null;
		try {
			p = Runtime.getRuntime().exec(new String[] { "getprop", "ro.modversion" });
			modVer = readAllOf(p.getInputStream()).trim();
		} catch (Exception e) {
			// ignore
		} finally {
			if (p != null)
				p.destroy();
		}
		if (modVer.length() == 0)
			modVer = "original";

		i.putExtra(Intent.EXTRA_EMAIL, new String[] { addr, "" });
		i.putExtra(
				Intent.EXTRA_SUBJECT,
				MessageFormat.format(c.getString(R.string.crash_subject), c.getString(R.string.app_name),
						getVersion(c), Build.MODEL, modVer, Build.FINGERPRINT));
		// The message/rfc822 type limits the apps that can receive the intent to ones that handle
		// mail.
		i.setType("message/rfc822");

		i.putExtra(Intent.EXTRA_TEXT, body == null ? "" : body);

		// Returns true only when the direct start succeeds. The chooser fallback returns false
		// even if the chooser opens.
		try {
			c.startActivity(i);
			return true;
		} catch (ActivityNotFoundException ex) {
			try {
				c.startActivity(Intent.createChooser(i, null));
			} catch (Exception exx) {
				exx.printStackTrace();
				Toast.makeText(c, exx.toString(), Toast.LENGTH_LONG).show();
			}
			return false;
		}

	}
	public static String readAllOf(InputStream s) throws IOException {
		// readLine strips line endings, so each line gets '\n' appended. For example, the input
		// "abc" with no ending gives "abc\n".
		final BufferedReader r = new BufferedReader(new InputStreamReader(s),8096);
		final StringBuilder b = new StringBuilder();
		for (;;) {
			String line = r.readLine();
			if (line == null) break;
			b.append(line);
			b.append('\n');
		}

		return b.toString();
	}
	static String getVersion(Context c) {
		try {
			// Any failure here, such as the package not being found, falls back to the
			// unknown_version string.
			return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return c.getString(R.string.unknown_version);
		}
	}
}
