/*
 * Stand-in for the JuHe channel SDK's callback of the same name: the methods the game implements.
 */
package com.sjjh.callback;

public interface OnPayCallBack {
	void onPaySuccess(String msg);
	void onPayFailed(String errorCode, String errorMsg, String errorExt);
}
