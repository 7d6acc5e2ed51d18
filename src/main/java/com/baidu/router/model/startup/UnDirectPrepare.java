/*
 * A login state that carries no device or flags of its own and moves the login state machine on
 * only for three events: setDirect(true), a router already bound to the Baidu account, and an
 * admin login. Each of these builds the next state, gives it a device and direct flag, and
 * installs it with setState; the queries answer false or null and the other calls do nothing.
 */
package com.baidu.router.model.startup;

import com.baidu.router.model.AdminData;
import com.baidu.router.model.AdminData.AdminInfo;
import com.baidu.router.model.DeviceData.DeviceInfo;

public class UnDirectPrepare extends AbstractLoginState {
    public final static String NAME = "UnDirectPrepare";
    
	public UnDirectPrepare(LoginStateMachine loginStateMachine) {
		// Passes null device and admin info; getDeviceInfo returns null regardless.
		super(loginStateMachine, null, null);
	}
	
	public UnDirectPrepare(LoginStateMachine loginStateMachine, DeviceInfo deviceInfo, AdminInfo adminInfo) {
		super(loginStateMachine, deviceInfo, adminInfo);
	}

	@Override
	public void unbindRouter(String deviceId) {
		
	}

	@Override
	public void logout() {
		
	}

	@Override
	public void setDirect(boolean isDirect, DeviceInfo deviceInfo) {
		// setDirect(false) leaves the machine in this state.
		if(isDirect){
			ILoginState nextState = new DirectPrepare(mLoginStateMachine);
			nextState.setDeviceInfo(deviceInfo);
			nextState.setIsDirect(true);
			mLoginStateMachine.setState(nextState);
		}
	}

	@Override
	public void baiduHasBindRouter(DeviceInfo deviceInfo) {
		//baidu account login
		ILoginState nextState = new BaiduBindRouterReady(mLoginStateMachine);
		nextState.setDeviceInfo(deviceInfo);
		// The flag comes from the machine, since this state's own isDirect is always false.
		nextState.setIsDirect(mLoginStateMachine.isDirect());
		mLoginStateMachine.setState(nextState);
	}

	@Override
	public boolean isBaiduAccountBind() {
		return false;
	}

	@Override
	public boolean isDirect() {
		return false;
	}

	@Override
	public void adminHasLogin(AdminInfo adminInfo) {
		// Saves the five admin fields in AdminData before the switch; the next state's device is
		// rebuilt from the same id and name.
		AdminData.getInstance().setAdminInfo(adminInfo.getDeviceId(), 
				adminInfo.getSign(), 
				adminInfo.getDeviceName(),
				adminInfo.getRemoteSign(),
				adminInfo.getNasSign());
		
		ILoginState nextState = new AdminReady(mLoginStateMachine);
		nextState.setDeviceInfo(new DeviceInfo(adminInfo.getDeviceId(), adminInfo.getDeviceName()));
		nextState.setIsDirect(false);
		mLoginStateMachine.setState(nextState);
		
	}

	@Override
	public boolean isAdminLogin() {
		return false;
	}
	
	@Override
	public DeviceInfo getDeviceInfo() {
		return null;
	}

	@Override
	public void setDeviceInfo(DeviceInfo deviceInfo) {
		
	}

	@Override
	public void setIsDirect(boolean isDirect) {
		
	}
	
	@Override
	public String toString() {
		return NAME;
	}

}
