/*
 * Host-supplied queries; ThirdpartySupporter reads getApplicationName to answer INIT_APP_NAME, or
 * answers empty text without a helper.
 */
package com.valroza.thirdparty.join;

public interface ThirdpartyHelper {

	String getApplicationName(); //返回游戏名，对应handle的140case
	String getIMEI(); //返回IMEI
	String[] getVersion(); //返回版本
	String getDisplayMetrics(); //返回屏幕宽高
	void thirdpartyPlatformResponse(int msgId, String text, int value); //执行对应msgid的方法
}
