/*
 * Pairs the decoded text of one received datagram with its sender's address, as built by
 * receivePacket; that address becomes an identify reply's ip.
 */
package com.baidu.smarthome.communication.udp;

class ReceivedPacket {
    private String data;
    private String hostAddress;
    final UDPMsgCenter center;

    ReceivedPacket(UDPMsgCenter center) {
        super();
        this.center = center;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHostAddress() {
        return hostAddress;
    }

    public void setHostAddress(String hostAddress) {
        this.hostAddress = hostAddress;
    }
}
