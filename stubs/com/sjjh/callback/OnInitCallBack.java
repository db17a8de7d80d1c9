/*
 * Stand-in for the JuHe channel SDK's callback of the same name: the methods the game implements.
 */
package com.sjjh.callback;

import org.json.JSONObject;

public interface OnInitCallBack {
	void onInitSuccess(JSONObject result);
	void onInitFailed(String errorCode, String errorMsg, String errorExt);
}
