/*
 * Shared base for the login states: it holds the device info, admin info, owning state machine and
 * direct flag, and supplies the direct-flag accessors so subclasses only define transitions and
 * queries.
 */
package com.baidu.router.model.startup;

import com.baidu.router.model.AdminData.AdminInfo;
import com.baidu.router.model.DeviceData.DeviceInfo;

public abstract class AbstractLoginState implements ILoginState {

    protected DeviceInfo mDeviceInfo;
    protected AdminInfo mAdminInfo;
    protected LoginStateMachine mLoginStateMachine;
    /**
     * Defaults to false; callers set it through setIsDirect right after construction.
     */
    protected boolean mIsDirect;

    public AbstractLoginState(LoginStateMachine machine, DeviceInfo deviceInfo, AdminInfo adminInfo) {
        mDeviceInfo = deviceInfo;
        mAdminInfo = adminInfo;
        mLoginStateMachine = machine;
    }

    @Override
    public boolean isDirect() {
        return mIsDirect;
    }

    @Override
    public void setIsDirect(boolean isDirect) {
        mIsDirect = isDirect;
    }
}
