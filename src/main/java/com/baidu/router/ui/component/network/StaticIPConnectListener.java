/*
 * Handles the router's answer to the static IP request made during first setup. The fragment's
 * progress is dismissed first. A success starts NetConfigProcessActivity with the STATIC_IP type
 * value, and a failure shows a toast.
 */
package com.baidu.router.ui.component.network;

import android.app.Activity;
import android.content.Intent;

import com.baidu.router.R;
import com.baidu.router.model.startup.NetInitStatus.NetConfigType;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.startup.NetConfigProcessActivity;
import com.baidu.router.util.ui.ToastUtil;

/**
 * Static IP applied during the first setup: the setup goes on to the wifi name and password; a
 * failure is told in a toast.
 */
class StaticIPConnectListener extends AbstractRequestListener<Void> {
    final StaticIPFragment fragment;

    StaticIPConnectListener(StaticIPFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(RequestResult result, Void data) {
        Activity activity = fragment.getActivity();
        // getActivity is null once the fragment is detached. The reply is then dropped, since
        // there is no activity to start from and no progress to dismiss.
        if (activity == null) {
            return;
        }
        fragment.dismissProgressDialog();
        if (result == RequestResult.SUCCESS) {
            // The STATIC_IP type travels as its value under NET_CONFIG_TYPE so the next screen
            // knows which connection was set. This screen stays in the back stack.
            activity.startActivity(new Intent(activity, NetConfigProcessActivity.class)
                    .putExtra(NetConfigProcessActivity.NET_CONFIG_TYPE, NetConfigType.STATIC_IP.getValue()));
        } else {
            ToastUtil.getInstance().showToast(R.string.net_config_failed);
        }
    }
}
