package com.priviren.xcloud.domain.dtconnection;

/**
 * 根据设备号和Bduss获取设备信息接口返回的结果值对应的枚举
 *
 */
public enum GetDeviceByDeviceIdAndBdussResponse$GetDeviceByDeviceIdAndBdussResultType {
	
	/**
	 * Failure codes are negative, and 0 is success.
	 */
	TYPE_PARAMS_ERROR(-5),
	TYPE_MEMORY_ERROR(-4),
	TYPE_DEVICE_ID_NOT_EXITS(-3),
	TYPE_DEVICE_ID_AND_BDUSS_AUTH_FAILED(-2),
	TYPE_NET_ERROR(-1),
	TYPE_SUCCESS(0);
	
	private int value;
	
	private GetDeviceByDeviceIdAndBdussResponse$GetDeviceByDeviceIdAndBdussResultType(int value) {
		this.value = value;
	}
	
	/**
	 * Linear scan over the constants. Returns null for any code not listed, so callers must handle
	 * null.
	 */
	public static GetDeviceByDeviceIdAndBdussResponse$GetDeviceByDeviceIdAndBdussResultType getObject(int value){
		for(GetDeviceByDeviceIdAndBdussResponse$GetDeviceByDeviceIdAndBdussResultType type : GetDeviceByDeviceIdAndBdussResponse$GetDeviceByDeviceIdAndBdussResultType.values()){
			if(type.getValue() == value){
				return type;
			}
		}
		return null;
	}

	public int getValue() {
		return value;
	}

}
