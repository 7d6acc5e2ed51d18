/*
 * Turns a JSON media-listing reply into MediaFile objects. On success it reads "FileList", builds
 * a RemoteFile per entry with a path formed under the parent, wraps it in a MediaFile and links it
 * to the parent. No filter is applied and the parent's child list is not touched. Body errors are
 * printed and swallowed.
 */
package com.priviren.xcloud.domain.dtconnection;

import com.priviren.xcloud.domain.MediaFile;
import com.priviren.xcloud.domain.RemoteFile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMediaFileResponse extends DTConnectionBaseResponse {
	private static final long serialVersionUID = 1L;
	private List<MediaFile> remoteMediaFileList = new ArrayList<MediaFile>();

	public static GetMediaFileResponse parse(String responseString, MediaFile parentMediaFile) {
		GetMediaFileResponse getMediaFileResponse = new GetMediaFileResponse();
		parseBaseResponse(responseString, getMediaFileResponse);
		if (getMediaFileResponse.isSuccess) {
			// The joiner is a fixed backslash, not File.separator: parent "C:\Music" plus "a.mp3"
			// gives "C:\Music\a.mp3"; with no parent, or a parent without a path, the name alone
			// is used.
			String parentPath = (parentMediaFile == null || parentMediaFile.getAbsolutePath() == null) ? "" : parentMediaFile.getAbsolutePath() + "\\";
			try {
				JSONObject jsonObject = new JSONObject(responseString);
				if (jsonObject.has("FileList")) {
					JSONArray array = (JSONArray) jsonObject.get("FileList");
					int length = array.length();
					for (int index = 0; index < length; index++) {
						JSONObject itemJSONObject = (JSONObject) array.get(index);
						String modifyTime = itemJSONObject.getString("LastModTime");
						int type = itemJSONObject.getInt("Type");
						long size = itemJSONObject.getLong("Size");
						String name = itemJSONObject.getString("Name");
						String fullPath = parentPath + name;
						RemoteFile remoteFile = new RemoteFile();
						remoteFile.setModifyTime(modifyTime);
						// A Type of 0 marks a directory; every other value is treated as a file.
						remoteFile.setDirectory(type == 0);
						remoteFile.setSize(size);
						remoteFile.setAbsolutePath(fullPath);
						// The parent link is set on the MediaFile, not on the wrapped RemoteFile.
						MediaFile mf = new MediaFile(remoteFile);
						if(parentMediaFile != null){
							mf.setParent(parentMediaFile);
						}
						getMediaFileResponse.getRemoteMediaFileList().add(mf);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return getMediaFileResponse;
	}

	public List<MediaFile> getRemoteMediaFileList() {
		return remoteMediaFileList;
	}

	public void setRemoteMediaFileList(List<MediaFile> remoteMediaFileList) {
		this.remoteMediaFileList = remoteMediaFileList;
	}

	@Override
	public String toString() {
		return "GetMediaFileResponse [remoteFileList=" + remoteMediaFileList + ", isSuccess=" + isSuccess + ", errorCode=" + errorCode + ", errorMessage=" + errorMessage
				+ ", id=" + id + ", createTime=" + createTime + ", lastUpdateTime=" + lastUpdateTime + "]";
	}

}
