/*
 * Dialog button listener bound to one plug-in id. The left button does nothing, and the right one
 * calls uninstallApp on the fragment's activity.
 */
package com.baidu.router.ui.component;

import android.view.View;

import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;

/**
 * Uninstall confirmation of the installed tab: OK uninstalls the plug-in.
 */
class ConfirmUninstallListener implements DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener {
    final ExtAppsInstalledFragment fragment;
    /**
     * The id is fixed when the listener is built, so the uninstall always targets the plug-in the
     * dialog was opened for.
     */
    final int appId;

    ConfirmUninstallListener(ExtAppsInstalledFragment fragment, int appId) {
        this.fragment = fragment;
        this.appId = appId;
    }

    @Override
    public void onLeftClick(View clickView) {
    }

    @Override
    public void onRightClick(View clickView) {
        fragment.mActivity.uninstallApp(appId);
    }
}
