package com.priviren.xcloud.constant;

/**
 * 连接与传输常量, XCloudAPI 的 config 方法可改写其中的可变值
 */
public class ConnectionConstant {
	/** 本地Http服务端口 */
	public static int HTTP_LOCAL_PORT = 8686;
	/** 同时下载的任务数 */
	public static int TASK_DOWNLOAD_THREAD_COUNT = 1;
	/** 同时上传的任务数 */
	public static int TASK_UPLOAD_THREAD_COUNT = 1;
	/** 传输队列循环间隔(毫秒) */
	public static final long TASK_TRANS_QUEUE_CYCLE_TIME = 1000L;
	/** 传输容许失败的最大次数 */
	public static int TRANSMISSION_ALLOW_FAILED_MAX_TIMES = 3;
	/** 路由默认目录的键, 路由器的目录配置把它们映射到真实路径 */
	public static final String[] REMOTE_FOLER_DEFAULT_ALL = { "$DEFAULT$" };
}
