/*
 * State in which a Baidu account is bound to a router but the admin has not logged in. An admin
 * login for the same device promotes the machine to AdminBaiduBindRouterReady. Logout and unbind
 * both end the Baidu session and return to Idel without touching AdminData.
 */
package com.baidu.router.model.startup;

import com.baidu.router.model.AdminData.AdminInfo;
import com.baidu.router.model.DeviceData.DeviceInfo;
import com.baidu.router.util.RouterInfoUtil;
import com.baidu.sapi2.SapiAccountManager;

public class BaiduBindRouterReady extends AbstractLoginState {

    public static final String NAME = "BaiduBindRouterReady";

    public BaiduBindRouterReady(LoginStateMachine machine) {
        super(machine, null, null);
    }

    public BaiduBindRouterReady(LoginStateMachine machine, DeviceInfo deviceInfo, AdminInfo adminInfo) {
        super(machine, deviceInfo, adminInfo);
    }

    @Override
    public void adminHasLogin(AdminInfo adminInfo) {
        // A null login leaves the state unchanged.
        if (adminInfo == null) {
            return;
        }
        // Only a login for the bound router counts, with ids compared by
        // RouterInfoUtil.isEqualDeviceId; a login for another device is dropped. The current
        // device info must be non-null here.
        if (RouterInfoUtil.isEqualDeviceId(adminInfo.getDeviceId(), getDeviceInfo().getDeviceId())) {
            ILoginState state = new AdminBaiduBindRouterReady(mLoginStateMachine);
            state.setDeviceInfo(getDeviceInfo());
            state.setIsDirect(mLoginStateMachine.isDirect());
            // The target's adminHasLogin does nothing, so AdminData is written only by the
            // machine's own adminHasLogin after this returns.
            state.adminHasLogin(adminInfo);
            mLoginStateMachine.setState(state);
        }
    }

    @Override
    public void baiduHasBindRouter(DeviceInfo deviceInfo) {
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    @Override
    public boolean isAdminLogin() {
        return false;
    }

    @Override
    public boolean isBaiduAccountBind() {
        return true;
    }

    @Override
    public void logout() {
        SapiAccountManager.getInstance().logout();
        Idel idel = new Idel(mLoginStateMachine);
        mLoginStateMachine.setState(idel);
    }

    @Override
    public void setDeviceInfo(DeviceInfo deviceInfo) {
        mDeviceInfo = deviceInfo;
    }

    @Override
    public void setDirect(boolean isDirect, DeviceInfo oldDeviceInfo) {
        setIsDirect(isDirect);
    }

    @Override
    public String toString() {
        return NAME;
    }

    @Override
    public void unbindRouter(String deviceName) {
        SapiAccountManager.getInstance().logout();
        Idel idel = new Idel(mLoginStateMachine);
        mLoginStateMachine.setState(idel);
    }

}
