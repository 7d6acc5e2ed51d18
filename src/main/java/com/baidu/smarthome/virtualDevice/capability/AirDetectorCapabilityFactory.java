/*
 * Turns a list of real air-detector capabilities into Capability entries for device type 3, in the
 * same way as the air-cleaner factory. The constructor replaces the default list built by the
 * field initializer. create() then walks the given list and maps each known id to typed entries
 * chosen by mask bits 0x01 (get) and 0x02 (set). Only the switch can produce a set entry; the
 * sensor readings produce get entries with bounded numeric outputs.
 */
package com.baidu.smarthome.virtualDevice.capability;

import com.baidu.smarthome.common.BoolDataType;
import com.baidu.smarthome.common.DataType;
import com.baidu.smarthome.common.FloatDataType;
import com.baidu.smarthome.common.FloatDataType.FloatConstraint;
import com.baidu.smarthome.common.IntDataType;
import com.baidu.smarthome.common.IntDataType.IntegerConstraint;
import com.baidu.smarthome.virtualDevice.capability.real.RealAirDetectorCapabilityDef;
import com.baidu.smarthome.virtualDevice.capability.real.RealCapability;

import java.util.ArrayList;
import java.util.List;

public class AirDetectorCapabilityFactory implements ICapabilityFactory {
    /**
     * Built with this during field initialization, then overwritten by the constructor's
     * assignment before create() can run.
     */
    private List<RealCapability> capabilities = new DefaultAirDetectorCapabilities(this);

    /**
     * Stores the caller's list by reference; a null list makes create() fail with
     * NullPointerException.
     */
    public AirDetectorCapabilityFactory(List<RealCapability> capabilities) {
        this.capabilities = capabilities;
    }

    /**
     * Each call builds a fresh list. Every entry has device type 3, a null input list and one
     * output type describing the reading. Ids without a case add nothing.
     */
    @Override
    public List<Capability> create() {
        List<Capability> capaList = new ArrayList<Capability>();
        for (RealCapability realCapa : capabilities) {
            switch (realCapa.capabilityId) {
                // With character 0x03, a SWITCH input adds GET_SWITCH and then SET_SWITCH, both
                // boolean.
                case RealAirDetectorCapabilityDef.SWITCH:
                    //开关
                    if (((realCapa.character & 0x01) == 0x01)) {
                        List<DataType> out = new ArrayList<>();
                        out.add(new BoolDataType());
                        capaList.add(new Capability(3,
                                AirDetectorCapabilityNameConst.GET_SWITCH, null, out));
                    }
                    if (((realCapa.character & 0x02) == 0x02)) {

                        List<DataType> out = new ArrayList<>();
                        out.add(new BoolDataType());
                        capaList.add(new Capability(3,
                                AirDetectorCapabilityNameConst.SET_SWITCH, null, out));

                    }
                    if (((realCapa.character & 0x04) == 0x04)) {
                    }
                    if (((realCapa.character & 0x08) == 0x08)) {
                    }
                    break;
                // Any mask with bit 0x01 adds GET_PM with an integer output from 0 to 999. Bit
                // 0x02 adds nothing, so a mask of 0x02 alone yields no entry.
                case RealAirDetectorCapabilityDef.PM25:
                    if (((realCapa.character & 0x01) == 0x01)) {
                        //pm25
                        List<DataType> out = new ArrayList<>();
                        out.add(new IntDataType(new IntegerConstraint(0, 999)));
                        capaList.add(new Capability(3,
                                AirDetectorCapabilityNameConst.GET_PM, null, out));

                    }
                    if (((realCapa.character & 0x02) == 0x02)) {
                    }
                    if (((realCapa.character & 0x04) == 0x04)) {
                    }
                    if (((realCapa.character & 0x08) == 0x08)) {
                    }

                    break;
                // The formaldehyde reading is a float bounded from 0 to 5.0; the cast turns the
                // double literal into a float.
                case RealAirDetectorCapabilityDef.FORMALDEHYDE:
                    //甲醛
                    if (((realCapa.character & 0x01) == 0x01)) {
                        List<DataType> out = new ArrayList<>();
                        out.add(new FloatDataType(new FloatConstraint(0, (float) 5.0)));
                        capaList.add(new Capability(3,
                                AirDetectorCapabilityNameConst.GET_FORMALDEHYDE, null, out));

                    }
                    if (((realCapa.character & 0x02) == 0x02)) {
                    }
                    if (((realCapa.character & 0x04) == 0x04)) {
                    }
                    if (((realCapa.character & 0x08) == 0x08)) {
                    }
                    break;
                // Temperature uses the same float pattern, with bounds 0 and 99.9.
                case RealAirDetectorCapabilityDef.TEMPERATURE:
                    //温度
                    if (((realCapa.character & 0x01) == 0x01)) {
                        List<DataType> out = new ArrayList<>();
                        out.add(new FloatDataType(new FloatConstraint(0, (float) 99.9)));
                        capaList.add(new Capability(3,
                                AirDetectorCapabilityNameConst.GET_TEMPERATURE, null, out));

                    }
                    if (((realCapa.character & 0x02) == 0x02)) {
                    }
                    if (((realCapa.character & 0x04) == 0x04)) {
                    }
                    if (((realCapa.character & 0x08) == 0x08)) {
                    }

                    break;
                // Humidity is an integer output bounded 0 to 500, get only.
                case RealAirDetectorCapabilityDef.HUMIDITY:
                    //湿度
                    if (((realCapa.character & 0x01) == 0x01)) {
                        List<DataType> out = new ArrayList<>();
                        out.add(new IntDataType(new IntegerConstraint(0, 500)));
                        capaList.add(new Capability(3,
                                AirDetectorCapabilityNameConst.GET_HUMIDITY, null, out));

                    }
                    if (((realCapa.character & 0x02) == 0x02)) {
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

        // An empty input list gives an empty result, never null.
        return capaList;
    }
}
