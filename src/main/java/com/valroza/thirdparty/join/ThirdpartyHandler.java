/*
 * Host callbacks; ThirdpartySupporter calls showExitDialog for the system exit dialog code.
 */
package com.valroza.thirdparty.join;

public interface ThirdpartyHandler {

	void showExitDialog(); //显示退出对话框
	void sendMessage(int msg); //发送message
}
