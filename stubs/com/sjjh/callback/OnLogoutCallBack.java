/*
 * Stand-in for the JuHe channel SDK's callback of the same name: the methods the game implements.
 */
package com.sjjh.callback;

public interface OnLogoutCallBack {
	void onLogoutSuccess(String msg);
	void onLogoutFailed(String msg);
}
