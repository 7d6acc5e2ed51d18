package com.baidu.router.ui;

import android.view.View;

import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;

/**
 * Network failure dialog of the plug-in screen: retry loads the installed plug-ins again.
 */
class HttpErrorDialogButtonListener implements DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener {
    private final ExtAppsActivity activity;

    HttpErrorDialogButtonListener(ExtAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View clickView) {
        activity.loadRouterInstalledExtApps();
    }

    @Override
    public void onRightClick(View clickView) {
    }
}
