/*
 * Turns a JSON reply listing wake-up capable devices into Device objects. On success each "List"
 * entry yields a Device with name, public IP, type and MAC, marked as not on the LAN; no filter is
 * applied. Body errors are printed and swallowed, leaving devices added before the failure.
 */
package com.priviren.xcloud.domain.dtconnection;

import com.priviren.xcloud.domain.Device;
import com.priviren.xcloud.domain.Device.DeviceType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetWakeupAvaibleDevsResponse extends DTConnectionBaseResponse {
	
	private static final long serialVersionUID = 1L;
	
	private List<Device> deviceList = new ArrayList<Device>();
	
	public static GetWakeupAvaibleDevsResponse parse(String responseString) {
		GetWakeupAvaibleDevsResponse getWakeupAvaibleDevsResponse = new GetWakeupAvaibleDevsResponse();
		parseBaseResponse(responseString, getWakeupAvaibleDevsResponse);
		if(getWakeupAvaibleDevsResponse.isSuccess){
			try {
				JSONObject jsonObject = new JSONObject(responseString);
				if (jsonObject.has("List")) {
					JSONArray array = (JSONArray) jsonObject.get("List");
					int length = array.length();
					for (int index = 0; index < length; index++) {
						JSONObject itemJSONObject = (JSONObject) array.get(index);
						String deviceName = itemJSONObject.getString("DestName");
	             		String deviceIP = itemJSONObject.getString("DestPubIp");
	             		int deviceTypeInt = itemJSONObject.getInt("DevType");
						// Each entry must carry DestName, DestPubIp, DevType and DestMac; a
						// missing key throws and ends the loop at that entry.
						String deviceMac = itemJSONObject.getString("DestMac");
	             		Device device = new Device();
	             		device.setName(deviceName);
	             		device.setIp(deviceIP);
	             		device.setDeviceType(DeviceType.getTypeByValue(deviceTypeInt));
	             		device.setMac(deviceMac);
	             		// Port, key and online status are not set here, unlike the device-lookup
	             		// reply.
	             		device.setLanDevice(false);
	             		getWakeupAvaibleDevsResponse.getDeviceList().add(device);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return getWakeupAvaibleDevsResponse;
	}

	public List<Device> getDeviceList() {
		return deviceList;
	}

	public void setDeviceList(List<Device> deviceList) {
		this.deviceList = deviceList;
	}

	@Override
	public String toString() {
		return "GetWakeupAvaibleDevsResponse [deviceList=" + deviceList + ", isSuccess=" + isSuccess + ", errorCode=" + errorCode + ", errorMessage=" + errorMessage
				+ ", id=" + id + ", createTime=" + createTime + ", lastUpdateTime=" + lastUpdateTime + "]";
	}

}
