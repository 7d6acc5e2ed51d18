package com.priviren.xcloud.domain.dtconnection;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.domain.Device;
import com.priviren.xcloud.domain.Device$DeviceOnlineStatus;
import com.priviren.xcloud.domain.Device$DeviceType;
import com.priviren.xcloud.interfaces.DeviceFilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetDeviceByDeviceIdAndBdussResponse extends DTConnectionBaseResponse {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Null when the error code matches no listed result value.
	 */
	private GetDeviceByDeviceIdAndBdussResponse$GetDeviceByDeviceIdAndBdussResultType getDeviceByDeviceIdAndBdussResultType;
	
	private List<Device> deviceList = new ArrayList<Device>();
	
	/**
	 * Parses the base fields, then reads device entries only on success. An exception in any entry
	 * ends parsing, and devices already added are kept.
	 */
	public static GetDeviceByDeviceIdAndBdussResponse parse(String responseString) {
		GetDeviceByDeviceIdAndBdussResponse getDevicesResponse = new GetDeviceByDeviceIdAndBdussResponse();
		parseBaseResponse(responseString, getDevicesResponse);
		// Mapped before the success check, so callers can read the failure reason even when no
		// devices are parsed.
		getDevicesResponse.setGetDeviceByDeviceIdAndBdussResultType(GetDeviceByDeviceIdAndBdussResponse$GetDeviceByDeviceIdAndBdussResultType.getObject(getDevicesResponse.getErrorCode()));
		if (getDevicesResponse.isSuccess) {
			try {
				JSONObject jsonObject = new JSONObject(responseString);
				// Read once per parse, so every entry in this response is checked against the same
				// filter. A null filter keeps all devices.
				DeviceFilter filter = Global.getInstance().getDeviceFilter();
				if (jsonObject.has("List")) {
					JSONArray array = (JSONArray) jsonObject.get("List");
					int length = array.length();
					for (int index = 0; index < length; index++) {
						JSONObject itemJSONObject = (JSONObject) array.get(index);
						String deviceName = itemJSONObject.getString("WorkName");
	             		String deviceIP = itemJSONObject.getString("IP");
	             		int port = itemJSONObject.getInt("PubPort");
	             		int deviceType = itemJSONObject.getInt("OsType");
	             		String uuid = itemJSONObject.getString("Uuid");
	             		Device device = new Device();
	             		device.setName(deviceName);
	             		device.setIp(deviceIP);
	             		device.setPort(port);
	             		device.setDeviceType(Device$DeviceType.getTypeByValue(deviceType));
	             		// The Uuid is stored as the device key.
	             		device.setKey(uuid);
	             		// Devices from this lookup are always marked remote and online. No status
	             		// is read from the entry.
	             		device.setLanDevice(false);
	             		device.setStatus(Device$DeviceOnlineStatus.ONLINE);
	             		if(filter != null){
	             			if(filter.accept(device)){
	             				getDevicesResponse.getDeviceList().add(device);	         				
	             			}
	             		} else {
	             			getDevicesResponse.getDeviceList().add(device);
	             		}	             		
					}					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
		return getDevicesResponse;
	}

	public List<Device> getDeviceList() {
		return deviceList;
	}


	public GetDeviceByDeviceIdAndBdussResponse$GetDeviceByDeviceIdAndBdussResultType getGetDeviceByDeviceIdAndBdussResultType() {
		return getDeviceByDeviceIdAndBdussResultType;
	}

	public void setDeviceList(List<Device> deviceList) {
		this.deviceList = deviceList;
	}
	
	public void  setGetDeviceByDeviceIdAndBdussResultType(GetDeviceByDeviceIdAndBdussResponse$GetDeviceByDeviceIdAndBdussResultType getDeviceByDeviceIdAndBdussResultType) {
		this.getDeviceByDeviceIdAndBdussResultType = getDeviceByDeviceIdAndBdussResultType;
	}

	@Override
	public String toString() {
		return "GetDeviceByDeviceIdAndBdussResponse [getDeviceByDeviceIdAndBdussResultType=" + getDeviceByDeviceIdAndBdussResultType + ", deviceList="
				+ deviceList + ", isSuccess=" + isSuccess + ", errorCode=" + errorCode + ", errorMessage=" + errorMessage + "]";
	}
	
	
}
