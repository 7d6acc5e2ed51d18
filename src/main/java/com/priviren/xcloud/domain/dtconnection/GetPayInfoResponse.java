/*
 * Turns a JSON pay-info reply into one UserPayInfo per "List" entry, each tagged with the caller's
 * userId. Status fields come from parseBaseResponse; the list is read only on success, and body
 * errors are printed and swallowed.
 */
package com.priviren.xcloud.domain.dtconnection;

import com.priviren.xcloud.domain.Device.DeviceType;
import com.priviren.xcloud.domain.UserPayInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPayInfoResponse extends DTConnectionBaseResponse {
	private static final long serialVersionUID = 1L;
	
	private List<UserPayInfo> userPayInfoList = new ArrayList<UserPayInfo>();
	
	public static GetPayInfoResponse parse(String responseString, String userId) {
		GetPayInfoResponse getPayInfoResponse = new GetPayInfoResponse();
		parseBaseResponse(responseString, getPayInfoResponse);
		if (getPayInfoResponse.isSuccess) {
			try {
				JSONObject jsonObject = new JSONObject(responseString);
				if (jsonObject.has("List")) {
					JSONArray jsonArray = jsonObject.getJSONArray("List");
					for(int index = 0; index < jsonArray.length(); index++){
						// All four keys are required per entry; a missing one throws and leaves
						// only the earlier entries in the list.
						JSONObject jo = jsonArray.getJSONObject(index);
						int deviceTypeValue = jo.getInt("OSType");
						int vipScore = jo.getInt("VIPScore");
						int vipLeftHour = jo.getInt("VIPLeftHour");
						int vipLevel = jo.getInt("VIPLevel");
						UserPayInfo userPayInfo = new UserPayInfo(userId);
						userPayInfo.setDeviceType(DeviceType.getTypeByValue(deviceTypeValue));
						userPayInfo.setVipScore(vipScore);
						userPayInfo.setVipLevel(vipLevel);
						// Hours become milliseconds in long arithmetic: 48 hours gives
						// 172,800,000, and 600 hours gives 2,160,000,000, which would overflow
						// int.
						userPayInfo.setLeavingTime(vipLeftHour * 3600000L);
						getPayInfoResponse.getUserPayInfoList().add(userPayInfo);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return getPayInfoResponse;
	}

	public List<UserPayInfo> getUserPayInfoList() {
		return userPayInfoList;
	}


	public void setUserPayInfoList(List<UserPayInfo> userPayInfoList) {
		this.userPayInfoList = userPayInfoList;
	}

	
}
