/*
 * Turns a JSON reply that lists shared files into RemoteFile entries under a caller-given
 * directory path. parse fills the base status through parseBaseResponse and builds a single parent
 * RemoteFile from absolutePath. On success it reads FileDate, FileName, FileType and FileSize from
 * each "List" object and shares that parent with every entry. A failure stops the loop, prints the
 * trace and returns the entries built so far, with the share type left unset.
 */
package com.priviren.xcloud.domain.dtconnection;

import com.priviren.xcloud.domain.RemoteFile;
import com.priviren.xcloud.type.XCloudShareType;
import com.priviren.xcloud.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XCloudShareGetFileListToMeResponse extends DTConnectionBaseResponse {
	private static final long serialVersionUID = 1L;
	private List<RemoteFile> remoteFileList;
	private XCloudShareType xCloudShareType;

	public XCloudShareGetFileListToMeResponse() {
		super();
		this.remoteFileList = new ArrayList<RemoteFile>();
	}

	public static XCloudShareGetFileListToMeResponse parse(String json, XCloudShareType xCloudShareType,
			String absolutePath) {
		XCloudShareGetFileListToMeResponse response = new XCloudShareGetFileListToMeResponse();
		DTConnectionBaseResponse.parseBaseResponse(json, response);
		// Built even when the reply is unsuccessful, and the same object is set as parent of every
		// entry, so a change to it is seen through all children.
		RemoteFile parent = new RemoteFile();
		parent.setAbsolutePath(absolutePath);
		if (response.isSuccess) {
			try {
				JSONObject jsonObj = new JSONObject(json);
				if (jsonObj.has("List")) {
					JSONArray arrList = (JSONArray) jsonObj.get("List");
					int len = arrList.length();
					for (int i = 0; i < len; i++) {
						JSONObject fileInfo = arrList.getJSONObject(i);
						// getString, getInt and getLong throw when a key is missing, so one
						// incomplete entry ends the loop and drops it and every entry after it.
						String lastModfiyTime = fileInfo.getString("FileDate");
						String fileName = fileInfo.getString("FileName");
						int fileType = fileInfo.getInt("FileType");
						long fileSize = fileInfo.getLong("FileSize");
						// Whether the formatted name contains "/" decides the path. For example,
						// with absolutePath "/share/docs" and FileName "a.txt" with no slash after
						// formatting, the result is "/share/docs" + File.separator + "a.txt". A
						// name that already contains "/" is kept as the whole path.
						String path = FileUtil.formatFilePath(fileName, "/");
						String absolutePathWithFileName = path;
						if (!absolutePathWithFileName.contains("/")) {
							// File.separator is the local platform's separator, so the joined path
							// uses "\" rather than "/" when this runs on Windows.
							absolutePathWithFileName = absolutePath + File.separator + absolutePathWithFileName;
						}
						RemoteFile remoteFile = new RemoteFile();
						remoteFile.setParent(parent);
						remoteFile.setAbsolutePath(absolutePathWithFileName);
						remoteFile.setModifyTime(lastModfiyTime);
						// FileType 0 marks a directory, and every other value is treated as a
						// file.
						remoteFile.setDirectory(fileType == 0);
						remoteFile.setSize(fileSize);
						response.getRemoteFileList().add(remoteFile);
					}
				}
				// Set inside the try after the loop, so it is reached only when every entry
				// parsed.
				response.setxCloudShareType(xCloudShareType);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return response;
	}

	public List<RemoteFile> getRemoteFileList() {
		return remoteFileList;
	}

	public XCloudShareType getxCloudShareType() {
		return xCloudShareType;
	}

	public void setRemoteFileList(List<RemoteFile> remoteFileList) {
		this.remoteFileList = remoteFileList;
	}

	public void setxCloudShareType(XCloudShareType xCloudShareType) {
		this.xCloudShareType = xCloudShareType;
	}

	@Override
	public String toString() {
		return "XCloudShareGetFileListToMeResponse [xCloudShareType=" + xCloudShareType + ", remoteFileList="
				+ remoteFileList + ", isSuccess=" + isSuccess + ", errorCode=" + errorCode + ", errorMessage="
				+ errorMessage + ", id=" + id + ", createTime=" + createTime + ", lastUpdateTime=" + lastUpdateTime
				+ "]";
	}

}
