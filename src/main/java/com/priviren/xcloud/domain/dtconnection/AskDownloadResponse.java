/*
 * Turns the JSON reply to a download request into an object. The shared header is parsed first.
 * Only on success are the transfer id, start offset, checksum string and file size read from the
 * top level. A successful parse also marks the download as allowed and sets the error code to 0.
 * Otherwise every field keeps its default, such as transferId -1 and isAllowDownload false.
 */
package com.priviren.xcloud.domain.dtconnection;

import org.json.JSONObject;

public class AskDownloadResponse extends DTConnectionBaseResponse {
	private static final long serialVersionUID = 1L;
	
	// 是否允许下载
	private boolean isAllowDownload = false;
	// 允许从Offset开始传输
	private long offset = 0;
	// 传输ID
	private int transferId = -1;
	// 目标文件的MD5
	private String md5 = "";
	// 文件大小
	private long fileSize = 0;
	
	public static AskDownloadResponse parse(String jsonContent) {
		AskDownloadResponse askDownloadResponse = new AskDownloadResponse();
		DTConnectionBaseResponse.parseBaseResponse(jsonContent, askDownloadResponse);
		if (askDownloadResponse.isSuccess()) {
			try {
				JSONObject json = new JSONObject(jsonContent);
				
				// All four keys are read before any setter runs. If one is missing, the
				// JSONException lands in the catch below and the object keeps every default,
				// including isAllowDownload false.
				int transferId = json.getInt("FileId");
				long offset = json.getLong("Offset");
				String md5 = json.getString("Crc");
				long fileSize = json.getLong("FileSize");
				
				askDownloadResponse.setAllowDownload(true);
				askDownloadResponse.setOffset(offset);
				askDownloadResponse.setTransferId(transferId);
				askDownloadResponse.setMd5(md5);
				askDownloadResponse.setFileSize(fileSize);
				// Forces 0 even if the header carried another code or none, so callers may test
				// getErrorCode() == 0 after a successful reply.
				askDownloadResponse.setErrorCode(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return askDownloadResponse;
	}

	public long getFileSize() {
		return fileSize;
	}

	public String getMd5() {
		return md5;
	}

	public long getOffset() {
		return offset;
	}

	public int getTransferId() {
		return transferId;
	}

	public boolean isAllowDownload() {
		return isAllowDownload;
	}

	public void setAllowDownload(boolean isAllowDownload) {
		this.isAllowDownload = isAllowDownload;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}

	public void setTransferId(int transferId) {
		this.transferId = transferId;
	}

	@Override
	public String toString() {
		return "AskDownloadResponse [isAllowDownload=" + isAllowDownload
				+ ", offset=" + offset + ", transferId=" + transferId + ", md5="
				+ md5 + ", fileSize=" + fileSize + ", isSuccess=" + isSuccess
				+ ", errorCode=" + errorCode 
				+ ", errorMessage="	+ errorMessage 
				+ ", id=" + id + ", createTime=" + createTime
				+ ", lastUpdateTime=" + lastUpdateTime + "]";
	}
	
}
