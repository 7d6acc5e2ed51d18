package com.baidu.router.ui.component.network;

import com.baidu.router.R;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.util.ui.ToastUtil;

/**
 * DHCP applied: the screen closes with the success code the chooser marks; a failure is told in a
 * toast and the button comes back.
 */
class DHCPSetListener extends AbstractRequestListener<Void> {
    final SettingSetDHCPActivity activity;

    DHCPSetListener(SettingSetDHCPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(RequestResult result, Void data) {
        activity.hideProgress();
        if (result == RequestResult.SUCCESS) {
            activity.setResult(SettingSetDHCPActivity.FINISH_RESULT_CODE_SUCCESS);
            activity.finish();
        } else {
            ToastUtil.getInstance().showToast(R.string.net_config_failed);
        }
    }
}
