/*
 * Turns a communication error code into a UI error code with a localized message. Codes are tested
 * in order: two numeric ranges first, then single codes or pairs of codes. A timeout or I/O error
 * keeps its own code, but its message depends on whether a network is up. Any code that matches
 * nothing gets the default code and message.
 */
package com.baidu.smarthome.util;

import android.content.Context;

import com.baidu.router.R;
import com.baidu.smarthome.communication.CommunicationError;

public class SmarthomeUIErrorConverter {
	/**
	 * 将错误码转换为ErrorMsg，同时将错误码转化为Ihome定义错误码
	 */
	public static SmarthomeUIError convert(Context context, CommunicationError error) {
		// Built first so that any code not matched below falls back to this default.
		SmarthomeUIError ihomeError = new SmarthomeUIError(SmarthomeUIError.DEFUALT_ERROR, context.getString(R.string.error_default));
		
		// Both bounds are inclusive. For example, 20150 fails the first range and matches the
		// second, giving SERVER_ACCOUNT_INVALID. Because the ranges are checked first, any named
		// code that lies inside them would get the range result.
		if (error.errorCode >= 20002 && error.errorCode <= 20099) {
			ihomeError = new SmarthomeUIError(SmarthomeUIError.SERVER_INTERNAL_ERROR, context.getString(R.string.error_server_internal_error));
		}
		else if (error.errorCode >= 20100 && error.errorCode <= 20199) {
			ihomeError = new SmarthomeUIError(SmarthomeUIError.SERVER_ACCOUNT_INVALID, context.getString(R.string.error_server_account_invalid));
		}
		else if (error.errorCode == CommunicationError.SERVER_DEVICE_ALREADY_BINDED) {
			ihomeError = new SmarthomeUIError(SmarthomeUIError.SERVER_DEVICE_BEING_BINDED_BY_OTHER, context.getString(R.string.error_server_device_being_binded_by_other));
		}
		else if (error.errorCode == CommunicationError.SERVER_DEVICE_BIND_FAIL) {
			ihomeError = new SmarthomeUIError(SmarthomeUIError.SERVER_DEVICE_BINDED_FAILED, context.getString(R.string.error_server_device_binded_failed));
		}
		else if (error.errorCode == CommunicationError.SERVER_DEVICE_OFF_LINE) {
			ihomeError = new SmarthomeUIError(SmarthomeUIError.SERVER_DEVICE_IS_OFFLINE, context.getString(R.string.error_server_device_is_offline));
		}
		else if (error.errorCode == CommunicationError.SERVER_SEND_WITHOUT_RETURN 
				|| error.errorCode == CommunicationError.SERVER_SEND_TO_ROUTER_FAIL) {
			ihomeError = new SmarthomeUIError(SmarthomeUIError.SERVER_DEVICE_CONTROL_FAILED, context.getString(R.string.error_server_device_control_failed));
		}
		else if (error.errorCode == CommunicationError.ROUTER_INVALID_TOKEN) {
			ihomeError = new SmarthomeUIError(SmarthomeUIError.ROUTER_LANTOKEN_AUTH_FAILED, context.getString(R.string.error_router_lantoken_auth_failed));
		}
		else if (error.errorCode == CommunicationError.ROUTER_CONTROL_WRITE_FAILED) {
			ihomeError = new SmarthomeUIError(SmarthomeUIError.ROUTER_DEVICE_CONTROL_FAILED, context.getString(R.string.error_router_device_control_failed));
		}
		else if (error.errorCode == CommunicationError.APP_SOCKET_TIMEOUT
				|| error.errorCode == CommunicationError.APP_IO_EXCEPTION) {
			// A timeout with a working network is reported as a timeout. Without a network it is
			// reported as a network problem.
			boolean isNetOk = SmartHomeUtil.isMobileNetworkAvailable(context);
			String msg = context.getString(R.string.error_default);
			if (isNetOk) {			// 有网络的Error信息.
				msg = context.getString(R.string.error_timeout);
			} else {
				msg = context.getString(R.string.smarthome_smart_mode_network_error_tip);
			}
			
			// Unlike the other branches, this keeps the original communication code rather than a
			// SmarthomeUIError constant.
			ihomeError = new SmarthomeUIError(error.errorCode, msg);
		}
		return ihomeError;
	}
}
