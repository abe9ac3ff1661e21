/*
 * The start: a stand-in for the device and the game's Lua script, with Robolectric as the Android
 * host. It launches AppActivity, registers a Lua handler as the script does, then reads standard
 * input: "CODE TEXT" sends LuaJavaBridge.handlePlatformRequest(0, CODE, TEXT); "back" presses Back
 * on the game view. After each line it lets the main looper and timers run for about a second and
 * shows what appeared on the screen; what reaches Lua and what the stand-ins write out is printed
 * as it happens. End of input ends the run.
 */
package cn.belvevex.baidu;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.raldanex.lua.LuaJavaBridge;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameHost {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(GameHost.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		LuaJavaBridge.registerScriptHandler("", 1);
		ViewGroup frame = (ViewGroup) activity.findViewById(android.R.id.content);
		ViewGroup game = (ViewGroup) frame.getChildAt(0);
		Object toast = null, dialog = null, page = null;
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (line.equals("back")) {
				System.out.println("device: Back " + game.getChildAt(0).dispatchKeyEvent(
						new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			} else if (!line.isEmpty()) {
				String[] request = line.split(" ", 2);
				LuaJavaBridge.handlePlatformRequest(0, Integer.parseInt(request[0]), request.length > 1 ? request[1] : "");
			}
			for (int i = 0; i < 10; i++) {
				Thread.sleep(100);
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			}
			if (ShadowToast.getLatestToast() != toast) {
				toast = ShadowToast.getLatestToast();
				System.out.println("screen: toast " + ShadowToast.getTextOfLatestToast());
			}
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			if (alert != dialog && alert != null && alert.isShowing()) {
				dialog = alert;
				System.out.println("screen: dialog " + shadowOf(alert).getTitle() + " / " + shadowOf(alert).getMessage()
						+ " [" + alert.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
						+ alert.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
			}
			WebView web = (WebView) activity.findViewById(org.cocos2dx.lib.R.id.webviewobject);
			if (web != page && web != null) {
				page = web;
				System.out.println("screen: web page " + shadowOf(web).getLastLoadedUrl() + " ["
						+ ((Button) activity.findViewById(org.cocos2dx.lib.R.id.webviewbackbutton)).getText() + "]");
			}
			for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
				System.out.println("screen: started " + started);
			}
		}
	}
}
