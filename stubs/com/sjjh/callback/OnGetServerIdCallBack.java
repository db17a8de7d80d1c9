/*
 * Stand-in for the JuHe channel SDK's callback of the same name: the methods the game implements.
 */
package com.sjjh.callback;

public interface OnGetServerIdCallBack {
	void onGetServerIdSuccess(String serverId, String channelId);
}
