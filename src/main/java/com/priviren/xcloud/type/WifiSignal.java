/*
 * Converts a Wi-Fi strength in dBm into a bar level from 0 to 4.
 */
package com.priviren.xcloud.type;

/**
 * wifi信号的强度（信号等级）
 * 
 */
public enum WifiSignal {

	// 无信号
	WIFI_SIGNAL_NONE(0),
	// 1格信号
	WIFI_SIGNAL_1(1),
	// 2格信号
	WIFI_SIGNAL_2(2),
	// 3格信号
	WIFI_SIGNAL_3(3),
	// 满信号
	WIFI_SIGNAL_FULL(4);

	private int signalLevel = 0;

	private WifiSignal(int value) {
		signalLevel = value;
	}

	/**
	 * The bands are inclusive: -89 and below is none, -88 to -78 is one bar, -77 to -67 is two,
	 * -66 to -56 is three, and -55 and above is full. For example, -70 gives WIFI_SIGNAL_2.
	 */
	public static WifiSignal getWifiSignalByDBm(int dBm) {
		if (dBm <= -89) {
			return WIFI_SIGNAL_NONE;
		}
		else if (dBm >= -88 && dBm <= -78) {
			return WIFI_SIGNAL_1;
		}
		else if (dBm >= -77 && dBm <= -67) {
			return WIFI_SIGNAL_2;
		}
		else if (dBm >= -66 && dBm <= -56) {
			return WIFI_SIGNAL_3;
		}
		else if (dBm >= -55) {
			return WIFI_SIGNAL_FULL;
		}
		// The bands cover every int value, so this line is never reached; it exists only because
		// the method must end with a return.
		return null;
	}

	public int getSignalLevel() {
		return signalLevel;
	}

}
