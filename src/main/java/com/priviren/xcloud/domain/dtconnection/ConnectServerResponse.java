/*
 * Parses the login reply into a LoginResult and the list of remote devices. On success each entry
 * of the List array becomes an online, non-LAN Device. That device is kept only if the global
 * DeviceFilter, when one is set, accepts it. The error code is then mapped to a LoginResult
 * whatever the success flag, so a failed reply still gets a specific result.
 */
package com.priviren.xcloud.domain.dtconnection;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.domain.Device;
import com.priviren.xcloud.domain.Device.DeviceOnlineStatus;
import com.priviren.xcloud.domain.Device.DeviceType;
import com.priviren.xcloud.interfaces.DeviceFilter;
import com.priviren.xcloud.type.LoginResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录请求的返回
 */
public class ConnectServerResponse extends DTConnectionBaseResponse {
	private static final long serialVersionUID = 1L;
	
	// 登陆结果信息
	LoginResult loginResult = LoginResult.FAILED_OTHER;
	// 设备基本信息
	List<Device> deviceList = new ArrayList<Device>();
	
	public static ConnectServerResponse parse(String response) {		
		ConnectServerResponse connectServerResponse = new ConnectServerResponse();
		DTConnectionBaseResponse.parseBaseResponse(response, connectServerResponse);

		LoginResult _loginResult = LoginResult.FAILED_OTHER;
		
		if (connectServerResponse.isSuccess()) {
			try {
				JSONObject json = new JSONObject(response);
				if (json.has("List")) {
					// Entries are read in order. A missing key or wrong type in one entry throws
					// into the catch, which stops the loop but keeps the devices already added.
					JSONArray deviceInfoArray = (JSONArray) json.get("List");
					// Fetched once before the loop; with no filter set, every parsed device is
					// kept.
					DeviceFilter deviceFilter = Global.getInstance().getDeviceFilter();
					int size = deviceInfoArray.length();
					for (int i = 0; i < size; i++) {
						JSONObject deviceInfo = (JSONObject) deviceInfoArray.get(i);
						String name = deviceInfo.getString("WorkName");
						String IP = deviceInfo.getString("IP");
						int port = deviceInfo.getInt("PubPort");
						int deviceType = deviceInfo.getInt("OsType");
						String deviceKey = deviceInfo.getString("Uuid");

						Device device = new Device();
						device.setName(name);
						device.setIp(IP);
						device.setPort(port);
						device.setDeviceType(DeviceType.getTypeByValue(deviceType));
						device.setKey(deviceKey);
						device.setLanDevice(false);
						// Devices from this reply are marked ONLINE and not on the LAN, with no
						// further checks here.
						device.setStatus(DeviceOnlineStatus.ONLINE);

						if (deviceFilter != null) {
							if (deviceFilter.accept(device)) {
								connectServerResponse.getDeviceList().add(device);
							}
						} else {
							connectServerResponse.getDeviceList().add(device);
						}
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		int errorCode = connectServerResponse.getErrorCode();
		// Maps 0 to SUCCESS_NOT_CONNECTED, -2 to FAILED_USERNAME_PASSWORD_ERROR, -3 to
		// FAILED_NO_DEVICE, -1 to FAILED_NET_ERROR, and any other code to FAILED_OTHER. For
		// example, a reply with no ErrorCode keeps the default -1 and yields FAILED_NET_ERROR.
		_loginResult = (errorCode == 0) ? LoginResult.SUCCESS_NOT_CONNECTED
		: ((errorCode == -2) ? LoginResult.FAILED_USERNAME_PASSWORD_ERROR
		: ((errorCode == -3) ? LoginResult.FAILED_NO_DEVICE
		: ((errorCode == -1) ? LoginResult.FAILED_NET_ERROR
		: _loginResult)));

		connectServerResponse.setLoginResult(_loginResult);

		return connectServerResponse;
	}

	public List<Device> getDeviceList() {
		return deviceList;
	}

	public LoginResult getLoginResult() {
		return loginResult;
	}

	public void setDeviceList(List<Device> deviceList) {
		this.deviceList = deviceList;
	}

	public void setLoginResult(LoginResult loginResult) {
		this.loginResult = loginResult;
	}

	@Override
	public String toString() {
		return "ConnectServerResponse [loginResult=" + loginResult
				+ ", deviceList=" + deviceList 
				+ ", isSuccess=" + isSuccess
				+ ", errorCode=" + errorCode 
				+ ", errorMessage="	+ errorMessage 
				+ ", id=" + id + ", createTime=" + createTime
				+ ", lastUpdateTime=" + lastUpdateTime + "]";
	}
	
}
