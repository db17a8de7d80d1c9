/*
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer); the engine itself
 * is not part of this project. It keeps the activity that shows it and logs every message sent to
 * the game's scripts under the tag "Unity", so a reader sees what the game receives.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

	public static Activity currentActivity;

	public UnityPlayer(Activity activity) {
		super(activity);
		currentActivity = activity;
	}

	/**
	 * Only logs, unlike Unity, which calls method on the named GameObject.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
