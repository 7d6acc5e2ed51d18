/*
 * Parses the reply that counts files in the default folder, taking FileCount from a successful
 * reply and otherwise keeping 0.
 */
package com.priviren.xcloud.domain.dtconnection;

import org.json.JSONObject;

/**
 * 获取默认目录下文件个数返回
 */
public class GetDefaultDirFileNumResponse extends DTConnectionBaseResponse {
	private static final long serialVersionUID = 1L;
	
	// 默认目录下文件的个数
	private int fileNum = 0;
	
	public static GetDefaultDirFileNumResponse parse(String string) {
		GetDefaultDirFileNumResponse response = new GetDefaultDirFileNumResponse();
		DTConnectionBaseResponse.parseBaseResponse(string, response);
		
		if (response.isSuccess()) {
			try {
				JSONObject json = new JSONObject(string);
				// A missing FileCount is not an error. The count then stays 0, as it does for a
				// failed reply, so 0 alone can't tell the two apart.
				if (json.has("FileCount")) {
					int fileCount = json.getInt("FileCount");
					response.setFileNum(fileCount);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return response;
	}

	public int getFileNum() {
		return fileNum;
	}

	public void setFileNum(int fileNum) {
		this.fileNum = fileNum;
	}
	
}
