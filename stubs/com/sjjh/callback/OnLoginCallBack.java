/*
 * Stand-in for the JuHe channel SDK's callback of the same name: the methods the game implements.
 */
package com.sjjh.callback;

import com.sjjh.utils.JuHeUserInfo;

public interface OnLoginCallBack {
	void onLoginSuccess(JuHeUserInfo userInfo);
	void onLoginFailed(String errorCode, String errorMsg, String errorExt);
	void onLogoutSuccess(String msg);
}
