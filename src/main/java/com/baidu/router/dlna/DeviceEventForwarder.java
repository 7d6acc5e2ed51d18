/*
 * Relays DLNA device events to whatever PlayControlCallback the manager holds when each event
 * arrives, and drops events while none is set.
 */
package com.baidu.router.dlna;

import com.baidu.cyberplayer.dlna.DLNADeviceEventListener;
import com.baidu.cyberplayer.dlna.DLNAEventType;

class DeviceEventForwarder implements DLNADeviceEventListener {

	final DLNAServiceManager manager;
    DeviceEventForwarder (DLNAServiceManager manager) {
        this.manager = manager;
    }

	@Override
	public void onEventReceived(DLNAEventType eventType, String msg) {
		if (this.manager.playControlCallback != null) {
			this.manager.playControlCallback.onEventReceived(eventType, msg);
		}
	}

}
