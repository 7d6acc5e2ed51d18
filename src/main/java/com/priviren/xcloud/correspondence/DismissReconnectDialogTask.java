/*
 * Closes the shared reconnect prompt if it is showing and clears the reference. Any exception
 * thrown while checking or dismissing is ignored.
 */
package com.priviren.xcloud.correspondence;

/**
 * 关闭显示的重连提示弹窗
 */
class DismissReconnectDialogTask implements Runnable {
	
	DismissReconnectDialogTask() {
	}

	@Override
	public void run() {
		try {
            if (ConnectionUtil.reconnectDialogExp != null && ConnectionUtil.reconnectDialogExp.isShowing()) {
                ConnectionUtil.reconnectDialogExp.dismiss();
                ConnectionUtil.reconnectDialogExp = null;
            }
        } catch (Exception e) {
            // ignore
        }
	}

}
