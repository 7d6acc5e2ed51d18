/*
 * Receives the result of a firmware version check and moves all of its handling onto the
 * fragment's main handler. A successful result with info opens RomUpgradeActivity with the current
 * version, latest version, features and device id. Otherwise the fragment's request-result
 * handling runs first, and a generic failure notice appears only when that handling returns false.
 */
package com.baidu.router.ui.component.main;

import android.content.Intent;

import com.baidu.router.device.RouterBasicInfo;
import com.baidu.router.device.RouterBasicInfoManager;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.RomUpgradeActivity;
import com.baidu.router.util.RomUpdateCheck;
import com.baidu.routerapi.model.LatestedHWVersionInfo;

/**
 * Firmware check from the settings. A result opens RomUpgradeActivity with the current and latest
 * versions (equal when the router is up to date); a failed check shows a notice.
 */
class RomUpdateCheckListener implements RomUpdateCheck.CheckLatestRomListener {
    final SettingFragment fragment;

    RomUpdateCheckListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckFinished(final RequestResult requestResult, final LatestedHWVersionInfo latestRomInfo) {
        // All UI work is posted to the fragment's main handler rather than done on the thread that
        // delivers the callback.
        fragment.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached by the time the post runs; in that case
                // nothing is shown.
                if (!fragment.isAdded()) {
                    return;
                }
                fragment.dimissProgressDialog();
                if (requestResult == RequestResult.SUCCESS && latestRomInfo != null) {
                    RouterBasicInfo info = (RouterBasicInfo) RouterBasicInfoManager.getInstance()
                            .forceGetDevice(fragment.mDeviceId);
                    // For example, when error_code equals ROM_UP_TO_DATE_CODE and version is 2.1,
                    // both curversion and latestedversion carry 2.1. Otherwise curversion comes
                    // from the stored device record's curHardWareVersion.
                    String current = latestRomInfo.error_code == RomUpdateCheck.ROM_UP_TO_DATE_CODE
                            ? latestRomInfo.version : info.curHardWareVersion;
                    Intent intent = new Intent(fragment.getActivity(), RomUpgradeActivity.class);
                    intent.putExtra("curversion", current);
                    intent.putExtra("latestedversion", latestRomInfo.version);
                    intent.putExtra("feature", latestRomInfo.feature);
                    intent.putExtra("deviceid", fragment.mDeviceId);
                    fragment.startActivity(intent);
                } else if (!fragment.processRequestResult(requestResult)) {
                    fragment.showAlertDialog(fragment.getString(com.baidu.router.R.string.network_error_title),
                            fragment.getString(com.baidu.router.R.string.setting_check_rom_version_failed));
                }
            }
        });
    }
}
