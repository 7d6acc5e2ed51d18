package com.baidu.router.ui;

import com.baidu.router.mediabackup.MediaBackupSavedStatusHelper;
import com.baidu.router.ui.component.switcher.RouterSwitcher;

/**
 * The backup switch: turns backup the other way, saves it, tells the service and updates the
 * screen.
 */
class SwitcherLoadingListener implements RouterSwitcher.OnLoadingListener {
    private final MediaBackupControlActivity activity;

    SwitcherLoadingListener(MediaBackupControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading(RouterSwitcher switcher) {
        boolean isOpen = !MediaBackupSavedStatusHelper.getBackupSwitcherStatus(activity);
        activity.updateBackupStatus(isOpen);
        activity.updateView(isOpen);
        switcher.onLoadingComplete(true);
    }
}
