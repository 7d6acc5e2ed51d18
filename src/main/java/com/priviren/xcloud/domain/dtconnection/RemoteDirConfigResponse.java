/*
 * Parses the router's default-directory reply into a map from directory keys to real paths, plus
 * an ErrorType taken from the base error code. The map starts empty and is filled only when the
 * base parse reports success.
 */
package com.priviren.xcloud.domain.dtconnection;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 路由器默认目录配置: 默认目录键(如 $DEFAULT$)到路由器上真实路径的映射
 */
public class RemoteDirConfigResponse extends DTConnectionBaseResponse {
	private static final long serialVersionUID = 1L;

	private ErrorType errorType;
	private Map<String, String> remoteDirConfigMap = new HashMap<String, String>();

	/**
	 * "List" 中每项: Key 默认目录键, Path 真实路径
	 */
	public static RemoteDirConfigResponse parse(String responseString) {
		RemoteDirConfigResponse response = new RemoteDirConfigResponse();
		parseBaseResponse(responseString, response);
		// Codes other than 0, -1 and 17 leave errorType null, so callers must check for null
		// before comparing.
		response.errorType = ErrorType.getObject(response.getErrorCode());
		if (response.isSuccess) {
			try {
				JSONObject jsonObject = new JSONObject(responseString);
				if (jsonObject.has("List")) {
					JSONArray array = jsonObject.getJSONArray("List");
					for (int index = 0; index < array.length(); index++) {
						JSONObject item = array.getJSONObject(index);
						// A repeated Key keeps the last Path. A missing Key or Path throws, which
						// ends the loop and keeps only the entries added before it.
						response.remoteDirConfigMap.put(item.getString("Key"), item.getString("Path"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return response;
	}

	public ErrorType getErrorType() {
		return errorType;
	}

	public Map<String, String> getRemoteDirConfigMap() {
		return remoteDirConfigMap;
	}

	public enum ErrorType {
		TYPE_SUCCESS(0), TYPE_ERROR_NET(-1), TYPE_NOT_MOUNT(17);

		private int value;

		private ErrorType(int value) {
			this.value = value;
		}

		/**
		 * Returns null for any code not listed.
		 */
		public static ErrorType getObject(int value) {
			for (ErrorType type : values()) {
				if (type.value == value) {
					return type;
				}
			}
			return null;
		}
	}
}
