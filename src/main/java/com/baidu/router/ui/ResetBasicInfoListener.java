package com.baidu.router.ui;

import com.baidu.router.R;
import com.baidu.router.device.RouterBasicInfoAdapter;
import com.baidu.router.service.RequestResult;
import com.baidu.router.util.ui.ToastUtil;

/**
 * Reset result: on success the app tells the user and exits, since the router forgets its
 * settings; on failure only a toast is shown.
 */
class ResetBasicInfoListener extends RouterBasicInfoAdapter {

    private final RouterResetActivity activity;

    ResetBasicInfoListener(RouterResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResetRouter(RequestResult requestResult, final boolean isSuccess) {
        activity.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    ToastUtil.getInstance().showToast(R.string.setting_reset_successful);
                    activity.doExitApp(activity);
                } else {
                    ToastUtil.getInstance().showToast(R.string.setting_reset_failed);
                }
            }
        });
    }
}
