package com.baidu.smarthome.smartmode.bean;

import com.baidu.smarthome.communication.internal.message.BaseResponse;

/**
 * Reply of a rule insert, update or delete: the error code and the rule's id.
 */
public class OperateSmartModeResponse extends BaseResponse {
    public String ruleId;
}
