/*
 * Talks to the router over HTTP for three operations: looking up its center id and code,
 * controlling a device, and reading device status. controlDevice and getDeviceStatus share one
 * loop: resolve the router ip, fetch the center id and code with getCenterId, get a LAN token from
 * a VirtualBaiduRouter, sign with SmartHomeApiUtil.makeSign, send a GET through MessageDispatcher,
 * and parse the JSON with Gson. Router codes for a bad center code or token send the loop round
 * again. Any other router code, a parse failure or an empty body returns at once as a
 * CommunicationError.
 */
package com.baidu.smarthome.communication;

import android.text.TextUtils;

import com.baidu.router.account.AccountUtils;
import com.baidu.routerapi.internal.message.DispatcherResponse;
import com.baidu.smarthome.communication.internal.http.HttpParameter;
import com.baidu.smarthome.communication.internal.http.RequestMethod;
import com.baidu.smarthome.communication.internal.message.BaseResponse;
import com.baidu.smarthome.communication.internal.message.GetCenterIDResponse;
import com.baidu.smarthome.communication.internal.message.GetDeviceStatusResponse;
import com.baidu.smarthome.communication.internal.message.MessageDispatcher;
import com.baidu.smarthome.communication.log.AndroidLog;
import com.baidu.smarthome.communication.model.CenterIDInfo;
import com.baidu.smarthome.communication.util.SmartHomeApiUtil;
import com.baidu.smarthome.smartmode.bean.SmartModeInsert;
import com.baidu.smarthome.smartmode.bean.SmartModeRecipe;
import com.baidu.smarthome.virtualDevice.router.IBaiduRouter;
import com.baidu.smarthome.virtualDevice.router.VirtualBaiduRouter;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.List;

public class RouterHttpImp implements HttpInterface {

	/**
	 * Read from AccountUtils once, at construction. Together with the bduss field it builds the
	 * VirtualBaiduRouter that supplies LAN tokens.
	 */
	private final String uid;
	private final String bduss;

	/**
	 * The argument is kept as the bduss given to each VirtualBaiduRouter this instance builds,
	 * separate from the bduss arguments of the interface methods.
	 */
	public RouterHttpImp(String bduss) {
		this.bduss = bduss;
		this.uid = AccountUtils.getInstance().getUid();
	}

	@Override
	public ResultResponse<?> browserDeviceList(String bduss, String sign,
			String deviceId, String centerId) {
		return null;
	}

	@Override
	public ResultResponse<?> bindDevice(String bduss, String sign,
			String deviceId) {
		return null;
	}

	/**
	 * Fetches the center id and code from the router. Returns the body on errorCode 0. A nonzero
	 * errorCode comes back with an empty message. An unparsable body gives
	 * APP_JSON_PARSE_EXCEPTION. An empty body gives the dispatcher's own code and message.
	 */
	@Override
	public ResultResponse<?> getCenterId(String ip) {
		String routerIP = null;
		HttpParameter[] parameters = new HttpParameter[1];
		// An empty ip, either null or "", falls back to SmartHomeApiUtil.getIP().
		if (TextUtils.isEmpty(ip)) {
			routerIP = SmartHomeApiUtil.getIP();
		} else {
			routerIP = ip;
		}
		parameters[0] = new HttpParameter("ip", routerIP);
		HashMap<String, String> headers = new HashMap<String, String>();
		// The request is a GET to the router host for routerIP with getCenterId appended. It
		// carries only the ip parameter and no extra headers.
		DispatcherResponse dr = MessageDispatcher.httpDispatch(
				SmartHomeApiUtil.getRouterHost(routerIP)
						+ "getCenterId", parameters,
				RequestMethod.GET, headers);
		if (!TextUtils.isEmpty(dr.responseStr)) {
			try {
				Gson gson = new Gson();
				GetCenterIDResponse responseBase = gson.fromJson(
						dr.responseStr, GetCenterIDResponse.class);
				// Only an errorCode equal to CommunicationError.SUCCESS counts as success; body is
				// what controlDevice and getDeviceStatus cast to CenterIDInfo.
				if (responseBase.errorCode == CommunicationError.SUCCESS) {
					return ResultResponse.success(responseBase.body);
				} else {
					return ResultResponse.error(new CommunicationError(
							responseBase.errorCode, ""));
				}
			} catch (JsonSyntaxException e) {
				// Malformed JSON lands here; the broader JsonParseException catch below handles
				// other Gson parse failures with the same result.
				return ResultResponse.error(new CommunicationError(
						CommunicationError.APP_JSON_PARSE_EXCEPTION, "json \u89e3\u6790\u5931\u8d25"));
			} catch (JsonParseException e) {
				return ResultResponse.error(new CommunicationError(
						CommunicationError.APP_JSON_PARSE_EXCEPTION, "json \u89e3\u6790\u5931\u8d25"));
			}
		} else {
			return ResultResponse.error(new CommunicationError(
					dr.errorCode, dr.errorMsg));
		}
	}

