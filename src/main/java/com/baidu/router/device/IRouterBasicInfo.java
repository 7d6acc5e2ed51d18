/*
 * Operations on one router's settings and state: Wi-Fi, admin password, hardware version, restart,
 * reset and disk format. Calls return nothing; outcomes arrive through registered
 * IRouterBasicInfoListener callbacks.
 */
package com.baidu.router.device;

import com.baidu.routerapi.model.WifiInfo;

public interface IRouterBasicInfo {

    public void getWifiInfo(String bduss, String sign);

    public void updateWifiInfo(String bduss, WifiInfo[] wifis, String sign);

    public void updateAdinPwd(String bduss, String newPwd, String oldPwd, String sign);

    public void checkHardwareVersion(String bduss, String sign);

    public void updateHardwareVersion(String bduss, String sign);

    public void closeRouter();

    public void restartRouter(String bduss, String sign);

    public void resetRouter(String bduss, String sign);

    public void formatDisk(String bduss, String sign, String diskPath);

    public void registeListener(IRouterBasicInfoListener listener);

    public void unregisteListener(IRouterBasicInfoListener listener);
}
