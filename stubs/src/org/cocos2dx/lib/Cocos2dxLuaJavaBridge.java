/*
 * Stand-in for the Cocos2d-x Lua VM's side of the bridge: no Lua runs here, so what would reach
 * the game script is written out, one line a call.
 */
package org.cocos2dx.lib;

public class Cocos2dxLuaJavaBridge {

	public static void callLuaFunctionWithString(int luaFunctionId, String value) {
		System.out.println("lua " + luaFunctionId + ": " + value);
	}

	public static void releaseLuaFunction(int luaFunctionId) {
		System.out.println("lua " + luaFunctionId + ": released");
	}
}
