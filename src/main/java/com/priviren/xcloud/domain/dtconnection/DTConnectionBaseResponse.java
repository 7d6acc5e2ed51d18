/*
 * Holds the success flag, error code and error message common to the reply types, and fills them
 * from the BasicResponseHeader object of a JSON reply. The subclasses' parse methods call
 * parseBaseResponse first, then read their own keys from the same string.
 */
package com.priviren.xcloud.domain.dtconnection;

import com.priviren.xcloud.domain.Domain;

import org.json.JSONException;
import org.json.JSONObject;

public class DTConnectionBaseResponse extends Domain {
	private static final long serialVersionUID = 1L;
	//成功状态
	protected boolean isSuccess;
	//错误码
	protected int errorCode = -1;
	//错误信息
	protected String errorMessage;
	
	/**
	 * Each header key is optional and only overwrites its field when present. A null string sets
	 * isSuccess false. With no header, or with JSON that fails to parse, the fields keep isSuccess
	 * false, errorCode -1 and a null message.
	 */
	public static void parseBaseResponse(String jsonStr, DTConnectionBaseResponse response) {
		try {
			if (jsonStr == null) {
				response.setSuccess(false);
				return;
			}
			JSONObject jsonObject = new JSONObject(jsonStr);
			if (jsonObject.has("BasicResponseHeader")) {
				JSONObject basicResponseHeader = (JSONObject) jsonObject.get("BasicResponseHeader");
				if (basicResponseHeader.has("Success")) {
					response.setSuccess(basicResponseHeader.getBoolean("Success"));
				}
				if (basicResponseHeader.has("ErrorCode")) {
					response.setErrorCode(basicResponseHeader.getInt("ErrorCode"));
				}
				if (basicResponseHeader.has("ErrorMessage")) {
					response.setErrorMessage(basicResponseHeader.getString("ErrorMessage"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public int getErrorCode() {
		return errorCode;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	@Override
	public String toString() {
		return "DTConnectionBaseResponse [isSuccess=" + isSuccess
				+ ", errorCode=" + errorCode + ", errorMessage=" + errorMessage
				+ "]";
	}
	
}
