package cn.belvevex.baidu;

import android.content.Context;
import android.view.KeyEvent;

import com.valroza.thirdparty.join.ThirdpartySupporter;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class LuaGLSurfaceView extends Cocos2dxGLSurfaceView{
	
	public LuaGLSurfaceView(Context context) {
		super(context);
	}

	/**
	 * Set when Back is pressed and cleared by the timer task, so Back presses are ignored until the
	 * pending request has been sent.
	 */
	private volatile boolean isBackPending = false;
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (isBackPending) {
			return false;
		} else {
			
			if (!isBackPending) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					if (ThirdpartySupporter.getThirdpartyHandler() != null) {
						// The flag is set before the runnable is queued, so a second quick press
						// is ignored even before the GL thread runs it.
						isBackPending = true;
						this.queueEvent(new Runnable() {
							
							@Override
							public void run() {
								Timer timer = new Timer();
								// Runs once after 500 ms; the long period never comes into play
								// because the task cancels its own timer.
								timer.schedule(new BackKeyTask(timer), 500, 2000000);
							}
						});
					}

				// With no break, the Back case falls through, so the default key handling also
				// runs for Back.
				default:
					return super.onKeyDown(keyCode, event);
				}	
			} else {
				return super.onKeyDown(keyCode, event);
			}
			
		}
		
	}
	public class BackKeyTask extends TimerTask{

		Timer timer;
		
		public BackKeyTask(Timer timer) {
			this.timer = timer;
		}
		
		@Override
		public void run() {
			// Sends platform request 2602 half a second after Back was pressed.
			ThirdpartySupporter.getSupporter().handlePlatformRequest(0, ThirdpartySupporter.CC_GAME_OPEN_EXIT, "");
			isBackPending = false;
			timer.cancel();
		}
		
	}
	
}
