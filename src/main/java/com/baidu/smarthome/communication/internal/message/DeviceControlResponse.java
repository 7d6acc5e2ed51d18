/*
 * Adds nothing to BaseResponse, so a control reply has only its request id and error fields.
 */
package com.baidu.smarthome.communication.internal.message;

public class DeviceControlResponse extends BaseResponse {}
