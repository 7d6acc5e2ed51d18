package com.baidu.router.ui;

/**
 * Waits up to 30 seconds for the phone to be back on a wifi network after the dongle was linked,
 * then reports success, or the failure to rejoin.
 */
class WaitHomeApThread extends Thread {
    private static final int LINK_SUC = 101;
    private static final int RELINK_WIFI_FAIL = 1005;
    private final DongleToNetActivity activity;

    WaitHomeApThread(DongleToNetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int i = 0; i < 30; i++) {
            if (activity.isWiFiActive()) {
                if (activity.uiHandler != null) {
                    activity.uiHandler.sendEmptyMessage(LINK_SUC);
                }
                return;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
        if (activity.uiHandler != null) {
            activity.uiHandler.sendEmptyMessage(RELINK_WIFI_FAIL);
        }
    }
}
