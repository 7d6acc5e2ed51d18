/*
 * Stores the result of an automatic login-and-connect in ConnectionUtil.reconnectResult. The user
 * argument is ignored, and each call overwrites the previous result.
 */
package com.priviren.xcloud.correspondence;

import com.priviren.xcloud.domain.User;
import com.priviren.xcloud.interfaces.OnUserAutoLoginAndConnectEndListener;
import com.priviren.xcloud.type.LoginResult;

/**
 * 记录自动登录并连接的结果
 */
class ReconnectResultListener implements OnUserAutoLoginAndConnectEndListener {
	
	ReconnectResultListener() {
	}

	@Override
	public void onUserAutoLoginAndConnectEnd(LoginResult result, User user) {
		ConnectionUtil.reconnectResult = result;
	}
	
}
