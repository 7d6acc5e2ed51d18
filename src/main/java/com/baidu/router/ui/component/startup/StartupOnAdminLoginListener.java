/*
 * Handles a successful admin login during startup. With a passport account it asks StartupService
 * whether that account is bound to the current device, and BindRouterCallback carries on from
 * there. Without one, it opens either RouterActivity or AskBindRouterActivity depending on the
 * stored never-ask flag.
 */
package com.baidu.router.ui.component.startup;

import android.app.Activity;
import android.content.Intent;

import com.baidu.router.account.AccountUtils;
import com.baidu.router.model.DeviceData.DeviceInfo;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.model.startup.StartupData;
import com.baidu.router.service.StartupService;
import com.baidu.router.ui.RouterActivity;
import com.baidu.router.ui.startup.AskBindRouterActivity;

public class StartupOnAdminLoginListener extends AbstractOnAdminLoginListener {

    public static final String TAG = "StartupOnAdminLoginListener";

    public StartupOnAdminLoginListener(AdminLoginFragment fragment) {
        super(fragment);
    }

    @Override
    public void onSuccess() {
        if (AccountUtils.getInstance().isLogin()) {
            // Device info must already be in LoginStateMachine. Its id goes into the request, and
            // the whole object goes to the callback.
            DeviceInfo deviceInfo = LoginStateMachine.getInstance().getDeviceInfo();
            StartupService startupService = mFragment.getStartupService();
            startupService.isBindRouter(AccountUtils.getInstance().getBduss(), deviceInfo.getDeviceId(),
                    new BindRouterCallback(mFragment, deviceInfo));

        } else {
            // 询问用户是否要绑定百度账号
            if (StartupData.getInstance().isNeverAskBind()) {
                Activity activity = mFragment.getActivity();
                Intent intent = new Intent(activity, RouterActivity.class);
                activity.startActivity(intent);
                // Finishing the current activity takes the startup screen off the back stack, so
                // Back does not return to it.
                activity.finish();
            } else {
                Activity activity = mFragment.getActivity();
                Intent intent = new Intent(activity, AskBindRouterActivity.class);
                activity.startActivity(intent);
                activity.finish();

            }
        }

    }
}
