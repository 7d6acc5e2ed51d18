package com.priviren.xcloud.domain.router.dragoneye;

import com.priviren.xcloud.domain.router.RouterBaseResponse;

/**
 * Carries the result of a request to set camera info: a success flag and the camera that was sent,
 * on top of whatever RouterBaseResponse holds.
 */
public class RouterDragonEyeSetCameraInfoResponse extends RouterBaseResponse {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts as false, so a response whose flag is never set reads as a failure.
	 */
	private boolean isSetCameraInfoSuccess;
	private RouterDragonEyeCamera requestCamera;
	
	public RouterDragonEyeCamera getRequestCamera() {
		return requestCamera;
	}
	public boolean isSetCameraInfoSuccess() {
		return isSetCameraInfoSuccess;
	}
	public void setCameraInfoSuccess(boolean isSetCameraInfoSuccess) {
		this.isSetCameraInfoSuccess = isSetCameraInfoSuccess;
	}
	/**
	 * Stores the caller's object itself, so later changes to that camera show through this
	 * response.
	 */
	public void setRequestCamera(RouterDragonEyeCamera requestCamera) {
		this.requestCamera = requestCamera;
	}
}
