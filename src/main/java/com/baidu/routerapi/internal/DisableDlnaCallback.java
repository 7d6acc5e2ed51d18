/*
 * Receives the provider's answer to a disable request and updates the manager's `dlnaEnabled` flag
 * from it.
 */
package com.baidu.routerapi.internal;

import com.baidu.cyberplayer.dlna.IDLNAServiceProvider.IDisableDLNACallBack;
import com.baidu.routerapi.log.NetDiskLog;

class DisableDlnaCallback implements IDisableDLNACallBack {
    final DLNAServiceManager manager;

    DisableDlnaCallback(DLNAServiceManager manager) {
        this.manager = manager;
    }

    public void onDisableDLNA(boolean ret, int errorCode, String errorMsg) {
        // A success (`ret` true) sets the flag to false. A failure sets it to true, even if it was
        // false before.
        manager.dlnaEnabled = !ret;
        NetDiskLog.d("DLNAServiceManager", "disableDLNA ret:"+ ret+"==errorCode:"+errorCode+"===errorMsg:"+errorMsg);
    }
}