	@Override
	public ResultResponse<?> checkIsLan(String ip) {
		return null;
	}

	@Override
	public ResultResponse<?> checkIsLanFast(String deviceId) {
		return null;
	}

	@Override
	public ResultResponse<?> uploadPushid(String bduss, String pushId) {
		return null;
	}

	@Override
	public ResultResponse<?> getLanToken(String bduss, String sign,
			String deviceId) {
		return null;
	}

	/**
	 * Sends capabilitySet to deviceId through the router, signing with a sign built here rather
	 * than the sign argument. ROUTER_INVALID_CENTER_CODE and ROUTER_INVALID_TOKEN are retried up to
	 * three times, so at most four requests are sent. After that, they fall to the final else and
	 * return as errors.
	 */
	@Override
	public ResultResponse<?> controlDevice(String bduss, String sign,
			String deviceId, String capabilitySet, int capability,
			String propertyValues) {
		// ip starts empty, so the check below always resolves it from SmartHomeApiUtil.getIP().
		String ip = "";
		// A new VirtualBaiduRouter per call, built from the uid and bduss fields rather than the
		// bduss argument, supplies the LAN token.
		IBaiduRouter mRouter = new VirtualBaiduRouter(uid, this.bduss);
		String token = "";
		String centerId = "";
		String centerCode = "";
		// The loop runs at least once, and retryTimes counts the retries. For example, replies
		// ROUTER_INVALID_TOKEN, then ROUTER_INVALID_CENTER_CODE, then SUCCESS leave retryTimes at
		// 2 and return success(true).
		boolean retry = true;
		int retryTimes = 0;
		ResultResponse<?> response = null;
		if (TextUtils.isEmpty(ip)) {
			ip = SmartHomeApiUtil.getIP();
		}
		while (retry) {
			retry = false;
			// The center id and code are fetched only while centerId is empty, so after one
			// successful lookup later passes reuse them. A failed lookup leaves both empty, and
			// the request is still sent with empty values.
			if (TextUtils.isEmpty(centerId)) {
				ResultResponse<?> result = getCenterId(ip);
				if (result.result != null) {
					final CenterIDInfo centerIDInfo = (CenterIDInfo) result.result;
					centerId = centerIDInfo.centerId;
					centerCode = centerIDInfo.centerCode;
				}
			}
			// Each pass reads the cached LAN token with getLanToken(false); an empty token is
			// replaced by SmartHomeApiUtil.getDefaultToken().
			token = mRouter.getLanToken(false);
			if (TextUtils.isEmpty(token)) {
				token = SmartHomeApiUtil.getDefaultToken();
			}
			HttpParameter[] parameters = new HttpParameter[6];
			parameters[0] = new HttpParameter("ip", ip);
			parameters[1] = new HttpParameter("centerId",
					centerId);
			parameters[2] = new HttpParameter("centerCode",
					centerCode);
			// The sign is computed from centerId, token, centerCode and the action name, so it is
			// rebuilt on every pass from that pass's values.
			String sign2 = SmartHomeApiUtil.makeSign(centerId, token,
					centerCode, "controlDevice");
			parameters[3] = new HttpParameter("sign", sign2);

			parameters[4] = new HttpParameter("capabilitySet",
					capabilitySet);
			parameters[5] = new HttpParameter("deviceId",
					deviceId);
			HashMap<String, String> headers = new HashMap<String, String>();
			// Sent as a GET to the router host for ip with controlDevice appended. All six values
			// travel as parameters, and the header map stays empty.
			DispatcherResponse dr = MessageDispatcher.httpDispatch(
					SmartHomeApiUtil.getRouterHost(ip)
							+ "controlDevice", parameters,
					RequestMethod.GET, headers);
			// An empty body means no usable reply, so the dispatcher's own errorCode and errorMsg
			// are returned without a retry.
			if (!TextUtils.isEmpty(dr.responseStr)) {
				try {
					Gson gson = new Gson();
					BaseResponse responseBase = gson.fromJson(dr.responseStr,
							BaseResponse.class);
					// Success carries only true; nothing from the reply body is passed back.
					if (responseBase.errorCode == CommunicationError.SUCCESS) {
						response = ResultResponse.success(true);
					} else if (responseBase.errorCode == CommunicationError.ROUTER_INVALID_CENTER_CODE
							&& retryTimes < 3) { // retried at most 3 times
						if (retryTimes < 3) {
							retryTimes++;
							retry = true;
						}
					} else if (responseBase.errorCode == CommunicationError.ROUTER_INVALID_TOKEN
							&& retryTimes < 3) { // refresh the LAN token, then retry
						// Asks for a new LAN token before the next pass. That pass then reads the
						// token again with getLanToken(false).
						token = mRouter.getLanToken(true);
						AndroidLog.d("RouterHttpImp", "controlDevice reget token");
						if (retryTimes < 3) {
							retryTimes++;
							retry = true;
						}
					} else {
						// The reply's errorCode is passed through unchanged, with an empty
						// message.
						return ResultResponse.error(new CommunicationError(
								responseBase.errorCode, ""));
					}
				} catch (JsonSyntaxException e) {
					return ResultResponse.error(new CommunicationError(
							CommunicationError.APP_JSON_PARSE_EXCEPTION, "json \u89e3\u6790\u5931\u8d25"));
				} catch (JsonParseException e) {
					return ResultResponse.error(new CommunicationError(
							CommunicationError.APP_JSON_PARSE_EXCEPTION, "json \u89e3\u6790\u5931\u8d25"));
				}
			} else {
				return ResultResponse.error(new CommunicationError(
						dr.errorCode, dr.errorMsg));
			}
		}
		// Reached only after a SUCCESS reply, since every other way out of a pass either retries
		// or returns, so response is not null here.
		return response;
	}

