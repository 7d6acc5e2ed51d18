/*
 * Wraps a profile lookup: a get-success flag, the camera the request referred to, and the returned
 * profile info, next to the inherited response fields.
 */
package com.priviren.xcloud.domain.router.dragoneye;

import com.priviren.xcloud.domain.router.RouterBaseResponse;

public class RouterDragonEyeProfileInfoResponse extends RouterBaseResponse {
    private static final long serialVersionUID = 1L;
    private boolean isGetSuccess;
    private RouterDragonEyeCamera requestCamera;
    /**
     * Stays null until setRouterDragonEyeProfileInfo is called, and nothing here ties its presence
     * to the isGetSuccess flag.
     */
    private RouterDragonEyeProfileInfo routerDragonEyeProfileInfo;

    public RouterDragonEyeCamera getRequestCamera() {
        return this.requestCamera;
    }

    public RouterDragonEyeProfileInfo getRouterDragonEyeProfileInfo() {
        return this.routerDragonEyeProfileInfo;
    }

    public boolean isGetSuccess() {
        return this.isGetSuccess;
    }

    public void setGetSuccess(boolean getSuccess) {
        this.isGetSuccess = getSuccess;
    }

    public void setRequestCamera(RouterDragonEyeCamera requestCamera) {
        this.requestCamera = requestCamera;
    }

    public void setRouterDragonEyeProfileInfo(RouterDragonEyeProfileInfo routerDragonEyeProfileInfo) {
        this.routerDragonEyeProfileInfo = routerDragonEyeProfileInfo;
    }
}
