package com.priviren.xcloud.domain;

import java.util.Date;

/**
 * Watch folder finishing data
 */

public class InspectFolderInfo extends Domain{

	/**
	 * One row per watched folder with the latest time recorded for it.
	 */
	public static final String TABLE_NAME = "t_inspect_folder_info";
	public static final String ID = "id";

	public static final String FOLDER_PATH = "folder_path";

	/** Latest time */
	public static final String LATEST_TIME = "latest_time";

	private String folderPath;

	/**
	 * Null when built with the no-argument constructor, until set.
	 */
	private Date latestTime;

    /**
	 * 构造函数
	 */
	public InspectFolderInfo() {
		super();
	}

	/**
	 * Both values are stored as given, with no path normalization.
	 */
	public InspectFolderInfo(String folderPath, Date latestTime) {
		super();
		this.folderPath = folderPath;
		this.latestTime = latestTime;
	}

    /**
	 * @return the folderPath
	 */
	public String getFolderPath() {
		return folderPath;
	}

    /**
	 * @return the latestTime
	 */
	public Date getLatestTime() {
		return latestTime;
	}

    /**
	 * @param folderPath the folderPath to set
	 */
	public void setFolderPath(String folderPath) {
		this.folderPath = folderPath;
	}

    /**
	 * @param latestTime the latestTime to set
	 */
	public void setLatestTime(Date latestTime) {
		this.latestTime = latestTime;
	}

	@Override
	public String toString() {
		return "InspectFolderInfo{" +
				"id='" + id + '\'' +
				", folderPath='" + folderPath + '\'' +
				", latestTime=" + latestTime +
				'}';
	}
}
