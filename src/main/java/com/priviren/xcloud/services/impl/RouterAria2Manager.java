/*
 * Wraps the router's aria2 download commands so that each one is a single request. Every public
 * method builds a small JSON body and sends it with ConnectionUtil.excuteRouterCmd under a fixed
 * command name, then turns the reply into a result object. Each reply first goes through the
 * inherited parseBaseResponse, which decides success and the response type. Command-specific
 * fields are read only when that succeeds. Each result starts out marked failed, so an empty
 * reply, a failed header or a parse error all come back with isSuccess() false.
 */
package com.priviren.xcloud.services.impl;

import android.text.TextUtils;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.correspondence.ConnectionUtil;
import com.priviren.xcloud.domain.router.RouterBaseResponse;
import com.priviren.xcloud.domain.router.aria2.RouterAria2DownloadList;
import com.priviren.xcloud.domain.router.aria2.RouterAria2DownloadStatusList;
import com.priviren.xcloud.domain.router.aria2.RouterAria2DownloadTask;
import com.priviren.xcloud.domain.router.aria2.RouterAria2DownloadTask.Aria2DownloadTaskStatus;
import com.priviren.xcloud.domain.router.aria2.RouterAria2ReqDownload;
import com.priviren.xcloud.domain.router.aria2.RouterAria2StartDownload;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RouterAria2Manager extends RouterBaseService {

	/**
	 * Taken from the app-wide Global singleton when this manager is built; it has the same name as
	 * RouterBaseService's protected field and so hides that field inside this class.
	 */
	Global global = Global.getInstance();

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static RouterAria2Manager instance = null;

	private RouterAria2Manager() {

	}

	/**
	 * synchronized so that two threads calling at once cannot both see null and build separate
	 * managers; the private constructor makes this the only way to get one.
	 */
	public static synchronized RouterAria2Manager getInstance() {
		if (instance == null) {
			instance = new RouterAria2Manager();
		}
		return instance;
	}

	/**
	 * 
	 * @描述:开始aria下载
	 * 
	 * @请求参数描述:
	 *            {"FileName":"example.bdm","Type":1}
	 *			  
	 * @请求回包参数:
	 *            {"Gid":"","FileName":"example.bdm"}
	 * 
	 * @param routerAria2StartDownload
	 * 
	 */
	public RouterAria2StartDownload addAria2DownloadTask(
			String routerLocalDomain,
			RouterAria2StartDownload routerAria2StartDownload) {

		// The caller's object is both input and output; marking it failed first means every early
		// exit returns it with isSuccess() false.
		routerAria2StartDownload.setSuccess(false);// 默认请求失败状态
		JSONObject paramsResidentJsonObject = new JSONObject();

		try {
			// If getDownloadType() is null, the Type put throws and the exception is only printed,
			// so the request goes out without a Type field.
			paramsResidentJsonObject.put("FileName", routerAria2StartDownload.getDestFileName());
			paramsResidentJsonObject.put("Type", routerAria2StartDownload
					.getDownloadType().getValue());

		} catch (Exception e) {
			e.printStackTrace();
		}

		// TextUtils.isEmpty treats a null reply the same as an empty one, and then nothing on the
		// object changes except the failed flag.
		String routerReceivedData = ConnectionUtil.excuteRouterCmd(
				routerLocalDomain, "XR_START_ARIA_DOWNLOAD",
				paramsResidentJsonObject.toString());
		if (!TextUtils.isEmpty(routerReceivedData)) {
			RouterBaseResponse routerBaseResponse = parseBaseResponse(routerReceivedData);
			// Gid and FileName are read only when the header reports success, and the returned
			// FileName goes into setResFileName rather than replacing the requested destination
			// name.
			if (routerBaseResponse.isSuccess()) {

				try {
					JSONObject receivedJsonObject = new JSONObject(
							routerReceivedData);
					String gid = receivedJsonObject.getString("Gid");
					String fileName = receivedJsonObject.getString("FileName");

					routerAria2StartDownload.setgID(gid);
					routerAria2StartDownload.setResFileName(fileName);

					// Reached only after both keys were read; a missing key makes getString throw
					// first, leaving the object failed with no response type set.
					routerAria2StartDownload.setSuccess(true);
					routerAria2StartDownload.setResponseType(routerBaseResponse
							.getResponseType());

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// This branch also runs when the reply is not JSON or has no BasicResponseHeader,
				// and in that case the copied response type is whatever parseBaseResponse left
				// unset.
				routerAria2StartDownload.setSuccess(false);
				routerAria2StartDownload.setResponseType(routerBaseResponse
						.getResponseType());
				routerAria2StartDownload.setErrorMsg(routerBaseResponse
						.getErrorMsg());
			}
		}
		return routerAria2StartDownload;
	}

	/**检查磁链文件是否可以开始下载
	 * 
	 * @param routerLocalDomain
	 * @param routerAria2ReqDownload
	 */
	public RouterAria2ReqDownload checkAria2DownloadTask(
			String routerLocalDomain,
			RouterAria2ReqDownload routerAria2ReqDownload) {

		// Same flow as addAria2DownloadTask, but it sends XR_REQ_ARIA_DOWNLOAD and reads back two
		// flags instead of a Gid.
		routerAria2ReqDownload.setSuccess(false);// 默认请求失败状态
		JSONObject paramsResidentJsonObject = new JSONObject();

		try {
			paramsResidentJsonObject.put("FileName", routerAria2ReqDownload
					.getDestFileName());
			paramsResidentJsonObject.put("Type", routerAria2ReqDownload
					.getDownloadType().getValue());

		} catch (Exception e) {
			e.printStackTrace();
		}

		String routerReceivedData = ConnectionUtil.excuteRouterCmd(
				routerLocalDomain, "XR_REQ_ARIA_DOWNLOAD",
				paramsResidentJsonObject.toString());
		if (!TextUtils.isEmpty(routerReceivedData)) {
			RouterBaseResponse routerBaseResponse = parseBaseResponse(routerReceivedData);
			if (routerBaseResponse.isSuccess()) {

				try {
					JSONObject receivedJsonObject = new JSONObject(
							routerReceivedData);
					// getBoolean throws if either key is absent, which skips setSuccess(true), so
					// a successful result always carries both flags from the router.
					boolean allow = receivedJsonObject.getBoolean("Allow");
					boolean exist = receivedJsonObject.getBoolean("Exist");

					routerAria2ReqDownload.setAllow(allow);
					routerAria2ReqDownload.setExist(exist);


					routerAria2ReqDownload.setSuccess(true);
					routerAria2ReqDownload.setResponseType(routerBaseResponse
							.getResponseType());

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				routerAria2ReqDownload.setSuccess(false);
				routerAria2ReqDownload.setResponseType(routerBaseResponse
						.getResponseType());
				routerAria2ReqDownload.setErrorMsg(routerBaseResponse
						.getErrorMsg());
			}
		}
		return routerAria2ReqDownload;
	}
	
	
	/**
	 * 
	 * @描述:删除下载任务
	 * 
	 * @请求参数描述:
	 *            {"Gid":["1255555512355", "6666666666666"]}
	 * 
	 */
	public RouterBaseResponse deleteAria2DownloadTask(
			String routerLocalDomain,
			String[] aria2gids) {

		// An empty reply returns this fresh failed response; otherwise the parsed header replaces
		// it, so only success and response type carry information.
		RouterBaseResponse routerBaseResponse = new RouterBaseResponse();
		routerBaseResponse.setSuccess(false);// 默认请求失败状态
		
		JSONObject paramsResidentJsonObject = new JSONObject();

		try {
			// Each gid becomes one array element, e.g. {"1","2"} gives {"Gid":["1","2"]}, and an
			// empty array sends "Gid":[]. A null array makes Arrays.asList throw, which is caught
			// here, so the request body becomes {}.
			paramsResidentJsonObject.put("Gid", new JSONArray(Arrays.asList(aria2gids)));

		} catch (Exception e) {
			e.printStackTrace();
		}

		String routerReceivedData = ConnectionUtil.excuteRouterCmd(
				routerLocalDomain, "XR_DELETE_ARIA_DOWNLOAD",
				paramsResidentJsonObject.toString());
		if (!TextUtils.isEmpty(routerReceivedData)) {
			routerBaseResponse = parseBaseResponse(routerReceivedData);
		}
		return routerBaseResponse;
	}
	
	
	/**
	 * 
	 * @描述:获取aria下载列表
	 * 
	 * @请求参数描述:
	 *            {"Type":1}
	 *			  
	 * @请求回包参数:
	 *            {"List":[{"Gid":"","Status":下载状态,"FileName":"example.bdm",
	 *             "DownloadFileSize"(当前下载长度,可能为空哦，因为没接收到下载内容):"长度",
	 *             "DownloadTotalFileSize"(总下载长度):"长度",
	 *             "DownloadRate"(下载速度):长度},{},...,{}]
	 *            }
	 * 
	 */
	public RouterAria2DownloadList getAria2DownloadTaskList(
			String routerLocalDomain,
			RouterAria2DownloadList.ReqDownloadListType reqDownloadListType) {

		// This method builds its own result and records the requested list type on it, so that
		// field is set even when the request fails.
		RouterAria2DownloadList routerAria2DownloadList = new RouterAria2DownloadList();
		routerAria2DownloadList.setSuccess(false);// 默认请求失败状态
		routerAria2DownloadList.setReqDownloadListType(reqDownloadListType);
		JSONObject paramsResidentJsonObject = new JSONObject();

		try {
			paramsResidentJsonObject.put("Type", reqDownloadListType.getValue());

		} catch (Exception e) {
			e.printStackTrace();
		}

		String routerReceivedData = ConnectionUtil.excuteRouterCmd(
				routerLocalDomain, "XR_GET_ARIA_DOWNLOAD_LIST",
				paramsResidentJsonObject.toString());
		if (!TextUtils.isEmpty(routerReceivedData)) {
			RouterBaseResponse routerBaseResponse = parseBaseResponse(routerReceivedData);
			if (routerBaseResponse.isSuccess()) {

				try {
					JSONObject recvJsonObject = new JSONObject(
							routerReceivedData);
					JSONArray listJsonArray = recvJsonObject
							.getJSONArray("List");
					// Entries are collected locally and attached only after the whole array
					// parses, so one bad entry (e.g. a missing Gid or a non-numeric size) drops
					// the whole list and leaves the result failed.
					List<RouterAria2DownloadTask> routerAria2DownloadTaskList = new ArrayList<RouterAria2DownloadTask>();
					int len = listJsonArray.length();
					for (int i = 0; i < len; i++) {
						JSONObject downloadTaskJson = listJsonArray
								.getJSONObject(i);
						String gid = downloadTaskJson.getString("Gid");
						String fileName = downloadTaskJson
								.getString("FileName");
						// DownloadRate is required and read as a number; the two sizes below are
						// optional strings.
						long downloadRate = downloadTaskJson.getLong("DownloadRate");

						long downloadTotalFileSize = 0;

						// A missing or empty size string gives 0. Otherwise the text is parsed as
						// a double and truncated, e.g. "1048576.0" gives 1048576 and "12.7" gives
						// 12.
						if (downloadTaskJson.has("DownloadTotalFileSize") &&  !TextUtils.isEmpty(downloadTaskJson.getString("DownloadTotalFileSize"))) {
							downloadTotalFileSize = (long) Double
									.parseDouble(downloadTaskJson.getString("DownloadTotalFileSize"));
						}

						long downloadedFileSize = 0;

						// Same rule as the total size: an absent or empty value, as before any
						// content arrives, is recorded as 0.
						if (downloadTaskJson.has("DownloadFileSize") &&  !TextUtils.isEmpty(downloadTaskJson.getString("DownloadFileSize"))) {
							// 可能为空哦，因为没接收到下载内容
							downloadedFileSize = (long) Double
									.parseDouble(downloadTaskJson.getString("DownloadFileSize"));
						}

						// Narrowed to byte before the lookup, so codes 0–127 are unchanged while a
						// larger value wraps, e.g. 200 becomes -56.
						byte status = (byte)downloadTaskJson.getInt("Status");

						RouterAria2DownloadTask routerAria2DownloadTask = new RouterAria2DownloadTask();
						routerAria2DownloadTask.setgID(gid);
						routerAria2DownloadTask.setFileName(fileName);
						routerAria2DownloadTask
								.setDownloadedFileSize(downloadedFileSize);
						routerAria2DownloadTask.setDownloadRate(downloadRate);
						routerAria2DownloadTask
								.setDownloadTotalFileSize(downloadTotalFileSize);
						routerAria2DownloadTask
								.setStatus(Aria2DownloadTaskStatus
										.getTypeByValue(status));
						routerAria2DownloadTaskList
								.add(routerAria2DownloadTask);

					}

					// An empty List array still counts as success, with an empty download list.
					routerAria2DownloadList
							.setDownloadList(routerAria2DownloadTaskList);
					routerAria2DownloadList.setSuccess(true);
					routerAria2DownloadList.setResponseType(routerBaseResponse
							.getResponseType());

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// On a failed header no list is attached; only the response type and error message
				// are copied.
				routerAria2DownloadList.setSuccess(false);
				routerAria2DownloadList.setResponseType(routerBaseResponse
						.getResponseType());
				routerAria2DownloadList.setErrorMsg(routerBaseResponse
						.getErrorMsg());
			}
		}
		return routerAria2DownloadList;
	}
	
	
	/**
	 * 
	 * @描述:获取aria下载任务状态
	 * 
	 * @请求参数描述:
	 *            {"Gid":["12353", "12354"]}
	 *			  
	 * @请求回包参数:
	 *            {"List":[{"Gid":"","Status":下载状态,"FileName":"example.bdm",
	 *             "DownloadFileSize"(当前下载长度,可能为空哦，因为没接收到下载内容):"长度",
	 *             "DownloadTotalFileSize"(总下载长度):"长度",
	 *             "DownloadRate"(下载速度):长度},{},...,{}]
	 *            }
	 * 
	 */
	public RouterAria2DownloadStatusList getAria2DownloadTaskStatus(
			String routerLocalDomain,
			String[] aria2gids) {

		// Parses the same entry shape as getAria2DownloadTaskList, but for the gids passed in, and
		// stores the entries with setRouterAria2DownloadTaskList.
		RouterAria2DownloadStatusList routerAria2DownloadStatusList = new RouterAria2DownloadStatusList();
		routerAria2DownloadStatusList.setSuccess(false);// 默认请求失败状态
		// The requested gids are kept on the result, and nothing here checks the returned Gid
		// values against them.
		routerAria2DownloadStatusList.setgIDs(aria2gids);
		JSONObject paramsResidentJsonObject = new JSONObject();

		try {
			paramsResidentJsonObject.put("Gid", new JSONArray(Arrays.asList(aria2gids)));

		} catch (Exception e) {
			e.printStackTrace();
		}

		String routerReceivedData = ConnectionUtil.excuteRouterCmd(
				routerLocalDomain, "XR_GET_ARIA_DOWNLOAD_STATUS",
				paramsResidentJsonObject.toString());
		if (!TextUtils.isEmpty(routerReceivedData)) {
			RouterBaseResponse routerBaseResponse = parseBaseResponse(routerReceivedData);
			if (routerBaseResponse.isSuccess()) {

				try {
					JSONObject recvJsonObject = new JSONObject(
							routerReceivedData);
					JSONArray listJsonArray = recvJsonObject
							.getJSONArray("List");
					List<RouterAria2DownloadTask> routerAria2DownloadTaskList = new ArrayList<RouterAria2DownloadTask>();
					int len = listJsonArray.length();
					for (int i = 0; i < len; i++) {
						JSONObject downloadTaskJson = listJsonArray
								.getJSONObject(i);
						String gid = downloadTaskJson.getString("Gid");
						String fileName = downloadTaskJson
								.getString("FileName");
						long downloadRate = downloadTaskJson.getLong("DownloadRate");

						long downloadTotalFileSize = 0;

						if (downloadTaskJson.has("DownloadTotalFileSize") &&  !TextUtils.isEmpty(downloadTaskJson.getString("DownloadTotalFileSize"))) {
							downloadTotalFileSize = (long) Double
									.parseDouble(downloadTaskJson.getString("DownloadTotalFileSize"));
						}

						long downloadedFileSize = 0;

						if (downloadTaskJson.has("DownloadFileSize") &&  !TextUtils.isEmpty(downloadTaskJson.getString("DownloadFileSize"))) {
							// 可能为空哦，因为没接收到下载内容
							downloadedFileSize = (long) Double
									.parseDouble(downloadTaskJson.getString("DownloadFileSize"));
						}

						// Passed to getTypeByValue as an int, without the byte narrowing used in
						// the list method.
						int status = downloadTaskJson.getInt("Status");

						RouterAria2DownloadTask routerAria2DownloadTask = new RouterAria2DownloadTask();
						routerAria2DownloadTask.setgID(gid);
						routerAria2DownloadTask.setFileName(fileName);
						routerAria2DownloadTask
								.setDownloadedFileSize(downloadedFileSize);
						routerAria2DownloadTask.setDownloadRate(downloadRate);
						routerAria2DownloadTask
								.setDownloadTotalFileSize(downloadTotalFileSize);
						routerAria2DownloadTask
								.setStatus(Aria2DownloadTaskStatus
										.getTypeByValue(status));
						routerAria2DownloadTaskList
								.add(routerAria2DownloadTask);

					}

					// As in the list method, the list is attached only after every entry parsed;
					// one malformed entry leaves the result failed with no list.
					routerAria2DownloadStatusList
							.setRouterAria2DownloadTaskList(routerAria2DownloadTaskList);
					routerAria2DownloadStatusList.setSuccess(true);
					routerAria2DownloadStatusList.setResponseType(routerBaseResponse
							.getResponseType());

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				routerAria2DownloadStatusList.setSuccess(false);
				routerAria2DownloadStatusList.setResponseType(routerBaseResponse
						.getResponseType());
				routerAria2DownloadStatusList.setErrorMsg(routerBaseResponse
						.getErrorMsg());
			}
		}
		return routerAria2DownloadStatusList;
	}
	
	
	/**
	 * 
	 * @描述:暂停下载任务
	 * 
	 * @请求参数描述:
	 *            {"Gid":["1255555512355", "6666666666666"]}
	 * 
	 */
	public RouterBaseResponse pauseAria2DownloadTask(
			String routerLocalDomain,
			String[] aria2gids) {

		// Same request shape as deleteAria2DownloadTask, including the {} body for a null gid
		// array; only the command name differs.
		RouterBaseResponse routerBaseResponse = new RouterBaseResponse();
		routerBaseResponse.setSuccess(false);// 默认请求失败状态
		
		JSONObject paramsResidentJsonObject = new JSONObject();

		try {
			paramsResidentJsonObject.put("Gid", new JSONArray(Arrays.asList(aria2gids)));

		} catch (Exception e) {
			e.printStackTrace();
		}

		String routerReceivedData = ConnectionUtil.excuteRouterCmd(
				routerLocalDomain, "XR_SUSPEND_ARIA_DOWNLOAD",
				paramsResidentJsonObject.toString());
		if (!TextUtils.isEmpty(routerReceivedData)) {
			routerBaseResponse = parseBaseResponse(routerReceivedData);
		}
		return routerBaseResponse;
	}
	
	
	/**
	 * 
	 * @描述:恢复下载任务
	 * 
	 * @请求参数描述:
	 *            {"Gid":["1255555512355", "6666666666666"]}
	 * 
	 */
	public RouterBaseResponse resumeAria2DownloadTask(
			String routerLocalDomain,
			String[] aria2gids) {

		// Mirrors pauseAria2DownloadTask with the resume command, and the returned response holds
		// only success and the response type.
		RouterBaseResponse routerBaseResponse = new RouterBaseResponse();
		routerBaseResponse.setSuccess(false);// 默认请求失败状态
		
		JSONObject paramsResidentJsonObject = new JSONObject();

		try {
			paramsResidentJsonObject.put("Gid", new JSONArray(Arrays.asList(aria2gids)));

		} catch (Exception e) {
			e.printStackTrace();
		}

		String routerReceivedData = ConnectionUtil.excuteRouterCmd(
				routerLocalDomain, "XR_RESUME_ARIA_DOWNLOAD",
				paramsResidentJsonObject.toString());
		if (!TextUtils.isEmpty(routerReceivedData)) {
			routerBaseResponse = parseBaseResponse(routerReceivedData);
		}
		return routerBaseResponse;
	}
	
	/**
	 * 
	 * @描述:开启aria中间服务
	 * 
	 */
	public RouterBaseResponse startAria2MiddleService(String routerLocalDomain) {

		RouterBaseResponse routerBaseResponse = new RouterBaseResponse();
		routerBaseResponse.setSuccess(false);// 默认请求失败状态

		// Sent with a null parameter body, so success depends only on the reply's header.
		String routerReceivedData = ConnectionUtil.excuteRouterCmd(
				routerLocalDomain, "XR_START_GET_ARIA_STATS_THREAD", null);
		if (!TextUtils.isEmpty(routerReceivedData)) {
			routerBaseResponse = parseBaseResponse(routerReceivedData);
		}
		return routerBaseResponse;
	}

	/**
	 * 
	 * @描述:停止aria中间服务
	 * 
	 */
	public RouterBaseResponse stopAria2MiddleService(String routerLocalDomain){
		RouterBaseResponse routerBaseResponse = new RouterBaseResponse();
		routerBaseResponse.setSuccess(false);// 默认请求失败状态
	
		// Counterpart of startAria2MiddleService, sent the same way with no parameters.
		String routerReceivedData = ConnectionUtil.excuteRouterCmd(
				routerLocalDomain, "XR_STOP_GET_ARIA_STATS_THREAD", null);
		if (!TextUtils.isEmpty(routerReceivedData)) {
			routerBaseResponse = parseBaseResponse(routerReceivedData);
		}
		return routerBaseResponse;
	}

}
