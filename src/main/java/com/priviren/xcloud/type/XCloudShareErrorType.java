/*
 * Maps the share error codes 0, -1 and -3 to constants, with a linear lookup by code.
 */
package com.priviren.xcloud.type;

/**
* 
* @ClassName: XCloudShareErrorType
* @Description: 索云享错误类型
*/
public enum XCloudShareErrorType {
	SUCCESS(0), NET_ERROR(-1), DEVS_NOT_ONLINE(-3);
	private int errorCode;

	private XCloudShareErrorType(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
	public static XCloudShareErrorType getXCloudShareErrorTypeByCode(int code){
		for(XCloudShareErrorType type:XCloudShareErrorType.values()){
			if(type.getErrorCode()==code){
				return type;
			}
		}
		// Any other code, for example -2, returns null.
		return null;
	}

}
