/*
 * CreateRole and UpdatePlayerInfo both parse one space-separated role record into the shared
 * protected fields through setRole. UpdateLevel replaces only the level, and subclasses read these
 * fields when they forward calls. LoginOut and Pay here only log.
 */
package com.fkcq.common;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * The base of the game's activity: it holds the Unity player view and the role fields that
 * Unity's calls fill in. Subclasses forward the calls to the channel SDK.
 */
public abstract class CommonActivityWithJPush extends Activity {

	private static final String TAG = "CommonActivity";

	protected String roleId;
	protected String roleName;
	protected String roleLevel;
	protected String zoneId;
	protected String zoneName;
	protected String roleCTime;
	protected String httpUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The player view makes this activity UnityPlayer.currentActivity.
		setContentView(new UnityPlayer(this));
	}

	public void Print(String msg) {
		Log.d(TAG, msg);
	}

	public abstract void Login();

	public abstract void Exit();

	public void LoginOut() {
		Print("LoginOut");
	}

	public void Pay(String payInfo) {
		Print("Pay " + payInfo);
	}

	// 角色数据以空格分隔：区服id 区服名称 角色id 角色名称 角色等级 创角时间
	public void CreateRole(String roleData) {
		setRole(roleData);
	}

	public void UpdatePlayerInfo(String playerInfo) {
		setRole(playerInfo);
	}

	public void UpdateLevel(int level) {
		roleLevel = String.valueOf(level);
	}

	/**
	 * Fields are assigned in order, so a record with fewer than six parts throws
	 * ArrayIndexOutOfBoundsException after the earlier fields have already changed, and parts past
	 * the sixth are ignored. For example, "1 S1 1001 Hero 1 1700000000" gives zone 1, role 1001
	 * and level 1.
	 */
	private void setRole(String roleData) {
		String[] fields = roleData.split(" ");
		zoneId = fields[0];
		zoneName = fields[1];
		roleId = fields[2];
		roleName = fields[3];
		roleLevel = fields[4];
		roleCTime = fields[5];
	}
}
