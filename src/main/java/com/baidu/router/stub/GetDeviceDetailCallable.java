/*
 * Fetches the detail for one device from the shared StubRouter on whatever thread runs call(). It
 * returns the detail and posts the same object to the listener on the main thread. Unlike the
 * permission callables, it implements Callable directly and owns its handler.
 */
package com.baidu.router.stub;

import android.os.Handler;
import android.os.Looper;

import com.baidu.router.model.ConnectDeviceDetail;
import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;

import java.util.concurrent.Callable;

public class GetDeviceDetailCallable implements Callable<ConnectDeviceDetail> {

    private final String mMac;
    final IRequestListener<ConnectDeviceDetail> mListener;
    /**
     * Bound to the main looper at construction, so the callback runs on the UI thread even when
     * call() runs on a worker.
     */
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    public GetDeviceDetailCallable(String mac, IRequestListener<ConnectDeviceDetail> listener) {
        mListener = listener;
        mMac = mac;
    }

    @Override
    public ConnectDeviceDetail call() {
        final ConnectDeviceDetail details = StubRouter.getInstance().getConnectDeviceDetail(mMac);
        mUiHandler.post(new Runnable() {

            @Override
            public void run() {
                if (mListener != null) {                    
                    // The detail may be null, since StubRouter returns null on a failed request or
                    // a nonzero error_code; SUCCESS is still sent.
                    mListener.onResponse(RequestResult.SUCCESS, details);
                }
            }
            
        });
        return details;
    }

}
