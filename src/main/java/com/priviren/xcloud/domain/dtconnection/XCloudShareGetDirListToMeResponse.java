/*
 * Turns a JSON reply that lists shared paths into a response holding one ShareFileInfo per path
 * string. The static parse first lets DTConnectionBaseResponse.parseBaseResponse fill the shared
 * status fields. Only when isSuccess ends up true does it read the "List" array and record the
 * share type passed in. If reading the array fails, the stack trace is printed and the response is
 * returned with whatever entries were added before the failure.
 */
package com.priviren.xcloud.domain.dtconnection;

import com.priviren.xcloud.domain.ShareFileInfo;
import com.priviren.xcloud.type.XCloudShareType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XCloudShareGetDirListToMeResponse extends DTConnectionBaseResponse {
	private static final long serialVersionUID = 1L;
	/**
	 * Created empty by the constructor, and parse appends to it, so it is non-null unless
	 * setShareFileInfoList replaces it with null.
	 */
	private List<ShareFileInfo> shareFileInfoList;
	/**
	 * Stays null when the base response is unsuccessful or when parsing throws before the type is
	 * recorded.
	 */
	private XCloudShareType xCloudShareType;

	public XCloudShareGetDirListToMeResponse() {
		super();
		this.shareFileInfoList = new ArrayList<ShareFileInfo>();
	}

	public static XCloudShareGetDirListToMeResponse parse(String json, XCloudShareType xCloudShareType) {
		XCloudShareGetDirListToMeResponse response = new XCloudShareGetDirListToMeResponse();
		DTConnectionBaseResponse.parseBaseResponse(json, response);
		// An unsuccessful base response skips the body entirely, leaving an empty list and no
		// share type.
		if (response.isSuccess) {
			try {
				JSONObject jsonObj = new JSONObject(json);
				// A reply without a "List" key still counts as success: the list stays empty but
				// the share type is still recorded.
				if (jsonObj.has("List")) {
					// The cast throws if "List" holds anything other than an array, which sends
					// control to the catch block with nothing added.
					JSONArray arrList = (JSONArray) jsonObj.get("List");
					int len = arrList.length();
					for (int i = 0; i < len; i++) {
						String path = arrList.getString(i);
						ShareFileInfo shareFileInfo = new ShareFileInfo();
						shareFileInfo.setFilePath(path);
						response.getShareFileInfoList().add(shareFileInfo);
					}
				}
				// Recorded only after the loop finishes, so a failure on any element leaves the
				// share type unset even though earlier entries remain in the list.
				response.setxCloudShareType(xCloudShareType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return response;
	}

	public List<ShareFileInfo> getShareFileInfoList() {
		return shareFileInfoList;
	}

	public XCloudShareType getxCloudShareType() {
		return xCloudShareType;
	}

	public void setShareFileInfoList(List<ShareFileInfo> shareFileInfoList) {
		this.shareFileInfoList = shareFileInfoList;
	}

	public void setxCloudShareType(XCloudShareType xCloudShareType) {
		this.xCloudShareType = xCloudShareType;
	}

	@Override
	public String toString() {
		return "XCloudShareGetDirListToMeResponse [xCloudShareType=" + xCloudShareType + ", shareFileInfoList="
				+ shareFileInfoList + ", isSuccess=" + isSuccess + ", errorCode=" + errorCode + ", errorMessage="
				+ errorMessage + ", id=" + id + ", createTime=" + createTime + ", lastUpdateTime=" + lastUpdateTime
				+ "]";
	}

}
