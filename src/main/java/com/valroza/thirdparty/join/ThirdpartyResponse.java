/*
 * Receives what ThirdpartySupporter.handlePlatformResponse forwards: message id, text and integer
 * value.
 */
package com.valroza.thirdparty.join;

public interface ThirdpartyResponse {

	void handlePlatformResponse(int msg, String content, int setting); //执行处理的事件type
}
