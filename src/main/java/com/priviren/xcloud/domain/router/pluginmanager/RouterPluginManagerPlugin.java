package com.priviren.xcloud.domain.router.pluginmanager;

import com.priviren.xcloud.domain.Domain;

/**
 * Describes one router plugin: its id, size, version name and code, name, icon path, description,
 * author, install type, install status, install time and online status. Three nested enums map
 * numeric codes to install status, install type and online status. Each one's getTypeByValue scans
 * its constants and falls back to a default when no code matches.
 */
public class RouterPluginManagerPlugin extends Domain {
	private static final long serialVersionUID = 1L;

	private int pluginID;
	/**
	 * Held as a long, unlike the int sizes in PluginInstallStatus, and set to 0 when no value is
	 * given.
	 */
	private long pluginSize = 0;
	private String pluginVersionName;
	/**
	 * The version code is a String here, not a number, so any comparison between versions is left
	 * to the caller.
	 */
	private String pluginVersionCode;
	private String pluginName;
	private String pluginIconPath;
	private String pluginDesc;
	private String pluginAuthor;
	/**
	 * These three enum fields, and every String field, stay null after the no-argument constructor
	 * until a setter runs.
	 */
	private PluginInstallType pluginInstallType;
	private PluginInstallStatus pluginInstallStatus;
	private String  pluginInstallTime;
	private PluginOnlineStatus pluginOnlineStatus;
	
	public RouterPluginManagerPlugin() {
	}

	/**
	 * Fills ten of the twelve fields. pluginInstallTime and pluginOnlineStatus are not parameters,
	 * so they stay null unless their setters are called afterwards.
	 */
	public RouterPluginManagerPlugin(int pluginID, long pluginSize, String pluginVersionName, String pluginVersionCode,
			String pluginName, String pluginIconPath, String pluginDesc, String pluginAuthor,
			PluginInstallType pluginInstallType,
			PluginInstallStatus pluginInstallStatus) {
		super();
		this.pluginID = pluginID;
		this.pluginSize = pluginSize;
		this.pluginVersionName = pluginVersionName;
		this.pluginVersionCode = pluginVersionCode;
		this.pluginName = pluginName;
		this.pluginIconPath = pluginIconPath;
		this.pluginDesc = pluginDesc;
		this.pluginAuthor = pluginAuthor;
		this.pluginInstallType = pluginInstallType;
		this.pluginInstallStatus = pluginInstallStatus;
	}

	public String getPluginAuthor() {
		return pluginAuthor;
	}

	public String getPluginDesc() {
		return pluginDesc;
	}

	public int getPluginID() {
		return pluginID;
	}

	public String getPluginIconPath() {
		return pluginIconPath;
	}

	public PluginInstallStatus getPluginInstallStatus() {
		return pluginInstallStatus;
	}

	public String getPluginInstallTime() {
		return pluginInstallTime;
	}

	public PluginInstallType getPluginInstallType() {
		return pluginInstallType;
	}

	public String getPluginName() {
		return pluginName;
	}

	public PluginOnlineStatus getPluginOnlineStatus() {
		return pluginOnlineStatus;
	}

	public long getPluginSize() {
		return pluginSize;
	}

	public String getPluginVersionCode() {
		return pluginVersionCode;
	}

	public String getPluginVersionName() {
		return pluginVersionName;
	}

	public void setPluginAuthor(String pluginAuthor) {
		this.pluginAuthor = pluginAuthor;
	}

	public void setPluginDesc(String pluginDesc) {
		this.pluginDesc = pluginDesc;
	}

	public void setPluginID(int pluginID) {
		this.pluginID = pluginID;
	}

	public void setPluginIconPath(String pluginIconPath) {
		this.pluginIconPath = pluginIconPath;
	}

	public void setPluginInstallStatus(PluginInstallStatus pluginInstallStatus) {
		this.pluginInstallStatus = pluginInstallStatus;
	}

	public void setPluginInstallTime(String pluginInstallTime) {
		this.pluginInstallTime = pluginInstallTime;
	}

	public void setPluginInstallType(PluginInstallType pluginInstallType) {
		this.pluginInstallType = pluginInstallType;
	}

	public void setPluginName(String pluginName) {
		this.pluginName = pluginName;
	}

	public void setPluginOnlineStatus(PluginOnlineStatus pluginOnlineStatus) {
		this.pluginOnlineStatus = pluginOnlineStatus;
	}

	public void setPluginSize(long pluginSize) {
		this.pluginSize = pluginSize;
	}

	public void setPluginVersionCode(String pluginVersionCode) {
		this.pluginVersionCode = pluginVersionCode;
	}

	public void setPluginVersionName(String pluginVersionName) {
		this.pluginVersionName = pluginVersionName;
	}

