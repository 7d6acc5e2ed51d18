/*
 * Callback when automatic login and connect end, given the result and the user.
 */
package com.priviren.xcloud.interfaces;

import com.priviren.xcloud.domain.User;
import com.priviren.xcloud.type.LoginResult;

public interface OnUserAutoLoginAndConnectEndListener {
	void onUserAutoLoginAndConnectEnd(LoginResult result, User user);
}
