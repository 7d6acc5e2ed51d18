/*
 * Turns a JSON directory-listing reply into RemoteFile objects with full paths. parse relies on
 * parseBaseResponse for the status fields and reads "List" only on success. Each entry's absolute
 * path comes from its own "FilePath" or else from the parent's path; the optional filter is then
 * applied and the kept entries are stored as the parent's children. Errors inside the body are
 * printed and swallowed.
 */
package com.priviren.xcloud.domain.dtconnection;

import com.priviren.xcloud.domain.RemoteFile;
import com.priviren.xcloud.interfaces.RemoteFileFilter;
import com.priviren.xcloud.type.RemoteFileType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetDirResponse extends DTConnectionBaseResponse {
	private static final long serialVersionUID = 1L;
	private List<RemoteFile> remoteFileList = new ArrayList<RemoteFile>();

	public static GetDirResponse parse(String responseString, RemoteFile parentRemoteFile, RemoteFileFilter remoteFileFilter) {
		GetDirResponse getDirResponse = new GetDirResponse();
		parseBaseResponse(responseString, getDirResponse);
		if (getDirResponse.isSuccess) {
			try {
				JSONObject jsonObject = new JSONObject(responseString);
				if (jsonObject.has("List")) {
					JSONArray array = (JSONArray) jsonObject.get("List");
					int length = array.length();
					for (int index = 0; index < length; index++) {
						JSONObject itemJSONObject = (JSONObject) array.get(index);
						String modifyTime = itemJSONObject.getString("FileDate");
						long size = itemJSONObject.getLong("FileSize");
						String name = itemJSONObject.getString("FileName");
						RemoteFile remoteFile = new RemoteFile();
						RemoteFileType type = null;
						if (itemJSONObject.has("FileType")) {
							type = RemoteFileType.getObject(itemJSONObject.getInt("FileType"));
							remoteFile.setDirectory(type == RemoteFileType.TYPE_DIR);
						}
						// A "FilePath" in the entry wins over the parent's path; with neither, the
						// absolute path is left unset.
						if (itemJSONObject.has("FilePath")) {
							String path = itemJSONObject.getString("FilePath");								
							// File.separator is the separator of the JVM running this code:
							// "D:\docs" and "a.txt" give "D:\docs\a.txt" on Windows but
							// "D:\docs/a.txt" elsewhere.
							remoteFile.setAbsolutePath(path + File.separator + name);
						} else if(parentRemoteFile != null) {
							remoteFile.setAbsolutePath(parentRemoteFile.getAbsolutePath() + File.separator + name);
						}
						remoteFile.setModifyTime(modifyTime);
						remoteFile.setSize(size);
						remoteFile.setRemoteFileType(type);
						// The parent is attached even when the path came from "FilePath".
						if(parentRemoteFile != null){
							remoteFile.setParent(parentRemoteFile);							
						}
						// Filtering happens after path, type, size and parent are set, so the
						// filter may test any of them.
						if(remoteFileFilter != null){							
							if(remoteFileFilter.accept(remoteFile)){
								getDirResponse.getRemoteFileList().add(remoteFile);
							}
						} else {
							getDirResponse.getRemoteFileList().add(remoteFile);
						}
					}
					if(parentRemoteFile != null){
						// Reached only if every entry parsed; an exception mid-loop skips this,
						// and the parent's children are not updated.
						parentRemoteFile.setChildList(getDirResponse.getRemoteFileList());
					}					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return getDirResponse;
	}

	public List<RemoteFile> getRemoteFileList() {
		return remoteFileList;
	}

	public void setRemoteFileList(List<RemoteFile> remoteFileList) {
		this.remoteFileList = remoteFileList;
	}

	@Override
	public String toString() {
		return "GetDirResponse [remoteFileList=" + remoteFileList + ", isSuccess=" + isSuccess + ", errorCode=" + errorCode + ", errorMessage=" + errorMessage
				+ ", id=" + id + ", createTime=" + createTime + ", lastUpdateTime=" + lastUpdateTime + "]";
	}
}
