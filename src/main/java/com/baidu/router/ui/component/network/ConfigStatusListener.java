/*
 * Handles the reply to the router status request made from the connection-type chooser. It closes
 * the chooser's progress dialog, then either passes the reported connection type to the fragment
 * or shows a failure toast.
 */
package com.baidu.router.ui.component.network;

import com.baidu.router.R;
import com.baidu.router.model.startup.NetInitStatus;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.util.ui.ToastUtil;

/**
 * The router's current connection type marks its row in the chooser.
 */
class ConfigStatusListener extends AbstractRequestListener<NetInitStatus> {
    final SettingNetTypeChooseFragment fragment;

    ConfigStatusListener(SettingNetTypeChooseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(RequestResult result, NetInitStatus status) {
        // The reply can arrive after the fragment has been detached, and then nothing is touched.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.dismissProgressDialog();
        // A null status counts as a failure even when the result is SUCCESS.
        if (result == RequestResult.SUCCESS && status != null) {
            fragment.setCurrentType(status.getNetConfigType());
        } else {
            ToastUtil.getInstance().showToast(R.string.net_config_failed);
        }
    }
}
