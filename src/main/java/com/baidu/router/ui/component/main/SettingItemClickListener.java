package com.baidu.router.ui.component.main;

import android.view.View;

/**
 * One listener for every settings row: the row's id is the *_VIEW constant SettingFragment set.
 */
class SettingItemClickListener implements View.OnClickListener {
    final SettingFragment fragment;

    SettingItemClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 0:
                fragment.doWifiClick(v);
                break;
            case 1:
                fragment.doAdminPwdClick(v);
                break;
            case 2:
                fragment.doAdminDiskClick(v);
                break;
            case 3:
                fragment.doCloseRouterClick(v);
                break;
            case 4:
                fragment.doResetRouterClick(v);
                break;
            case 5:
                fragment.doRestartRouterClick(v);
                break;
            case 6:
                fragment.doAdminSecurityClick(v);
                break;
            case 7:
                fragment.doFeedbackClick(v);
                break;
            case 8:
                fragment.doVersionCheckClick(v);
                break;
            case 9:
                fragment.doSetAccount(v);
                break;
            case 10:
                fragment.doSetNetWork(v);
                break;
            case 11:
                fragment.doSetHardwareVersion(v);
                break;
            case 12:
                fragment.doLogout(v);
                break;
            case 13:
                fragment.doAboutAppClick(v);
                break;
            case 14:
                fragment.doDeveloperSetClick(v);
                break;
            case 15:
                fragment.doCloudSecurityClick(v);
                break;
            case 16:
                fragment.doQosModeClick(v);
                break;
            default:
                break;
        }
    }
}
