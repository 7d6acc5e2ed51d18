/*
 * Runs the owning UDPMsgCenter's identify() broadcast-and-retry cycle on its own background
 * thread.
 */
package com.baidu.smarthome.communication.udp;

class IdentifyThread extends Thread {
    final UDPMsgCenter center;

    IdentifyThread(UDPMsgCenter center) {
        super();
        this.center = center;
    }

    @Override
    public void run() {
        center.identify();
    }
}
