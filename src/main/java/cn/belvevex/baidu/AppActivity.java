/*
 * Hosts the Cocos2d-x game screen and links it to a third-party platform layer and to Lua.
 * Requests reach handlePlatformRequest; it handles webview and exit-confirm requests itself and
 * passes all others to the shared ThirdpartySupporter. Platform responses go on to LuaJavaBridge.
 * Lifecycle callbacks are forwarded to the supporter and to the two helpers created in onCreate.
 * Shutdown through finish goes on to destory, which ends the process.
 */
package cn.belvevex.baidu;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.raldanex.lua.LuaJavaBridge;
import com.valroza.support.ThirdpartyResponseSupporter;
import com.valroza.thirdparty.join.ThirdpartyHandler;
import com.valroza.thirdparty.join.ThirdpartyHelper;
import com.valroza.thirdparty.join.ThirdpartySupporter;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.crash.CrashHandler;

public class AppActivity extends Cocos2dxActivity implements ThirdpartyHandler ,ThirdpartyHelper{
 
	private ActivityAnalytics mActivityAnalytics;
	private ActivityAdPage mActivityAdPage;
	
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // An uncaught exception opens the crash screen in a new task, then ends this process.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				startActivity(new Intent(getApplicationContext(), CrashHandler.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
        
        String[] appValues = {getString(R.string.app_name)};
        // The activity is passed three times because it implements both ThirdpartyHandler and
        // ThirdpartyHelper; the new instance is not kept in a field.
        new ThirdpartyResponseSupporter(this, this,this, appValues);
        
        mActivityAnalytics = new ActivityAnalytics(this);
        mActivityAdPage = new ActivityAdPage(this, new ActivityAdPage.Listener() {
			
			@Override
			public void onClose() {
			}
		});
        
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	final LuaGLSurfaceView glSurfaceView = new LuaGLSurfaceView(this);
    	// The arguments are red, green, blue, alpha, depth and stencil bits: an RGB565 surface
    	// with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

    	return glSurfaceView;
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
    protected void onResume() {
		super.onResume();
		
		ThirdpartySupporter.getSupporter().resume();
		mActivityAdPage.onResume();
		mActivityAnalytics.onResume();
	}
	
	@Override
    protected void onPause() {
		super.onPause();
		
		ThirdpartySupporter.getSupporter().pause();
		mActivityAdPage.onPause();
		mActivityAnalytics.onPause();
	}
	
	 @Override
	protected void onStop() {
		super.onStop();
		mActivityAdPage.onStop();
	}

	 @Override
	protected void onStart() {
		 super.onStart();
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		mActivityAdPage.onDestroy();
		ThirdpartySupporter.getSupporter().destroy();
	}
	
	@Override
    protected void toBack(boolean showWarningPlatformExit){
    	super.toBack(showWarningPlatformExit);
    	// Lua is told before the process is killed below; nothing after killProcess runs.
    	LuaJavaBridge.handlePlatformResponse(ThirdpartySupporter.CC_LOGOUTGAME, "", 0);//go to Background.
    	
		android.os.Process.killProcess(android.os.Process.myPid());
    }


    @Override
	public void destory() {
    	// The exit request falls through to the else branch of handlePlatformRequest and so
    	// reaches the supporter.
    	this.handlePlatformRequest(0, ThirdpartySupporter.SYS_EXIT_APPLICATION, "");
		super.destory();
		
    	try {
			// There is a 500 ms pause between the exit request and restartPackage/System.exit; an
			// interrupt is only printed, and shutdown goes on.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}catch(Exception e){
			
		}
    	
    	ActivityManager am  = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        am.restartPackage(getPackageName()); 
        
        System.exit(0);
	};
    
    @Override
	public void finish() {
		super.finish();
		
		// Because of this call, any call to finish also goes through destory and ends the process.
		destory();

	}
    
    @Override
	public void handlePlatformRequest(int sessionId, int aReq, String aJson) {
    	// aJson is passed to openWebview unchanged as its argument.
    	if (aReq == ThirdpartySupporter.CC_OPEN_URL_LAYOUT) {//open webview
    		this.openWebview(aJson);
    	} else if (aReq == ThirdpartySupporter.CC_GAME_EXIT_DETERMINE) {
    		this.toBack(true);
    		
    		System.gc();
    	 } else {
    		ThirdpartySupporter.getSupporter().handlePlatformRequest(sessionId, aReq, aJson);
    	}
    }
    
    @Override
    public void handleOpenURL(String aURL) {
    }

	@Override
	public void handlePlatformResponse(int aRes, String aMessage, int aTag) {
		// Does the same as thirdpartyPlatformResponse, so responses from either path reach the
		// same Lua handler.
		LuaJavaBridge.handlePlatformResponse(aRes, aMessage, aTag);//call back.
	}

	@Override
	public void sendMessage(int msg) {
		
		
	}

	@Override
	public void showExitDialog() {
		showExitDialog("提示", "是否退出游戏？", "确定", "取消");
	}

	@Override
	public void thirdpartyPlatformResponse(int response, String pText, int value) {
		LuaJavaBridge.handlePlatformResponse(response, pText, value);//call back.
	}

	@Override
	public String getApplicationName() {
		// These four getters only delegate to Cocos2dxHelper.SystemInfoHelper.
		return Cocos2dxHelper.SystemInfoHelper.getApplicationName();
	}

	@Override
	public String getDisplayMetrics() {
		return Cocos2dxHelper.SystemInfoHelper.getDisplayMetrics();
	}

	@Override
	public String getIMEI() {
		return Cocos2dxHelper.SystemInfoHelper.getIMEI();
	}

	@Override
	public String[] getVersion() {
		return Cocos2dxHelper.SystemInfoHelper.getVersion();
	}

}
