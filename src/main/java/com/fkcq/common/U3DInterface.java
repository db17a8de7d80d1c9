/*
 * Sends Unity the object U3DInterface, the MessageType's name as the method, and the text
 * unchanged, null included.
 */
package com.fkcq.common;

import com.unity3d.player.UnityPlayer;

/**
 * The only way the Android side answers Unity.
 */
public class U3DInterface {

	// The Unity object that receives the SDK's messages.
	private static final String RECEIVER = "U3DInterface";

	public static void SendMessage(MessageType type, String message) {
		UnityPlayer.UnitySendMessage(RECEIVER, type.name(), message);
	}
}
