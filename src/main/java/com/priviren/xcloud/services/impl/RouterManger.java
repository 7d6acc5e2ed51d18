/*
 * Wraps the app's router commands, plus one update-server query, behind one process-wide
 * singleton. authentication has to succeed first, because it stores curRouterUUID, and every
 * excuteRouterCmd call passes that value; the speed check goes through excuteCommonCmd without it.
 * Getters send a named command, run the reply through parseBaseResponse and, on success, copy
 * named JSON fields into a fresh domain result. Setters build a JSON parameter object and return
 * the parsed base response. checkRouterNet is the only asynchronous method: it polls getRouterNet
 * on its own thread and reports through CheckRouterNetCallback.
 */
package com.priviren.xcloud.services.impl;

import android.content.Context;
import android.text.TextUtils;

import com.priviren.xcloud.correspondence.ConnectionUtil;
import com.priviren.xcloud.domain.router.RouterBaseResponse;
import com.priviren.xcloud.domain.router.basic.RouterBasicInfo;
import com.priviren.xcloud.domain.router.basic.RouterCheckNetResult;
import com.priviren.xcloud.domain.router.basic.RouterConnectDevice;
import com.priviren.xcloud.domain.router.basic.RouterConnectDeviceNew;
import com.priviren.xcloud.domain.router.basic.RouterConnectDeviceNew.FrequencyType;
import com.priviren.xcloud.domain.router.basic.RouterConnectedDeviceList;
import com.priviren.xcloud.domain.router.basic.RouterConnectedDeviceNewList;
import com.priviren.xcloud.domain.router.basic.RouterConnectionStatus;
import com.priviren.xcloud.domain.router.basic.RouterConnectionStatus.ConnectionStatusType;
import com.priviren.xcloud.domain.router.basic.RouterLatestVersion;
import com.priviren.xcloud.domain.router.basic.RouterLedInfo;
import com.priviren.xcloud.domain.router.basic.RouterMountedUsbList;
import com.priviren.xcloud.domain.router.basic.RouterMountedUsbList.RouterMontedUsbDevice;
import com.priviren.xcloud.domain.router.basic.RouterTransmissionRate;
import com.priviren.xcloud.domain.router.basic.RouterTransmissionRate.TransmissionConnectType;
import com.priviren.xcloud.domain.router.basic.RouterUpdateStatus;
import com.priviren.xcloud.domain.router.basic.RouterUpdateStatus.Stage;
import com.priviren.xcloud.domain.router.basic.RouterUpdateStatus.Status;
import com.priviren.xcloud.domain.router.basic.RouterWanInfo;
import com.priviren.xcloud.domain.router.basic.RouterWifiInfo;
import com.priviren.xcloud.domain.router.basic.RouterWifiInfo.EncryptionType;
import com.priviren.xcloud.type.router.CheckRouterNetType;
import com.priviren.xcloud.type.router.RouterResponseType;
import com.priviren.xcloud.util.HttpUtil;
import com.priviren.xcloud.util.SystemUtil;
import com.priviren.xcloud.util.VersionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import com.priviren.xcloud.type.router.CheckRouterNetStatus;

/**
 * An empty reply leaves the freshly created result untouched, so the caller gets that type's
 * default state. A reply that is not a success copies its response type and error message onto the
 * result. If a field is missing during parsing, the exception is printed and the result comes back
 * without the success flag set here.
 */
public class RouterManger extends RouterBaseService {

	/**
	 * The boolean return is only read for STATUS_CHECKING calls. Returning false there makes
	 * checkRouterNet send a closing request and stop. Return values from the OVER, CANCELED and
	 * ERROR calls are ignored.
	 */
	public interface CheckRouterNetCallback {

		public boolean callback(CheckRouterNetType type, CheckRouterNetStatus status, int value);

	}

	/**
	 * This is the single shared manager, created lazily by getInstance. Because curRouterUUID
	 * lives on it, authenticating through any caller changes the router targeted by every later
	 * command.
	 */
	private static RouterManger instance;

    /**
     * Set only by authentication, after the remote verification reports SUCCESS. It is passed to
     * every excuteRouterCmd call, so those commands carry null until authentication succeeds.
     */
    private String curRouterUUID;
    
    /**
     * authentication reads the version code and device serial number from this context. Only the
     * context from the first getInstance call is kept.
     */
    private Context context;
    private RouterManger() {
    	
    }
    
    private RouterManger(Context context) {
    	this.context = context;
    }
    
    /**
     * The method is synchronized so that two threads cannot both see null and build two managers.
     * Once the instance exists, the context argument is ignored.
     */
    public synchronized static RouterManger getInstance(Context context) {
    	if (instance == null) {
    		instance = new RouterManger(context);
    	}
    	
    	return instance;
    }
    
