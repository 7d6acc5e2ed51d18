/*
 * Translates a router SDK error code into the app's RequestResult. The negative literals cover
 * parameter, account, admin, binding, server, HTTP, network, version-match, disk and upgrade
 * failures. The PluginError constants cover extension-app and disk states, and 1021 and 1023 mark
 * QoS work still in progress. Every error is logged before mapping, and a code with no case keeps
 * the default FAIL.
 */
package com.baidu.router.service;

import com.baidu.router.util.RouterLog;
import com.baidu.routerapi.PluginError;
import com.baidu.routerapi.RouterError;

public class CommonConvertSdkError implements IConvertSdkError{

  @Override
  public RequestResult convert(RouterError error) {
    int errorCode = error.errorCode;
    String errorMsg = error.errorMsg;
    RequestResult result = RequestResult.FAIL;
    RouterLog.e("CommonConvertSdkError", "error: " + errorCode + ", msg: " + errorMsg);
    // Case labels must stay distinct, so a new case whose value equals an existing label,
    // including any PluginError constant, will not compile.
    switch (errorCode) {
      case -1:
        result = RequestResult.FAIL_ROUTER_PARA_ERROR;
        break;
      case -3:
        result = RequestResult.FAIL_INVALIDATE_BDUSS;
        break;
      case -4:
        result = RequestResult.FAIL_BAIDU_ACCOUNT_NOT_LOGIN;
        break;
      case -5:
        result = RequestResult.FAIL_INVALIDATE_ADMIN_SIGN;
        break;
      case -6:
        result = RequestResult.FAIL_ADMIN_NOT_LOGIN;
        break;
      case -7:
        result = RequestResult.FAIL_INVALIDATE_BIND;
        break;
      case -8:
        result = RequestResult.FAIL_TALK_SERVER;
        break;
      case -9:
        result = RequestResult.FAIL_DEVICE_BIND_BY_ANOTHER;
        break;
      // Three HTTP-level codes collapse into one result: -50, -51 and -52 all return FAIL_HTTP.
      case -50:
      case -51:
      case -52:
        result = RequestResult.FAIL_HTTP;
        break;
      // -2 reports that the phone is outside the router's network, a result distinct from the
      // generic FAIL.
      case -2:
        result = RequestResult.FAIL_NOT_IN_ROUTER_NETWORK;
        break;
      case -10:
        result = RequestResult.FAIL_APP_NOT_MATCH_ROM_VERSION_CODE;
        break;
      case -11:
        result = RequestResult.FAIL_APP_NOT_MATCH_ROM_VERSION_TYPE;
        break;
      // -1000 and ERR_PLUGIN_DISK_NOT_INSERT both map to FAIL_DISK_NOT_INSERT.
      case -1000:
        result = RequestResult.FAIL_DISK_NOT_INSERT;
        break;
      // Both plugin disk-space errors map to FAIL_DISK_NOT_ENOUGH_SPACE.
      case PluginError.ERR_DISK_SPACE_NOT_ENOUGH:
      case PluginError.ERR_NO_SPACE_WHEN_COPY_PLUGIN:
        result = RequestResult.FAIL_DISK_NOT_ENOUGH_SPACE;
        break;
      case PluginError.ERR_PLUGIN_DISK_NOT_INSERT:
        result = RequestResult.FAIL_DISK_NOT_INSERT;
        break;
      // These two codes are positive: a QoS measurement and a QoS setting still in progress are
      // reported as separate failures.
      case 1023:
        result = RequestResult.FAIL_MEASURE_QOS_IN_PROGRESS;
        break;
      case 1021:
        result = RequestResult.FAIL_SET_QOS_IN_PROGRESS;
        break;
      case -1100:
        result = RequestResult.FAIL_UPGRADE_ROUTER;
        break;
      case PluginError.ERR_PLUGIN_NO_FOUND:
        result = RequestResult.FAIL_EXTAPP_NOT_FOUND;
        break;
      case PluginError.ERR_DETAIL_INFO_NOT_FOUND:
        result = RequestResult.FAIL_EXTAPP_DETAIL_NOT_FOUND;
        break;
      case PluginError.ERR_PLUGIN_UNSTARTED:
        result = RequestResult.FAIL_EXTAPP_NOT_INSTALLED;
        break;
      case PluginError.ERR_PLUGIN_ALREADY_RUNNING:
        result = RequestResult.FAIL_EXTAPP_ALREADY_RUNNING;
        break;
      case PluginError.ERR_PLUGIN_ALREADY_INSTALLED:
        result = RequestResult.FAIL_EXTAPP_ALREADY_INSTALLED;
        break;
      case PluginError.ERR_PLUGIN_ALREADY_LATEST:
        result = RequestResult.FAIL_EXTAPP_ALREADY_LATEST;
        break;
      case PluginError.ERR_NO_INSTALL_TASK:
        result = RequestResult.FAIL_EXTAPP_NO_INSTALL_TASK;
        break;
      case PluginError.ERR_PLUGIN_INSTALL_TASK_RUNNING:
        result = RequestResult.FAIL_EXTAPP_INSTALL_TASK_RUNNING;
        break;
      case PluginError.ERR_PLUGIN_DISK_READ_ONLY:
          result = RequestResult.FAIL_EXTAPP_DISK_READ_ONLY;
          break;
      // Unlisted codes fall through here and return FAIL, so a new SDK code needs its own case to
      // be reported specifically.
      default:
        break;
    }
    return result;
  }

}
