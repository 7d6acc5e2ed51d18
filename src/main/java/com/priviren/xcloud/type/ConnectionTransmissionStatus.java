/*
 * Maps string status codes of a connection transmission to constants; the codes are numeric
 * strings, with "1" and "2" unused and NO_JOB set apart at "100".
 */
package com.priviren.xcloud.type;

public enum ConnectionTransmissionStatus {
	INITIALIZATION("0"), READWRONG("3"), PCWRONG("4"), BEFTRANS("5"), TRANSSTOP("6"), TRANSCHECK("7"), SOCKBROK("8"), TRANSOVER("9"), TRANSON("10"),
	NO_JOB("100"), ;

	private String value;

	private ConnectionTransmissionStatus(String value) {
		this.value = value;
	}

	/** 根据value获取枚举的对象 */
	public static ConnectionTransmissionStatus getObjectByValue(String value) {
		ConnectionTransmissionStatus[] connectionTransmissionStatuss = ConnectionTransmissionStatus.values();

		for (ConnectionTransmissionStatus connectionTransmissionStatus : connectionTransmissionStatuss) {
			// equals is called on the stored code, so a null argument matches nothing and returns
			// null instead of throwing.
			if (connectionTransmissionStatus.value.equals(value)) {
				return connectionTransmissionStatus;
			}
		}

		return null;
	}

	public String getValue() {
		return value;
	}
}
