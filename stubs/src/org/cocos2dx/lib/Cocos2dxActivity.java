/*
 * Stand-in for the Cocos2d-x engine's activity (the engine can't be had here): no renderer and no
 * Lua VM. It shows the game view, the exit dialog and the in-game web page, and ends the engine.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

public abstract class Cocos2dxActivity extends Activity {

	private FrameLayout mFrameLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
		// Unlike the engine's activity, which also adds a text-input field beside the game view,
		// the stub adds only the view, so it stays the frame's first and only child until a web
		// page is added.
		Cocos2dxGLSurfaceView view = onCreateView();
		view.setFocusableInTouchMode(true);
		mFrameLayout = new FrameLayout(this);
		mFrameLayout.addView(view);
		setContentView(mFrameLayout);
		view.requestFocus();
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();

	public abstract void handlePlatformRequest(int sessionId, int aReq, String aJson);

	public abstract void handlePlatformResponse(int aRes, String aMessage, int aTag);

	public abstract void handleOpenURL(String aURL);

	public void showExitDialog(String title, String message, String ok, String cancel) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setNegativeButton(cancel, null).show();
	}

	public void openWebview(String url) {
		getLayoutInflater().inflate(R.layout.webview, mFrameLayout);
		((WebView) findViewById(R.id.webviewobject)).loadUrl(url);
		findViewById(R.id.webviewbackbutton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFrameLayout.removeView(findViewById(R.id.webviewlinear));
			}
		});
	}

	protected void toBack(boolean showWarningPlatformExit) {
		moveTaskToBack(true);
	}

	public void destory() {
		mFrameLayout.removeAllViews();
		System.out.println("engine: torn down");
	}
}
