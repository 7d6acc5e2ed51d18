/*
 * Turns a JSON reply listing devices into Device objects, tagged with a result type derived from
 * the error code. parse lets parseBaseResponse set the status fields and maps errorCode to
 * GetDeviceByDeviceIdAndBdussResultType before looking at isSuccess. On success it builds one
 * Device per "List" entry, kept or dropped by the DeviceFilter held by Global's singleton.
 * Exceptions while reading the body are printed and swallowed, leaving whatever devices were added
 * before the failure.
 */
package com.priviren.xcloud.domain.dtconnection;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.domain.Device;
import com.priviren.xcloud.domain.Device.DeviceOnlineStatus;
import com.priviren.xcloud.domain.Device.DeviceType;
import com.priviren.xcloud.interfaces.DeviceFilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetDeviceByDeviceIdAndBdussResponse extends DTConnectionBaseResponse {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Null when the error code matches none of the enum's values.
	 */
	private GetDeviceByDeviceIdAndBdussResultType getDeviceByDeviceIdAndBdussResultType;
	
	private List<Device> deviceList = new ArrayList<Device>();
	
	public static GetDeviceByDeviceIdAndBdussResponse parse(String responseString) {
		GetDeviceByDeviceIdAndBdussResponse getDevicesResponse = new GetDeviceByDeviceIdAndBdussResponse();
		parseBaseResponse(responseString, getDevicesResponse);
		// Done before the success check so failed replies also carry a typed reason, e.g.
		// errorCode -2 gives TYPE_DEVICE_ID_AND_BDUSS_AUTH_FAILED.
		getDevicesResponse.setGetDeviceByDeviceIdAndBdussResultType(GetDeviceByDeviceIdAndBdussResultType.getObject(getDevicesResponse.getErrorCode()));
		if (getDevicesResponse.isSuccess) {
			try {
				JSONObject jsonObject = new JSONObject(responseString);
				// Read once per parse, so every entry in this reply is judged by the same filter;
				// a null filter keeps all entries.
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
	             		// Each entry must carry WorkName, IP, PubPort, OsType and Uuid; a missing
	             		// key throws and ends the loop at that entry.
	             		String uuid = itemJSONObject.getString("Uuid");
	             		Device device = new Device();
	             		device.setName(deviceName);
	             		device.setIp(deviceIP);
	             		device.setPort(port);
	             		device.setDeviceType(DeviceType.getTypeByValue(deviceType));
	             		// The Uuid becomes the device key.
	             		device.setKey(uuid);
	             		// Devices from this reply are always marked as not on the LAN and as
	             		// online, whatever the entry holds.
	             		device.setLanDevice(false);
	             		device.setStatus(DeviceOnlineStatus.ONLINE);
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


	public GetDeviceByDeviceIdAndBdussResultType getGetDeviceByDeviceIdAndBdussResultType() {
		return getDeviceByDeviceIdAndBdussResultType;
	}

	public void setDeviceList(List<Device> deviceList) {
		this.deviceList = deviceList;
	}
	
	public void  setGetDeviceByDeviceIdAndBdussResultType(GetDeviceByDeviceIdAndBdussResultType getDeviceByDeviceIdAndBdussResultType) {
		this.getDeviceByDeviceIdAndBdussResultType = getDeviceByDeviceIdAndBdussResultType;
	}

	@Override
	public String toString() {
		return "GetDeviceByDeviceIdAndBdussResponse [getDeviceByDeviceIdAndBdussResultType=" + getDeviceByDeviceIdAndBdussResultType + ", deviceList="
				+ deviceList + ", isSuccess=" + isSuccess + ", errorCode=" + errorCode + ", errorMessage=" + errorMessage + "]";
	}
	
	

	/**
	 * 根据设备号和Bduss获取设备信息接口返回的结果值对应的枚举
	 *
	 */
	public static enum GetDeviceByDeviceIdAndBdussResultType {
	
		TYPE_PARAMS_ERROR(-5),
		TYPE_MEMORY_ERROR(-4),
		TYPE_DEVICE_ID_NOT_EXITS(-3),
		TYPE_DEVICE_ID_AND_BDUSS_AUTH_FAILED(-2),
		TYPE_NET_ERROR(-1),
		TYPE_SUCCESS(0);
	
		private int value;
	
		private GetDeviceByDeviceIdAndBdussResultType(int value) {
			this.value = value;
		}
	
		/**
		 * Linear scan over the six constants by value; an unlisted code such as 5 returns null
		 * instead of throwing.
		 */
		public static GetDeviceByDeviceIdAndBdussResultType getObject(int value){
			for(GetDeviceByDeviceIdAndBdussResultType type : GetDeviceByDeviceIdAndBdussResultType.values()){
				if(type.getValue() == value){
					return type;
				}
			}
			return null;
		}

		public int getValue() {
			return value;
		}

	}
}
