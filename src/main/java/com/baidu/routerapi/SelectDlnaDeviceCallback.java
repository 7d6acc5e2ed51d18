/*
 * Receives the outcome of selecting a DLNA server device and hands it to a waiting thread through
 * a shared BaiduResponse and an AtomicBoolean monitor. Success stores Boolean.TRUE as result.
 * Failure stores a RouterError built from the code and message, logs it, and leaves result
 * untouched.
 */
package com.baidu.routerapi;

import com.baidu.cyberplayer.dlna.IDLNAServiceProvider.ISelectServerDeviceCallBack;
import com.baidu.routerapi.log.NetDiskLog;

import java.util.concurrent.atomic.AtomicBoolean;

//selectServerDevice回调，收到后，通知上层已经有返回
class SelectDlnaDeviceCallback implements ISelectServerDeviceCallBack {

    SelectDlnaDeviceCallback(final BaiduRouterImpl router, final BaiduResponse response,
            final AtomicBoolean lock) {
        this.router = router;
        this.response = response;
        this.lock = lock;
    }

    @Override
    public void onSelectServerDevice(boolean isSuccess, int errCode, String errorMsg) {
        if (isSuccess) {
            response.result = Boolean.TRUE;
        } else {
            RouterError error = new RouterError(errCode, errorMsg);
            response.error = error;
            NetDiskLog.e("routersdk", "selectDLNADevice error:" + errCode + "==" + errorMsg);
        }
        // The response fields are written before the lock is taken, so a waiter that sees the flag
        // under the same monitor also sees them.
        synchronized (lock) {
            lock.set(true);
            lock.notifyAll();
        }
        NetDiskLog.d("routersdk", "selectDLNADevice notify got response");
    }

    private final BaiduResponse response;

    private final AtomicBoolean lock;

    final BaiduRouterImpl router;
}
