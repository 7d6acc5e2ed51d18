package com.baidu.router.service;

import com.baidu.router.util.RouterLog;
import com.baidu.routerapi.RouterError;

/**
 * Maps router SDK error codes to RequestResult. Any code not listed, including unknown ones, stays
 * FAIL.
 */
public class CommonConvertSdkError implements IConvertSdkError{

  @Override
  public RequestResult convert(RouterError error) {
    // The error must not be null.
    int errorCode = error.errorCode;
    String errorMsg = error.errorMsg;
    RequestResult result = RequestResult.FAIL;
    // Every error is logged with its code and message before it is mapped.
    RouterLog.e("CommonConvertSdkError", "error: " + errorCode + ", msg: " + errorMsg);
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
      // -50, -51 and -52 all collapse to FAIL_HTTP.
      case -50:
      case -51:
      case -52:
        result = RequestResult.FAIL_HTTP;
        break;
      case -2:
        result = RequestResult.FAIL_NOT_IN_ROUTER_NETWORK;
        break;
      case -10:
        result = RequestResult.FAIL_APP_NOT_MATCH_ROM_VERSION_CODE;
        break;
      case -11:
        result = RequestResult.FAIL_APP_NOT_MATCH_ROM_VERSION_TYPE;
        break;
      // -1000 and 3232 both map to FAIL_DISK_NOT_INSERT.
      case -1000:
        result = RequestResult.FAIL_DISK_NOT_INSERT;
        break;
      // 3217 and 3229 both map to FAIL_DISK_NOT_ENOUGH_SPACE.
      case 3217:
      case 3229:
        result = RequestResult.FAIL_DISK_NOT_ENOUGH_SPACE;
        break;
      case 3232:
        result = RequestResult.FAIL_DISK_NOT_INSERT;
        break;
      case 1023:
        result = RequestResult.FAIL_MEASURE_QOS_IN_PROGRESS;
        break;
      case 1021:
        result = RequestResult.FAIL_SET_QOS_IN_PROGRESS;
        break;
      case -1100:
        result = RequestResult.FAIL_UPGRADE_ROUTER;
        break;
      case 3216:
        result = RequestResult.FAIL_EXTAPP_NOT_FOUND;
        break;
      case 3006:
        result = RequestResult.FAIL_EXTAPP_DETAIL_NOT_FOUND;
        break;
      case 3221:
        result = RequestResult.FAIL_EXTAPP_NOT_INSTALLED;
        break;
      case 3220:
        result = RequestResult.FAIL_EXTAPP_ALREADY_RUNNING;
        break;
      case 3231:
        result = RequestResult.FAIL_EXTAPP_ALREADY_INSTALLED;
        break;
      case 3215:
        result = RequestResult.FAIL_EXTAPP_ALREADY_LATEST;
        break;
      case 3219:
        result = RequestResult.FAIL_EXTAPP_NO_INSTALL_TASK;
        break;
      case 3236:
        result = RequestResult.FAIL_EXTAPP_INSTALL_TASK_RUNNING;
        break;
      case 3233:
          result = RequestResult.FAIL_EXTAPP_DISK_READ_ONLY;
          break;
      default:
        break;
    }
    return result;
  }

}