	@Override
	public String toString() {
		// Prints every field, including the two that the long constructor leaves null, which then
		// show as null.
		return "RouterPluginManagerPlugin [pluginID=" + pluginID + ", pluginSize=" + pluginSize + ", pluginVersionName="
				+ pluginVersionName + ", pluginVersionCode=" + pluginVersionCode + ", pluginName=" + pluginName
				+ ", pluginIconPath=" + pluginIconPath + ", pluginDesc=" + pluginDesc + ", pluginAuthor=" + pluginAuthor
				+ ", pluginInstallType=" + pluginInstallType + ", pluginInstallStatus=" + pluginInstallStatus
				+ ", pluginInstallTime=" + pluginInstallTime + ", pluginOnlineStatus=" + pluginOnlineStatus + "]";
	}

	/**
	 * Numeric install status codes. STATUS_UNKNOW is -1 and serves as the lookup fallback. No
	 * constant uses 0, so a code of 0 resolves to STATUS_UNKNOW.
	 */
	public enum PluginInstallStatus {
		STATUS_UNKNOW(-1), 
		STATUS_DOWNLOADING(1), 
		STATUS_FAILED_DOWNLOAD(2), 
		STATUS_INSTALLING(3), 
		STATUS_SUCCESS_INSTALL(4), 
		STATUS_FAILED_INSTALL(5), 
		STATUS_UNINSTALLING(6), 
		STATUS_SUCCESS_UNINSTALL(7), 
		STATUS_FAILED_UNINSTALL(8),
		STATUS_FAILED_DISK_NOT_MOUNT(9),
		STATUS_FAILED_DOWNLOAD_NET_ERROR(10),
		STATUS_FAILED_NOT_ENOUGH_SPACE(11);

		/**
		 * These sizes live on the shared enum constant. Every plugin holding the same status
		 * therefore reads and writes the same numbers, so RouterAppManager keeps each plugin's
		 * sizes on its RouterPluginManagerStatus instead.
		 */
		private int downloadedSize;
		private int totalSize;
		/**
		 * This is the code getTypeByValue matches against. Codes are unique across the constants,
		 * so at most one constant can match.
		 */
		private int value;

		private PluginInstallStatus(int value) {
			this.value = value;
		}

		/**
		 * Walks the constants in declaration order and returns the first one whose code equals the
		 * input. For example, 4 returns STATUS_SUCCESS_INSTALL, while 0 or 99 fall through to
		 * STATUS_UNKNOW.
		 */
		public static PluginInstallStatus getTypeByValue(int value) {
			for (PluginInstallStatus pluginInstallStatus : PluginInstallStatus.values()) {
				if (pluginInstallStatus.getValue() == value) {
					return pluginInstallStatus;
				}
			}
			return PluginInstallStatus.STATUS_UNKNOW;
		}

		public int getDownloadedSize() {
			return downloadedSize;
		}

		public int getTotalSize() {
			return totalSize;
		}

		public int getValue() {
			return value;
		}

		/**
		 * This writes to the single shared constant, so the new value is seen through every
		 * reference to this status.
		 */
		public void setDownloadedSize(int downloadedSize) {
			this.downloadedSize = downloadedSize;
		}

		public void setTotalSize(int totalSize) {
			this.totalSize = totalSize;
		}
	}

	public enum PluginInstallType {
		/**
		 * INSTALL_FROM_SYSTEM is 1 and INSTALL_FROM_EXTERNAL is 0.
		 */
		INSTALL_FROM_SYSTEM(1), INSTALL_FROM_EXTERNAL(0);
		
		private int value;

		private PluginInstallType(int value) {
			this.value = value;
		}
		
		/**
		 * Only 1 maps to INSTALL_FROM_SYSTEM. Every other code, including 0, -1 and 2, returns
		 * INSTALL_FROM_EXTERNAL.
		 */
		public static PluginInstallType getTypeByValue(int type) {
			for (PluginInstallType pluginInstallType : PluginInstallType.values()) {
				if (pluginInstallType.getValue() == type) {
					return pluginInstallType;
				}
			}
			return PluginInstallType.INSTALL_FROM_EXTERNAL;
		}

		public int getValue() {
			return value;
		}
	}

	public enum PluginOnlineStatus {
		/**
		 * STATUS_TO_BE_ONLINE is 0 and STATUS_ONLINE is 1.
		 */
		STATUS_TO_BE_ONLINE(0), STATUS_ONLINE(1);
		
		private int value;

		private PluginOnlineStatus(int value) {
			this.value = value;
		}
		
		/**
		 * Only 1 gives STATUS_ONLINE. Any other code, such as 0 or 5, returns STATUS_TO_BE_ONLINE.
		 */
		public static PluginOnlineStatus getTypeByValue(int type) {
			for (PluginOnlineStatus pluginOnlineStatus : PluginOnlineStatus.values()) {
				if (pluginOnlineStatus.getValue() == type) {
					return pluginOnlineStatus;
				}
			}
			return PluginOnlineStatus.STATUS_TO_BE_ONLINE;
		}

		public int getValue() {
			return value;
		}
	}
}
