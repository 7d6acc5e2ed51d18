/*
 * Paired callbacks marking when a login attempt begins and when it ends.
 */
package com.priviren.xcloud.interfaces;

public interface OnLoginStatusChangedListener {
	void onLoginStarted();
	void onLoginEnd();
}
