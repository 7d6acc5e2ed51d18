/*
 * Manages plugins on a router through methods that each build a request, send it, and turn the
 * JSON reply into a result object. Two methods use HTTP GET to a central server: one fetches the
 * downloadable plugin catalogue and one compares versions. The rest reach the router through
 * ConnectionUtil, either as named commands with a router UUID or as generic commands carrying a
 * plugin id, a command name and a param object. Router replies are first checked with the
 * inherited parseBaseResponse and are fully parsed only when it reports success. A JSON error
 * anywhere in a reply discards the whole reply rather than returning part of it.
 */
package com.priviren.xcloud.services.impl;

import android.text.TextUtils;

import com.priviren.xcloud.correspondence.ConnectionUtil;
import com.priviren.xcloud.domain.router.RouterBaseResponse;
import com.priviren.xcloud.domain.router.pluginmanager.RouterPluginCmdBaseResponse;
import com.priviren.xcloud.domain.router.pluginmanager.RouterPluginManagerAllPluginList;
import com.priviren.xcloud.domain.router.pluginmanager.RouterPluginManagerInfo;
import com.priviren.xcloud.domain.router.pluginmanager.RouterPluginManagerInstalledList;
import com.priviren.xcloud.domain.router.pluginmanager.RouterPluginManagerPlugin;
import com.priviren.xcloud.domain.router.pluginmanager.RouterPluginManagerPlugin.PluginInstallStatus;
import com.priviren.xcloud.domain.router.pluginmanager.RouterPluginManagerPlugin.PluginInstallType;
import com.priviren.xcloud.domain.router.pluginmanager.RouterPluginManagerPlugin.PluginOnlineStatus;
import com.priviren.xcloud.domain.router.pluginmanager.RouterPluginManagerStatus;
import com.priviren.xcloud.domain.router.pluginmanager.RouterPluginManagerStatusList;
import com.priviren.xcloud.domain.router.pluginmanager.RouterPluginPlatformResponse;
import com.priviren.xcloud.domain.router.pluginmanager.RouterPluginPlatformVersion;
import com.priviren.xcloud.domain.router.pluginmanager.RouterPluginRunStatus;
import com.priviren.xcloud.type.CompareResult;
import com.priviren.xcloud.type.router.RouterPluginResponseType;
import com.priviren.xcloud.type.router.RouterResponseType;
import com.priviren.xcloud.util.HttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 主要运用于管理路由器的app的服务
 */
public class RouterAppManager extends RouterBaseService {
	
	/** 私有构造 */
	private RouterAppManager(){
		
	}
	
	/** 单例对象 */
	private static RouterAppManager instance;
	
	/**
	 * 获取单一实例
	 * 
	 * @return 内部单一实例
	 */
	public static synchronized RouterAppManager getInstance() {
		// Synchronized lazy creation yields one shared instance even when several threads ask for
		// it first at once.
		if (instance == null) {
			instance = new RouterAppManager();
		}
		return instance;
	}
	
	/** 记录当前路由器UUID */
	private String curRouterUUID = "";
	
	/**
	 * 设置当前路由器UUID
	 * @param uuid 路由器UUID
	 */
	protected void setCurRouterUUID(String uuid){
		this.curRouterUUID = uuid;
	}

