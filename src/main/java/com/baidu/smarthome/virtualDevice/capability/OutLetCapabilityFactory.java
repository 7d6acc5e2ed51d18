/*
 * Turns real outlet capabilities into Capability entries for device type 2. Only the SWITCH id is
 * handled: bit 0x01 adds a boolean get entry, and bit 0x02 adds a boolean set entry.
 */
package com.baidu.smarthome.virtualDevice.capability;

import com.baidu.smarthome.common.BoolDataType;
import com.baidu.smarthome.common.DataType;
import com.baidu.smarthome.virtualDevice.capability.real.RealCapability;
import com.baidu.smarthome.virtualDevice.capability.real.RealOutLetCapabilityDef;

import java.util.ArrayList;
import java.util.List;

public class OutLetCapabilityFactory implements ICapabilityFactory {
    /**
     * Replaced by the constructor argument right after this default list is built.
     */
    private List<RealCapability> capabilities = new DefaultOutLetCapabilities(this);

	public OutLetCapabilityFactory(List<RealCapability> capabilities) {
		this.capabilities = capabilities;
	}
	
	/**
	 * Each call returns a new list. Inputs with other ids, or with only bits 0x04 or 0x08 set, add
	 * nothing, and a null capability list throws NullPointerException.
	 */
	@Override
	public List<Capability> create() {
        List<Capability> capaList = new ArrayList<Capability>();
        for (RealCapability realCapa : capabilities) {
            switch (realCapa.capabilityId) {
                case RealOutLetCapabilityDef.SWITCH:
                    if (((realCapa.character & 0x01) == 0x01)) {
                        List<DataType> out = new ArrayList<>();

                        out.add(new BoolDataType());
                        capaList.add(new Capability(2,
                                OutLetCapabilityNameConst.GET_SWITCH, null, out));

                    }
                    // Example: mask 0x02 alone adds only SET_SWITCH.
                    if (((realCapa.character & 0x02) == 0x02)) {

                        List<DataType> out = new ArrayList<>();
                        out.add(new BoolDataType());
                        capaList.add(new Capability(2,
                                OutLetCapabilityNameConst.SET_SWITCH, null, out));
                    }
                    if (((realCapa.character & 0x04) == 0x04)) {
                    }
                    if (((realCapa.character & 0x08) == 0x08)) {
                    }
                    break;
                default:
                    break;
        	}
       }
        return capaList;
	}
}
