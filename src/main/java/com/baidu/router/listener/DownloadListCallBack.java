/*
 * Nine UI callbacks: show a device's download list, start or stop a loading animation, update
 * title bars, and toggle the tab widget and right button.
 */
package com.baidu.router.listener;

public interface DownloadListCallBack {

    void showDownloadList(String deviceId, String deviceName);

    void stopLoadAnimation();

    void startLoadAnimation();

    void updateTitleBar();

    void hideTabWidget();

    void showTabWidget();

    void updateTitleBarForMultiPick(int length, String currentPath);

    void enableRightBtn();

    void disableRightBtn();
}
