/*
 * Holds one router transmission-rate result: the connection side (LAN or WAN) the rates belong to,
 * plus integer upload and download rates. It inherits the shared response fields isSuccess,
 * responseType and errorMsg from RouterBaseResponse, and toString prints those fields too. The
 * three string constants name the request and response keys, but no code in this class reads them.
 */
package com.priviren.xcloud.domain.router.basic;

import com.priviren.xcloud.domain.router.RouterBaseResponse;

/**
 * 路由器传输速率的数据类
 * 
 *
 */
public class RouterTransmissionRate extends RouterBaseResponse {
	private static final long serialVersionUID = 1L;
	
	public static final String KEY_REQUEST_TYPE = "Type";
	public static final String KEY_RESPONSE_UPLOAD_RATE = "UploadRate";
	public static final String KEY_RESPONSE_DOWNLOAD_RATE = "DownloadRate";
	
	public enum TransmissionConnectType {
		LAN(1),
		WAN(2),
		;
		
		private int value;
		
		TransmissionConnectType(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
		
		/**
		 * Scans the enum constants for a matching code and falls back to LAN when none matches, so
		 * 0 or 3 both yield LAN and an unknown code cannot be told apart from a real LAN result.
		 */
		public static TransmissionConnectType getTypeByValue(int value) {
			for (TransmissionConnectType t : TransmissionConnectType.values()) {
				if (t.getValue() == value) {
					return t;
				}
			}
			return LAN;
		}
	}
	
	/**
	 * Starts as LAN, which matches the lookup fallback, so the getter returns null only if null is
	 * passed to the setter.
	 */
	private TransmissionConnectType transmissionConnectType = TransmissionConnectType.LAN;
	/**
	 * Both rates start at 0 until set; the class attaches no unit or range to them.
	 */
	private int uploadRate;
	private int downloadRate;
	
	/**
	 * 获取传输的连接类型
	 * 
	 * @return 连接类型
	 */
	public TransmissionConnectType getTransmissionConnectType() {
		return transmissionConnectType;
	}
	
	/**
	 * 获取上传的速率
	 * @return 上传的速率
	 */
	public int getUploadRate() {
		return uploadRate;
	}
	
	/**
	 * 获取下载的速率
	 * @return 下载的速率
	 */
	public int getDownloadRate() {
		return downloadRate;
	}

	/**
	 * 设置传输的连接类型
	 * 
	 * @param transmissionConnectType 连接类型
	 */
	public void setTransmissionConnectType(TransmissionConnectType transmissionConnectType) {
		this.transmissionConnectType = transmissionConnectType;
	}

	/**
	 * 设置上传的速率
	 * @param uploadRate 上传的速率
	 */
	public void setUploadRate(int uploadRate) {
		this.uploadRate = uploadRate;
	}

	/**
	 * 设置下载的速率
	 * @param downloadRate 下载的速率
	 */
	public void setDownloadRate(int downloadRate) {
		this.downloadRate = downloadRate;
	}

	@Override
	public String toString() {
		// Lists the inherited response fields after this class's own fields, so one line shows
		// both the rate data and the request outcome.
		return "RouterTransmissionRate [transmissionConnectType="
				+ transmissionConnectType + ", uploadRate=" + uploadRate
				+ ", downloadRate=" + downloadRate + ", isSuccess=" + isSuccess
				+ ", responseType=" + responseType + ", errorMsg=" + errorMsg
				+ "]";
	}
}
