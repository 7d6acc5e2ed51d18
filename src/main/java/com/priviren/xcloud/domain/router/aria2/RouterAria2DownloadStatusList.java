/*
 * Carries a status query for several downloads at once: the Gid values sent and the task list read
 * back, one RouterAria2DownloadTask per entry of the "List" reply. The request key and the
 * per-entry key are both "Gid", so the same string serves in both directions.
 */
package com.priviren.xcloud.domain.router.aria2;

import com.priviren.xcloud.domain.router.RouterBaseResponse;

import java.util.Arrays;
import java.util.List;

public class RouterAria2DownloadStatusList extends RouterBaseResponse {
	public static final String KEY_REQUEST_GIDS = "Gid";

	public static final String KEY_RESPONSE_LIST = "List";
	public static final String KEY_RESPONSE_GID = "Gid";
	public static final String KEY_RESPONSE_FILE_NAME = "FileName";
	public static final String KEY_RESPONSE_DOWNLOADED_FILE_SIZE = "DownloadFileSize";
	public static final String KEY_RESPONSE_DOWNLOAD_TOTAL_FILE_SIZE = "DownloadTotalFileSize";
	public static final String KEY_RESPONSE_DOWNLOAD_RATE = "DownloadRate";
	public static final String KEY_RESPONSE_DOWNLOAD_STATUS = "Status";
	private static final long serialVersionUID = 1L;

	/**
	 * Null until setgIDs; the array reference is stored as given, so later changes to the caller's
	 * array show here.
	 */
	private String[] gIDs;
	/**
	 * Null until set; empty and missing results are told apart only by whoever fills it.
	 */
	private List<RouterAria2DownloadTask> routerAria2DownloadTaskList;

	public List<RouterAria2DownloadTask> getRouterAria2DownloadTaskList() {
		return routerAria2DownloadTaskList;
	}

	public String[] getgIDs() {
		return gIDs;
	}

	public void setRouterAria2DownloadTaskList(List<RouterAria2DownloadTask> routerAria2DownloadTaskList) {
		this.routerAria2DownloadTaskList = routerAria2DownloadTaskList;
	}

	public void setgIDs(String[] gIDs) {
		this.gIDs = gIDs;
	}

	@Override
	public String toString() {
		// Arrays.toString prints the Gid values one by one, and prints "null" when none were set.
		return "RouterAria2DownloadStatusList [gIDs=" + Arrays.toString(gIDs) + ", routerAria2DownloadTaskList="
				+ routerAria2DownloadTaskList + "]";
	}

}