	/**
	 * Reads a device's status through the router with the same loop as controlDevice: center id
	 * lookup, LAN token with default fallback, makeSign with the action getDeviceStatus, a GET
	 * request, and up to three retries on ROUTER_INVALID_CENTER_CODE or ROUTER_INVALID_TOKEN. It
	 * differs in sending capabilitySet as the fixed string [0] and in returning
	 * GetDeviceStatusResponse.body on success rather than true.
	 */
	@Override
	public ResultResponse<?> getDeviceStatus(String bduss, String sign,
			String deviceId, int capability, String propertyList) {
		String ip = "";
		IBaiduRouter mRouter = new VirtualBaiduRouter(uid, this.bduss);
		String token = "";
		String centerId = "";
		String centerCode = "";
		boolean retry = true;
		int retryTimes = 0;
		ResultResponse<?> response = null;
		if (TextUtils.isEmpty(ip)) {
			ip = SmartHomeApiUtil.getIP();
		}
		while (retry) {
			retry = false;
			// centerId and centerCode are fetched once and reused on later passes; if getCenterId
			// yields no result, they stay empty.
			if (TextUtils.isEmpty(centerId)) {
				ResultResponse<?> result = getCenterId(ip);
				if (result.result != null) {
					final CenterIDInfo centerIDInfo = (CenterIDInfo) result.result;
					centerId = centerIDInfo.centerId;
					centerCode = centerIDInfo.centerCode;
				}
			}
			token = mRouter.getLanToken(false);
			if (TextUtils.isEmpty(token)) {
				token = SmartHomeApiUtil.getDefaultToken();
			}
			HttpParameter[] parameters = new HttpParameter[6];
			parameters[0] = new HttpParameter("ip", ip);
			parameters[1] = new HttpParameter("centerId",
					centerId);
			parameters[2] = new HttpParameter("centerCode",
					centerCode);
			String sign2 = SmartHomeApiUtil.makeSign(centerId, token,
					centerCode, "getDeviceStatus");
			parameters[3] = new HttpParameter("sign", sign2);
			// capabilitySet is always the literal [0] for status reads.
			parameters[4] = new HttpParameter("capabilitySet",
					"[0]");
			parameters[5] = new HttpParameter("deviceId",
					deviceId);
			HashMap<String, String> headers = new HashMap<String, String>();
			DispatcherResponse dr = MessageDispatcher.httpDispatch(
					SmartHomeApiUtil.getRouterHost(ip)
							+ "getDeviceStatus",
					parameters, RequestMethod.GET, headers);
			if (!TextUtils.isEmpty(dr.responseStr)) {
				try {
					Gson gson = new Gson();
					GetDeviceStatusResponse responseBase = gson.fromJson(
							dr.responseStr, GetDeviceStatusResponse.class);
					if (responseBase.errorCode == CommunicationError.SUCCESS) {
						response = ResultResponse.success(responseBase.body);
					} else if (responseBase.errorCode == CommunicationError.ROUTER_INVALID_CENTER_CODE
							&& retryTimes < 3) { // retried at most 3 times
						if (retryTimes < 3) {
							retryTimes++;
							retry = true;
						}
					} else if (responseBase.errorCode == CommunicationError.ROUTER_INVALID_TOKEN
							&& retryTimes < 3) { // refresh the LAN token, then retry
						// A new token is requested before looping; the next pass reads it again
						// with getLanToken(false) and signs with that value.
						token = mRouter.getLanToken(true);
						AndroidLog.d("RouterHttpImp", "getStats reget token");
						if (retryTimes < 3) {
							retryTimes++;
							retry = true;
						}
					} else {
						// Other codes, and retryable codes once retryTimes has reached 3, return
						// the router's errorCode with an empty message.
						return ResultResponse.error(new CommunicationError(
								responseBase.errorCode, ""));
					}
				} catch (JsonSyntaxException e) {
					return ResultResponse.error(new CommunicationError(
							CommunicationError.APP_JSON_PARSE_EXCEPTION, "json \u89e3\u6790\u5931\u8d25"));
				} catch (JsonParseException e) {
					return ResultResponse.error(new CommunicationError(
							CommunicationError.APP_JSON_PARSE_EXCEPTION, "json \u89e3\u6790\u5931\u8d25"));
				}
			} else {
				return ResultResponse.error(new CommunicationError(
						dr.errorCode, dr.errorMsg));
			}
		}
		return response;
	}

