/*
 * Turns a list of real air-cleaner capabilities, each an id plus a bit mask, into Capability
 * entries for device type 4. The constructor replaces the default list built by the field
 * initializer, so create() reads only the list passed in. For each input, a switch on the id picks
 * the data type, and mask bits 0x01 and 0x02 decide whether a get entry, a set entry or both are
 * added. The other bits are tested but add nothing. The result keeps input order, with get before
 * set.
 */
package com.baidu.smarthome.virtualDevice.capability;

import com.baidu.smarthome.common.BoolDataType;
import com.baidu.smarthome.common.DataType;
import com.baidu.smarthome.common.EnumDataType;
import com.baidu.smarthome.common.EnumDataType.EnumConstraint;
import com.baidu.smarthome.common.IntDataType;
import com.baidu.smarthome.common.IntDataType.IntegerConstraint;
import com.baidu.smarthome.virtualDevice.capability.real.RealAirCleanerCapabilityDef;
import com.baidu.smarthome.virtualDevice.capability.real.RealCapability;

import java.util.ArrayList;
import java.util.List;

public class AirCleanerCapabilityFactory implements ICapabilityFactory {
    /**
     * The initializer runs before the constructor body, so a DefaultAirCleanerCapabilities list is
     * built with this half-made factory and then replaced by the next assignment.
     */
    private List<RealCapability> capabilities = new DefaultAirCleanerCapabilities(this);

    /**
     * The list is kept by reference, not copied, and create() reads it on each call, so later
     * changes to it show up in the next result. A null list makes create() throw
     * NullPointerException when its loop starts.
     */
    public AirCleanerCapabilityFactory(List<RealCapability> capabilities) {
        this.capabilities = capabilities;
    }

    /**
     * Builds a new list on every call. Each entry gets device type 4 and a null input list, and
     * its single output type describes the value read or written. Duplicated inputs give
     * duplicated entries.
     */
    @Override
    public List<Capability> create() {
        List<Capability> capaList = new ArrayList<Capability>();
        for (RealCapability realCapa : capabilities) {
            // Ids with no case here fall to default and add nothing; for example, the TEMPERATURE
            // entry of the default list would produce no capability.
            switch (realCapa.capabilityId) {
                // Example: character 0x03 sets both low bits, so a SWITCH input adds GET_SWITCH
                // then SET_SWITCH, each with one boolean output; 0x01 alone adds only GET_SWITCH.
                case RealAirCleanerCapabilityDef.SWITCH:
                    //开关
                    if (((realCapa.character & 0x01) == 0x01)) {
                        List<DataType> out = new ArrayList<>();
                        out.add(new BoolDataType());
                        capaList.add(new Capability(4,
                                AirCleanerCapabilityNameConst.GET_SWITCH, null, out));
                    }
                    if (((realCapa.character & 0x02) == 0x02)) {

                        List<DataType> out = new ArrayList<>();
                        out.add(new BoolDataType());
                        capaList.add(new Capability(4,
                                AirCleanerCapabilityNameConst.SET_SWITCH, null, out));

                    }
                    // Bits 0x04 and 0x08 are checked here and in every case below, but their
                    // branches are empty, so they change nothing.
                    if (((realCapa.character & 0x04) == 0x04)) {
                    }
                    if (((realCapa.character & 0x08) == 0x08)) {
                    }
                    break;
                // Get and set both carry an enum output limited to 0, 1 and 2. Each entry gets its
                // own EnumDataType built over the same modes array.
                case RealAirCleanerCapabilityDef.MODE:
                    //模式
                    int[] modes = {0, 1, 2};

                    if (((realCapa.character & 0x01) == 0x01)) {
                        List<DataType> out = new ArrayList<>();
                        out.add(new EnumDataType(new EnumConstraint(modes)));
                        capaList.add(new Capability(4,
                                AirCleanerCapabilityNameConst.GET_MODE, null, out));
                    }
                    if (((realCapa.character & 0x02) == 0x02)) {
                        List<DataType> out = new ArrayList<>();
                        out.add(new EnumDataType(new EnumConstraint(modes)));
                        capaList.add(new Capability(4,
                                AirCleanerCapabilityNameConst.SET_MODE, null, out));
                    }
                    if (((realCapa.character & 0x04) == 0x04)) {
                    }
                    if (((realCapa.character & 0x08) == 0x08)) {
                    }
                    break;
                // Same bit handling as SWITCH, with a boolean output and the child-lock codes.
                case RealAirCleanerCapabilityDef.CHILDREN_LOCK:
                    //童锁
                    if (((realCapa.character & 0x01) == 0x01)) {
                        List<DataType> out = new ArrayList<>();

                        out.add(new BoolDataType());
                        capaList.add(new Capability(4,
                                AirCleanerCapabilityNameConst.GET_CHILD_LOCK, null, out));
                    }
                    if (((realCapa.character & 0x02) == 0x02)) {
                        List<DataType> out = new ArrayList<>();
                        out.add(new BoolDataType());
                        capaList.add(new Capability(4,
                                AirCleanerCapabilityNameConst.SET_CHILD_LOCK, null, out));
                    }
                    if (((realCapa.character & 0x04) == 0x04)) {
                    }
                    if (((realCapa.character & 0x08) == 0x08)) {


                    }
                    break;
                // Wind speed uses the same three-value enum pattern as MODE, with a separate
                // values array.
                case RealAirCleanerCapabilityDef.WIND:
                    //风速
                    int[] values = {0, 1, 2};

                    if (((realCapa.character & 0x01) == 0x01)) {
                        List<DataType> out = new ArrayList<>();
                        out.add(new EnumDataType(new EnumConstraint(values)));
                        capaList.add(new Capability(4,
                                AirCleanerCapabilityNameConst.GET_WIND, null, out));
                    }
                    if (((realCapa.character & 0x02) == 0x02)) {
                        List<DataType> out = new ArrayList<>();
                        out.add(new EnumDataType(new EnumConstraint(values)));
                        capaList.add(new Capability(4,
                                AirCleanerCapabilityNameConst.SET_WIND, null, out));
                    }
                    if (((realCapa.character & 0x04) == 0x04)) {
                    }
                    if (((realCapa.character & 0x08) == 0x08)) {


                    }
                    break;

                // Adds only a get entry; its integer output has bounds 1 and 5, as for BEN_PERCENT.
                case RealAirCleanerCapabilityDef.FORMAL_PERCENT:
                    if (((realCapa.character & 0x01) == 0x01)) {
                        List<DataType> out = new ArrayList<>();
                        out.add(new IntDataType(new IntegerConstraint(1, 5)));
                        capaList.add(new Capability(4,
                                AirCleanerCapabilityNameConst.GET_FORMAL_PERCENT, null, out));

                    }
                    if (((realCapa.character & 0x02) == 0x02)) {
                    }
                    if (((realCapa.character & 0x04) == 0x04)) {
                    }
                    if (((realCapa.character & 0x08) == 0x08)) {
                    }
                    break;

                // Bit 0x02 adds no set entry, so with 0x03 only GET_BEN_PERCENT appears.
                case RealAirCleanerCapabilityDef.BEN_PERCENT:
                    if (((realCapa.character & 0x01) == 0x01)) {
                        List<DataType> out = new ArrayList<>();
                        out.add(new IntDataType(new IntegerConstraint(1, 5)));
                        capaList.add(new Capability(4,
                                AirCleanerCapabilityNameConst.GET_BEN_PERCENT, null, out));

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

        // An empty input list gives an empty list, never null.
        return capaList;
    }
}
