/*
 * Holds a router response with a result code, a text description and an error code. It is built
 * either through its constructors or by Gson from a RouterMessage body in ResponseHandler.
 */
package com.baidu.routerapi.internal.message;

import java.io.Serializable;

/**
 * Response类
 * <p/>
 * 作为RouterMessage的body体
 */
public class Response extends AbstractMessage implements Serializable{

    private static final long serialVersionUID = -1243434740580550726L;

    public static final int SUCCESS = 0;

    public static final int RESPONSE_CMD_START_DOWNLOAD = 1;
    public static final int RESPONSE_CMD_PAUSE_DOWNLOAD = 2;
    public static final int RESPONSE_CMD_ADD_DOWNLOAD = 3;
    public static final int RESPONSE_CMD_REMOVE_DOWNLOADING = 4;
    public static final int RESPONSE_CMD_PLAY = 5;
    public static final int RESPONSE_CMD_GET_DOWNLOAD_LIST = 6;
    public static final int RESPONSE_CMD_GET_ALL_VIDEOS = 7;
    public static final int RESPONSE_CMD_REMOVE_DOWNLOADED = 8;
    public static final int RESPONSE_CMD_HEART_BEATING = 9;
    public static final int RESPONSE_CMD_GET_PARTITION_INFO = 10;
    public static final int RESPONSE_CMD_UNMOUNT_DISK = 11;
    /**
     * Each pending code is its base command code plus 100, so 6 becomes 106 and 7 becomes 107.
     */
    public static final int RESPONSE_CMD_GET_DOWNLOAD_LIST_PENDING = 106;
    public static final int RESPONSE_CMD_GET_ALL_VIDEOS_PENDING = 107;

    /** 返回码  */
    private int responseCode;
    /**
     * Read as a JSON string, so a JSON object under this key makes Gson fail, and ResponseHandler
     * then returns null.
     */
    private String description;

    private int errorCode;

    /**
     * Leaves errorCode at its default of 0.
     */
    public Response(int code, String description) {
        this.responseCode = code;
        this.description = description;
    }

    public Response(int code, int errorCode, String description) {
        this.responseCode = code;
        this.description = description;
        this.errorCode = errorCode;
    }

    /**
     * Returns the field filled from the JSON key responseCode.
     */
    public int getCode() {
        return responseCode;
    }

    public String getDescription() {
        return description;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