	@Override
	public ResultResponse<?> updateDeviceBasicInfo(String bduss, String sign,
			String deviceId, String deviceKey, String deviceRegTitle,
			String deviceCapability, String deviceIp) {
		return null;
	}

	@Override
	public ResultResponse<?> updateDeviceName(String bduss, String sign,
			String deviceId, String deiveName) {
		return null;
	}

	@Override
	public ResultResponse<?> unBindDevice(String bduss, String sign,
			String deviceId) {
		return null;
	}

	@Override
	public ResultResponse<?> getBindedDeviceList(String bduss, String sign,
			String deviceId, String centerId) {
		return null;
	}

	@Override
	public ResultResponse<?> getBindedDeviceListWithState(String bduss,
			String sign, int state, String deviceId) {
		return null;
	}

	@Override
	public ResultResponse<?> getSSIDInfo(String bduss, String sign,
			String deviceId, String ip) {
		return null;
	}

	@Override
	public ResultResponse<?> getSmartMode(String bduss, String sign,
			String ip) {
		return null;
	}

	@Override
	public ResultResponse<?> operateSmartMode(String bduss,
			String sign, String deviceId, String operate, String auto) {
		return null;
	}

	@Override
	public ResultResponse<?> updateSmartModeRules(String bduss,
			String stoken, String slot, String operation, List<SmartModeRecipe> recipe) {
		return null;
	}

	@Override
	public ResultResponse<?> heartBeat(String bduss, String token,
			String ip) {
		return null;
	}

	@Override
	public ResultResponse<?> addSmartModeRules(String bduss,
			String stoken, String slot, String operation,
			List<SmartModeInsert> rules) {
		return null;
	}

	@Override
	public ResultResponse<?> deleteSmartModeRules(String bduss,
			String stoken, String slot, String operation, List<String> ruleIds) {
		return null;
	}

}
