/*
 * State in which the admin is logged in and a Baidu account is bound to the router, so both
 * queries return true. Login and bind events are ignored here. Logout ends both sessions and
 * returns the machine to Idel. Unbinding ends only the Baidu session and steps back to AdminReady
 * with the same device.
 */
package com.baidu.router.model.startup;

import com.baidu.router.model.AdminData;
import com.baidu.router.model.AdminData.AdminInfo;
import com.baidu.router.model.DeviceData.DeviceInfo;
import com.baidu.sapi2.SapiAccountManager;

public class AdminBaiduBindRouterReady extends AbstractLoginState {

    public static final String NAME = "AdminBaiduBindRouterReady";

    public AdminBaiduBindRouterReady(LoginStateMachine machine) {
        this(machine, null, null);
    }

    public AdminBaiduBindRouterReady(LoginStateMachine machine, DeviceInfo deviceInfo, AdminInfo adminInfo) {
        super(machine, deviceInfo, adminInfo);
    }

    @Override
    public void adminHasLogin(AdminInfo adminInfo) {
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
        return true;
    }

    @Override
    public boolean isBaiduAccountBind() {
        return true;
    }

    @Override
    public void logout() {
        // Both sessions end before the switch, since Idel reports neither as logged in.
        SapiAccountManager.getInstance().logout();
        AdminData.getInstance().logout();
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
        // The new AdminReady gets the current device and the admin info already in AdminData. Its
        // adminHasLogin writes that info back to AdminData before the machine switches to it.
        ILoginState state = new AdminReady(mLoginStateMachine);
        state.setDeviceInfo(mDeviceInfo);
        state.adminHasLogin(AdminData.getInstance().getAdminInfo());
        mLoginStateMachine.setState(state);
    }
}
