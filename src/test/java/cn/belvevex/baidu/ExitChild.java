package cn.belvevex.baidu;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.raldanex.lua.LuaJavaBridge;
import com.valroza.thirdparty.join.ThirdpartySupporter;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs one request that ends the game, in a JVM of its own (ExitTest starts it): the game ends the
 * process. It writes out each request that reaches the supporter, with the activity started by then.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitChild {

	public static void main(String[] args) {
		JUnitCore.runClasses(ExitChild.class).getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.out.println("the game did not end");
		System.exit(2);
	}

	@Test
	public void request() {
		final AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		LuaJavaBridge.registerScriptHandler("", 7);
		final ThirdpartySupporter supporter = ThirdpartySupporter.getSupporter();
		ThirdpartySupporter.setSupporter(new ThirdpartySupporter() {
			@Override
			public void handlePlatformRequest(int platform, int msg, String content) {
				Intent started = shadowOf(activity).peekNextStartedActivity();
				System.out.println("supporter: " + msg + (started == null ? "" : " after " + started.getAction() + " " + started.getDataString()));
				supporter.handlePlatformRequest(platform, msg, content);
			}
		});
		String[] request = System.getProperty("request").split(" ", 2);
		LuaJavaBridge.handlePlatformRequest(0, Integer.parseInt(request[0]), request[1]);
		ShadowLooper.idleMainLooper();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}
}
