/*
 * Describes one request to the router as a command code, an optional action and a body string. Its
 * inherited toString writes these as JSON under the keys cmdBody, cmdCode and action, and the
 * constants name the codes.
 */
package com.baidu.routerapi.internal.message;

public class Command extends AbstractMessage {

    public static final int CMD_START_DOWNLOAD = 1;
    public static final int CMD_PAUSE_DOWNLOAD = 2;
    public static final int CMD_ADD_DOWNLOAD = 3;
    public static final int CMD_REMOVE_DOWNLOAD = 4;
    public static final int CMD_PLAY = 5;
    public static final int CMD_GET_DOWNLOAD_LIST = 6;
    public static final int CMD_GET_ALL_VIDEOS = 7;
    public static final int CMD_REMOVE_DOWNLOADED = 8;
    public static final int CMD_HEART_BEATING = 9;
    public static final int CMD_GET_PARTITION_INFO = 10;
    public static final int CMD_UNMOUNT_DISK = 11;
    public static final int CMD_FORMAT_DISK = 52;

    public static final int CMD_BIND_ROUTER = 500;
    public static final int CMD_UNBIND_ROUTER = 501;

    /**
     * CMD_GET_WIFI_INFO and CMD_UPDATE_WIFI_INFO both hold 30, so a Command built with either
     * carries the same cmdCode.
     */
    public static final int CMD_GET_WIFI_INFO = 30;
    public static final int CMD_UPDATE_WIFI_INFO = 30;

    public static final int CMD_GET_BINDED_ROUTER = 502;

    public static final int CMD_UPDATE_ROUTER_ADMIN_PWD = 31;
    public static final int CMD_UPDATE_HARDWARE = 35;
    public static final int CMD_RESET_ROUTER = 36;

    public static final int CMD_RESTART_ROUTER = 37;
    public static final int CMD_GET_LATESTED_HW_VERSION = 600;

    public static final int CMD_GET_HARDVARE_VERSION = 26;

    /**
     * CMD_GET_DEV_DETAIL and CMD_UPDATE_DEV_DETAIL both hold 41, so the code value alone is
     * identical for the two.
     */
    public static final int CMD_GET_DEV_LIST = 40;
    public static final int CMD_GET_DEV_DETAIL = 41;
    public static final int CMD_UPDATE_DEV_DETAIL = 41;

    public static final int CMD_GET_ROUTER_STAT = 43;

    public static final int CMD_SET_DHCP = 45;
    public static final int CMD_SET_PPPOE = 46;
    public static final int CMD_SET_STATIC_IP = 47;

    private String cmdBody;
    private int cmdCode;
    private int action;

    /**
     * Leaves action at its default 0, which Gson still writes into the JSON.
     */
    public Command(int cmdCode, String cmdBody) {
        this.cmdCode = cmdCode;
        this.cmdBody = cmdBody;
    }

    public Command(int cmdCode, int action, String cmdBody) {
        this.cmdCode = cmdCode;
        this.cmdBody = cmdBody;
        this.action = action;
    }

    public String getCmdBody() {
        return cmdBody;
    }

    public int getCmdCode() {
        return cmdCode;
    }

    public int getAction() {
        return action;
    }
}
