/*
 * Parses the list of devices shared with the current user into ShareDev objects. Each object holds
 * the sharer's name and an online flag, and the list is filled only when the base response reports
 * success.
 */
package com.priviren.xcloud.domain.dtconnection;

import com.priviren.xcloud.domain.ShareDev;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分享给我的设备列表
 */
public class XCloudShareGetDevListToMeResponse extends DTConnectionBaseResponse {
	private static final long serialVersionUID = 1L;
	/**
	 * Stays empty when the reply failed or has no List.
	 */
	private List<ShareDev> shareDevList = new ArrayList<ShareDev>();

	/**
	 * "List" 中每项: ShareUser 分享者, Online 是否在线
	 */
	public static XCloudShareGetDevListToMeResponse parse(String json) {
		XCloudShareGetDevListToMeResponse response = new XCloudShareGetDevListToMeResponse();
		DTConnectionBaseResponse.parseBaseResponse(json, response);
		if (response.isSuccess) {
			try {
				JSONObject jsonObj = new JSONObject(json);
				if (jsonObj.has("List")) {
					JSONArray arrList = jsonObj.getJSONArray("List");
					// An item without ShareUser or Online throws, ending the loop in the catch and
					// keeping only the earlier items.
					for (int i = 0; i < arrList.length(); i++) {
						JSONObject item = arrList.getJSONObject(i);
						ShareDev shareDev = new ShareDev();
						shareDev.setShareSrcUserName(item.getString("ShareUser"));
						shareDev.setOnline(item.getBoolean("Online"));
						response.shareDevList.add(shareDev);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return response;
	}

	public List<ShareDev> getShareDevList() {
		return shareDevList;
	}
}
