/*
 * Pairs a camera-add outcome flag with the camera the add request referred to. The flag is kept
 * separately from the inherited isSuccess field.
 */
package com.priviren.xcloud.domain.router.dragoneye;

import com.priviren.xcloud.domain.router.RouterBaseResponse;

public class RouterDragonEyeAddResponse extends RouterBaseResponse {
    private static final long serialVersionUID = 1L;
    /**
     * Defaults to false until setAddSuccess is called; requestCamera stays null until set.
     */
    private boolean isAddSuccess;
    private RouterDragonEyeCamera requestCamera;

    public RouterDragonEyeCamera getRequestCamera() {
        return this.requestCamera;
    }

    public boolean isAddSuccess() {
        return this.isAddSuccess;
    }

    public void setAddSuccess(boolean addSuccess) {
        this.isAddSuccess = addSuccess;
    }

    public void setRequestCamera(RouterDragonEyeCamera requestCamera) {
        this.requestCamera = requestCamera;
    }
}
