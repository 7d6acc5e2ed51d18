/*
 * Handles any broadcast it receives by dumping coverage data through EmmaInstrumentHelp, then
 * killing its own process.
 */
package com.baidu.router.emmainstrument;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EmmaBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EmmaInstrumentHelp.generateCoverageReport();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
