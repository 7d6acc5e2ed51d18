/*
 * Records whether deleting a camera succeeded, together with the camera the delete request
 * referred to, next to the inherited response fields.
 */
package com.priviren.xcloud.domain.router.dragoneye;

import com.priviren.xcloud.domain.router.RouterBaseResponse;

public class RouterDragonEyeDeleteResponse extends RouterBaseResponse {
    private static final long serialVersionUID = 1L;
    /**
     * Starts false until setDeleteSuccess is called; requestCamera stays null until set.
     */
    private boolean isDeleteSuccess;
    private RouterDragonEyeCamera requestCamera;

    public RouterDragonEyeCamera getRequestCamera() {
        return this.requestCamera;
    }

    public boolean isDeleteSuccess() {
        return this.isDeleteSuccess;
    }

    public void setDeleteSuccess(boolean deleteSuccess) {
        this.isDeleteSuccess = deleteSuccess;
    }

    public void setRequestCamera(RouterDragonEyeCamera requestCamera) {
        this.requestCamera = requestCamera;
    }
}
