/*
 * Passes each finished firmware check to the status manager. Only a successful result that carries
 * info with the update code raises the prompt; failures, missing info and other codes leave the
 * flag as it was.
 */
package com.baidu.router.util;

import com.baidu.router.service.RequestResult;
import com.baidu.routerapi.model.LatestedHWVersionInfo;

/**
 * Background firmware check of AppAndRomUpdateStatusManager: a newer firmware (code 200) raises
 * the firmware prompt.
 */
class RomUpdateDetectCallback implements RomUpdateCheck.CheckLatestRomListener {

    private final AppAndRomUpdateStatusManager manager;

    RomUpdateDetectCallback(AppAndRomUpdateStatusManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCheckFinished(RequestResult requestResult, LatestedHWVersionInfo latestRomInfo) {
        if (requestResult == RequestResult.SUCCESS && latestRomInfo != null
                && latestRomInfo.error_code == RomUpdateCheck.ROM_FIND_UPDATE_CODE) {
            manager.setIsRomPrompt(true);
        }
    }
}
