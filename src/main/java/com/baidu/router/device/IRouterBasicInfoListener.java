/*
 * Result callbacks for IRouterBasicInfo, one per operation. onCheckHardwareVersion may carry
 * latest-version info, onUpdateRouterAdminPWD carries the RouterError on failure, and onFormatDisk
 * reports only a success flag.
 */
package com.baidu.router.device;

import com.baidu.router.service.RequestResult;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.LatestedHWVersionInfo;

public interface IRouterBasicInfoListener {

    void onGetWifiInfo(RequestResult requestResult);

    void onCheckHardwareVersion(RequestResult requestResult, LatestedHWVersionInfo info);

    void onUpdateWifiInfo(RequestResult requestResult, boolean isSuccess);

    void onCloseRouter();

    void onRestartRouter(RequestResult requestResult, boolean isSuccess);

    void onResetRouter(RequestResult requestResult, boolean isSuccess);

    void onFormatDisk(boolean isSuccess);

    void onUpdateHardwareVersion(RequestResult requestResult, boolean isSuccess);

    void onUpdateRouterAdminPWD(boolean isSuccess, RouterError routerError);

}
