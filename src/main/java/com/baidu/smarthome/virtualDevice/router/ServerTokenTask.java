/*
 * Runs on the main thread, caching a server-issued token under the router's device id and then
 * reporting success with it. Storing comes first, so a listener that reads the cache already sees
 * the new token.
 */
package com.baidu.smarthome.virtualDevice.router;

import com.baidu.smarthome.communication.CommunicationError;
import com.baidu.smarthome.communication.log.AndroidLog;

class ServerTokenTask implements Runnable {
    final LanTokenCallback callback;
    final String token;

    ServerTokenTask(LanTokenCallback callback, String token) {
        this.callback = callback;
        this.token = token;
    }

    @Override
    public void run() {
        AndroidLog.i("VirtualBaiduRouter", "asyncGetLanToken server token");
        callback.mRouter.storeLanToken(token);
        if (callback.mListener != null) {
            callback.mListener.onGetLanToken(new CommunicationError(CommunicationError.SUCCESS),
                    token);
        }
    }
}
