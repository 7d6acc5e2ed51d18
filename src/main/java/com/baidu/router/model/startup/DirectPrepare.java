/*
 * Starting state once a direct connection is chosen, before any admin login or Baidu binding.
 * Whichever event comes first decides the path: an admin login moves to AdminReady, and a Baidu
 * bind moves to BaiduBindRouterReady. Each new state carries the device and the machine's direct
 * flag. Logout and unbind change nothing here.
 */
package com.baidu.router.model.startup;

import com.baidu.router.model.AdminData;
import com.baidu.router.model.AdminData.AdminInfo;
import com.baidu.router.model.DeviceData.DeviceInfo;

class DirectPrepare extends AbstractLoginState {

    public static final String NAME = "DirectPrepare";

    public DirectPrepare(LoginStateMachine machine) {
        this(machine, null, null);
    }

    public DirectPrepare(LoginStateMachine machine, DeviceInfo deviceInfo, AdminInfo adminInfo) {
        super(machine, deviceInfo, adminInfo);
    }

    @Override
    public void adminHasLogin(AdminInfo adminInfo) {
        // The admin credentials go into AdminData before the switch, so AdminReady and the later
        // presist both see them; a null adminInfo raises NullPointerException.
        AdminData.getInstance().setAdminInfo(adminInfo.getDeviceId(), adminInfo.getSign(),
                adminInfo.getDeviceName(), adminInfo.getRemoteSign(), adminInfo.getNasSign());
        ILoginState state = new AdminReady(mLoginStateMachine);
        // The device recorded in this state is passed on, not one derived from the admin info.
        state.setDeviceInfo(mDeviceInfo);
        state.setIsDirect(mLoginStateMachine.isDirect());
        mLoginStateMachine.setState(state);
    }

    @Override
    public void baiduHasBindRouter(DeviceInfo deviceInfo) {
        mDeviceInfo = deviceInfo;
        ILoginState state = new BaiduBindRouterReady(mLoginStateMachine);
        state.setDeviceInfo(deviceInfo);
        state.setIsDirect(mLoginStateMachine.isDirect());
        mLoginStateMachine.setState(state);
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
        return false;
    }

    @Override
    public void logout() {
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
    }

}
