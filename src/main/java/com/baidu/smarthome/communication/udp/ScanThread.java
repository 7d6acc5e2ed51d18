/*
 * Background thread for UDPMsgCenter.scan(), whose three broadcasts with 3-second sleeps take
 * about nine seconds.
 */
package com.baidu.smarthome.communication.udp;

class ScanThread extends Thread {
    final UDPMsgCenter center;

    ScanThread(UDPMsgCenter center) {
        super();
        this.center = center;
    }

    @Override
    public void run() {
        center.scan();
    }
}