	/**
	 * Sends an XR_CHECK_SPEED request through excuteCommonCmd, which, unlike the other commands
	 * here, takes no router uuid. It reads the integer "Value" field from the reply. isLast goes
	 * out as Status 1 and otherwise as 0. checkRouterNet calls this once per round.
	 */
	final RouterCheckNetResult getRouterNet(CheckRouterNetType type, boolean isLast) {
		RouterCheckNetResult result = new RouterCheckNetResult();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", "new wifi");
			jsonObject.put("cmd", "XR_CHECK_SPEED");
			JSONObject params = new JSONObject();
			params.put("CheckType", type.getValue());
			params.put("Status", isLast ? 1 : 0);
			jsonObject.put("param", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String response = ConnectionUtil.excuteCommonCmd(jsonObject.toString());
		
		if (!TextUtils.isEmpty(response)) {
			RouterBaseResponse baseResponse = parseBaseResponse(response);
			// On success the check type, value and response type are copied. If "Value" is
			// missing, the exception is printed and the result is returned without them.
			if (baseResponse.isSuccess()) {
				try {
					JSONObject jso = new JSONObject(response);
					int value = jso.getInt("Value");
					result.setCheckRouterNetType(type);
					result.setValue(value);
					result.setSuccess(true);
					result.setResponseType(baseResponse.getResponseType());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				result.setSuccess(false);
				result.setResponseType(baseResponse.getResponseType());
				result.setErrorMsg(baseResponse.getErrorMsg());
			}
		}
		
		
		return result;
	}
	
	/**
	 * Works in two steps. First, initRouter registers this phone with the version code, device
	 * serial, the fixed 5, a random UUID, the phone name and the credentials. Then
	 * verityRouterAccountRemote confirms the account. The value returned comes from the last step
	 * reached. Example: init SUCCESS and verify FAILED gives FAILED, and curRouterUUID stays as it
	 * was.
	 */
	public RouterResponseType authentication(final String uuid, final String userName, final String password) {
		// FAILED is returned unchanged when initRouter gives an empty reply.
		RouterResponseType responseType = RouterResponseType.FAILED;
		
		// The uuid parameter is not sent here. A new random UUID is generated on each call, and
		// the uuid argument is only stored once verification succeeds.
		String response = ConnectionUtil.initRouter(
				VersionUtil.getVersionCode(context), 
				SystemUtil.getDeviceSerNum(context), 5, 
				UUID.randomUUID().toString(), SystemUtil.getPhoneName(), userName, password);
		
		if (!TextUtils.isEmpty(response)) {
			RouterBaseResponse baseResponse = parseBaseResponse(response);
			responseType = baseResponse.getResponseType();
			if (baseResponse.isSuccess()) {
			    response = ConnectionUtil.verityRouterAccountRemote();
			    baseResponse = parseBaseResponse(response);
			    responseType = baseResponse.getResponseType();
                // Only an exact SUCCESS stores the uuid, both here and in RouterAppManager, so
                // that later commands are addressed to this router.
                if (baseResponse.getResponseType() == RouterResponseType.SUCCESS) {
                    // 认证成功,保存当前路由器的uuid
                    curRouterUUID = uuid;
                    
                    RouterAppManager.getInstance().setCurRouterUUID(curRouterUUID);
                }
			}
		}
		
		return responseType;
	}
	
	
	
	/**
	 * Runs up to checkTimes rounds of getRouterNet on a new background thread and returns at once,
	 * so callbacks fire off the calling thread. The round where temp is 1 is the last one and goes
	 * out with Status 1. Example: checkTimes 3 gives CHECKING, CHECKING, then OVER, with a
	 * waitTime-millisecond sleep between the successful rounds.
	 */
	public void checkRouterNet(final CheckRouterNetType type, final int checkTimes,
			final int waitTime, final CheckRouterNetCallback callBack) {
		
		new Thread() {
			@Override
			public void run() {
				// temp counts the successful rounds still to run. It drops only on success, so a
				// failed round is retried at once without sleeping.
				int temp = checkTimes;
				// Counts consecutive failures and goes back to 0 after any success.
				int errorNumber = 0;
				// If checkTimes is 0 or negative, the loop never runs and no callback fires.
				while (temp > 0) {
					boolean isLast = false;
					if (temp == 1) {
						isLast = true;
					}
					RouterCheckNetResult result = getRouterNet(type, isLast);
					if (result.isSuccess()) {
						// With a null callback nothing is reported and nothing can stop the loop
						// early; the rounds simply run to the end.
						if (callBack != null) {
							if (isLast) {
								callBack.callback(type, CheckRouterNetStatus.STATUS_OVER,
										result.getValue());
							} else {
								boolean goON = callBack.callback(type, CheckRouterNetStatus.STATUS_CHECKING,
										result.getValue());
								// A stop was requested, so one final request with Status 1 is sent
								// and its value is reported as STATUS_CANCELED.
								if (!goON) {
									// 要求停止检测
									result = getRouterNet(type, true);
									callBack.callback(type, CheckRouterNetStatus.STATUS_CANCELED,
											result.getValue());
									break;
								}
							}
						}
						temp -- ;
						errorNumber = 0;
						// There is no sleep after the final round, so the thread ends right after
						// OVER is reported.
						if (temp > 0) {
							try {
								Thread.sleep(waitTime);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					} else {
						errorNumber++;
					}
					
					// Three failures in a row end the loop, for example success, fail, fail, fail.
					// A closing Status 1 request is sent, and STATUS_ERROR is reported with value
					// 0.
					if (errorNumber >= 3) {
						getRouterNet(type, true);
						if (callBack != null) {
							callBack.callback(type, CheckRouterNetStatus.STATUS_ERROR,
									0);
						}
						break;
					}
				}
				
			}
		}.start(); 
	}
	
	/**
	 * Reads eleven fields: SSID, system, system, ROM and core versions, MAC, IP, port, both rates
	 * and product type. Every key is required. One missing key aborts parsing before any setter
	 * runs, so none of these values reach the result.
	 */
	public RouterBasicInfo getRouterBasicInfo() {
		RouterBasicInfo result = new RouterBasicInfo();
		String response = ConnectionUtil.excuteRouterCmd(curRouterUUID, "XR_GET_ROUTER_BASIC_INFO", null);
		
		if (!TextUtils.isEmpty(response)) {
			RouterBaseResponse baseResponse = parseBaseResponse(response);
			
			if (baseResponse.isSuccess()) {
				try {
					JSONObject jso = new JSONObject(response);
					String ssid = jso.getString("SSID");
					String system = jso.getString("System");
					String systemVersion = jso.getString("SystemVersion");
					String romVersion = jso.getString("ROMVersion");
					String xcloudCoreVersion = jso.getString("xCloudCoreVersion");
					String mac = jso.getString("MAC");
					String ip = jso.getString("IP");
					int port = jso.getInt("Port");
					int uploadRate = jso.getInt("UploadRate");
					int downloadRate = jso.getInt("DownloadRate");
					String productType = jso.getString("ProductType");
					
					result.setSsid(ssid);
					result.setSystem(system);
					result.setSystemVersion(systemVersion);
					result.setRomVersion(romVersion);
					result.setxCloudCoreVersion(xcloudCoreVersion);
					result.setMac(mac);
					result.setIp(ip);
					result.setPort(port);
					result.setUploadRate(uploadRate);
					result.setDownloadRate(downloadRate);
					result.setProductType(productType);
					result.setSuccess(true);
					result.setResponseType(baseResponse.getResponseType());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				result.setSuccess(false);
				result.setResponseType(baseResponse.getResponseType());
				result.setErrorMsg(baseResponse.getErrorMsg());
			}
		}
		
		return result;
	}
	
	/**
	 * Each element of "List" becomes one RouterConnectDevice, kept in order. The list is attached
	 * only after the loop finishes, so one malformed element discards the whole list.
	 */
	public RouterConnectedDeviceList getRouterConnectedDeviceList() {
		RouterConnectedDeviceList result = new RouterConnectedDeviceList();
		String response = ConnectionUtil.excuteRouterCmd(curRouterUUID, "XR_GET_CONNECTED_DEVICE_LIST", null);
		
		if (!TextUtils.isEmpty(response)) {
			RouterBaseResponse baseResponse = parseBaseResponse(response);
			
			if (baseResponse.isSuccess()) {
				try {
					JSONObject jso = new JSONObject(response);
					JSONArray ja = jso.getJSONArray("List");
					List<RouterConnectDevice> routerConnectDeviceList = new ArrayList<RouterConnectDevice>();
					
					int length = ja.length();
					for (int i = 0; i < length; i++) {
						JSONObject jo = (JSONObject) ja.get(i);
						String deviceName = jo.getString("DeviceName");
						String system = jo.getString("System");
						String systemVersion = jo.getString("SystemVersion");
						String mac = jo.getString("MAC");
						String ip = jo.getString("IP");
						int uploadRate = jo.getInt("UploadRate");
						int downloadRate = jo.getInt("DownloadRate");
						boolean disabledNet = jo.getBoolean("Disabled");
						RouterConnectDevice routerConnectDevice = new RouterConnectDevice(deviceName, 
								system, systemVersion, mac, ip, uploadRate, downloadRate, disabledNet);
						routerConnectDeviceList.add(routerConnectDevice);
					}
					
					result.setRouterConnectDeviceList(routerConnectDeviceList);
					result.setSuccess(true);
					result.setResponseType(baseResponse.getResponseType());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				result.setSuccess(false);
				result.setResponseType(baseResponse.getResponseType());
				result.setErrorMsg(baseResponse.getErrorMsg());
			}
		}
		
		return result;
	}
	
	/**
	 * ConnectionStatus and Type arrive as integers and go through their enums' getTypeByValue. The
	 * Username and Password fields are copied as plain strings.
	 */
	public RouterConnectionStatus getRouterConnectionStatus() {
		RouterConnectionStatus result = new RouterConnectionStatus();
		String response = ConnectionUtil.excuteRouterCmd(curRouterUUID, "XR_GET_ROUTER_CONNECTION_STATUS", null);
		
		if (!TextUtils.isEmpty(response)) {
			RouterBaseResponse baseResponse = parseBaseResponse(response);
			
			if (baseResponse.isSuccess()) {
				try {
					JSONObject jso = new JSONObject(response);
					int connectionStatus = jso.getInt("ConnectionStatus");
					int type = jso.getInt("Type");
					String userName = jso.getString("Username");
					String password = jso.getString("Password");
					
					result.setConnectionStatusType(ConnectionStatusType.getTypeByValue(connectionStatus));
					result.setConnectionType(RouterConnectionStatus.ConnectionType.getTypeByValue(type));
					result.setUserName(userName);
					result.setPassword(password);
					result.setSuccess(true);
					result.setResponseType(baseResponse.getResponseType());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				result.setSuccess(false);
				result.setResponseType(baseResponse.getResponseType());
				result.setErrorMsg(baseResponse.getErrorMsg());
			}
		}
		
		return result;
	}
	
	/**
	 * Reads four required arrays under "Device" (OnlineList, ForbiddenNetList,
	 * ForbiddenRouterList_24 and ForbiddenRouterList_5) and merges them into one list keyed by
	 * MAC. On success only the merged list and the success flag are set on the result.
	 */
	public RouterConnectedDeviceNewList getRouterDeviceInfo() {
		RouterConnectedDeviceNewList result = new RouterConnectedDeviceNewList();
		String response = ConnectionUtil.excuteRouterCmd(curRouterUUID, "XR_GET_DEV_INFO", null);
		
		if (!TextUtils.isEmpty(response)) {
			RouterBaseResponse baseResponse = parseBaseResponse(response);
			
			if (baseResponse.isSuccess()) {
				try {
					JSONObject jso = new JSONObject(response);
					JSONObject deviceObject = jso.getJSONObject("Device");
					JSONArray onlineList = deviceObject.getJSONArray("OnlineList");
					
					List<RouterConnectDeviceNew> onlineDeviceList = new ArrayList<RouterConnectDeviceNew>();
					
					int onlineListLength = onlineList.length();
					
					for (int i = 0; i < onlineListLength; i++) {
						JSONObject device = onlineList.getJSONObject(i);
						
						int averageDownloadRate = device.getInt("AverageDownloadRate");
						int averageUploadRate = device.getInt("AverageUploadRate");
						int bandWidthLimitMax = device.getInt("BandWidthLimitMax");
						int bandWidthLimitMin = device.getInt("BandWidthLimitMin");
						long connectionTimeLength = device.getLong("ConnectionTimeLength");
						int connectionType = device.getInt("ConnectionType");
						int currentDownloadRate = device.getInt("CurrentDownloadRate");
						int currentUploadRate = device.getInt("CurrentUploadRate");
						String deviceBrand = device.getString("DeviceBrand");
						String deviceType = device.getString("DeviceType");
						String hostName = device.getString("HostName");
						String ip = device.getString("IP");
						String mac = device.getString("MAC");
						String nickName = device.getString("NickName");
						int peakDownloadRate = device.getInt("PeakDownloadRate");
						int peakUploadRate = device.getInt("PeakUploadRate");
						long totalDownloadBytes = device.getLong("TotalDownloadBytes");
						long totalUploadBytes = device.getLong("TotalUploadBytes");
						
						// Online entries start with all three block flags false. The merge below
						// sets those flags from the forbidden lists.
						RouterConnectDeviceNew newDevice = new RouterConnectDeviceNew(mac, ip, 
								false, false, false, FrequencyType.getObject(connectionType), hostName, nickName,
								connectionTimeLength, deviceBrand, deviceType, currentUploadRate, currentDownloadRate,
								averageUploadRate, averageDownloadRate, peakUploadRate, peakDownloadRate, 
								totalUploadBytes, totalDownloadBytes, bandWidthLimitMin, bandWidthLimitMax);
						
						onlineDeviceList.add(newDevice);
					}
					
					JSONArray forbiddenNetList = deviceObject.getJSONArray("ForbiddenNetList");
					
					List<RouterConnectDeviceNew> forbiddenNetDeviceList = new ArrayList<RouterConnectDeviceNew>();
					
					int forbiddenNetListLength = forbiddenNetList.length();
					
					for (int i = 0; i < forbiddenNetListLength; i++) {
						JSONObject device = forbiddenNetList.getJSONObject(i);
						
						int connectionType = device.getInt("ConnectionType");
						String deviceBrand = device.getString("DeviceBrand");
						String deviceType = device.getString("DeviceType");
						String hostName = device.getString("HostName");
						String mac = device.getString("MAC");
						String nickName = device.getString("NickName");
						
						// Forbidden entries carry only identity fields plus one flag. Their
						// traffic and bandwidth fields keep the values the no-argument constructor
						// gives them.
						RouterConnectDeviceNew newDevice = new RouterConnectDeviceNew();
						newDevice.setFrequency(FrequencyType.getObject(connectionType));
						newDevice.setDeviceBrand(deviceBrand);
						newDevice.setDeviceType(deviceType);
						newDevice.setDeviceName(hostName);
						newDevice.setMac(mac);
						newDevice.setNickName(nickName);
						newDevice.setDisabledNet(true);
						
						forbiddenNetDeviceList.add(newDevice);
					}
					
					JSONArray forbiddenRouterList24 = deviceObject.getJSONArray("ForbiddenRouterList_24");
					
					List<RouterConnectDeviceNew> forbiddenRouterList24Device = new ArrayList<RouterConnectDeviceNew>();
					
					int forbiddenRouterList24Length = forbiddenRouterList24.length();
					
					for (int i = 0; i < forbiddenRouterList24Length; i++) {
						JSONObject device = forbiddenRouterList24.getJSONObject(i);
						
						int connectionType = device.getInt("ConnectionType");
						String deviceBrand = device.getString("DeviceBrand");
						String deviceType = device.getString("DeviceType");
						String hostName = device.getString("HostName");
						String mac = device.getString("MAC");
						String nickName = device.getString("NickName");
						
						RouterConnectDeviceNew newDevice = new RouterConnectDeviceNew();
						newDevice.setFrequency(FrequencyType.getObject(connectionType));
						newDevice.setDeviceBrand(deviceBrand);
						newDevice.setDeviceType(deviceType);
						newDevice.setDeviceName(hostName);
						newDevice.setMac(mac);
						newDevice.setNickName(nickName);
						newDevice.setDisabledConnectRouter24G(true);
						
						forbiddenRouterList24Device.add(newDevice);
					}
					
					JSONArray forbiddenRouterList5 = deviceObject.getJSONArray("ForbiddenRouterList_5");
					
					List<RouterConnectDeviceNew> forbiddenRouterList5Device = new ArrayList<RouterConnectDeviceNew>();
					
					int forbiddenRouterList5Length = forbiddenRouterList5.length();
					
					for (int i = 0; i < forbiddenRouterList5Length; i++) {
						JSONObject device = forbiddenRouterList5.getJSONObject(i);
						
						int connectionType = device.getInt("ConnectionType");
						String deviceBrand = device.getString("DeviceBrand");
						String deviceType = device.getString("DeviceType");
						String hostName = device.getString("HostName");
						String mac = device.getString("MAC");
						String nickName = device.getString("NickName");
						
						RouterConnectDeviceNew newDevice = new RouterConnectDeviceNew();
						newDevice.setFrequency(FrequencyType.getObject(connectionType));
						newDevice.setDeviceBrand(deviceBrand);
						newDevice.setDeviceType(deviceType);
						newDevice.setDeviceName(hostName);
						newDevice.setMac(mac);
						newDevice.setNickName(nickName);
						newDevice.setDisabledConnectRouter5G(true);
						
						forbiddenRouterList5Device.add(newDevice);
					}
					
					
					// The merge order matters. Online devices go in first, then each forbidden
					// list in turn. A MAC already present gets the flag on the existing entry;
					// otherwise the forbidden entry is appended. Example: online "AA:11" and
					// forbidden-net "aa:11" give one entry with disabledNet true.
					List<RouterConnectDeviceNew> finalDeviceNewList = new ArrayList<RouterConnectDeviceNew>();
					finalDeviceNewList.addAll(onlineDeviceList);
					
					for (RouterConnectDeviceNew needhandleDevice : forbiddenNetDeviceList) {
						boolean isInOnlineList = false;
						for (RouterConnectDeviceNew onlineDevice : finalDeviceNewList) {
							// Matching ignores letter case, so "AA:11" and "aa:11" count as one
							// device and are not split into two entries.
							if (onlineDevice.getMac().equalsIgnoreCase(needhandleDevice.getMac())) {
								onlineDevice.setDisabledNet(true);
								isInOnlineList = true;
								break;
							}
						}
						
						if (!isInOnlineList) {
							finalDeviceNewList.add(needhandleDevice);
						}
					}
					
					// This search also covers entries appended from ForbiddenNetList. An offline
					// MAC listed both there and here therefore ends as one entry with both flags
					// set.
					for (RouterConnectDeviceNew needhandleDevice : forbiddenRouterList24Device) {
						boolean isInOnlineList = false;
						for (RouterConnectDeviceNew onlineDevice : finalDeviceNewList) {
							if (onlineDevice.getMac().equalsIgnoreCase(needhandleDevice.getMac())) {
								onlineDevice.setDisabledConnectRouter24G(true);
								isInOnlineList = true;
								break;
							}
						}
						
						if (!isInOnlineList) {
							finalDeviceNewList.add(needhandleDevice);
						}
					}
					
					for (RouterConnectDeviceNew needhandleDevice : forbiddenRouterList5Device) {
						boolean isInOnlineList = false;
						for (RouterConnectDeviceNew onlineDevice : finalDeviceNewList) {
							if (onlineDevice.getMac().equalsIgnoreCase(needhandleDevice.getMac())) {
								onlineDevice.setDisabledConnectRouter5G(true);
								isInOnlineList = true;
								break;
							}
						}
						
						if (!isInOnlineList) {
							finalDeviceNewList.add(needhandleDevice);
						}
					}
					
					
					result.setRouterConnectDeviceList(finalDeviceNewList);
					result.setSuccess(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				result.setSuccess(false);
				result.setResponseType(baseResponse.getResponseType());
				result.setErrorMsg(baseResponse.getErrorMsg());
			}
		}
		
		return result;
	}

	/**
	 * Queries the update server with an HTTP GET carrying "version" and "type" parameters, rather
	 * than asking the router. Success starts false, so a malformed JSON body leaves it false with
	 * no response type. An empty body or an exception thrown by the request gives
	 * FAILED_CANT_CONNECT.
	 */
	public RouterLatestVersion getRouterLatestVersionFromServer(String version, String productType) {
		RouterLatestVersion routerLatestVersion = new RouterLatestVersion();
		routerLatestVersion.setSuccess(false);
		
		try {
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("version", version);
			params.put("type", productType);
			
			String response = HttpUtil.httpGet("http://r.router-updates.example/getversion/ios_getnewversion.php", params);
			
			if (!TextUtils.isEmpty(response)) {
				try {
					JSONObject jo = new JSONObject(response);
					String url = jo.getString("url");
					String versionCode = jo.getString("version");
					int status = jo.getInt("status");
					
					routerLatestVersion.setUrl(url);
					// productType echoes the argument; it is not read from the server reply.
					routerLatestVersion.setProductType(productType);
					routerLatestVersion.setVersionCode(versionCode);
					routerLatestVersion.setSuccess(true);
					routerLatestVersion.setStatus(status);
					routerLatestVersion.setResponseType(RouterResponseType.SUCCESS);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				routerLatestVersion.setSuccess(false);
				routerLatestVersion.setResponseType(RouterResponseType.FAILED_CANT_CONNECT);
			}
		} catch (Exception e) {
			routerLatestVersion.setSuccess(false);
			routerLatestVersion.setResponseType(RouterResponseType.FAILED_CANT_CONNECT);
		}
		return routerLatestVersion;
	}
	
	/**
	 * Reads the single boolean "Enabled" from the XR_GET_ROUTER_LED_INFO reply.
	 */
	public RouterLedInfo getRouterLedInfo() {
		RouterLedInfo result = new RouterLedInfo();
		String response = ConnectionUtil.excuteRouterCmd(curRouterUUID, "XR_GET_ROUTER_LED_INFO", null);
		
		if (!TextUtils.isEmpty(response)) {
			RouterBaseResponse baseResponse = parseBaseResponse(response);
			if (baseResponse.isSuccess()) {
				try {
					JSONObject jso = new JSONObject(response);
					boolean enabled = jso.getBoolean("Enabled");
					
					result.setEnabled(enabled);
					result.setSuccess(true);
					result.setResponseType(baseResponse.getResponseType());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				result.setSuccess(false);
				result.setResponseType(baseResponse.getResponseType());
				result.setErrorMsg(baseResponse.getErrorMsg());
			}
		}
		
		return result;
	}
	
	/**
	 * Each entry maps AliasName, Index (stored as the group id) and DevName onto a
	 * RouterMontedUsbDevice. CodeType is optional and is treated as 0 when absent.
	 */
	public RouterMountedUsbList getRouterMountedUsbList() {
		RouterMountedUsbList result = new RouterMountedUsbList();
		String response = ConnectionUtil.excuteRouterCmd(curRouterUUID, "XR_GET_MOUNT_USB_LIST", null);
		if (!TextUtils.isEmpty(response)) {
			RouterBaseResponse baseResponse = parseBaseResponse(response);
			if (baseResponse.isSuccess()) {
				try {
					JSONObject jso = new JSONObject(response);
					JSONArray jsonArray = jso.getJSONArray("List");
					List<RouterMontedUsbDevice> deviceList = new ArrayList<RouterMontedUsbDevice>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jo = jsonArray.getJSONObject(i);
						String aliasName = jo.getString("AliasName");
						int index = jo.getInt("Index");
						String devName = jo.getString("DevName");
						int codeType = 0;
						if (jo.has("CodeType")) {
							codeType = jo.getInt("CodeType");
						}

						RouterMontedUsbDevice mmd = new RouterMontedUsbDevice();
						mmd.setAliasName(aliasName);
						mmd.setGroupId(index);
						// For CodeType 0, devName is rebuilt by encoding it with the platform
						// default charset and decoding the bytes as UTF-8. For 1 and any other
						// value, the string is kept as parsed.
						switch (codeType) {
							case 0:
								devName = new String(devName.getBytes(), "utf-8");
								break;
							case 1:
								break;
							default:
								break;
						}
						mmd.setDeviceName(devName);

						deviceList.add(mmd);
					}
					result.setMountedList(deviceList);
					result.setSuccess(true);
					result.setResponseType(baseResponse.getResponseType());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else {
				result.setSuccess(false);
				result.setResponseType(baseResponse.getResponseType());
				result.setErrorMsg(baseResponse.getErrorMsg());
			}
		}
		return result;
	}

	/**
	 * The requested type is sent as "Type" and is set on the result before the request. Even a
	 * failed or empty result therefore reports which type was asked for.
	 */
	public RouterTransmissionRate getRouterTransmissionRate(TransmissionConnectType type) {
		RouterTransmissionRate result = new RouterTransmissionRate();
		result.setTransmissionConnectType(type);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Type", type.getValue());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String response = ConnectionUtil.excuteRouterCmd(curRouterUUID, "XR_GET_TRANSMISSION_RATE", jsonObject.toString());
		
		if (!TextUtils.isEmpty(response)) {
			RouterBaseResponse baseResponse = parseBaseResponse(response);
			
			if (baseResponse.isSuccess()) {
				try {
					JSONObject jso = new JSONObject(response);
					int uploadRate = jso.getInt("UploadRate");
					int downloadRate = jso.getInt("DownloadRate");
					
					result.setUploadRate(uploadRate);
					result.setDownloadRate(downloadRate);
					result.setTransmissionConnectType(type);
					result.setSuccess(true);
					result.setResponseType(baseResponse.getResponseType());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				result.setSuccess(false);
				result.setResponseType(baseResponse.getResponseType());
				result.setErrorMsg(baseResponse.getErrorMsg());
			}
		}
		
		return result;
	}
	
	/**
	 * The Stage and Status integers are each passed through their enum's getTypeByValue before
	 * being stored.
	 */
	public RouterUpdateStatus getRouterUpdateStatus() {
		RouterUpdateStatus result =  new RouterUpdateStatus();
		String response = ConnectionUtil.excuteRouterCmd(curRouterUUID, "XR_GET_UPDATE_STATUS", null);
		
		if (!TextUtils.isEmpty(response)) {
			RouterBaseResponse baseResponse = parseBaseResponse(response);
			
			if (baseResponse.isSuccess()) {
				try {
					JSONObject jso = new JSONObject(response);
					int stage = jso.getInt("Stage");
					int status = jso.getInt("Status");
					
					result.setStage(Stage.getTypeByValue(stage));
					result.setStatus(Status.getTypeByValue(status));
					result.setSuccess(true);
					result.setResponseType(baseResponse.getResponseType());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				result.setSuccess(false);
				result.setResponseType(baseResponse.getResponseType());
				result.setErrorMsg(baseResponse.getErrorMsg());
			}
		}
		
		return result;
	}
	
	/**
	 * Uses the XR_QUERY_ROUTER_CONN_TIME command. WAN_LINE and WAN_NET count as connected only
	 * when they are exactly 1; any other number gives false. The success path sets no response
	 * type on the result.
	 */
	public RouterWanInfo getRouterWanInfo() {
		RouterWanInfo result = new RouterWanInfo();
		String response = ConnectionUtil.excuteRouterCmd(curRouterUUID, "XR_QUERY_ROUTER_CONN_TIME", null);
		
		if (!TextUtils.isEmpty(response)) {
			RouterBaseResponse baseResponse = parseBaseResponse(response);
			if (baseResponse.isSuccess()) {
				try {
					JSONObject jso = new JSONObject(response);
					int wanConnectTime = jso.getInt("WAN_ConnectTime");
					String wanIP = jso.getString("WAN_IP");
					boolean lineConnect = (jso.getInt("WAN_LINE") == 1) ? true : false;
					boolean netConnect = (jso.getInt("WAN_NET") == 1) ? true : false;
					String mac = jso.getString("WAN_MAC");
					int type = jso.getInt("WAN_Type");
					RouterWanInfo.ConnectionType connType = RouterWanInfo.ConnectionType.getTypeByValue(type);
					
					result.setWanConnectedTime(wanConnectTime);
					result.setWanIP(wanIP);
					result.setJoinUpReticle(lineConnect);
					result.setJoinUpNet(netConnect);
					result.setMac(mac);
					result.setConnectionType(connType);
					result.setSuccess(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				result.setSuccess(false);
				result.setResponseType(baseResponse.getResponseType());
				result.setErrorMsg(baseResponse.getErrorMsg());
			}
		}
		
		return result;
	}
	
	/**
	 * EncryptionType is read here as an integer through getTypeByValue. setRouterWifiInfo sends it
	 * as getNameValue(), so the two directions use different forms.
	 */
	public RouterWifiInfo getRouterWifiInfo() {
		RouterWifiInfo result = new RouterWifiInfo();
		String response = ConnectionUtil.excuteRouterCmd(curRouterUUID, "XR_GET_WIFI_INFO", null);
		if (!TextUtils.isEmpty(response)) {
			RouterBaseResponse baseResponse = parseBaseResponse(response);
			if (baseResponse.isSuccess()) {
				try {
					JSONObject jso = new JSONObject(response);
					int encryptionInt = jso.getInt("EncryptionType");
					EncryptionType encryptionType = EncryptionType.getTypeByValue(encryptionInt);
					String ssid = jso.getString("SSID");
					boolean ssidHidden = jso.getBoolean("SSIDHidden");
					String password = jso.getString("Password");
					
					result.setEncryptionType(encryptionType);
					result.setSsid(ssid);
					result.setSsidHidden(ssidHidden);
					result.setPassword(password);
					result.setSuccess(true);
					result.setResponseType(baseResponse.getResponseType());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				result.setSuccess(false);
				result.setResponseType(baseResponse.getResponseType());
				result.setErrorMsg(baseResponse.getErrorMsg());
			}
		}
		
		return result;
	}
	
	/**
	 * The keys here are "MAC" and "Disabled", while the XR_SET_DEVICE_INFO builders use "Mac". Key
	 * spelling has to follow each command.
	 */
	public RouterBaseResponse setDisabledDevice(String mac, boolean disabled) {
		RouterBaseResponse result = new RouterBaseResponse();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("MAC", mac);
			jsonObject.put("Disabled", disabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String response = ConnectionUtil.excuteRouterCmd(curRouterUUID, "XR_SET_DISABLED_DEVICE", jsonObject.toString());
		
		if (!TextUtils.isEmpty(response)) {
			// Every setter follows this pattern: the fresh RouterBaseResponse is returned when the
			// reply is empty, and otherwise the parsed reply replaces it.
			result = parseBaseResponse(response);
		}
		
		return result;
	}
	
	/**
	 * The enum's integer value goes out as "Type", together with the username and password as
	 * given.
	 */
	public RouterBaseResponse setRouterConnectionType(RouterConnectionStatus.ConnectionType connectionType, String userName, String password) {
		RouterBaseResponse result = new RouterBaseResponse();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Type", connectionType.getValue());
			jsonObject.put("Username", userName);
			jsonObject.put("Password", password);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String response = ConnectionUtil.excuteRouterCmd(curRouterUUID, "XR_SET_ROUTER_CONNECTION_TYPE", jsonObject.toString());
		
		if (!TextUtils.isEmpty(response)) {
			result = parseBaseResponse(response);
		}
		
		return result;
	}
	
	/**
	 * Sends XR_SET_DEVICE_INFO with a fixed Type of 3, and passes enable through as
	 * DisabledBandLimit. When enable is false, both bounds go out as -1 instead of the arguments.
	 * Example: enable false with 100 and 500 sends BandWidthMin -1 and BandWidthMax -1.
	 */
	public RouterBaseResponse setRouterDeviceBandWidthLimit(String mac, FrequencyType frequency, 
			boolean enable, int bandWidthLimitMin, int bandWidthLimitMax) {
		RouterBaseResponse result = new RouterBaseResponse();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Mac", mac);
			jsonObject.put("Frequency", frequency.getValue());
			jsonObject.put("Type", 3);
			jsonObject.put("DisabledBandLimit", enable);
			jsonObject.put("BandWidthMin", enable ? bandWidthLimitMin : -1);
			jsonObject.put("BandWidthMax", enable ? bandWidthLimitMax : -1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String response = ConnectionUtil.excuteRouterCmd(curRouterUUID, "XR_SET_DEVICE_INFO", jsonObject.toString());
		
		if (!TextUtils.isEmpty(response)) {
			result = parseBaseResponse(response);
		}
		
		return result;
	}
	
	/**
	 * Branches on whether the device frequency is TYPE_WIRED. A wireless device gets Type 2,
	 * DisableConnRouter and ForbidType 0; a wired one gets Type 1, DisabledNet and ForbidType 1.
	 * Either way, enable true sends 1 and false sends 2, and the device's names, brand, type and
	 * bandwidth bounds are sent again alongside.
	 */
	public RouterBaseResponse setRouterDeviceDisableConnectRouter(boolean enable, RouterConnectDeviceNew device) {
		RouterBaseResponse result = new RouterBaseResponse();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Mac", device.getMac());
			// A null frequency throws here. The exception is printed, and the command still goes
			// out with only "Mac" filled in.
			jsonObject.put("Frequency", device.getFrequency().getValue());
			
			if (device.getFrequency() != FrequencyType.TYPE_WIRED) {
				// 无线
				jsonObject.put("Type", 2);
				if (enable) {
					jsonObject.put("DisableConnRouter", 1);
				} else {
					jsonObject.put("DisableConnRouter", 2);
				}
			} else {
				// 有线
				jsonObject.put("Type", 1);
				if (enable) {
					jsonObject.put("DisabledNet", 1);
				} else {
					jsonObject.put("DisabledNet", 2);
				}
			}
			
			jsonObject.put("HostName", device.getDeviceName());
			jsonObject.put("NickName", device.getNickName());
			jsonObject.put("DevBrand", device.getDeviceBrand());
			jsonObject.put("DevType", device.getDeviceType());
			// ConnType repeats the same frequency value that was sent as "Frequency".
			jsonObject.put("ConnType", device.getFrequency().getValue());
			jsonObject.put("BandWidthMin", device.getBandWidthLimitMin());
			jsonObject.put("BandWidthMax", device.getBandWidthLimitMax());
			if (device.getFrequency() != FrequencyType.TYPE_WIRED) {
				jsonObject.put("ForbidType", 0);
			} else {
				jsonObject.put("ForbidType", 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String response = ConnectionUtil.excuteRouterCmd(curRouterUUID, "XR_SET_DEVICE_INFO", jsonObject.toString());
		
		if (!TextUtils.isEmpty(response)) {
			result = parseBaseResponse(response);
		}
		
		return result;
	}
	
	/**
	 * Always builds the wired form (Type 1, DisabledNet 1 or 2, ForbidType 1) whatever the device
	 * frequency is. Frequency and ConnType still carry the device's own value.
	 */
	public RouterBaseResponse setRouterDeviceDisableNet(boolean enable, RouterConnectDeviceNew device) {
		RouterBaseResponse result = new RouterBaseResponse();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Mac", device.getMac());
			jsonObject.put("Frequency", device.getFrequency().getValue());
			
			jsonObject.put("Type", 1);
			if (enable) {
				jsonObject.put("DisabledNet", 1);
			} else {
				jsonObject.put("DisabledNet", 2);
			}
			
			jsonObject.put("HostName", device.getDeviceName());
			jsonObject.put("NickName", device.getNickName());
			jsonObject.put("DevBrand", device.getDeviceBrand());
			jsonObject.put("DevType", device.getDeviceType());
			jsonObject.put("ConnType", device.getFrequency().getValue());
			jsonObject.put("BandWidthMin", device.getBandWidthLimitMin());
			jsonObject.put("BandWidthMax", device.getBandWidthLimitMax());
			jsonObject.put("ForbidType", 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String response = ConnectionUtil.excuteRouterCmd(curRouterUUID, "XR_SET_DEVICE_INFO", jsonObject.toString());
		
		if (!TextUtils.isEmpty(response)) {
			result = parseBaseResponse(response);
		}
		
		return result;
	}
	
	/**
	 * This command takes lowercase keys, "mac" and "nickName", unlike the capitalised keys used
	 * elsewhere.
	 */
	public RouterBaseResponse setRouterDeviceNickName(String mac, String nickName) {
		RouterBaseResponse result = new RouterBaseResponse();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("mac", mac);
			jsonObject.put("nickName", nickName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String response = ConnectionUtil.excuteRouterCmd(curRouterUUID, "XR_SET_DEVICE_NICK_NAME", jsonObject.toString());
		
		if (!TextUtils.isEmpty(response)) {
			result = parseBaseResponse(response);
		}
		
		return result;
	}
	
	public RouterBaseResponse setRouterLedInfo(boolean enable) {
		RouterBaseResponse result = new RouterBaseResponse();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Enabled", enable);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String response = ConnectionUtil.excuteRouterCmd(curRouterUUID, "XR_SET_ROUTER_LED_INFO", jsonObject.toString());
		
		if (!TextUtils.isEmpty(response)) {
			result = parseBaseResponse(response);
		}
		
		return result;
	}
	
	/**
	 * This command is sent with no parameter object at all.
	 */
	public RouterBaseResponse setRouterReconnectWan() {
		RouterBaseResponse result = new RouterBaseResponse();
		String response = ConnectionUtil.excuteRouterCmd(curRouterUUID, "XR_SET_RECONNECT_WAN", null);
		
		if (!TextUtils.isEmpty(response)) {
			result = parseBaseResponse(response);
		}
		
		return result;
	}
	
	/**
	 * The method value is passed through unchanged as "Method", with no range check here.
	 */
	public RouterBaseResponse setRouterReset(int method) {
		RouterBaseResponse result = new RouterBaseResponse();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Method", method);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String response = ConnectionUtil.excuteRouterCmd(curRouterUUID, "XR_SET_ROUTER_RESET", jsonObject.toString());
		
		if (!TextUtils.isEmpty(response)) {
			result = parseBaseResponse(response);
		}
		
		return result;
	}
	
	/**
	 * Sends a fixed Type of 1 together with the given USB name.
	 */
	public RouterBaseResponse setRouterUnmountUsb(String usbName) {
		RouterBaseResponse result = new RouterBaseResponse();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Type", 1);
			jsonObject.put("UsbName", usbName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String response = ConnectionUtil.excuteRouterCmd(curRouterUUID, "XR_SET_UMOUNT_USB", jsonObject.toString());
		
		if (!TextUtils.isEmpty(response)) {
			result = parseBaseResponse(response);
		}
		
		return result;
	}
	
	/**
	 * forceUpdate is sent under the key "Reinstall".
	 */
	public RouterBaseResponse setRouterUpdate(boolean forceUpdate) {
		RouterBaseResponse result = new RouterBaseResponse();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Reinstall", forceUpdate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String response = ConnectionUtil.excuteRouterCmd(curRouterUUID, "XR_SET_ROUTER_UPDATE", jsonObject.toString());
		
		if (!TextUtils.isEmpty(response)) {
			result = parseBaseResponse(response);
		}
		
		return result;
	}
	
	/**
	 * The Wi-Fi setters share XR_SET_WIFI_INFOX with StatusWifi and Frequency. Type pairs with the
	 * field that is sent: 4 with Channel here, 5 with Password and EncryptType, 1 with Ssid, and 3
	 * with SignalPower. StatusWifi is fixed at 1 for all four.
	 */
	public RouterBaseResponse setRouterWiFiChannel(FrequencyType frequencyType, int channel) {
		RouterBaseResponse result = new RouterBaseResponse();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("StatusWifi", 1);
			jsonObject.put("Frequency", frequencyType.getValue());
			jsonObject.put("Type", 4);
			jsonObject.put("Channel", channel);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String response = ConnectionUtil.excuteRouterCmd(curRouterUUID, "XR_SET_WIFI_INFOX", jsonObject.toString());
		
		if (!TextUtils.isEmpty(response)) {
			result = parseBaseResponse(response);
		}
		
		return result;
	}
	
	/**
	 * Sends only StatusWifi and Frequency, with no Type. enable true sends 1 and false sends 0.
	 */
	public RouterBaseResponse setRouterWiFiEnable(FrequencyType frequencyType, boolean enable) {
		RouterBaseResponse result = new RouterBaseResponse();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("StatusWifi", enable ? 1 : 0);
			jsonObject.put("Frequency", frequencyType.getValue());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String response = ConnectionUtil.excuteRouterCmd(curRouterUUID, "XR_SET_WIFI_INFOX", jsonObject.toString());
		
		if (!TextUtils.isEmpty(response)) {
			result = parseBaseResponse(response);
		}
		
		return result;
	}
	
	/**
	 * EncryptType is 1 when enable is true and 0 otherwise. The password is sent in both cases.
	 */
	public RouterBaseResponse setRouterWiFiEncrypt(FrequencyType frequencyType, 
			boolean enable, String password) {
		RouterBaseResponse result = new RouterBaseResponse();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("StatusWifi", 1);
			jsonObject.put("Frequency", frequencyType.getValue());
			jsonObject.put("Type", 5);
			jsonObject.put("Password", password);
			jsonObject.put("EncryptType", enable ? 1 : 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String response = ConnectionUtil.excuteRouterCmd(curRouterUUID, "XR_SET_WIFI_INFOX", jsonObject.toString());
		
		if (!TextUtils.isEmpty(response)) {
			result = parseBaseResponse(response);
		}
		
		return result;
	}
	
	public RouterBaseResponse setRouterWiFiSSID(FrequencyType frequencyType, String ssid) {
		RouterBaseResponse result = new RouterBaseResponse();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("StatusWifi", 1);
			jsonObject.put("Frequency", frequencyType.getValue());
			jsonObject.put("Type", 1);
			jsonObject.put("Ssid", ssid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String response = ConnectionUtil.excuteRouterCmd(curRouterUUID, "XR_SET_WIFI_INFOX", jsonObject.toString());
		
		if (!TextUtils.isEmpty(response)) {
			result = parseBaseResponse(response);
		}
		
		return result;
	}
	
	public RouterBaseResponse setRouterWiFiSignalPower(FrequencyType frequencyType, int signalPower) {
		RouterBaseResponse result = new RouterBaseResponse();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("StatusWifi", 1);
			jsonObject.put("Frequency", frequencyType.getValue());
			jsonObject.put("Type", 3);
			jsonObject.put("SignalPower", signalPower);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String response = ConnectionUtil.excuteRouterCmd(curRouterUUID, "XR_SET_WIFI_INFOX", jsonObject.toString());
		
		if (!TextUtils.isEmpty(response)) {
			result = parseBaseResponse(response);
		}
		
		return result;
	}
	
	/**
	 * Uses the separate XR_SET_WIFI_INFO command and sends no frequency. A null encryption type
	 * throws on the first put, so an empty parameter object is sent.
	 */
	public RouterBaseResponse setRouterWifiInfo(RouterWifiInfo info) {
		RouterBaseResponse result = new RouterBaseResponse();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("EncryptionType", info.getEncryptionType().getNameValue());
			jsonObject.put("SSID", info.getSsid());
			jsonObject.put("SSIDHidden", info.isSsidHidden());
			jsonObject.put("Password", info.getPassword());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String response = ConnectionUtil.excuteRouterCmd(curRouterUUID, "XR_SET_WIFI_INFO", jsonObject.toString());
		
		if (!TextUtils.isEmpty(response)) {
			result = parseBaseResponse(response);
		}
		
		return result;
	}
}
