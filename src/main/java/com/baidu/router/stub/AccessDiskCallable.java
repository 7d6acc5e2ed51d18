/*
 * Sets whether the device with the given MAC may access the router's disk by calling the shared
 * StubRouter. It then posts the outcome to the listener through the inherited mUiHandler, and also
 * returns it.
 */
package com.baidu.router.stub;

import com.baidu.router.service.AbstractCallable;
import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;

/**
 * Description : PermitAppAccessSdcard
 */
public class AccessDiskCallable extends AbstractCallable<Boolean>{  
    private final String mMac;
    private boolean mIsEnable;
    public AccessDiskCallable(String mac, boolean isEnable, IRequestListener<Boolean> listener) {
        super(listener);
        mMac = mac;
        mIsEnable = isEnable;
    }

    @Override
    public Boolean call() {
        final boolean result = StubRouter.getInstance().accessDisk(mMac, mIsEnable);
        mUiHandler.post(new Runnable() {

            @Override
            public void run() {
                if (mListener != null) {
                    // Always reported as SUCCESS; StubRouter.accessDisk currently returns true for
                    // every input, so result is always true.
                    mListener.onResponse(RequestResult.SUCCESS, result);
                }
            }
            
        });
        return result;
    }

}
