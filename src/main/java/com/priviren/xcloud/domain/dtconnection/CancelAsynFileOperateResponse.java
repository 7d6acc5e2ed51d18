/*
 * Parses the reply to cancelling an asynchronous file task into a task id and an error type
 * derived from the header's error code.
 */
package com.priviren.xcloud.domain.dtconnection;

import com.priviren.xcloud.type.AsynFileOperateRemoteResultType;

import org.json.JSONObject;

public class CancelAsynFileOperateResponse extends DTConnectionBaseResponse {
	private static final long serialVersionUID = 1L;
	
	// 任务ID
	private int taskId = -1;
	// 错误类型
	private AsynFileOperateRemoteResultType errorType = AsynFileOperateRemoteResultType.getObject(this.errorCode);
	
	public static CancelAsynFileOperateResponse parse(final String string) {
		CancelAsynFileOperateResponse result = new CancelAsynFileOperateResponse();
		parseBaseResponse(string, result);
		
		// Recomputed after the header is parsed, since the field initializer only saw the default
		// code -1.
		result.errorType = AsynFileOperateRemoteResultType.getObject(result.errorCode);
		
		if (result.isSuccess) {
			try {
				JSONObject json = new JSONObject(string);
				
				int taskId = -1;
				// TaskId is optional. Without it, or when the reply failed or the body can't be
				// parsed, taskId stays -1.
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
		return errorType;
	}

	public int getTaskId() {
		return taskId;
	}

	@Override
	public String toString() {
		return "CancelAsynFileOperateResponse [taskId=" + taskId
				+ ", errorType=" + errorType 
				+ ", isSuccess=" + isSuccess
				+ ", errorCode=" + errorCode 
				+ ", errorMessage="	+ errorMessage + "]";
	}
	
}
