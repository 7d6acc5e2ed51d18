/*
 * Pairs connection kinds with the codes 0 (Wi-Fi), 1 (other network) and 2 (none), and finds the
 * constant for a code by a linear scan.
 */
package com.priviren.xcloud.type;

/**
 * 网络状态
 *
 * 0:WIFI; 1:NET;2:没有网络
 */
public enum NetworkType {
    // WIFI
    NETWORK_TYPE_WIFI(0),
    // NET
    NETWORK_TYPE_NET(1),
    // 没有网络
    NETWORK_TYPE_NONE(2);
    /**
     * Mutable through setValue; a change alters the single shared constant and with it what
     * getNetworkTypeByValue returns for the old and new codes.
     */
    private int value;

    private NetworkType(int value) {
	this.value = value;
    }

    public int getValue() {
	return value;
    }

    public void setValue(int value) {
	this.value = value;
    }

    /**
     * 根据类型值获得网络状态类型
     *
     * @param value
     *            类型值
     * @return
     */
    public static NetworkType getNetworkTypeByValue(int value) {
	for (NetworkType dataType : NetworkType.values()) {
	    if (dataType.value == value) {
		return dataType;
	    }
	}
	// Codes outside 0 to 2 yield null.
	return null;
    }
}
