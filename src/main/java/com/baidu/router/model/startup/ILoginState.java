/*
 * Contract shared by every login state and by LoginStateMachine, which forwards each call to its
 * current state. Event methods trigger transitions, and query methods report admin login, Baidu
 * binding and direct-connection status.
 */
package com.baidu.router.model.startup;

import com.baidu.router.model.AdminData.AdminInfo;
import com.baidu.router.model.DeviceData.DeviceInfo;

public interface ILoginState {

    public void adminHasLogin(AdminInfo adminInfo);

    public void baiduHasBindRouter(DeviceInfo deviceInfo);

    public DeviceInfo getDeviceInfo();

    public boolean isAdminLogin();

    public boolean isBaiduAccountBind();

    public boolean isDirect();

    public void logout();

    public void setDeviceInfo(DeviceInfo deviceInfo);

    public void setDirect(boolean isDirect, DeviceInfo oldDeviceInfo);

    public void setIsDirect(boolean isDirect);

    public void unbindRouter(String deviceName);

}
