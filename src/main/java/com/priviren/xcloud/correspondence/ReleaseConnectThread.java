/*
 * Disconnects the remote session for the serial number SystemUtil reports, then sets
 * ConnectionUtil.isReleaseConnect once the call returns.
 */
package com.priviren.xcloud.correspondence;

import com.priviren.xcloud.util.SystemUtil;

/**
 * 断开远程连接的线程
 */
class ReleaseConnectThread extends Thread {
	
	@Override
	public void run() {
		ConnectionUtil.dtConnection.DisConnectRemote(SystemUtil
				.getDeviceSerNum(ConnectionUtil.global
						.getApplicationContext()));
		ConnectionUtil.isReleaseConnect = true;
	}
}
