package com.baidu.router.filetransfer.task;

import com.baidu.router.ui.component.DialogCtrListener;

/**
 * The mobile-data question: the first button keeps transfers on Wi-Fi only, the second allows
 * mobile data and starts the waiting transfers.
 */
class WifiOnlyDialogListener implements DialogCtrListener {

    final FlowAlertManager manager;
    private final String category;

    WifiOnlyDialogListener(FlowAlertManager manager, String category) {
        this.manager = manager;
        this.category = category;
    }

    @Override
    public void onOkBtnClick() {
        manager.setWiFiOnlyCheckedConfig(true);
        manager.dismissDialog();
    }

    @Override
    public void onCancelBtnClick() {
        manager.setWiFiOnlyCheckedConfig(false);
        manager.dismissDialog();
        manager.startTaskScheduler(category);
    }
}
