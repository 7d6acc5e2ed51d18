package com.baidu.router.model;

/**
 * The admin login of the router in use: which router, and the signs the router and the cloud gave
 * for it. One per process; it starts with the login that LoginStateMachine saved, or with empty
 * fields where none is saved.
 */
public class AdminData {

    /**
     * One admin login: router id and name, the local sign, the remote (cloud) sign and the sign for
     * the router's disk.
     */
    public static class AdminInfo {
        private final String mDeviceId;
        private final String mSign;
        private final String mDeviceName;
        private final String mRemoteSign;
        private final String mNasSign;

        public AdminInfo(String deviceId, String sign, String deviceName, String remoteSign, String nasSign) {
            mDeviceId = deviceId;
            mSign = sign;
            mDeviceName = deviceName;
            mRemoteSign = remoteSign;
            mNasSign = nasSign;
        }

        public String getDeviceId() {
            return mDeviceId;
        }

        public String getSign() {
            return mSign;
        }

        public String getDeviceName() {
            return mDeviceName;
        }

        public String getRemoteSign() {
            return mRemoteSign;
        }

        public String getNasSign() {
            return mNasSign;
        }

        @Override
        public String toString() {
            return "AdminInfo{deviceId=" + mDeviceId + ", deviceName=" + mDeviceName + "}";
        }
    }

    private static final AdminData INSTANCE = new AdminData();

    private AdminInfo mAdminInfo = new AdminInfo("", "", "", "", "");

    public static AdminData getInstance() {
        return INSTANCE;
    }

    public synchronized AdminInfo getAdminInfo() {
        return mAdminInfo;
    }

    public synchronized void setAdminInfo(String deviceId, String sign, String deviceName,
            String remoteSign, String nasSign) {
        mAdminInfo = new AdminInfo(deviceId, sign, deviceName, remoteSign, nasSign);
    }

    public synchronized void logout() {
        mAdminInfo = new AdminInfo("", "", "", "", "");
    }
}
