/*
 * Center-id reply: a CenterIDInfo body and an error code, with no message or request id.
 */
package com.baidu.smarthome.communication.internal.message;

import com.baidu.smarthome.communication.model.CenterIDInfo;

public class GetCenterIDResponse {
    public CenterIDInfo body;
    public int errorCode;
}
