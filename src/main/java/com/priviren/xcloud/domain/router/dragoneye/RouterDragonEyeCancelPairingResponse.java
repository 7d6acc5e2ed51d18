/*
 * Records whether cancelling a camera pairing succeeded, together with the camera the cancel
 * request referred to, next to the inherited response fields.
 */
package com.priviren.xcloud.domain.router.dragoneye;

import com.priviren.xcloud.domain.router.RouterBaseResponse;

public class RouterDragonEyeCancelPairingResponse extends RouterBaseResponse {
    private static final long serialVersionUID = 1L;
    /**
     * Starts false until setCancelSuccess is called; requestCamera stays null until set.
     */
    private boolean isCancelSuccess;
    private RouterDragonEyeCamera requestCamera;

    public RouterDragonEyeCamera getRequestCamera() {
        return this.requestCamera;
    }

    public boolean isCancelSuccess() {
        return this.isCancelSuccess;
    }

    public void setCancelSuccess(boolean cancelSuccess) {
        this.isCancelSuccess = cancelSuccess;
    }

    public void setRequestCamera(RouterDragonEyeCamera requestCamera) {
        this.requestCamera = requestCamera;
    }
}
