package com.baidu.smarthome.smartmode.bean;

import com.baidu.smarthome.communication.internal.message.BaseResponse;

/**
 * Reply of the rules browse: the error code and the stored rules.
 */
public class SmartMode extends BaseResponse {
    public SmartModeRecipe[] recipe;
}
