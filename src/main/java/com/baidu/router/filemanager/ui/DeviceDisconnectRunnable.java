package com.baidu.router.filemanager.ui;

/**
 * After the router disk link drops, connects again and reloads the list.
 */
class DeviceDisconnectRunnable implements Runnable {

    final MyRouterFileActivity activity;

    DeviceDisconnectRunnable(MyRouterFileActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void run() {
        activity.getXCloudFileData();
    }
}
