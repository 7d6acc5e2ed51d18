/*
 * Download task record that extends VideoInfo with progress state, speed, downloaded size, local
 * path, timing and resource type. The STAT_ and FC_ constants give names to integer state and
 * failure code values. It is Serializable, so serialVersionUID must stay fixed for saved instances
 * to read back.
 */
package com.baidu.routerapi.model;

import java.io.Serializable;

public class DownloadInfo extends VideoInfo implements Serializable {

    /**
     * Fixed serialization id; changing it makes previously serialized DownloadInfo objects fail to
     * deserialize.
     */
    private static final long serialVersionUID = 6398438721203569786L;

    public int state;
    public int speed;
    public int errorCode;
    public long downloadSize;
    public String path; // 本地下载存放地址
    public long start_time; // 任务开始时间
    public long done_time; // 下载完成时间
    public int tempState;
    public String resourceType;

    public static final int STAT_STOP = 2;
    public static final int STAT_QUEUE = 5;
    public static final int STAT_START = 1;
    public static final int STAT_COMPLETE = 3;
    public static final int STAT_ERROR = 4;

    /**
     * Failure codes cover 1 to 15 with no gaps, declared out of numeric order.
     */
    public static final int FC_DISK_SPACE = 2;
    public static final int FC_TIME_OUT = 1;
    public static final int FC_RENAME_FAIL = 7;
    public static final int FC_SOURCE_FAIL = 4;
    public static final int FC_ALREADY_EXIST = 5;
    public static final int FC_NOT_SUPPORT = 6;
    public static final int FC_M3U8_PARSE = 9;
    public static final int FC_FILE_ERROR = 3;
    public static final int FC_SNIFF_ERROR = 10;
    public static final int FC_FAT_4G_ERROR = 11;
    public static final int FC_HTTP_ERROR = 15;
    public static final int FC_SERVER_CONNECT_ERROR = 12;
    public static final int FC_NO_DISK = 13;
    public static final int FC_UNKNOWN = 14;
    public static final int FC_FORBIDDEN = 8;

    public DownloadInfo() {
    }

    /**
     * Copies every VideoInfo field through the copy constructor, then sets state, speed and
     * downloadSize; errorCode, path, times, tempState and resourceType keep their defaults of 0 or
     * null.
     */
    public DownloadInfo(VideoInfo videoInfo, int state, int speed,
            long downloadSize) {
        super(videoInfo);
        this.speed = speed;
        this.state = state;
        this.downloadSize = downloadSize;
    }
}
