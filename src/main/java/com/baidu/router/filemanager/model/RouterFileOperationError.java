/*
 * Integer codes for file-operation outcomes: 0 means success, 1 to 22 mark specific failures and
 * 50 marks an unexplained failure. Two static checks group some of these codes.
 */
package com.baidu.router.filemanager.model;

public class RouterFileOperationError {
    public static final int SUCCESS = 0;
    public static final int DISK_NO_SPACE = 1;
    public static final int DISK_READ_ONLY = 2;
    public static final int DISK_NOT_MOUNT = 3;
    public static final int DISK_INVALID_UUID = 4;
    public static final int NET_EXCEPTION = 5;
    public static final int TARGET_EXIST = 6; // 目标已经存在
    public static final int FILE_NOT_EXIST = 7; // 文件不存在
    public static final int DEST_NOT_EXIST = 8; // 目标不存在
    public static final int FILENAME_ILLEGAL = 9; // 文件名非法
    public static final int DIR_DEPTH_ILLEGAL = 10; // 文件夹深度非法
    public static final int DISK_IS_SCANNING = 11; // u盘或SD卡正在被扫描
    public static final int INVALID_TIME_STAMP = 12; // Router对应的时间戳失效
    public static final int MINIDLNA_IS_NOT_READY = 13; // 后台miniDlna没有启动
    public static final int ROUTER_NOT_IN_LOCAL = 14; // 不在路由器局域网内连接服务器
    public static final int ROUTER_SOCKET_TIME_OUT = 15;
    public static final int INVALID_BDUSS = 16; // Bduss过期了
    public static final int INVALID_DEVICE_INFO = 17; // Device信息出错

    public static final int CONNECT_ROUTER_ERROR = 18; // 连接路由器错误
    public static final int LOCAL_NOT_EXIST = 19;// 本地文件不存在
    public static final int PERMISSION_REFUSE = 20; // 没有进入路由器权限
    public static final int REMOTE_REFUSE = 21; // 远程拒绝响应
    public static final int OPERATION_PAUSE = 22; // 外部取消了某功能
    /**
     * The numbering jumps from 22 to 50, so values 23 to 49 are unused here.
     */
    public static final int OPERATION_FAIL = 50; // 原因不明的失败

    /**
     * True only for no space, read-only and not mounted (1, 2, 3). An invalid uuid (4), a scanning
     * disk (11) or any unknown code gives false.
     */
    public static boolean isConnectDiskError(int fileError) {
        switch (fileError) {
            case DISK_NO_SPACE:
            case DISK_READ_ONLY:
            case DISK_NOT_MOUNT:
                return true;
            default:
                return false;
        }
    }

    /**
     * Matches code 16 alone; every other value, unknown ones included, gives false.
     */
    public static boolean isBdussInvalid(int fileError) {
        return fileError == INVALID_BDUSS;
    }
}
