/*
 * Background thread hosting UDPMsgCenter's receive loop; an IOException that ends the loop is only
 * printed.
 */
package com.baidu.smarthome.communication.udp;

import java.io.IOException;

class ReceiveThread extends Thread {
    final UDPMsgCenter center;

    ReceiveThread(UDPMsgCenter center) {
        super();
        this.center = center;
    }

    @Override
    public void run() {
        try {
            // False means a loop is running, and receiveLoop keeps going while it stays false.
            center.listening = false;
            center.receiveLoop();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
