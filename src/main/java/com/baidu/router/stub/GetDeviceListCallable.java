/*
 * Fetches the attached-device list from the shared StubRouter and returns it. It also posts the
 * same list to the listener through a main-looper handler.
 */
package com.baidu.router.stub;

import android.os.Handler;
import android.os.Looper;

import com.baidu.router.model.ConnectDevice;
import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;

import java.util.List;
import java.util.concurrent.Callable;

public class GetDeviceListCallable implements Callable<List<ConnectDevice>>{

    final IRequestListener<List<ConnectDevice>> mListener;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    public GetDeviceListCallable(IRequestListener<List<ConnectDevice>> listener) {
        mListener = listener;
    }
    @Override
    public List<ConnectDevice> call() {

        // Never null: StubRouter returns an empty list when the request or parsing fails.
        // Listeners therefore get an empty list, not null, together with SUCCESS.
        final List<ConnectDevice> devices = StubRouter.getInstance().getConnectDeviceList();
        mUiHandler.post(new Runnable() {

            @Override
            public void run() {

                if (mListener != null) {
                    mListener.onResponse(RequestResult.SUCCESS, devices);
                }
            }
            
        });
        return devices;
    }

}