	/**
	 * 向路由器中心服务器请求可以下载的插件
	 * @param support 请求参数
	 * @return
	 */
	public RouterPluginManagerAllPluginList getRouterAllPluginFromCenterServer(String support){
		// The result starts as failed and is set to success only after every entry has parsed.
		RouterPluginManagerAllPluginList result = new RouterPluginManagerAllPluginList();
		result.setSuccess(false);
		String url = "http://r.vendor.example/router/index.php?m=Index&a=pluginsformobile&support=";
		// support is appended to the query string exactly as given, with no encoding.
		url += support;
		try {
			// No headers are sent here. Any exception from httpGet is caught by the outer handler
			// and reported as FAILED_CANT_CONNECT.
			String json = HttpUtil.httpGet(url, null);
			if (!TextUtils.isEmpty(json)) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					JSONArray jsonArray = jsonObject.getJSONArray("List");
					List<RouterPluginManagerPlugin> list = new ArrayList<RouterPluginManagerPlugin>();
					// Every key read below is required, because getInt and getString throw on a
					// missing key. One bad entry aborts the loop, leaving success false and no
					// plugin list set.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						int id = object.getInt("id");
						int appSize = object.getInt("size");
						String versionCode = object.getString("versionCode");
						String versionName = object.getString("versionName");
						String appName = object.getString("name");
						String iconPath = object.getString("icon");
						String appDesc = object.getString("desc");
						String appAuthor = object.getString("author");
						PluginInstallType pluginInstallType = PluginInstallType.getTypeByValue(object.getInt("type"));
						PluginOnlineStatus pluginOnlineStatus = PluginOnlineStatus.getTypeByValue(object.getInt("online"));
						// Catalogue entries carry no router install state, so each one starts as
						// STATUS_UNKNOW. The online flag is read separately from the "online" key.
						RouterPluginManagerPlugin plugin = new RouterPluginManagerPlugin(id, appSize, versionName, versionCode, appName, iconPath, appDesc, appAuthor, pluginInstallType,PluginInstallStatus.STATUS_UNKNOW);
						plugin.setPluginOnlineStatus(pluginOnlineStatus);
						list.add(plugin);
					}
					result.setPluginList(list);
					result.setSuccess(true);
					result.setResponseType(RouterResponseType.SUCCESS);
				} catch (Exception e) {
					// A parse failure only prints the trace, so success stays false and the
					// response type is left as constructed.
					e.printStackTrace();
				}
			}else{
				// An empty body is treated the same as a failed connection.
				result.setSuccess(false);
				result.setResponseType(RouterResponseType.FAILED_CANT_CONNECT);
			}
		} catch (Exception e) {
			result.setSuccess(false);
			result.setResponseType(RouterResponseType.FAILED_CANT_CONNECT);
		}
		return result;
	}
	
	/**
	 * 获取路由器已安装应用信息列表
	 * @param uuid 路由器UUID 
	 * @return 路由器已安装应用信息列表
	 */
	public RouterPluginManagerInstalledList getRouterInstalledPluginList(String uuid){
		RouterPluginManagerInstalledList result = new RouterPluginManagerInstalledList();
		// This command sends no body. An empty reply skips all parsing, so the result is returned
		// exactly as constructed.
		String json = ConnectionUtil.excuteRouterCmd(uuid, "XR_GET_APP_INSTALL_LIST", null);
		if (!TextUtils.isEmpty(json)) {
			// parseBaseResponse reads the common status fields. The same JSON string is parsed
			// again for the "List" array only when it reports success.
			RouterBaseResponse routerBaseResponse = parseBaseResponse(json);
			if (routerBaseResponse.isSuccess()) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					JSONArray jsonArray = jsonObject.getJSONArray("List");
					List<RouterPluginManagerPlugin> list = new ArrayList<RouterPluginManagerPlugin>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject pluginInfo = jsonArray.getJSONObject(i);
						int id = pluginInfo.getInt("AppId");
						int appSize = pluginInfo.getInt("AppSize");
						String versionName = pluginInfo.getString("VersionName");
						String versionCode = pluginInfo.getString("VersionCode");
						String appName = pluginInfo.getString("AppName");
						String iconPath = pluginInfo.getString("IconPath");
						String appDesc = pluginInfo.getString("AppDesc");
						String appAuthor = pluginInfo.getString("AppAuthor");
						String installTime = pluginInfo.getString("InstallData");
						PluginInstallType pluginInstallType = PluginInstallType.getTypeByValue(pluginInfo.getInt("AppType"));
						// Every plugin the router lists is marked STATUS_SUCCESS_INSTALL, and its
						// "InstallData" value is kept as the install time string.
						RouterPluginManagerPlugin plugin = new RouterPluginManagerPlugin(id, appSize, versionName, versionCode, appName, iconPath, appDesc, appAuthor, pluginInstallType,PluginInstallStatus.STATUS_SUCCESS_INSTALL);
						plugin.setPluginInstallTime(installTime);
						list.add(plugin);
					}
					result.setPluginList(list);
					result.setSuccess(true);
					// The response type is copied from the base response even on success, so
					// callers see the router's own code.
					result.setResponseType(routerBaseResponse.getResponseType());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				// On a router-side failure its response type and error message are passed on, so
				// the caller can tell why it failed.
				result.setSuccess(false);
				result.setResponseType(routerBaseResponse.getResponseType());
				result.setErrorMsg(routerBaseResponse.getErrorMsg());
			}
		}
		return result;
	}
	
	/**
	 * 指定app ID获取路由器已安装应用信息
	 * @param uuid 路由器UUID 
	 * @param appId 应用ID
	 * @return 路由器已安装应用信息
	 */	
	public RouterPluginManagerInfo getRouterPluginInfo(String uuid,int appId){
		RouterPluginManagerInfo result = new RouterPluginManagerInfo();
		result.setSuccess(false);
		JSONObject jsonBody = new JSONObject();
		try {
			// The body carries one id; for example, appId 12 gives {"AppId":12}.
			jsonBody.put("AppId", appId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String json = ConnectionUtil.excuteRouterCmd(uuid, "XR_GET_APP_INFO", jsonBody.toString());
		if (!TextUtils.isEmpty(json)) {
			RouterBaseResponse routerBaseResponse = parseBaseResponse(json);
			if (routerBaseResponse.isSuccess()) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					// The reply describes one plugin at its top level rather than inside a "List"
					// array, using the same keys as the installed-list entries.
					int id = jsonObject.getInt("AppId");
					int appSize = jsonObject.getInt("AppSize");
					String versionName = jsonObject.getString("VersionName");
					String versionCode = jsonObject.getString("VersionCode");
					String appName = jsonObject.getString("AppName");
					String iconPath = jsonObject.getString("IconPath");
					String appDesc = jsonObject.getString("AppDesc");
					String appAuthor = jsonObject.getString("AppAuthor");
					String installTime = jsonObject.getString("InstallData");
					PluginInstallType pluginInstallType = PluginInstallType.getTypeByValue(jsonObject.getInt("AppType"));
					RouterPluginManagerPlugin plugin = new RouterPluginManagerPlugin(id, appSize, versionName, versionCode, appName, iconPath, appDesc, appAuthor, pluginInstallType,PluginInstallStatus.STATUS_SUCCESS_INSTALL);
					plugin.setPluginInstallTime(installTime);
					result.setRouterPluginManagerPlugin(plugin);
					result.setSuccess(true);
					result.setResponseType(routerBaseResponse.getResponseType());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				result.setSuccess(false);
				result.setResponseType(routerBaseResponse.getResponseType());
				result.setErrorMsg(routerBaseResponse.getErrorMsg());
			}
		}
		return result;
	}
	
	/**
	 * 获取路由器应用安装状态
	 * @param uuid 路由器UUID
	 * @param appIdList 需要获取状态的appID
	 * @return 路由器应用安装状态
	 */
	public RouterPluginManagerStatusList getRouterPluginInstallStatus(String uuid,Integer[] appIdList){
		RouterPluginManagerStatusList result = new RouterPluginManagerStatusList();
		result.setSuccess(false);
		JSONObject jsonBody = new JSONObject();
		try {
			// The ids become a JSON array; for example, {3, 9} gives {"AppId":[3,9]}. A null array
			// makes Arrays.asList throw, the catch swallows it, and "{}" is sent instead.
			jsonBody.put("AppId", new JSONArray(Arrays.asList(appIdList)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String json = ConnectionUtil.excuteRouterCmd(uuid, "XR_GET_APP_STATUS", jsonBody.toString());
		if (!TextUtils.isEmpty(json)) {
			RouterBaseResponse routerBaseResponse = parseBaseResponse(json);
			if (routerBaseResponse.isSuccess()) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					JSONArray jsonArray = jsonObject.getJSONArray("List");
					List<RouterPluginManagerStatus> list = new ArrayList<RouterPluginManagerStatus>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject pluginInfo = jsonArray.getJSONObject(i);
						// Each status entry identifies its plugin by "ID", not by the "AppId" key
						// used in the request.
						int appId = pluginInfo.getInt("ID");
						int totalSize = pluginInfo.getInt("TotalSize");
						int downloadSize = pluginInfo.getInt("DownLoadSize");
						// Each entry's download and total sizes are kept on its own status entry, not
						// on the enum constant that plugins in the same state share.
						PluginInstallStatus pluginInstallStatus = PluginInstallStatus.getTypeByValue(pluginInfo.getInt("Status"));
						RouterPluginManagerStatus routerPluginManagerStatus = new RouterPluginManagerStatus();
						routerPluginManagerStatus.setDownloadedSize(downloadSize);
						routerPluginManagerStatus.setTotalSize(totalSize);
						routerPluginManagerStatus.setPluinId(appId);
						routerPluginManagerStatus.setPluginInstallStatus(pluginInstallStatus);
						list.add(routerPluginManagerStatus);
					}
					result.setRouterPluginManagerStatusList(list);
					result.setSuccess(true);
					result.setResponseType(routerBaseResponse.getResponseType());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				result.setSuccess(false);
				result.setResponseType(routerBaseResponse.getResponseType());
				result.setErrorMsg(routerBaseResponse.getErrorMsg());
			}
		}
		return result;
	}
	
	/**
	 * 安装路由器应用
	 * @param uuid 路由器UUID
	 * @param appIdList 需要安装的应用ID
	 * @return 安装路由器应用情况
	 */
	public RouterBaseResponse installRouterPlugin(String uuid,Integer[] appIdList){
		// Install, uninstall and update share one shape: the result is replaced wholesale by
		// parseBaseResponse, and it stays a plain unsuccessful response when the reply is empty.
		RouterBaseResponse result = new RouterBaseResponse();
		result.setSuccess(false);
		JSONObject jsonBody = new JSONObject();
		try {
			jsonBody.put("AppId", new JSONArray(Arrays.asList(appIdList)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String json = ConnectionUtil.excuteRouterCmd(uuid, "XR_REQ_APP_INSTALL", jsonBody.toString());
		if (!TextUtils.isEmpty(json)) {
			result = parseBaseResponse(json);
		}
		return result;
	}
	
	/**
	 * 卸载路由器应用
	 * @param uuid 路由器UUID
	 * @param appIdList 需要卸载的应用ID
	 * @return 卸载路由器应用情况
	 */
	public RouterBaseResponse uninstallRouterPlugin(String uuid,Integer[] appIdList){
		RouterBaseResponse result = new RouterBaseResponse();
		result.setSuccess(false);
		JSONObject jsonBody = new JSONObject();
		try {
			jsonBody.put("AppId", new JSONArray(Arrays.asList(appIdList)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only the command name differs from installRouterPlugin.
		String json = ConnectionUtil.excuteRouterCmd(uuid, "XR_REQ_APP_UNINSTALL", jsonBody.toString());
		if (!TextUtils.isEmpty(json)) {
			result = parseBaseResponse(json);
		}
		return result;
	}
	
	/**
	 * 更新路由器应用
	 * @param uuid 路由器UUID
	 * @param appIdList 需要更新应用的ID
	 * @return 更新路由器应用
	 */
	public RouterBaseResponse updateRouterPlugin(String uuid,Integer[] appIdList){
		RouterBaseResponse result = new RouterBaseResponse();
		result.setSuccess(false);
		JSONObject jsonBody = new JSONObject();
		try {
			jsonBody.put("AppId", new JSONArray(Arrays.asList(appIdList)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only the command name differs from installRouterPlugin.
		String json = ConnectionUtil.excuteRouterCmd(uuid, "XR_REQ_APP_UPDATE", jsonBody.toString());
		if (!TextUtils.isEmpty(json)) {
			result = parseBaseResponse(json);
		}
		return result;
	}
	
	/**
	 * 与指定的版本号做版本比较
	 * @param request 待比较的版本号
	 * @return
	 */
	public RouterPluginPlatformVersion getPlatformVersionCompareResultFromServer(RouterPluginPlatformVersion request) {
		// With nothing to compare, the request itself, which may be null, is returned instead of a
		// new result.
		if (request == null || request.getRouterPluginPlatformRequestList() == null) {
			return request;
		}
		RouterPluginPlatformVersion result = new RouterPluginPlatformVersion();
		result.setSuccess(false);
		String url = "http://r.vendor.example/vercheck/get.php";
		try {
			Map<String, String> headers = new HashMap<String, String>();
			// The whole request is sent in its toString() form in a "para" HTTP header, not in the
			// query string.
			headers.put("para", request.toString());
			String json = HttpUtil.httpGet(url, headers);
			if (!TextUtils.isEmpty(json)) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					int platform = jsonObject.getInt("platform");
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					List<RouterPluginPlatformResponse> list = new ArrayList<RouterPluginPlatformResponse>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject pluginResult = jsonArray.getJSONObject(i);
						int pluginId = pluginResult.getInt("plugin_id");
						int compareResultValue = pluginResult.getInt("result");
						RouterPluginPlatformResponse response = new RouterPluginPlatformResponse();
						response.setPluginId(pluginId);
						// Maps each plugin's numeric result to a CompareResult. For example,
						// {"plugin_id":7,"result":-1} gives MORE_THAN for plugin 7, and any value
						// outside -2 to 0 gives NONE.
						switch (compareResultValue) {
						case -2:
							response.setCompareResult(CompareResult.LESS_THAN);
							break;
						case -1:
							response.setCompareResult(CompareResult.MORE_THAN);
							break;
						case 0:
							response.setCompareResult(CompareResult.EQUALS);
							break;
						default:
							response.setCompareResult(CompareResult.NONE);
							break;
						}
						list.add(response);
					}
					// Platform and list are set only after every entry has parsed, so one bad
					// entry leaves both unset and success false.
					result.setPlatform(platform);
					result.setRouterPluginPlatformResponseList(list);
					result.setSuccess(true);
					result.setResponseType(RouterResponseType.SUCCESS);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				result.setSuccess(false);
				result.setResponseType(RouterResponseType.FAILED_CANT_CONNECT);
			}
		} catch (Exception e) {
			result.setSuccess(false);
			result.setResponseType(RouterResponseType.FAILED_CANT_CONNECT);
		}
		return result;
	}

	/**
	 * 停止插件
	 * 
	 * @return 插件命令基础响应
	 */
	public RouterPluginCmdBaseResponse stopPlugin(int pluginId) {
		RouterPluginCmdBaseResponse result = new RouterPluginCmdBaseResponse();
		result.setSuccess(false);
		JSONObject jsonBody = new JSONObject();
		try {
			// The generic command body uses a string id and an empty param; for example, pluginId
			// 5 gives {"id":"5","cmd":"Stop","param":{}}.
			jsonBody.put("id", String.valueOf(pluginId));
			jsonBody.put("cmd", "Stop");
			jsonBody.put("param", new JSONObject());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Unlike excuteRouterCmd, this call takes no router UUID, only the command body.
		String json = ConnectionUtil.excuteCommonCmd(jsonBody.toString());
		if (!TextUtils.isEmpty(json)) {
			RouterBaseResponse routerBaseResponse = parseBaseResponse(json);
			// Success here means the command round-trip worked. The plugin's own outcome is the
			// errorCode inside the reply's "param" object, which is passed on both raw and mapped
			// to RouterPluginResponseType.
			if (routerBaseResponse.isSuccess()) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					// The cast throws if "param" is not a JSON object, and the catch below then
					// leaves success false.
					JSONObject object = (JSONObject) jsonObject.get("param");
					int errorCode = object.getInt("errorCode");
					RouterPluginResponseType responseType = RouterPluginResponseType.getResponseTypeByValue(errorCode);
					result.setErrorCode(errorCode);
					result.setRouterPluginResponseType(responseType);
					result.setSuccess(true);
					result.setResponseType(routerBaseResponse.getResponseType());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				result.setSuccess(false);
				result.setResponseType(routerBaseResponse.getResponseType());
				result.setErrorMsg(routerBaseResponse.getErrorMsg());
			}
		}else{
			// Unlike the router-command methods above, an empty reply here is reported as
			// FAILED_CANT_CONNECT.
			result.setSuccess(false);
			result.setResponseType(RouterResponseType.FAILED_CANT_CONNECT);
		}
		return result;
	}

	/**
	 * 开始一个插件的运行
	 * 
	 * @return 插件命令基础响应
	 */
	public RouterPluginCmdBaseResponse startPlugin(int pluginId) {
		RouterPluginCmdBaseResponse result = new RouterPluginCmdBaseResponse();
		result.setSuccess(false);
		JSONObject jsonBody = new JSONObject();
		try {
			jsonBody.put("id", String.valueOf(pluginId));
			// Request and reply handling match stopPlugin, with "Start" as the command.
			jsonBody.put("cmd", "Start");
			jsonBody.put("param", new JSONObject());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String json = ConnectionUtil.excuteCommonCmd(jsonBody.toString());
		if (!TextUtils.isEmpty(json)) {
			RouterBaseResponse routerBaseResponse = parseBaseResponse(json);
			if (routerBaseResponse.isSuccess()) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					JSONObject object = (JSONObject) jsonObject.get("param");
					int errorCode = object.getInt("errorCode");
					RouterPluginResponseType responseType = RouterPluginResponseType.getResponseTypeByValue(errorCode);
					result.setErrorCode(errorCode);
					result.setRouterPluginResponseType(responseType);
					result.setSuccess(true);
					result.setResponseType(routerBaseResponse.getResponseType());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				result.setSuccess(false);
				result.setResponseType(routerBaseResponse.getResponseType());
				result.setErrorMsg(routerBaseResponse.getErrorMsg());
			}
		}else{
			result.setSuccess(false);
			result.setResponseType(RouterResponseType.FAILED_CANT_CONNECT);
		}
		return result;
	}
	
	
	/**
	 * 获取插件当前运行状态
	 * 
	 * @return 插件运行状态
	 */
	public RouterPluginRunStatus getPluginRunStatus(int pluginId) {
		RouterPluginRunStatus result = new RouterPluginRunStatus();
		result.setSuccess(false);
		JSONObject jsonBody = new JSONObject();
		try {
			jsonBody.put("id", String.valueOf(pluginId));
			// Same body shape with "GetRunStatus". The reply's "param" must hold both runStatus
			// and errorCode, or the whole parse fails.
			jsonBody.put("cmd", "GetRunStatus");
			jsonBody.put("param", new JSONObject());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String json = ConnectionUtil.excuteCommonCmd(jsonBody.toString());
		if (!TextUtils.isEmpty(json)) {
			RouterBaseResponse routerBaseResponse = parseBaseResponse(json);
			if (routerBaseResponse.isSuccess()) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					JSONObject object = (JSONObject) jsonObject.get("param");
					int runStatus = object.getInt("runStatus");
					int errorCode = object.getInt("errorCode");
					RouterPluginResponseType responseType = RouterPluginResponseType.getResponseTypeByValue(errorCode);
					result.setErrorCode(errorCode);
					result.setRouterPluginResponseType(responseType);
					// runStatus is stored as the router's raw integer, with no mapping.
					result.setRunStatus(runStatus);
					result.setSuccess(true);
					result.setResponseType(routerBaseResponse.getResponseType());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				result.setSuccess(false);
				result.setResponseType(routerBaseResponse.getResponseType());
				result.setErrorMsg(routerBaseResponse.getErrorMsg());
			}
		}else{
			result.setSuccess(false);
			result.setResponseType(RouterResponseType.FAILED_CANT_CONNECT);
		}
		return result;
	}
	
	
}
