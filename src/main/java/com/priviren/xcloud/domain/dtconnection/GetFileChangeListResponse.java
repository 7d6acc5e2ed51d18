package com.priviren.xcloud.domain.dtconnection;

import com.priviren.xcloud.domain.RemoteFileChange;
import com.priviren.xcloud.domain.RemoteFileChange$OperateType;
import com.priviren.xcloud.type.RemoteFileType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetFileChangeListResponse extends DTConnectionBaseResponse {
	
	public static GetFileChangeListResponse parse(String basePathString, String responseString) {
		GetFileChangeListResponse getFileChangeListResponse = new GetFileChangeListResponse();
		parseBaseResponse(responseString, getFileChangeListResponse);
		// Overwrites the TYPE_ERROR_PARAM default. The result is null when the error code is not a
		// listed ErrorType.
		getFileChangeListResponse.errorType = GetFileChangeListResponse$ErrorType.getObject(getFileChangeListResponse.getErrorCode());
		if(getFileChangeListResponse.isSuccess){
			try {
				JSONObject jsonObject = new JSONObject(responseString);
				// If TimeStamp is absent or the call failed, curTimeStamp stays the empty string.
				if(jsonObject.has("TimeStamp")) {
					getFileChangeListResponse.curTimeStamp = jsonObject.getString("TimeStamp");					
				}
				if (jsonObject.has("List")) {
					JSONArray array = jsonObject.getJSONArray("List");
					for (int index = 0; index < array.length(); index++) {
						JSONObject itemObject = (JSONObject) array.get(index);
						String name = itemObject.getString("FileName");
						long size = itemObject.getLong("FileSize");
						// Unlike the directory responses, FileType and OpType are required here. A
						// missing one ends parsing, and earlier changes are kept.
						RemoteFileType type = RemoteFileType.getObject(itemObject.getInt("FileType"));
						String modifyTime = itemObject.getString("ModifyTime");
						RemoteFileChange$OperateType operationType = RemoteFileChange$OperateType.getObject(itemObject.getInt("OpType"));
						// Every change is built against the same basePathString passed by the
						// caller.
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
	
	private GetFileChangeListResponse$ErrorType errorType = GetFileChangeListResponse$ErrorType.TYPE_ERROR_PARAM;
	private String curTimeStamp = "";
	private List<RemoteFileChange> remoteFileChangeList = new ArrayList<RemoteFileChange>();

	public String getCurTimeStamp() {
		return curTimeStamp;
	}

	public GetFileChangeListResponse$ErrorType getErrorType() {
		return errorType;
	}

	public List<RemoteFileChange> getRemoteFileChangeList() {
		return remoteFileChangeList;
	}
	
}
