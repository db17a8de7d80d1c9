/*
 * Renaming a constant renames the Unity method its message calls.
 */
package com.fkcq.common;

/**
 * The messages Unity receives; each one's name is the method called on Unity's receiver object.
 */
public enum MessageType {
	ON_LOGIN, ON_LOGOUT
}
