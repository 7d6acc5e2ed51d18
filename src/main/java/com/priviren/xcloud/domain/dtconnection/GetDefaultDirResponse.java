/*
 * Turns a JSON directory-listing reply into RemoteFile objects. parse first lets parseBaseResponse
 * fill the shared status fields, and reads the "List" array only when isSuccess is true. It builds
 * one RemoteFile per entry, passes each through the optional filter and, given a parent, hangs the
 * kept entries under it. Any parse error is printed and swallowed, so callers always get a
 * response object, possibly with a partial list.
 */
package com.priviren.xcloud.domain.dtconnection;

import com.priviren.xcloud.domain.RemoteFile;
import com.priviren.xcloud.interfaces.RemoteFileFilter;
import com.priviren.xcloud.type.RemoteFileType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetDefaultDirResponse extends DTConnectionBaseResponse {
	private static final long serialVersionUID = 1L;
	private List<RemoteFile> remoteFileList = new ArrayList<RemoteFile>();

	public static GetDefaultDirResponse parse(String responseString, RemoteFile parentRemoteFile, RemoteFileFilter filter) {
		GetDefaultDirResponse getDefaultDirResponse = new GetDefaultDirResponse();
		parseBaseResponse(responseString, getDefaultDirResponse);
		// On failure the list stays empty, so an empty list alone does not tell a failed reply
		// from an empty directory.
		if (getDefaultDirResponse.isSuccess) {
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
						// Entries without "FileType" keep a null type, and the directory flag is
						// left as RemoteFile set it.
						RemoteFileType type = null;
						if (itemJSONObject.has("FileType")) {
							type = RemoteFileType.getObject(itemJSONObject.getInt("FileType"));
							remoteFile.setDirectory(type == RemoteFileType.TYPE_DIR);
						}
						remoteFile.setModifyTime(modifyTime);
						remoteFile.setSize(size);
						remoteFile.setRemoteFileType(type);
						if(parentRemoteFile != null){
							remoteFile.setParent(parentRemoteFile);			
							// Here the absolute path is the bare file name, not joined to the
							// parent's path, and it is set only when a parent is given; with no
							// parent the path stays unset.
							remoteFile.setAbsolutePath(name);
						}						
						// The filter sees the entry after type, size, parent and path are set, so
						// it can judge on any of them; a null filter keeps every entry.
						if(filter != null){							
							if(filter.accept(remoteFile)){
								getDefaultDirResponse.getRemoteFileList().add(remoteFile);
							}
						} else {
							getDefaultDirResponse.getRemoteFileList().add(remoteFile);
						}					
					}
					if(parentRemoteFile != null){
						// Runs only after the whole loop; if an entry throws, this is skipped and
						// the parent's children are not updated.
						parentRemoteFile.setChildList(getDefaultDirResponse.getRemoteFileList());
					}										
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return getDefaultDirResponse;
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
