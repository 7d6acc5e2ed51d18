/*
 * Carries a download request and the router's answer. The caller sets a destination file name and
 * an Aria2DownloadType, whose integer goes out under "Type". The reply's "Allow" and "Exist" flags
 * are stored in allow and exist. RouterAria2StartDownload reuses the same Aria2DownloadType enum
 * for its own request.
 */
package com.priviren.xcloud.domain.router.aria2;

import com.priviren.xcloud.domain.router.RouterBaseResponse;

public class RouterAria2ReqDownload extends RouterBaseResponse {
	public static enum Aria2DownloadType {
		LOCAL_BT_TASK(1), REMOTE_BT_TASK(2), LINK(3);

		/**
		 * Linear scan; any value outside 1 to 3 returns null, so the result needs a check before
		 * getValue.
		 */
		public static Aria2DownloadType getTypeByValue(int value) {
			Aria2DownloadType[] values = Aria2DownloadType.values();
			for (Aria2DownloadType tmp : values) {
				if (tmp.getValue() == value) {
					return tmp;
				}
			}
			return null;
		}

		private int value;

		private Aria2DownloadType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

	}

	/**
	 * Request keys, while "Allow" and "Exist" below name fields of the reply.
	 */
	public static final String KEY_REQUEST_DEST_FILE_NAME = "FileName";
	public static final String KEY_REQUEST_TYPE = "Type";

	public static final String KEY_RESPONSE_ALLOW = "Allow";
	public static final String KEY_RESPONSE_EXIST = "Exist";
	private static final long serialVersionUID = 1L;
	private String destFileName;
	private Aria2DownloadType downloadType;
	/**
	 * Both flags default to false, so a reply that was never read looks not allowed and not
	 * existing.
	 */
	private boolean allow;
	private boolean exist;

	public String getDestFileName() {
		return destFileName;
	}

	public Aria2DownloadType getDownloadType() {
		return downloadType;
	}

	public boolean isAllow() {
		return allow;
	}

	public boolean isExist() {
		return exist;
	}

	public void setAllow(boolean allow) {
		this.allow = allow;
	}

	public void setDestFileName(String destFileName) {
		this.destFileName = destFileName;
	}

	public void setDownloadType(Aria2DownloadType downloadType) {
		this.downloadType = downloadType;
	}

	public void setExist(boolean exist) {
		this.exist = exist;
	}

	@Override
	public String toString() {
		return "RouterAria2ReqDownload [destFileName=" + destFileName + ", downloadType=" + downloadType + ", allow="
				+ allow + ", exist=" + exist + ", isSuccess=" + isSuccess + ", responseType=" + responseType
				+ ", errorMsg=" + errorMsg + "]";
	}

}
