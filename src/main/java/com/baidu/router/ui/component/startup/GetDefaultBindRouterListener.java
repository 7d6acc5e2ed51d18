/*
 * Finishes startup once the default bound device of a passport account is known. Success records
 * the binding in LoginStateMachine. When the stored admin info has a sign and names the same
 * device, it also records the admin login, then opens RouterActivity after a delay. On failure a
 * stored admin sign alone is enough to record the admin login and open RouterActivity; without a
 * sign the login screen is shown.
 */
package com.baidu.router.ui.component.startup;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.baidu.router.model.AdminData;
import com.baidu.router.model.AdminData.AdminInfo;
import com.baidu.router.model.DeviceData.DeviceInfo;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.RouterActivity;
import com.baidu.router.util.RouterInfoUtil;
import com.baidu.router.util.RouterLog;

import java.lang.ref.WeakReference;

class GetDefaultBindRouterListener extends AbstractRequestListener {
    private static final String TAG = "CheckingFragment";

    /**
     * Weak so a pending request does not keep the fragment alive; a cleared or detached fragment
     * makes the response be ignored.
     */
    private final WeakReference<CheckingFragment> fragmentRef;

    public GetDefaultBindRouterListener(CheckingFragment fragment) {
        fragmentRef = new WeakReference<CheckingFragment>(fragment);
    }

    @Override
    public void onResponse(RequestResult err, Object responseObject) {
        handleDefaultBindRouter(err, (DeviceInfo) responseObject);
    }

    public void handleDefaultBindRouter(RequestResult err, DeviceInfo deviceInfo) {
        CheckingFragment fragment = fragmentRef.get();
        if (fragment != null && fragment.isAdded()) {
            if (err == RequestResult.SUCCESS) {
                RouterLog.d(TAG, "GetDefaultBindRouterListener: bind: true, DeviceInfo: " +
                        (deviceInfo == null ? "null" : deviceInfo.toString()));
                LoginStateMachine.getInstance().baiduHasBindRouter(deviceInfo);

                AdminInfo adminInfo = AdminData.getInstance().getAdminInfo();
                // Admin login counts only when a sign exists and RouterInfoUtil.isEqualDeviceId
                // matches its device id to the bound one; a sign for another router leaves only
                // the binding recorded.
                if (!TextUtils.isEmpty(adminInfo.getSign()) &&
                        RouterInfoUtil.isEqualDeviceId(adminInfo.getDeviceId(), deviceInfo.getDeviceId())) {
                    LoginStateMachine.getInstance().adminHasLogin(adminInfo);
                }
                FragmentActivity activity = fragment.getActivity();
                // Without an activity no Intent can be built, so nothing is started.
                if (activity != null) {
                    fragment.startActivityForDelayTime(new Intent(activity, RouterActivity.class));
                }

            } else {
                AdminInfo adminInfo = AdminData.getInstance().getAdminInfo();
                // Here no device comparison is possible, so any non-empty stored sign counts as an
                // admin login.
                if (!TextUtils.isEmpty(adminInfo.getSign())) {
                    LoginStateMachine.getInstance().adminHasLogin(adminInfo);
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        fragment.startActivityForDelayTime(new Intent(activity, RouterActivity.class));
                    }
                } else {
                    fragment.showLoginForDelay();
                }
            }
        }
    }
}
