/*
 * Sets whether the device with the given MAC may reach the internet, through the shared
 * StubRouter. It returns the boolean and also posts the same value to the listener via the
 * inherited mUiHandler.
 */
package com.baidu.router.stub;

import com.baidu.router.service.AbstractCallable;
import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;

/**
 * Description : InternetAccessible
 */
public class AccessInternetCallable extends AbstractCallable<Boolean>{

    private final String mMac;
    private boolean mIsEnable;
    public AccessInternetCallable(String mac, boolean isEnable, IRequestListener<Boolean> listener) {
        super(listener);
        mMac = mac;
        mIsEnable = isEnable;
    }

    @Override
    public Boolean call() {

        final boolean result = StubRouter.getInstance().accessInternet(mMac, mIsEnable);
        mUiHandler.post(new Runnable() {

            @Override
            public void run() {
                // A null listener is allowed, and the value is then only returned from call().
                // StubRouter.accessInternet returns true for every input.
                if (mListener != null) {                    
                    mListener.onResponse(RequestResult.SUCCESS, result);
                }
            }
            
        });
        return result;
    }

}
