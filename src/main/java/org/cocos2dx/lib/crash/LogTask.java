package org.cocos2dx.lib.crash;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import org.cocos2dx.lib.R;

/**
 * Reads the device log in the background, then starts the crash report email with it.
 */
public class LogTask extends AsyncTask<Void, Void, String> {

	private final CrashHandler mActivity;
	private final ProgressDialog mProgress;

	public LogTask(CrashHandler activity, ProgressDialog progress) {
		mActivity = activity;
		mProgress = progress;
	}

	@Override
	protected String doInBackground(Void... params) {
		// A device without logcat, or one that refuses it, gives an empty log. The process is
		// destroyed afterwards, which also closes its streams.
		Process p = null;
		try {
			p = Runtime.getRuntime().exec(new String[] { "logcat", "-d" });
			return CrashHandler.readAllOf(p.getInputStream());
		} catch (Exception e) {
			return "";
		} finally {
			if (p != null)
				p.destroy();
		}
	}

	@Override
	protected void onPostExecute(String log) {
		mProgress.dismiss();
		Toast.makeText(mActivity, R.string.starting_email, Toast.LENGTH_LONG).show();
		CrashHandler.tryEmailAuthor(mActivity, mActivity.getString(R.string.crash_preamble) + log);
		mActivity.finish();
	}
}
