/*
 * Initial and logged-out state, with no admin login, no Baidu binding and no device: getDeviceInfo
 * always returns null and setDeviceInfo is ignored. The machine leaves it through setDirect, which
 * picks DirectPrepare or UnDirectPrepare. An admin login jumps straight to AdminReady.
 */
package com.baidu.router.model.startup;

import com.baidu.router.model.AdminData.AdminInfo;
import com.baidu.router.model.DeviceData.DeviceInfo;

public class Idel extends AbstractLoginState {

    public static final String NAME = "Idel";

    public Idel(LoginStateMachine machine) {
        this(machine, null, null);
    }

    public Idel(LoginStateMachine machine, DeviceInfo deviceInfo, AdminInfo adminInfo) {
        super(machine, deviceInfo, adminInfo);
    }

    @Override
    public void adminHasLogin(AdminInfo adminInfo) {
        // A login from Idel is treated as direct. The new state gets a device built from the admin
        // info's id and name. AdminData is written afterwards by the machine's adminHasLogin.
        ILoginState state = new AdminReady(mLoginStateMachine);
        state.setIsDirect(true);
        state.setDeviceInfo(new DeviceInfo(adminInfo.getDeviceId(), adminInfo.getDeviceName()));
        mLoginStateMachine.setState(state);
    }

    @Override
    public void baiduHasBindRouter(DeviceInfo deviceInfo) {
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return null;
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
    }

    @Override
    public void setDirect(boolean isDirect, DeviceInfo oldDeviceInfo) {
    	// oldDeviceInfo becomes the prepare state's device, and its direct flag is set to match
    	// the branch rather than read from the machine.
    	if (isDirect) {
            ILoginState state = new DirectPrepare(mLoginStateMachine);
            state.setDeviceInfo(oldDeviceInfo);
            state.setIsDirect(true);
            mLoginStateMachine.setState(state);
        } else {
            ILoginState state = new UnDirectPrepare(mLoginStateMachine);
            state.setDeviceInfo(oldDeviceInfo);
            state.setIsDirect(false);
            mLoginStateMachine.setState(state);
        }
    }

    @Override
    public String toString() {
        return NAME;
    }

    @Override
    public void unbindRouter(String deviceName) {
    }
}
