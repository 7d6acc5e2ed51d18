/*
 * State in which only the admin is logged in and no Baidu account is bound. A repeated admin login
 * just rewrites AdminData. A Baidu bind moves to AdminBaiduBindRouterReady with the bound device
 * and the machine's direct flag. Logout ends both sessions and returns to Idel.
 */
package com.baidu.router.model.startup;

import com.baidu.router.model.AdminData;
import com.baidu.router.model.AdminData.AdminInfo;
import com.baidu.router.model.DeviceData.DeviceInfo;
import com.baidu.sapi2.SapiAccountManager;

public class AdminReady extends AbstractLoginState {

    public static final String NAME = "AdminReady";

    public AdminReady(LoginStateMachine machine) {
        this(machine, null, null);
    }

    public AdminReady(LoginStateMachine machine, DeviceInfo deviceInfo, AdminInfo adminInfo) {
        super(machine, deviceInfo, adminInfo);
    }

	@Override
	public void adminHasLogin(AdminInfo adminInfo) {
        // Copies every field of the admin info into AdminData, which presist later reads back; a
        // null argument raises NullPointerException here.
        AdminData.getInstance().setAdminInfo(adminInfo.getDeviceId(), adminInfo.getSign(),
                adminInfo.getDeviceName(), adminInfo.getRemoteSign(), adminInfo.getNasSign());
    }

	@Override
	public void baiduHasBindRouter(DeviceInfo deviceInfo) {
        ILoginState state = new AdminBaiduBindRouterReady(mLoginStateMachine);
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
		return true;
	}

	@Override
	public boolean isBaiduAccountBind() {
		return false;
	}

	@Override
	public void logout() {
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

	/**
	 * Does nothing, because this state has no Baidu binding to undo.
	 */
	@Override
	public void unbindRouter(String deviceName) {
	}
}
