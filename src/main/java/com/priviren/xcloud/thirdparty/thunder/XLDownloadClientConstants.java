/*
 * Shared integer codes and a path for the download client: task operation message codes, an intent
 * key for a task id, and state codes for service binding, service initialization and menu actions.
 * Each group uses its own thousands range (1001–1007, 2001–2005, 3001–3005, 5001–5003), so codes
 * from different groups never share a value.
 */
package com.priviren.xcloud.thirdparty.thunder;

import android.os.Environment;

/**
 * 常量类
 */
public class XLDownloadClientConstants {

	/**
	 * Built once, when the class is first loaded, from the external storage root, so it reflects
	 * the storage path at that moment.
	 */
	public static final String DOWNLOAD_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/XLDOWNLOAD/xcloud";
	
	public static final int   CLICK_ITEM_INTER_TIME = 500;

	/**
	 * 下载任务操作类型
	 */
	public static class DownloadTaskOperateType {
		public static final int UPDATE_ALL_TASK_INFO = 2001;
		public static final int PAUSE_TASK = 2002;
		public static final int RESUME_TASK = 2003;
		public static final int DELETE_TASK = 2004;
		public static final int SELECT_TASK = 2005;
	}

	public static class XLIntentKeys {
		/**
		 * 通过Bundle传递的任务ID
		 */
		public static final String TASK_ID = "intent_task_id";
	}
	
	/**
	 * 绑定服务的状态
	 */
	public static class DownloadServiceBindState {
		public static final int UNKNOW = 3001;
		public static final int DISBINDED = 3002;
		public static final int BINDING = 3003;
		public static final int UNBINDING = 3004;
		public static final int BINDED = 3005;
	}

	/**
	 * 下载服务初始化的状态
	 */
	public static class DownloadServiceInitState {
		public static final int UNKNOW = 1001;
		public static final int INITING = 1002;
		public static final int INIT_SUCCESS = 1003;
		public static final int INIT_FAILED = 1004;
		public static final int UNINITING = 1005;
		public static final int UNINIT_SUCCESS = 1006;
		public static final int UNINIT_FAILED = 1007;
	}
	
	
	/**
	 * 菜单操作
	 */
	public static class MenuOperateType {
		public static final int	INIT = 5001;
		public static final int UNINIT = 5002;
		public static final int EXIT =5003;
	}
}
