/*
 * Keeps two in-memory device lists in a lazily created singleton: the user's online devices and
 * the LAN devices. Each replacement or clearing of a list is announced through the matching Global
 * notify method. getOnlineDeviceListByUser takes the user's stored devices and marks them online
 * or offline against the server's list, which comes from ConnectionUtil.connectServer unless the
 * caller supplies it. It then appends unknown server devices, writes the list back with
 * deviceDatabase.update and merges in a LAN scan from getLanDeviceList before caching the online
 * entries. getLocalConnectedDeviceListByUser marks statuses the same way but skips the LAN merge
 * and the cache. Tourists and null users get an empty list, and failures return null.
 */
package com.priviren.xcloud.services.impl;

import android.content.Context;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.correspondence.ConnectionUtil;
import com.priviren.xcloud.database.DeviceConnectedWithUserSqliteHelper;
import com.priviren.xcloud.database.DeviceSqliteHelper;
import com.priviren.xcloud.domain.Device;
import com.priviren.xcloud.domain.Device.DeviceConnectStatus;
import com.priviren.xcloud.domain.Device.DeviceOnlineStatus;
import com.priviren.xcloud.domain.User;
import com.priviren.xcloud.domain.dtconnection.ConnectServerResponse;
import com.priviren.xcloud.services.BaseService;
import com.priviren.xcloud.type.LoginResult;
import com.priviren.xcloud.type.NetworkType;
import com.priviren.xcloud.util.XLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceServiceImpl implements BaseService {
	private static DeviceServiceImpl instance;
	private Global global = Global.getInstance();
	
	/**
	 * Replaced by reference in setUserDeviceList, so after a successful getOnlineDeviceListByUser
	 * this is the same object that method returned to its caller.
	 */
	private List<Device> userDeviceListCache = new ArrayList<Device>();
	private List<Device> lanDeviceListCache = new ArrayList<Device>();
	
	/**
	 * Synchronized so concurrent first calls still create only one instance.
	 */
	public static synchronized DeviceServiceImpl getInstance() {
		if (instance == null) {
			instance = new DeviceServiceImpl();
		}
		return instance;
	}
	
	/**
	 * Returns the live list, not a copy; clearUserDeviceListCache empties this same object.
	 */
	public List<Device> getUserDeviceListCache() {
		return userDeviceListCache;
	}

	/**
	 * Stores the given list itself and notifies listeners with it, so later edits to that list
	 * show through the cache.
	 */
	private void setLanDeviceList(List<Device> lanDeviceListCache) {
		this.lanDeviceListCache = lanDeviceListCache;
		global.notifyLanDeviceListChanged(this.lanDeviceListCache);
	}
	
	private void setUserDeviceList(List<Device> deviceListCache) {
		this.userDeviceListCache = deviceListCache;
		global.notifyUserDeviceListChanged(this.userDeviceListCache);
	}
	
	/**
	 * Matches by key, and a current connection takes precedence over a pending one because
	 * isConnected is checked first. It relies on Global returning a device whenever it reports
	 * connected or connecting. A null or empty list is left untouched.
	 */
	public void refreshDeviceConnectStatus(List<Device> deviceList) {
		if (deviceList != null && !deviceList.isEmpty()) {
			if (global.isConnected()) {
				final Device connectedDevice = global.getCurConnectedDevice();
				for (Device device : deviceList) {
					if (connectedDevice.getKey().equals(device.getKey())) {
						device.setConnectStatus(DeviceConnectStatus.CONNECTED);
					} else {
						device.setConnectStatus(DeviceConnectStatus.DISCONNECT);
					}
				}
			} else if (global.isConnecting()) {
				final Device connectingDeviceWithDT = global.getConnectingDevice();
				for (Device device : deviceList) {
					if (connectingDeviceWithDT.getKey().equals(device.getKey())) {
						device.setConnectStatus(DeviceConnectStatus.CONNECTING);
					} else {
						device.setConnectStatus(DeviceConnectStatus.DISCONNECT);
					}
				}
			} else {
				for (Device device : deviceList) {
					device.setConnectStatus(DeviceConnectStatus.DISCONNECT);
				}
			}
		}
	}
	
	/**
	 * Clears in place, so a list previously returned by getLanDeviceList with useCache false is
	 * emptied as well.
	 */
	public void clearLanDeviceListCache() {
		this.lanDeviceListCache.clear();
		global.notifyLanDeviceListChanged(lanDeviceListCache);
	}
	
	public void clearUserDeviceListCache() {
		this.userDeviceListCache.clear();
		global.notifyUserDeviceListChanged(userDeviceListCache);
	}
	
	/**
	 * 
	* @Description: 获取局域网设备列表，采取阻塞方式，不适合在UI线程中调用
	* @return List<Device>    返回类型
	 */
	public List<Device> getLanDeviceList(Context context, boolean useCache, User curUser) {
		// Starts empty, so a non-WiFi network or an empty scan gives an empty list, never null.
		List<Device> deviceList = new ArrayList<Device>();
		final NetworkType networkType = Global.getInstance().getNetworkType();
		if (networkType == NetworkType.NETWORK_TYPE_WIFI) {
			XLog.d("xCloud", "获取在线设备，正在进行内网匹配扫描");
			
			String userName = "";
			String password = "";
			// Without a user the scan runs with empty credentials and useCache is forced false, so
			// the result always replaces the LAN cache.
			if (curUser != null) {
				userName = curUser.getUserName();
				password = curUser.getPassword();
			} else {
				useCache = false;
			}
			List<Device> lanDeviceList = ConnectionUtil.findLanDeviceByBroadcastRemote(
					context, userName, password, !useCache);
			
			if (lanDeviceList != null && !lanDeviceList.isEmpty()) {
				XLog.d("xCloud", "获取在线设备，扫描到内网匹配设备,个数：" + lanDeviceList.size());
				deviceList.addAll(lanDeviceList);
			} else {
				XLog.d("xCloud", "获取在线设备，未扫描到内网匹配设备");
			}
		} else {
			XLog.d("xCloud", "获取在线设备，当前为非WIFI环境，不进行内网匹配扫描");
		}
		
		// Only non-cached calls replace lanDeviceListCache and notify; the returned list is then
		// the cache object itself.
		if (!useCache) {
			setLanDeviceList(deviceList);
		}
		return deviceList;
	}
	
	public List<Device> getLanDeviceListCache() {
		return lanDeviceListCache;
	}
	
	public List<Device> getLocalConnectedDeviceListByUser(Context context, User user) {
		DeviceSqliteHelper deviceDatabase = null;
		DeviceConnectedWithUserSqliteHelper relationWithUserDatabase = null;
		
		try {
			boolean isSuccess = false;
			final List<Device> localConnectedDeviceList = new ArrayList<Device>();
			deviceDatabase = new DeviceSqliteHelper(context);
			relationWithUserDatabase = new DeviceConnectedWithUserSqliteHelper(context);
			
			// 判断使用者是否为游客
			if (user != null && !user.isTourist()) {
				final List<Device> userDeviceList = relationWithUserDatabase.getDeviceByUserName(user.getUserName());
				
				final ConnectServerResponse connectServerResponse = ConnectionUtil.connectServer(context, user.getUserName(), user.getPassword());
				final LoginResult loginResult = connectServerResponse.getLoginResult();
				
				// Only these two login results count as a usable server answer; any other marks
				// every stored device offline and leaves isSuccess false.
				if ((loginResult == LoginResult.SUCCESS_NOT_CONNECTED)
						|| (loginResult == LoginResult.FAILED_NO_DEVICE)) {
					final List<Device> deviceOnlineList = connectServerResponse.getDeviceList();
					if (deviceOnlineList != null
							&& !deviceOnlineList.isEmpty()) {
						for (Device deviceLocal : userDeviceList) {
							if (deviceOnlineList.isEmpty()) {
								deviceLocal.setIp("");
								deviceLocal.setPort(0);
								deviceLocal.setStatus(DeviceOnlineStatus.OFFLINE);
							} else {
								// Every non-matching entry resets the device to offline, and a key
								// match sets it online and stops, so the device ends online only
								// if some entry matches. With online list [A, K] and local key K,
								// A resets it, then K sets it online.
								for (Device deviceOnline : deviceOnlineList) {
									if (deviceLocal.getKey().equals(deviceOnline.getKey())) {
										// 外网未注册，则设置
										if ("unknow".equals(deviceLocal.getName())
												&& !"unknow".equals(deviceOnline.getName())) {
											deviceLocal.setName(deviceOnline.getName());
										}
										deviceLocal.setIp(deviceOnline.getIp());
										deviceLocal.setPort(deviceOnline.getPort());
										deviceLocal.setStatus(DeviceOnlineStatus.ONLINE);
										break;
									} else {
										deviceLocal.setIp("");
										deviceLocal.setPort(0);
										deviceLocal.setStatus(DeviceOnlineStatus.OFFLINE);
									}
								}
							}
						}
						isSuccess = true;
					} else {// 服务器返回在线列表为空，则全部设置为不在线
						for (Device deviceLocal : userDeviceList) {
							deviceLocal.setIp("");
							deviceLocal.setPort(0);
							deviceLocal.setStatus(DeviceOnlineStatus.OFFLINE);
						}
						isSuccess = true;
					}
				} else {
					for (Device deviceLocal : userDeviceList) {
						deviceLocal.setIp("");
						deviceLocal.setPort(0);
						deviceLocal.setStatus(DeviceOnlineStatus.OFFLINE);
					}
				}
				
				// Statuses are written back even when the login failed and null will be returned.
				for (Device deviceLocal : userDeviceList) {
					deviceDatabase.update(deviceLocal);
				}
				// Offline devices are kept; this method does not filter by status.
				localConnectedDeviceList.addAll(userDeviceList);
			} else { // 游客则直接返回空列表
				return localConnectedDeviceList;
			}
			
			// Null signals a failed login; a successful login with no stored devices gives an
			// empty list.
			if (!isSuccess) {
				return null;
			} else {
				return localConnectedDeviceList;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (deviceDatabase != null) {
				deviceDatabase.close();
			}
			if (relationWithUserDatabase != null) {
				relationWithUserDatabase.close();
			}
		}
	}
	
	public List<Device> getOnlineDeviceListByUser(Context context, User user) {
		// Passing null makes the overload query the server itself.
		return getOnlineDeviceListByUser(context, user, null);
	}
	
	/**
	 * 
	* @Description: 获取登陆用户能登陆的在线设备（包括公网设备和局域网设备）
	* @return onlineDeviceList 包含了所有在线设备
	 */
	public List<Device> getOnlineDeviceListByUser(Context context, User user, List<Device> deviceListFromServer) {
		DeviceSqliteHelper deviceDatabase = null;
		DeviceConnectedWithUserSqliteHelper relationWithUserDatabase = null;
		
		try {
			boolean isSuccess = false;
			final List<Device> onlineDeviceList = new ArrayList<Device>();
			deviceDatabase = new DeviceSqliteHelper(context);
			relationWithUserDatabase = new DeviceConnectedWithUserSqliteHelper(context);
			
			// 判断使用者是否为游客
			if (user != null && !user.isTourist()) {
				final List<Device> userDeviceList = relationWithUserDatabase.getDeviceByUserName(user.getUserName());
				List<Device> deviceOnlineList = new ArrayList<Device>();
				boolean loginSuccess = false;
				// A supplied list is copied and treated as a successful login, with no server
				// call.
				if (deviceListFromServer == null) {
					final ConnectServerResponse connectServerResponse = ConnectionUtil.connectServer(context, user.getUserName(), user.getPassword());
					final LoginResult loginResult = connectServerResponse.getLoginResult();
					
					if ((loginResult == LoginResult.SUCCESS_NOT_CONNECTED)
							|| (loginResult == LoginResult.FAILED_NO_DEVICE)) {
						// The server list may be null here; the check below sends that case to the
						// all-offline branch.
						deviceOnlineList = connectServerResponse.getDeviceList();
						loginSuccess = true;
					} else {
						for (Device deviceLocal : userDeviceList) {
							deviceLocal.setIp("");
							deviceLocal.setPort(0);
							deviceLocal.setStatus(DeviceOnlineStatus.OFFLINE);
						}
						loginSuccess = false;
					}
				} else {
					deviceOnlineList.addAll(deviceListFromServer);
					loginSuccess = true;
				}
				if (deviceOnlineList != null && !deviceOnlineList.isEmpty()) {
					// 用本地账号找到的在线设备
					for (Device deviceLocal : userDeviceList) {
						if (deviceOnlineList.isEmpty()) {
							deviceLocal.setIp("");
							deviceLocal.setPort(0);
							deviceLocal.setStatus(DeviceOnlineStatus.OFFLINE);
						} else {
							for (Device deviceOnline : deviceOnlineList) {
								if (deviceLocal.getKey().equals(deviceOnline.getKey())) {
									// Unlike getLocalConnectedDeviceListByUser, the stored name is
									// overwritten whenever the server's name differs and is not
									// "unknow".
									if (!"unknow".equals(deviceOnline.getName())
											&& !deviceLocal.getName().equals(deviceOnline.getName())) {
										deviceLocal.setName(deviceOnline.getName());
									}
									deviceLocal.setIp(deviceOnline.getIp());
									deviceLocal.setPort(deviceOnline.getPort());
									deviceLocal.setStatus(DeviceOnlineStatus.ONLINE);
									break;
								} else {
									deviceLocal.setIp("");
									deviceLocal.setPort(0);
									deviceLocal.setStatus(DeviceOnlineStatus.OFFLINE);
								}
							}
						}
					}
					
					// 服务器返回匹配的在线设备
					List<Device> resultServerMatchOnlineDeviceList = new ArrayList<Device>();
					// Collects server devices whose key matches no stored device and marks them
					// online; contains uses Device.equals to skip repeats.
					for (Device deviceOnline : deviceOnlineList) {
						boolean newDevice = true;
						for (Device deviceLocal : userDeviceList) {
							if (deviceOnline.getKey().equals(deviceLocal.getKey())) {
								newDevice = false;
								break;
							}
						}
						if (newDevice) {
							deviceOnline.setStatus(DeviceOnlineStatus.ONLINE);
							// 加入到未绑定的列表中
							if (!resultServerMatchOnlineDeviceList.contains(deviceOnline)) {
								resultServerMatchOnlineDeviceList.add(deviceOnline);
							}
						}
					}
					// The new devices join userDeviceList, so the update loop below writes them to
					// the database too.
					userDeviceList.addAll(resultServerMatchOnlineDeviceList);
				} else {// 服务器返回在线列表为空，则全部设置为不在线
					for (Device deviceLocal : userDeviceList) {
						deviceLocal.setIp("");
						deviceLocal.setPort(0);
						deviceLocal.setStatus(DeviceOnlineStatus.OFFLINE);
					}
				}
				
				for (Device deviceLocal : userDeviceList) {
					deviceDatabase.update(deviceLocal);
				}
				
				// 获取局域网设备	
				final List<Device> lanDeviceList = getLanDeviceList(context, true, user);
				// 去重
				XLog.d("xCloud", "获取在线设备，正在筛选公网、内网重复设备");
				// Drops every stored or server entry whose key also came from the LAN scan, so the
				// LAN copy wins. Server entry K plus LAN entry K leaves only the LAN K.
				for (Device deviceLan : lanDeviceList) {
					Iterator<Device> userDeviceIterator = userDeviceList.iterator();
					while (userDeviceIterator.hasNext()) {
						Device deviceServerResult = userDeviceIterator.next();
						if (deviceLan.getKey().equals(deviceServerResult.getKey())) {
							userDeviceIterator.remove();
						}
					}
				}
				
				onlineDeviceList.addAll(userDeviceList);
				onlineDeviceList.addAll(lanDeviceList);
				
				// Removes offline entries, such as a stored device with no server match; LAN
				// devices keep whatever status the scan gave them.
				Iterator<Device> onlineDeviceIterator = onlineDeviceList.iterator();
				while (onlineDeviceIterator.hasNext()) {
					if (onlineDeviceIterator.next().getStatus() == DeviceOnlineStatus.OFFLINE) {
						onlineDeviceIterator.remove();
					}
				}
				
				// A failed login still counts as success if the LAN scan found at least one
				// device.
				if (!loginSuccess) {
					if (lanDeviceList.isEmpty()) {
						isSuccess = false;
					} else {
						isSuccess = true;
					}
				} else {
					isSuccess = true;
				}
				
			} else { // 游客则直接返回空列表
				return onlineDeviceList;
			}
			
			if (!isSuccess) {
				return null;
			} else {
				// Only a successful result replaces the user cache and notifies; the cache and the
				// returned list are then one object.
				setUserDeviceList(onlineDeviceList);
				return onlineDeviceList;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (deviceDatabase != null) {
				deviceDatabase.close();
			}
			if (relationWithUserDatabase != null) {
				relationWithUserDatabase.close();
			}
		}
	}
}
