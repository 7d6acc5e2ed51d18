package com.baidu.router.ui.component.network;

import android.app.Activity;

import com.baidu.router.R;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.util.ui.ToastUtil;

/**
 * Static IP applied from the settings: the screen closes with the success code the chooser marks;
 * a failure is told in a toast.
 */
class SettingStaticIPConnectListener extends AbstractRequestListener<Void> {
    final SettingStaticIPFragment fragment;

    SettingStaticIPConnectListener(SettingStaticIPFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(RequestResult result, Void data) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        fragment.dismissProgressDialog();
        if (result == RequestResult.SUCCESS) {
            activity.setResult(SettingStaticIPFragment.FINISH_RESULT_CODE_SUCCESS);
            activity.finish();
        } else {
            ToastUtil.getInstance().showToast(R.string.net_config_failed);
        }
    }
}
