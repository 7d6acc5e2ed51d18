/*
 * Handles the reply to a request that binds the logged-in Baidu account to a router. On success it
 * records the binding in the login state machine, sends a statistics event, shows the welcome
 * toast and tells the fragment's bind-router callback. On any other result it tries the binding
 * again with the stored admin info and the account's BDUSS through the fragment's startup service,
 * and BindRouterRequestListener handles that reply. The fragment is held weakly, so a reply that
 * arrives after it is gone or detached is dropped.
 */
package com.baidu.router.ui.startup.baidulogin;

import com.baidu.mobstat.StatService;
import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.model.AdminData;
import com.baidu.router.model.DeviceData;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.ui.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * 百度帐号登录-已获取路由器，进行绑定百度帐号.
 * 
 * 绑定成功，则表示登录成功。
 * 
 * 绑定失败，则使用管理员信息再次访问百度帐号绑定路由器接口。
 * 
 */
class BindRouterListener extends AbstractRequestListener {

    /**
     * fragment弱引用.
     */
    private final WeakReference<BaiduAccountLoginFragment> fragmentRef;

    /**
     * 路由器设备信息.
     */
    private final DeviceData.DeviceInfo deviceInfo;

    /**
     * 初始化弱引用fragment.
     * 
     * @param fragment
     */
    public BindRouterListener(BaiduAccountLoginFragment fragment, DeviceData.DeviceInfo deviceInfo) {
        // A weak reference keeps a pending request from holding the fragment in memory after it
        // leaves the screen, and every reply checks it first.
        fragmentRef = new WeakReference<>(fragment);
        this.deviceInfo = deviceInfo;
    }

    /**
     * 处理绑定百度帐号.
     * 
     * @param result {@link RequestResult}
     * @param deviceInfo {@link DeviceData.DeviceInfo}
     */
    public void handleBindResult(RequestResult result, DeviceData.DeviceInfo deviceInfo) {
        BaiduAccountLoginFragment fragment = fragmentRef.get();

        // The reply is ignored when the fragment was collected or detached, because the dialog,
        // the service and the callback below all come from the fragment.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }

        if (result == RequestResult.SUCCESS) {
            fragment.dismissProgressDialog();
            RouterLog.d("BaiduAccountLoginFragment", "BindRouterListener: bind: true, deviceInfo: "
                    + (deviceInfo == null ? "null" : deviceInfo.toString()));
            StatService.onEvent(RouterApplication.getInstance()
                    .getApplicationContext(), "bd_passport_bind_router_suc", "bind router suc");
            // The device the state machine already holds wins, and the reply's device is used only
            // when that is null. For example, null in the state machine and device D in the reply
            // gives D.
            DeviceData.DeviceInfo defaultDeviceInfo = LoginStateMachine.getInstance().getDeviceInfo();
            defaultDeviceInfo = defaultDeviceInfo != null ? defaultDeviceInfo : deviceInfo;
            LoginStateMachine.getInstance().baiduHasBindRouter(defaultDeviceInfo);
            String text = RouterApplication.getInstance()
                    .getString(R.string.baidu_account_login_success, AccountUtils.getInstance()
                            .getSocialName());
            ToastUtil.getInstance().showToast(text);
            fragment.mOnBindRouterListener.onDoBindRouter(true);
        } else {
            // Any non-success result, network errors included, leads to a second bind attempt with
            // the admin info instead of an error message. The progress dialog is not dismissed in
            // this branch.
            AdminData.AdminInfo adminInfo = LoginStateMachine.getInstance().getAdminInfo();
            String bduss = AccountUtils.getInstance().getBduss();
            fragment.mStartupService.bindRouter(bduss, adminInfo, new BindRouterRequestListener(fragment));
        }
    }

    @Override
    public void onResponse(RequestResult result, Object data) {
        // The service passes the device as data, and the cast accepts a DeviceInfo or null.
        handleBindResult(result, (DeviceData.DeviceInfo) data);
    }
}
