/*
 * Parses the reply to an upload request. After the shared header, a successful reply turns on
 * isAllowUpload and takes FileId and Offset when present, else keeps -1 and 0.
 */
package com.priviren.xcloud.domain.dtconnection;

import org.json.JSONObject;

public class AskUploadResponse extends DTConnectionBaseResponse {
	private static final long serialVersionUID = 1L;
	
	// 是否允许上传
	private boolean isAllowUpload = false;
	// 允许传输开始点
	private long offset = 0;
	// 传输ID
	private int transferId = -1;
	
	public static AskUploadResponse parse(String jsonContent) {
		AskUploadResponse answer = new AskUploadResponse();
		DTConnectionBaseResponse.parseBaseResponse(jsonContent, answer);
		if (answer.isSuccess()) {
			try {
				JSONObject json = new JSONObject(jsonContent);
				// Set before the optional keys are read, so a reply without FileId still allows
				// upload, with transferId -1.
				answer.setAllowUpload(true);
				if (json.has("FileId")) {
					answer.setTransferId(json.getInt("FileId"));
				}
				if (json.has("Offset")) {
					answer.setOffset(json.getLong("Offset"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs whatever the success flag says. A reply with Success true but no ErrorCode keeps
		// the default -1 and ends up with isAllowUpload false.
		if (answer.getErrorCode() != 0) {
			answer.setAllowUpload(false);
		}
		return answer;
	}

	public long getOffset() {
		return offset;
	}

	public int getTransferId() {
		return transferId;
	}

	public boolean isAllowUpload() {
		return isAllowUpload;
	}

	public void setAllowUpload(boolean isAllowUpload) {
		this.isAllowUpload = isAllowUpload;
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}

	public void setTransferId(int transferId) {
		this.transferId = transferId;
	}

	@Override
	public String toString() {
		return "AskUploadResponse [isAllowUpload=" + isAllowUpload
				+ ", offset=" + offset + ", transferId=" + transferId
				+ ", isSuccess=" + isSuccess 
				+ ", errorCode=" + errorCode 
				+ ", errorMessage="	+ errorMessage 
				+ ", id=" + id 
				+ ", createTime=" + createTime
				+ ", lastUpdateTime=" + lastUpdateTime + "]";
	}
	
}
