package com.baidu.router.util;

import com.baidu.router.device.RouterBasicInfoAdapter;
import com.baidu.router.service.RequestResult;
import com.baidu.routerapi.model.LatestedHWVersionInfo;

/**
 * Hands RomUpdateCheck's listener the firmware check result. A successful check calls back twice,
 * first with no info once the current version is known; only the second call (or a failure)
 * finishes the check.
 */
class RomUpdateCheckAdapter extends RouterBasicInfoAdapter {

    private final RomUpdateCheck check;

    RomUpdateCheckAdapter(RomUpdateCheck check) {
        this.check = check;
    }

    @Override
    public void onCheckHardwareVersion(RequestResult requestResult, LatestedHWVersionInfo info) {
        if (requestResult == RequestResult.SUCCESS && info == null) {
            return;
        }
        check.routerInfo.unregisteListener(this);
        check.listener.onCheckFinished(requestResult, info);
    }
}
