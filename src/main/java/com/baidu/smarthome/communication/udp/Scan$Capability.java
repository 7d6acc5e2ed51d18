package com.baidu.smarthome.communication.udp;

public class Scan$Capability {
    private int capabilityId;
    private int character;
    final Scan scan;

    public Scan$Capability(Scan scan) {
        super();
        this.scan = scan;
    }

    public int getCapabilityId() {
        return capabilityId;
    }

    public int getCharacter() {
        return character;
    }

    public void setCapabilityId(int capabilityId) {
        this.capabilityId = capabilityId;
    }

    public void setCharacter(int character) {
        this.character = character;
    }


}
