/*
 * Stand-in for the JuHe channel SDK's login result: the signed-in user the game reads.
 */
package com.sjjh.utils;

public class JuHeUserInfo {

	private final String channelId;
	private final String userId;
	private final String token;

	public JuHeUserInfo(String channelId, String userId, String token) {
		this.channelId = channelId;
		this.userId = userId;
		this.token = token;
	}

	public String getChannel_id() {
		return channelId;
	}

	public String getChannel_name() {
		return "stand-in";
	}

	public String getChannel_userid() {
		return userId;
	}

	public String getCode() {
		return "0";
	}

	public String getMsg() {
		return "login success";
	}

	public String getJuhe_nickname() {
		return "player" + userId;
	}

	public String getJuhe_token() {
		return token;
	}

	public String getJuhe_userid() {
		return userId;
	}

	public String getJuhe_username() {
		return "player" + userId;
	}
}
