/*
 * Parses a progress reply for an asynchronous file task: task id, file being processed, total,
 * completed and failed counts, and a per-file error list. The error type is first derived from the
 * header's error code. On success it is replaced by the one for a top-level ErrorCode key. The
 * other values are read into locals before any result field is set, so a reply missing a required
 * key leaves the counts at 0, taskId at -1 and the list empty.
 */
package com.priviren.xcloud.domain.dtconnection;

import com.priviren.xcloud.type.AsynFileOperateRemoteResultType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAsynFileOperateResponse extends DTConnectionBaseResponse {
	private static final long serialVersionUID = 1L;
	
	// 任务ID
	private int taskId = -1;
	// 当前操作的文件名
	private String curOpFile;
	// 任务总计数
	private int count;
	// 执行任务成功计数
	private int successCount;
	// 执行任务失败计数
	private int errorCount;
	/**
	 * Filled only at the end of a successful parse, with one ErrorFile per ErrorList entry.
	 */
	private List<ErrorFile> errorList = new ArrayList<ErrorFile>();
	private AsynFileOperateRemoteResultType errorType;
	
	/**
	 * Derives the starting error type from the default code -1.
	 */
	public GetAsynFileOperateResponse() {
		this.errorType = AsynFileOperateRemoteResultType.getObject(this.errorCode);
	}

	public static GetAsynFileOperateResponse parse(String string) {
		GetAsynFileOperateResponse result = new GetAsynFileOperateResponse();
		parseBaseResponse(string, result);

		result.errorType = AsynFileOperateRemoteResultType.getObject(result.errorCode);
		
		if (result.isSuccess) {
			try {
				JSONObject json = new JSONObject(string);
				
				// This ErrorCode sits at the top level of the reply, not in the header. Its type
				// replaces the one set above before the other keys are checked, so it survives
				// even if a later required key is missing.
				int errorCode = json.getInt("ErrorCode");
				AsynFileOperateRemoteResultType errorType = AsynFileOperateRemoteResultType.getObject(errorCode);
				result.errorType = errorType;
				int taskId = json.getInt("TaskId");
				int count = json.getInt("Total");
				int successCount = json.getInt("Complete");
				// TotalError and ErrorList are optional. TaskId, Total, Complete and OpFile must
				// be present, or every value read here is dropped.
				int errorCount = json.has("TotalError") ? json
						.getInt("TotalError") : 0;
				String curOpFile = json.getString("OpFile");
				List<ErrorFile> errorFileList = new ArrayList<ErrorFile>();
				if (json.has("ErrorList")) {
					JSONArray errorList = json
							.getJSONArray("ErrorList");
					for (int i = 0; i < errorList.length(); i++) {
						JSONObject error = errorList.getJSONObject(i);

						String errorFilePath = error
								.getString("File");
						// Each entry's Type goes through the same result type lookup as the task's
						// error code.
						int errorTypeInt = error.getInt("Type");
						AsynFileOperateRemoteResultType errorResultType = AsynFileOperateRemoteResultType
								.getObject(errorTypeInt);
						errorFileList.add(new ErrorFile(errorResultType,
								errorFilePath));
					}
				}
				result.taskId = taskId;
				result.curOpFile = curOpFile;
				result.count = count;
				result.successCount = successCount;
				result.errorCount = errorCount;
				result.errorList.addAll(errorFileList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public int getCount() {
		return count;
	}

	public String getCurOpFile() {
		return curOpFile;
	}
	
	public int getErrorCount() {
		return errorCount;
	}
	
	public List<ErrorFile> getErrorList() {
		return errorList;
	}

	public AsynFileOperateRemoteResultType getErrorType() {
		return errorType;
	}

	public int getSuccessCount() {
		return successCount;
	}

	public int getTaskId() {
		return taskId;
	}

	@Override
	public String toString() {
		return "GetAsynFileOperateResponse [taskId=" + taskId
				+ ", curOpFile=" + curOpFile + ", count=" + count
				+ ", successCount=" + successCount + ", errorCount=" + errorCount
				+ ", errorList=" + errorList + ", errorType=" + errorType
				+ ", isSuccess=" + isSuccess + ", errorCode=" + errorCode
				+ ", errorMessage=" + errorMessage + "]";
	}
	
	/**
	 * Pairs a failed file's path with the result type reported for it.
	 */
	public static class ErrorFile {
		private AsynFileOperateRemoteResultType errorType;
		private String errorFilePath;

		public ErrorFile() {
			super();
		}
		
		public ErrorFile(AsynFileOperateRemoteResultType errorType,
				String errorFilePath) {
			super();
			this.errorType = errorType;
			this.errorFilePath = errorFilePath;
		}

		public String getErrorFilePath() {
			return errorFilePath;
		}

		public AsynFileOperateRemoteResultType getErrorType() {
			return errorType;
		}
		
	}
	
}
