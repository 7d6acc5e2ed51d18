/*
 * Forwards the download list's callbacks to the matching do* methods of RemoteDownloadActivity, so
 * the list can show a device's downloads, run the load animation, update the title bar and enable
 * or disable its right button. Tab widget show and hide requests have no effect here.
 */
package com.baidu.router.ui;

import com.baidu.router.listener.DownloadListCallBack;

/**
 * Lets the download list drive the remote download screen's title bar.
 */
class ActivityDownloadListCallBack implements DownloadListCallBack {
    private final RemoteDownloadActivity activity;

    ActivityDownloadListCallBack(RemoteDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showDownloadList(String deviceId, String deviceName) {
        activity.doShowDownloadList(deviceId, deviceName);
    }

    @Override
    public void stopLoadAnimation() {
        activity.doStopLoadAnimation();
    }

    @Override
    public void startLoadAnimation() {
        activity.doStartLoadAnimation();
    }

    @Override
    public void updateTitleBar() {
        activity.doUpdateTitleBar();
    }

    /**
     * Left empty, so tab widget requests are ignored on this screen.
     */
    @Override
    public void hideTabWidget() {
    }

    @Override
    public void showTabWidget() {
    }

    @Override
    public void updateTitleBarForMultiPick(int length, String currentPath) {
        activity.doUpdateTitleBarForMultiPick(length, currentPath);
    }

    @Override
    public void enableRightBtn() {
        activity.doEnableRightBtn();
    }

    @Override
    public void disableRightBtn() {
        activity.doDisableRightBtn();
    }
}
