package com.valroza.thirdparty.join;

/**
 * Entry point for requests sent to the platform layer.
 */
public interface ThirdpartyRequest {

	/**
	 * 处理发送过来的信息
	 * @param platform 平台ID
	 * @param msg      消息ID
	 * @param content  消息内容
	 */
	void handlePlatformRequest(int platform,int msg,String content);
	
}
