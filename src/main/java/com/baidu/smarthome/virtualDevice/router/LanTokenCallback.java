/*
 * Adapts the communication layer's CommonListener to a LAN token listener: errors and received
 * tokens are each posted to the router's main-looper Handler, so ErrorTask and ServerTokenTask run
 * on the main thread.
 */
package com.baidu.smarthome.virtualDevice.router;

import com.baidu.smarthome.communication.CommunicationError;
import com.baidu.smarthome.communication.listener.CommonListener;

class LanTokenCallback extends CommonListener{
    final VirtualBaiduRouter mRouter;
    final IOnGetLanTokenListener mListener;

    LanTokenCallback(VirtualBaiduRouter router, IOnGetLanTokenListener l) {
        mRouter = router;
        mListener = l;
    }
    
    @Override
    public void onError(final CommunicationError error) {
        mRouter.mHandler.post(new ErrorTask(this, error));
    }
        
    @Override
    public void onGetToken(String token) {
        mRouter.mHandler.post(new ServerTokenTask(this, token));
    }

}
