/*
 * Parses the reply to a remote file query into a list of RemoteFile entries plus an ErrorType.
 * After the shared header, a successful reply's List array is read entry by entry: time, type
 * code, size and path. The directory flag is set when the type maps to TYPE_DIR. The error code is
 * mapped to ErrorType whether or not the reply succeeded.
 */
package com.priviren.xcloud.domain.dtconnection;

import com.priviren.xcloud.domain.RemoteFile;
import com.priviren.xcloud.type.RemoteFileType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询存储设备文件请求的返回
 */
public class FindFileResponse extends DTConnectionBaseResponse {
	private static final long serialVersionUID = 1L;
	
	//返回的文件或者文件夹
	private List<RemoteFile> remoteFileList = new ArrayList<RemoteFile>();
	//错误类型
	private ErrorType errorType;
	
	/**
	 * Before parsing, errorCode is the default -1, so errorType starts as TYPE_ERROR_NET.
	 */
	public FindFileResponse() {
		this.errorType = ErrorType.getObject(this.errorCode);
	}
	
	public static FindFileResponse parse(String string) {
		FindFileResponse result = new FindFileResponse();
		parseBaseResponse(string, result);
		
		result.errorType = ErrorType.getObject(result.errorCode);
		
		if (result.isSuccess()) {
			try {
				JSONObject json = new JSONObject(string);
				if (json.has("List")) {
					JSONArray list = (JSONArray) json.get("List");
					int size = list.length();
					// A bad entry throws into the catch and ends the loop, leaving the earlier
					// entries in the list.
					for (int i = 0; i < size; i++) {
						JSONObject jsonObject = (JSONObject) list.get(i);
						String modifyTime = jsonObject.getString("FileTime");
						int type = jsonObject.getInt("FileType");
						long fileSize = jsonObject.getLong("FileSize");
						String pathFileName = jsonObject.getString("FileName");
						RemoteFileType remoteFileType = RemoteFileType.getObject(type);
						// Any type other than TYPE_DIR counts as not a directory.
						boolean isDirectory = remoteFileType == RemoteFileType.TYPE_DIR;

						RemoteFile remoteFile = new RemoteFile();
						remoteFile.setModifyTime(modifyTime);
						remoteFile.setDirectory(isDirectory);
						remoteFile.setSize(fileSize);
						remoteFile.setAbsolutePath(pathFileName);
						remoteFile.setRemoteFileType(remoteFileType);
						result.getRemoteFileList().add(remoteFile);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static enum ErrorType {
		TYPE_SUCCESS(0),
		TYPE_NOT_MOUNT_STORAGE_DEVICE(4),
		TYPE_ERROR_PARAM(-5),
		TYPE_ERROR_NET(-1),
		TYPE_DISK_READONLY(18),
		TYPE_DISK_NOSPACE(19);

		private int value;

		private ErrorType(int value) {
			this.value = value;
		}

		/**
		 * Scans the constants in order; a code not listed, such as 5, returns null.
		 */
		public static ErrorType getObject(int typeValue) {
			ErrorType[] values = values();
			for (ErrorType result : values) {
				if (result.value == typeValue) {
					return result;
				}
			}
			return null;
		}
	}

	public ErrorType getErrorType() {
		return errorType;
	}

	public List<RemoteFile> getRemoteFileList() {
		return remoteFileList;
	}

	public void setErrorType(ErrorType errorType) {
		this.errorType = errorType;
	}
	
}
