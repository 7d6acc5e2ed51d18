package com.baidu.router.device;

import com.baidu.routerapi.model.WifiInfo;

public interface IRouterBasicInfo {

    /**
     * Every request here is asynchronous. Outcomes are reported to listeners added with
     * registeListener, not returned.
     */
    public void getWifiInfo(String diskUsername, String tokenPath);

    public void updateWifiInfo(String diskUsername, WifiInfo[] wifis, String tokenPath);

    public void updateAdinPwd(String diskUsername, String newPwd, String oldPwd, String tokenPath);

    public void checkHardwareVersion(String diskUsername, String tokenPath);

    public void updateHardwareVersion(String diskUsername, String tokenPath);

    public void closeRouter();

    public void restartRouter(String diskUsername, String tokenPath);

    public void resetRouter(String diskUsername, String tokenPath);

    /**
     * The result arrives through onFormatDisk as a plain success flag.
     */
    public void formatDisk(String diskUsername, String tokenPath, String diskPath);

    public void registeListener(IRouterBasicInfoListener listener);

    public void unregisteListener(IRouterBasicInfoListener listener);
}
