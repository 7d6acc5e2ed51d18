/*
 * Turns a JSON change-list reply into RemoteFileChange records plus the server's timestamp. parse
 * lets parseBaseResponse fill the status fields and maps errorCode to ErrorType. On success it
 * stores "TimeStamp" and one RemoteFileChange per "List" entry, each tied to the given base path.
 * Body errors are printed and swallowed, keeping changes added before the failure.
 */
package com.priviren.xcloud.domain.dtconnection;

import com.priviren.xcloud.domain.RemoteFileChange;
import com.priviren.xcloud.domain.RemoteFileChange.OperateType;
import com.priviren.xcloud.type.RemoteFileType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetFileChangeListResponse extends DTConnectionBaseResponse {
	
	public static GetFileChangeListResponse parse(String basePathString, String responseString) {
		GetFileChangeListResponse getFileChangeListResponse = new GetFileChangeListResponse();
		parseBaseResponse(responseString, getFileChangeListResponse);
		// Overwrites the TYPE_ERROR_PARAM default; a code outside the enum, such as 4, yields null
		// here.
		getFileChangeListResponse.errorType = ErrorType.getObject(getFileChangeListResponse.getErrorCode());
		if(getFileChangeListResponse.isSuccess){
			try {
				JSONObject jsonObject = new JSONObject(responseString);
				if(jsonObject.has("TimeStamp")) {
					// Without a "TimeStamp" key the value stays the empty string.
					getFileChangeListResponse.curTimeStamp = jsonObject.getString("TimeStamp");					
				}
				if (jsonObject.has("List")) {
					JSONArray array = jsonObject.getJSONArray("List");
					for (int index = 0; index < array.length(); index++) {
						JSONObject itemObject = (JSONObject) array.get(index);
						String name = itemObject.getString("FileName");
						long size = itemObject.getLong("FileSize");
						// Unlike the directory replies, FileType, ModifyTime and OpType are
						// required here; a missing key throws and stops the loop.
						RemoteFileType type = RemoteFileType.getObject(itemObject.getInt("FileType"));
						String modifyTime = itemObject.getString("ModifyTime");
						OperateType operationType = OperateType.getObject(itemObject.getInt("OpType"));
						// Every change gets the same basePathString passed by the caller.
						RemoteFileChange entity = new RemoteFileChange(basePathString, name, size, type, modifyTime, operationType);
						getFileChangeListResponse.getRemoteFileChangeList().add(entity);
					}					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return getFileChangeListResponse;
	}
	
	private static final long serialVersionUID = 1L;
	
	private ErrorType errorType = ErrorType.TYPE_ERROR_PARAM;
	private String curTimeStamp = "";
	private List<RemoteFileChange> remoteFileChangeList = new ArrayList<RemoteFileChange>();

	public String getCurTimeStamp() {
		return curTimeStamp;
	}

	public ErrorType getErrorType() {
		return errorType;
	}

	public List<RemoteFileChange> getRemoteFileChangeList() {
		return remoteFileChangeList;
	}
	

	/**
	 * Negative and positive codes are mixed, so lookups go by value, never by ordinal.
	 */
	public enum ErrorType {
		TYPE_SUCCESS(0),
		TYPE_ERROR_NET(-1),
		TYPE_ERROR_PARAM(-5),
		TYPE_ERROR_TIME_STAMP(1),
		TYPE_SCANING(2),
		TYPE_NOT_MOUNT_STORAGE_DEVICE(3),
		TYPE_DISK_READONLY(18),
		TYPE_DISK_NOSPACE(19);

		private int value;

		private ErrorType(int value) {
			this.value = value;
		}

		public static ErrorType getObject(int errorCode) {
			for (ErrorType type : values()) {
				if (type.value == errorCode) {
					return type;
				}
			}
			return null;
		}
	}
}
