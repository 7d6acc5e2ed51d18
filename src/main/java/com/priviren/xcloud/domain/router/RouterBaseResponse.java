/*
 * Holds the status shared by router replies: a success flag, a response type and an error message.
 * It also holds the JSON key names for the header object they come from. Subclasses add their own
 * request and result fields and print these protected fields in their own toString.
 */
package com.priviren.xcloud.domain.router;

import com.priviren.xcloud.domain.Domain;
import com.priviren.xcloud.type.router.RouterResponseType;

public class RouterBaseResponse extends Domain {
	/**
	 * Names of the header object and its "Success", "ErrorCode" and "ErrorMsg" entries.
	 */
	public static final String KEY_RESPONSE_BASE_RESPONSE_HEADER = "BasicResponseHeader";
	public static final String KEY_RESPONSE_BASE_RESPONSE_SUCCESS = "Success";
	public static final String KEY_RESPONSE_BASE_RESPONSE_ERROR_CODE = "ErrorCode";
	public static final String KEY_RESPONSE_BASE_RESPONSE_ERROR_MSG = "ErrorMsg";

	private static final long serialVersionUID = 1L;

	/**
	 * Starts false, so a reply whose header was never read counts as failed.
	 */
	protected boolean isSuccess = false;
	/**
	 * Holds UNKONW until a parser sets a type, so it is never null by default.
	 */
	protected RouterResponseType responseType = RouterResponseType.UNKONW;
	protected String errorMsg;

	public String getErrorMsg() {
		return errorMsg;
	}

	public RouterResponseType getResponseType() {
		return responseType;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setResponseType(RouterResponseType responseType) {
		this.responseType = responseType;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	@Override
	public String toString() {
		return "RouterBaseResponse [isSuccess=" + isSuccess + ", responseType=" + responseType + ", errorMsg="
				+ errorMsg + "]";
	}

}
