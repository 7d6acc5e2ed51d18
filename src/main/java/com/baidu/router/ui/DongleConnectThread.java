package com.baidu.router.ui;

/**
 * Gives the phone 30 seconds to reach the dongle's wifi; if the screen is still connecting then,
 * it shows the link failure.
 */
class DongleConnectThread extends Thread {
    private static final int LINK_FAIL = 102;
    private final DongleToNetActivity activity;

    DongleConnectThread(DongleToNetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(30 * 1000);
        } catch (InterruptedException e) {
            return;
        }
        if (activity.mConnectingToDongle && activity.uiHandler != null) {
            activity.uiHandler.sendEmptyMessage(LINK_FAIL);
        }
    }
}
