/*
 * Named integer error codes for the RTMP service, each paired with an English message constant.
 * They cover init, device, user and rights authentication, device offline, a missing device, bad
 * parameters and SDK failure. The class is final with a private constructor, so it serves only as
 * a static namespace.
 */
package com.baidu.routerapi;

/**
 * RTMP服务的错误码
 */
public final class RtmpError {
    /**
     * RTMP服务初始化失败，请重启APP客户端
     */
    public final static int ERR_RTMP_INI_FAILED = 13000;
    /**
     * Codes run without gaps from 13000 to 13008, well apart from the 3000s and 4000s ranges, so a
     * new RTMP code would take 13009.
     */
    public final static String ERR_RTMP_INI_FAILED_MSG = "init failed";

    /**
     * 路由器内部错误, 请重启APP客户端
     */
    public final static int ERR_RTMP_DEVICE_ERROR = 13001;
    public final static String ERR_RTMP_DEVICE_ERROR_MSG = "device error";

    /**
     * 路由器认证失败, 请重启APP客户端
     */
    public final static int ERR_RTMP_DEVICE_VALIDATE_FAILED = 13002;
    public final static String ERR_RTMP_DEVICE_VALIDATE_FAILED_MSG = "device authenticate failed";

    /**
     * 用户认证失败, 请重登录
     */
    public final static int ERR_RTMP_USER_VALIDATE_FAILED = 13003;
    public final static String ERR_RTMP_USER_VALIDATE_FAILED_MSG = "user authenticate failed";

    /**
     * 鉴权失败, 无访问权限
     */
    public final static int ERR_RTMP_RIGHT_VALIDATE_FAILED = 13004;
    public final static String ERR_RTMP_RIGHT_VALIDATE_FAILED_MSG = "user right authenticate failed";

    /**
     * 路由器离线
     */
    public final static int ERR_RTMP_DEVICE_OFFLINE = 13005;
    public final static String ERR_RTMP_DEVICE_OFFLINE_MSG = "device offline";

    /**
     * 未提供设备SN号
     */
    public final static int ERR_RTMP_NO_DEVICE_SPECIFIED = 13006;
    /**
     * 13006 is described as a missing device serial number, but its message only says the device
     * is invalid.
     */
    public final static String ERR_RTMP_NO_DEVICE_SPECIFIED_MSG = "device invalid";

    /**
     * 错误参数
     */
    public final static int ERR_RTMP_BAD_REQUEST = 13007;
    public final static String ERR_RTMP_BAD_REQUEST_MSG = "parameter invalid";

    /**
     * SDK内部错误, 请重启APP客户端
     */
    public final static int ERR_RTMP_SDK_FAILED = 13008;
    public final static String ERR_RTMP_SDK_FAILED_MSG = "SDK error";

    /**
     * The private constructor blocks instances; the fields are reached statically.
     */
    private RtmpError() {
    }
}
