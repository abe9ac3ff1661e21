/*
 * Static bridge between Lua and the activity. Lua registers one callback handle; platform
 * responses reach it as a single "res|||message|||tag" string. Requests go to the current
 * activity's handlePlatformRequest.
 */
package com.raldanex.lua;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class LuaJavaBridge {
	
    public static int addTwoNumbers(int a,int b)
    {
    	return a+b;
    }

    public static void callbackLua( String msg, int nHandler )
    {
    	// The handler gets the fixed text "success", not msg, and is then released.
    	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(nHandler, "success");
    	Cocos2dxLuaJavaBridge.releaseLuaFunction(nHandler);
    }
    
    /**
     * 0 means no handler. Each registration replaces the previous one.
     */
    private static int sluaFunc = 0;
    public static void registerScriptHandler(String msg, int nHandler){
    	sluaFunc = nHandler;	
    }
    
    public static void handlePlatformRequest(int sessionId, int aReq, String aJson) {
        thirdPartyHandlePlatformRequest(sessionId, aReq, aJson);
    }
    
    public static void thirdPartyHandlePlatformRequest(int sessionId, int aReq, String aJson) {
        Cocos2dxActivity ctx = (Cocos2dxActivity)Cocos2dxHelper.getActivity();
        ctx.handlePlatformRequest(sessionId, aReq, aJson);
    }
    
    public static void handleopenURL(String aURL) {
    	
    }
    
    public static void handlePlatformResponse(int aRes, String aMessage, int aTag) {
    	if(sluaFunc != 0) {
    		aMessage = aMessage != null ? aMessage : "";
    		// Example: aRes 3, a null message and tag 0 give "3||||||0".
    		String value = aRes + "|||" + aMessage + "|||" + aTag;
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(sluaFunc, value);
    	}
    }
}
