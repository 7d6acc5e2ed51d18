package com.baidu.router.ui.component.startup;

import android.app.Activity;
import android.content.Intent;

import com.baidu.router.R;
import com.baidu.router.model.startup.StartupData;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.StartupActivity;
import com.baidu.router.util.ui.ToastUtil;

/**
 * The router took the new Wi-Fi name and password (also its admin password): the set-up is done
 * and the start runs again, now against the set-up router. A failure is told in a toast.
 */
class WifiInfoCallback extends AbstractRequestListener<Void> {

    final NetConfigProcessFragment fragment;
    final String name;

    WifiInfoCallback(NetConfigProcessFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void onResponse(RequestResult result, Void data) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        fragment.dismissProgressDialog();
        if (result == RequestResult.SUCCESS) {
            StartupData.getInstance().setConfigStatus(true);
            ToastUtil.getInstance().showToast(activity.getString(R.string.net_config_done, name));
            activity.startActivity(new Intent(activity, StartupActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            activity.finish();
        } else {
            ToastUtil.getInstance().showToast(R.string.net_config_failed);
        }
    }
}
