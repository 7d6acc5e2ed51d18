package com.baidu.router.ui.component.startup;

import android.content.Intent;

import com.baidu.router.model.DeviceData.DeviceInfo;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.model.startup.StartupData;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.RouterActivity;
import com.baidu.router.ui.startup.AskBindRouterActivity;

import java.lang.ref.WeakReference;

/**
 * After the admin login while checking, with an account signed in: a router bound to the account
 * opens the main screen; an unbound one asks whether to bind it (unless the user said never).
 */
class BindRouterListener extends AbstractRequestListener<DeviceInfo> {

    private final WeakReference<CheckingFragment> fragmentRef;

    BindRouterListener(CheckingFragment fragment) {
        fragmentRef = new WeakReference<CheckingFragment>(fragment);
    }

    @Override
    public void onResponse(RequestResult result, DeviceInfo deviceInfo) {
        CheckingFragment fragment = fragmentRef.get();
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        if (result == RequestResult.SUCCESS) {
            LoginStateMachine.getInstance().baiduHasBindRouter(deviceInfo);
            fragment.startActivityForDelayTime(new Intent(fragment.getActivity(), RouterActivity.class));
        } else if (StartupData.getInstance().isNeverAskBind()) {
            fragment.startActivityForDelayTime(new Intent(fragment.getActivity(), RouterActivity.class));
        } else {
            fragment.startActivityForDelayTime(new Intent(fragment.getActivity(), AskBindRouterActivity.class));
        }
    }
}
