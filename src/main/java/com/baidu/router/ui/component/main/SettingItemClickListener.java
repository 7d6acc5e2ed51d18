/*
 * Dispatches clicks on settings rows by view id to the matching do method of SettingFragment,
 * passing the clicked view along. A single instance can serve every row.
 */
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
        // Case labels need the *_VIEW values to be distinct compile-time constants. For example, a
        // click on the row whose id is ADMIN_PWD_VIEW calls doAdminPwdClick with that row.
        switch (v.getId()) {
            case SettingFragment.SET_WIFI_VIEW:
                fragment.doWifiClick(v);
                break;
            case SettingFragment.ADMIN_PWD_VIEW:
                fragment.doAdminPwdClick(v);
                break;
            case SettingFragment.ADMIN_DISK_VIEW:
                fragment.doAdminDiskClick(v);
                break;
            case SettingFragment.CLOSE_ROUTER_VIEW:
                fragment.doCloseRouterClick(v);
                break;
            case SettingFragment.RESET_ROUTER_VIEW:
                fragment.doResetRouterClick(v);
                break;
            case SettingFragment.RESTART_ROUTER_VIEW:
                fragment.doRestartRouterClick(v);
                break;
            // YUN_SECURITY_VIEW goes to doAdminSecurityClick, while CLOUD_SECURITY below goes to
            // doCloudSecurityClick, so the two rows stay separate.
            case SettingFragment.YUN_SECURITY_VIEW:
                fragment.doAdminSecurityClick(v);
                break;
            case SettingFragment.FEED_BACK_VIEW:
                fragment.doFeedbackClick(v);
                break;
            case SettingFragment.VERSION_CHECK_VIEW:
                fragment.doVersionCheckClick(v);
                break;
            // SET_ACCOUNT_VIEW, SET_NETWORK_VIEW, SET_HARDWARE_VERION_VIEW and SET_LOGOUT_VIEW map
            // to methods that have no Click suffix in their names.
            case SettingFragment.SET_ACCOUNT_VIEW:
                fragment.doSetAccount(v);
                break;
            case SettingFragment.SET_NETWORK_VIEW:
                fragment.doSetNetWork(v);
                break;
            case SettingFragment.SET_HARDWARE_VERION_VIEW:
                fragment.doSetHardwareVersion(v);
                break;
            case SettingFragment.SET_LOGOUT_VIEW:
                fragment.doLogout(v);
                break;
            case SettingFragment.ABOUT_APP_VIEW:
                fragment.doAboutAppClick(v);
                break;
            case SettingFragment.SET_DEVELOPER_SET_VIEW:
                fragment.doDeveloperSetClick(v);
                break;
            case SettingFragment.CLOUD_SECURITY:
                fragment.doCloudSecurityClick(v);
                break;
            case SettingFragment.QOS_MODE_VIEW:
                fragment.doQosModeClick(v);
                break;
            // A view whose id matches no constant falls through here, and the click does nothing.
            default:
                break;
        }
    }
}
