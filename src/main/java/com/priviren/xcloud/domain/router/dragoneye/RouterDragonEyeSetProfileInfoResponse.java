package com.priviren.xcloud.domain.router.dragoneye;

import com.priviren.xcloud.domain.router.RouterBaseResponse;

/**
 * Carries the result of a request to set a camera's profile info: a success flag and the requested
 * camera, on top of whatever RouterBaseResponse holds.
 */
public class RouterDragonEyeSetProfileInfoResponse extends RouterBaseResponse {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts as false, so if no setter runs the response reports that the profile was not set.
	 */
	private boolean isSetProfileInfoSuccess;
	private RouterDragonEyeCamera requestCamera;
	
	public RouterDragonEyeCamera getRequestCamera() {
		return requestCamera;
	}
	public boolean isSetProfileInfoSuccess() {
		return isSetProfileInfoSuccess;
	}
	public void setProfileInfoSuccess(boolean isSetProfileInfoSuccess) {
		this.isSetProfileInfoSuccess = isSetProfileInfoSuccess;
	}
	public void setRequestCamera(RouterDragonEyeCamera requestCamera) {
		this.requestCamera = requestCamera;
	}
}
