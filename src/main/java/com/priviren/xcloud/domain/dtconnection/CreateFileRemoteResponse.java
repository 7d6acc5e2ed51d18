/*
 * Parses the reply to creating a remote file, keeping only the shared header and an enum looked up
 * from its error code.
 */
package com.priviren.xcloud.domain.dtconnection;

public class CreateFileRemoteResponse extends DTConnectionBaseResponse {
	private static final long serialVersionUID = 1L;
	
	// 创建结果
	private ErrorTypeCreateFileRemote errorTypeCreateFileRemote;
	
	public static CreateFileRemoteResponse parse(String string) {
		CreateFileRemoteResponse result = new CreateFileRemoteResponse();
		parseBaseResponse(string, result);
		
		result.errorTypeCreateFileRemote = ErrorTypeCreateFileRemote
				.getObject(result.errorCode);
		return result;
	}

	/**
	 * getObject scans the constants in order and returns null for any code not listed, including 0
	 * and the default -1. Callers of getErrorTypeCreateFileRemote must therefore allow for null.
	 */
	public static enum ErrorTypeCreateFileRemote {
		NET_ERROR(-6),
		FILE_EXISTS(-20),
		FAILED_CREATE(-21);
		
		private int value;

		private ErrorTypeCreateFileRemote(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}

		public static ErrorTypeCreateFileRemote getObject(int typeValue) {
			ErrorTypeCreateFileRemote[] values = values();
			for (ErrorTypeCreateFileRemote result : values) {
				if (result.getValue() == typeValue) {
					return result;
				}
			}
			return null;
		}
	}

	public ErrorTypeCreateFileRemote getErrorTypeCreateFileRemote() {
		return errorTypeCreateFileRemote;
	}
	
}
