package com.baidu.router.ui.component.startup;

import android.app.Activity;
import android.content.Intent;

import com.baidu.router.model.DeviceData.DeviceInfo;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.model.startup.StartupData;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.RouterActivity;
import com.baidu.router.ui.startup.AskBindRouterActivity;

/**
 * After the admin login screen, with an account signed in: a router bound to the account opens
 * the main screen; an unbound one asks whether to bind it (unless the user said never).
 */
class BindRouterCallback extends AbstractRequestListener<DeviceInfo> {

    final AdminLoginFragment fragment;
    final DeviceInfo deviceInfo;

    BindRouterCallback(AdminLoginFragment fragment, DeviceInfo deviceInfo) {
        this.fragment = fragment;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void onResponse(RequestResult result, DeviceInfo data) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent;
        if (result == RequestResult.SUCCESS) {
            LoginStateMachine.getInstance().baiduHasBindRouter(deviceInfo);
            intent = new Intent(activity, RouterActivity.class);
        } else if (StartupData.getInstance().isNeverAskBind()) {
            intent = new Intent(activity, RouterActivity.class);
        } else {
            intent = new Intent(activity, AskBindRouterActivity.class);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
