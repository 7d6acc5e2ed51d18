/*
 * Parses the reply listing custom folders. After the shared header, each entry of a successful
 * reply's List array becomes a RemoteFile marked as a directory, with only its FileName kept as
 * the absolute path.
 */
package com.priviren.xcloud.domain.dtconnection;

import com.priviren.xcloud.domain.RemoteFile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询自定义目录请求的返回（只返回文件夹）
 */
public class GetCustomDirListResponse extends DTConnectionBaseResponse {
	private static final long serialVersionUID = 1L;
	
	// 返回的文件夹
	private List<RemoteFile> remoteFileList = new ArrayList<RemoteFile>();
	
	public static GetCustomDirListResponse parse(String string) {
		GetCustomDirListResponse response = new GetCustomDirListResponse();
		DTConnectionBaseResponse.parseBaseResponse(string, response);
		
		if (response.isSuccess()) {
			try {
				JSONObject json = new JSONObject(string);
				if (json.has("List")) {
					// Without a List key, the result is a successful response with an empty folder
					// list.
					JSONArray list = (JSONArray) json.get("List");
					int size = list.length();
					// An entry without FileName throws into the catch and stops the loop, keeping
					// the folders already added.
					for (int i = 0; i < size; i++) {
						JSONObject jsonObject = (JSONObject) list.get(i);
						String folderName = jsonObject.getString("FileName");
						
						RemoteFile remoteFile = new RemoteFile();
						// Size, time and type are left at RemoteFile's defaults here.
						remoteFile.setDirectory(true);
						remoteFile.setAbsolutePath(folderName);
						
						response.getRemoteFileList().add(remoteFile);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return response;
	}

	public List<RemoteFile> getRemoteFileList() {
		return remoteFileList;
	}

	public void setRemoteFileList(List<RemoteFile> remoteFileList) {
		this.remoteFileList = remoteFileList;
	}

	@Override
	public String toString() {
		return "GetCustomDirListResponse [remoteFileList=" + remoteFileList
				+ ", isSuccess=" + isSuccess + ", errorCode=" + errorCode
				+ ", errorMessage=" + errorMessage + ", id=" + id + ", createTime="
				+ createTime + ", lastUpdateTime=" + lastUpdateTime + "]";
	}
	
}
