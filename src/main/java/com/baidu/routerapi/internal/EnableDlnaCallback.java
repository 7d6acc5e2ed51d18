/*
 * Receives the provider's answer to an enable request and stores the success flag on the manager.
 */
package com.baidu.routerapi.internal;

import com.baidu.cyberplayer.dlna.IDLNAServiceProvider.IEnableDLNACallBack;
import com.baidu.routerapi.log.NetDiskLog;

class EnableDlnaCallback implements IEnableDLNACallBack {
    final DLNAServiceManager manager;

    EnableDlnaCallback(DLNAServiceManager manager) {
        this.manager = manager;
    }

    public void onEnableDLNA(boolean ret, int errorCode, String errorMsg) {
        // Success sets the flag to true and failure to false, so later calls re-request enabling.
        manager.dlnaEnabled = ret;
        NetDiskLog.d("DLNAServiceManager", "enableDLNA ret:"+ ret+"==errorCode:"+errorCode+"===errorMsg:"+errorMsg);
    }
}
