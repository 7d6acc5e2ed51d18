/*
 * Callbacks for login and logout, each given the user before and the user after.
 */
package com.priviren.xcloud.interfaces;

import com.priviren.xcloud.domain.User;

public interface OnLoginSessionChangedListener {
	void onLogin(User beforeUser, User user);
	void onUnLogin(User beforeUser, User user);
}
