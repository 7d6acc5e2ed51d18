/*
 * Immutable record of a router's network initialization: whether it is configured, and which
 * connection type it uses. It is built either from explicit values or from an InitializedStatus,
 * whose status code and type string are mapped onto NetConfigType.
 */
package com.baidu.router.model.startup;

import android.text.TextUtils;

import com.baidu.routerapi.model.InitializedStatus;

public class NetInitStatus {

    /**
     * Each constant carries an int code. valueOf(int) maps codes 0 to 3 back to constants and
     * throws a RuntimeException for any other code, for example 4.
     */
    public static enum NetConfigType {
        INVALIDATE_TYPE(0), PPPOE(1), DHCP(2), STATIC_IP(3);

        public static int getInvalidateType() {
            return INVALIDATE_TYPE.getValue();
        }

        public static NetConfigType valueOf(int state) {
            NetConfigType configType = INVALIDATE_TYPE;
            switch (state) {
                case 0:
                    configType = INVALIDATE_TYPE;
                    break;
                case 1:
                    configType = PPPOE;
                    break;
                case 2:
                    configType = DHCP;
                    break;
                case 3:
                    configType = STATIC_IP;
                    break;
                default:
                    throw new RuntimeException("invalidate value " + state);
            }
            return configType;
        }

        private int mValue = 0;

        private NetConfigType(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    private final boolean mIsConfig;
    private final NetConfigType mConfigType;

    public NetInitStatus(boolean isConfig, NetConfigType configType) {
        mIsConfig = isConfig;
        mConfigType = configType;
    }

    public NetInitStatus(InitializedStatus initStatus) {
        // Status 0 means configured; any other value, such as 1 or -1, means not configured.
        mIsConfig = initStatus.status == 0 ? true : false;

        // The type is matched case-insensitively, so "dhcp" gives DHCP and "static" gives
        // STATIC_IP. A null, empty or unrecognized type falls back to INVALIDATE_TYPE instead of
        // throwing.
        if (TextUtils.isEmpty(initStatus.type)) {
            mConfigType = NetConfigType.INVALIDATE_TYPE;
        } else if (initStatus.type.equalsIgnoreCase("DHCP")) {
            mConfigType = NetConfigType.DHCP;
        } else if (initStatus.type.equalsIgnoreCase("PPPOE")) {
            mConfigType = NetConfigType.PPPOE;
        } else if (initStatus.type.equalsIgnoreCase("STATIC")) {
            mConfigType = NetConfigType.STATIC_IP;
        } else {
            mConfigType = NetConfigType.INVALIDATE_TYPE;
        }
    }

    public boolean getIsConfig() {
        return mIsConfig;
    }

    public NetConfigType getNetConfigType() {
        return mConfigType;
    }

}
