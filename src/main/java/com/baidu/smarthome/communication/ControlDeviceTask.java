/*
 * Sends one device-control request after choosing a transport on each run: RouterHttpImp when
 * checkIsLanFast reports true, otherwise a new HttpInterfaceImpl. The LAN check itself always goes
 * through asyncImpl.httpInterface. The outcome reaches the listener through controlDevice or
 * onError.
 */
package com.baidu.smarthome.communication;

import android.text.TextUtils;

import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.util.Assert;
import com.baidu.smarthome.communication.internal.task.RequestTask;
import com.baidu.smarthome.communication.listener.CommonListener;

class ControlDeviceTask extends RequestTask {

	final AsyncHttpInterfaceImpl asyncImpl;
	final String bduss;
	final String sign;
	final String centerId;
	final int capability;
	final String deviceId;
	final CommonListener listener;

	ControlDeviceTask(AsyncHttpInterfaceImpl asyncImpl, String bduss,
			String sign, String centerId, int capability, String deviceId,
			CommonListener listener) {
		this.asyncImpl = asyncImpl;
		this.bduss = bduss;
		this.sign = sign;
		this.centerId = centerId;
		this.capability = capability;
		this.deviceId = deviceId;
		this.listener = listener;
	}

	@Override
	public void run() {
		final String loginDeviceId = LoginStateMachine.getInstance()
				.getDeviceInfo().getDeviceId();
		// The login device id is stored on the shared asyncImpl and read back, and both the LAN
		// check and the RouterHttpImp constructor use that read-back value.
		asyncImpl.routerDevId.set(loginDeviceId);
		final String routerDevId = asyncImpl.routerDevId.get();
		Assert.assertTrue(!TextUtils.isEmpty(routerDevId),
				"router device id is empty");
		final ResultResponse<?> checkIsLanFast = asyncImpl.httpInterface
				.checkIsLanFast(routerDevId);
		HttpInterface httpInterface = null;
		// A failed LAN check falls back to HttpInterfaceImpl, the same as a false answer, so an
		// error response never selects RouterHttpImp.
		if (checkIsLanFast.error == null) {
			final boolean isLan = (Boolean) checkIsLanFast.result;
			if (isLan) {
				httpInterface = new RouterHttpImp(routerDevId);
			} else {
				httpInterface = new HttpInterfaceImpl();
			}
		} else {
			httpInterface = new HttpInterfaceImpl();
		}
		final ResultResponse<?> response = httpInterface.controlDevice(bduss,
				sign, loginDeviceId, centerId, capability, deviceId);
		if (response.error == null) {
			listener.controlDevice((Boolean) response.result);
		} else {
			listener.onError(response.error);
		}
	}
}
