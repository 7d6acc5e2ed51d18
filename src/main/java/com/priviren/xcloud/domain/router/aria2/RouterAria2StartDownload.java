/*
 * Carries a request to start a download and its result. The destination file name and download
 * type go out under "FileName" and "Type", and the Gid and file name come back. Because "FileName"
 * is used in both directions, destFileName holds the name sent and resFileName the name from the
 * reply.
 */
package com.priviren.xcloud.domain.router.aria2;

import com.priviren.xcloud.domain.router.RouterBaseResponse;
import com.priviren.xcloud.domain.router.aria2.RouterAria2ReqDownload.Aria2DownloadType;

public class RouterAria2StartDownload extends RouterBaseResponse {
	public static final String KEY_REQUEST_DEST_FILE_NAME = "FileName";
	public static final String KEY_REQUEST_TYPE = "Type";

	public static final String KEY_RESPONSE_GID = "Gid";
	public static final String KEY_RESPONSE_FILE_NAME = "FileName";
	private static final long serialVersionUID = 1L;
	/**
	 * Starts as an empty string, so a reply without a Gid reads as "" rather than null.
	 */
	private String gID = "";
	private Aria2DownloadType downloadType;
	private String destFileName;
	/**
	 * Kept apart from destFileName so the name sent is not overwritten by the name in the reply.
	 */
	private String resFileName;

	public String getDestFileName() {
		return destFileName;
	}

	public Aria2DownloadType getDownloadType() {
		return downloadType;
	}

	public String getResFileName() {
		return resFileName;
	}

	public String getgID() {
		return gID;
	}

	public void setDestFileName(String destFileName) {
		this.destFileName = destFileName;
	}

	public void setDownloadType(Aria2DownloadType downloadType) {
		this.downloadType = downloadType;
	}

	public void setResFileName(String resFileName) {
		this.resFileName = resFileName;
	}

	public void setgID(String gID) {
		this.gID = gID;
	}

	@Override
	public String toString() {
		return "RouterAria2StartDownload [destFileName=" + destFileName + ", downloadType=" + downloadType + ", gID="
				+ gID + ", resFileName=" + resFileName + ", isSuccess=" + isSuccess + ", responseType=" + responseType
				+ ", errorMsg=" + errorMsg + "]";
	}

}
