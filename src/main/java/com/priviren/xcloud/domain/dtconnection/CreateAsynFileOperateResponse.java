/*
 * Parses the reply to creating an asynchronous file task into an optional task id and an error
 * type taken from the header's error code.
 */
package com.priviren.xcloud.domain.dtconnection;

import com.priviren.xcloud.type.AsynFileOperateRemoteResultType;

import org.json.JSONObject;

public class CreateAsynFileOperateResponse extends DTConnectionBaseResponse {
	private static final long serialVersionUID = 1L;

	// 任务ID
	private int taskId = -1;
	// 错误类型
	private AsynFileOperateRemoteResultType errorType;

	/**
	 * Gives a freshly built object an error type derived from the default code -1, before any
	 * parsing.
	 */
	public CreateAsynFileOperateResponse() {
		this.errorType = AsynFileOperateRemoteResultType.getObject(this.errorCode);
	}
	
	public static CreateAsynFileOperateResponse parse(String string) {
		CreateAsynFileOperateResponse result = new CreateAsynFileOperateResponse();
		parseBaseResponse(string, result);

		// Recomputed once the header has set the real code.
		result.errorType = AsynFileOperateRemoteResultType.getObject(result.errorCode);

		if (result.isSuccess()) {
			try {
				JSONObject json = new JSONObject(string);

				// TaskId is optional. taskId stays -1 when it is absent, when the reply failed, or
				// when the body can't be parsed.
				int taskId = -1;
				if (json.has("TaskId")) {
					taskId = json.getInt("TaskId");
				}
				result.taskId = taskId;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	public AsynFileOperateRemoteResultType getErrorType() {
		return this.errorType;
	}

	public int getTaskId() {
		return this.taskId;
	}

	@Override
	public String toString() {
		return "CreateAsynFileOperateResponse [taskId=" + this.taskId
				+ ", errorType=" + this.errorType 
				+ ", isSuccess=" + this.isSuccess 
				+ ", errorCode=" + this.errorCode
				+ ", errorMessage="	+ this.errorMessage
				+ "]";
	}

}
