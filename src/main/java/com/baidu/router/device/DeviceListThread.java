/*
 * Runs wifi.getDevices() off the calling thread, then hands the resulting list, together with the
 * wifi it came from, to the listener.
 */
package com.baidu.router.device;

import com.baidu.routerapi.model.RouterInfo;

import java.util.List;

class DeviceListThread extends Thread {
	
	private IOnGetDevices listener;
	final XiaoDuWifi wifi;

	public DeviceListThread (XiaoDuWifi wifi, IOnGetDevices listener) {
		this.wifi = wifi;
		this.listener = listener;
		
	}
	
	@Override
	public void run() {
		List<RouterInfo> list = this.wifi.getDevices();
		// A null listener is allowed; the fetch still runs and its result is dropped.
		if (this.listener != null) {
			this.listener.onGetDevices(this.wifi, list);
		}
	}
}
