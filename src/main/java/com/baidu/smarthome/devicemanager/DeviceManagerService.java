package com.baidu.smarthome.devicemanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started with the application so the smart-home device manager has a running process; it offers
 * no binding.
 */
public class DeviceManagerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
