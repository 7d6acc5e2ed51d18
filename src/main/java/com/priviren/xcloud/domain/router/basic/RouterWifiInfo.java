/*
 * Holds a router Wi-Fi settings result: encryption type, SSID, whether the SSID is hidden, and the
 * password, alongside the inherited response fields. The key constants name the response fields.
 * EncryptionType maps integer codes to constants that also carry a display text. toString masks
 * the password.
 */
package com.priviren.xcloud.domain.router.basic;

import com.priviren.xcloud.domain.router.RouterBaseResponse;

/**
 * 获取路由器wifi信息的请求结果的数据类
 * 
 *
 */
public class RouterWifiInfo extends RouterBaseResponse {
	private static final long serialVersionUID = 1L;
	
	
	public static final String KEY_RESPONSE_ENCRYPTION_TYPE = "EncryptionType";
	public static final String KEY_RESPONSE_SSID = "SSID";
	public static final String KEY_RESPONSE_SSID_HIDDEN = "SSIDHidden";
	public static final String KEY_RESPONSE_PASSWORD = "Password";
	
//安全加密类型:
	public enum EncryptionType {
		/**
		 * OTHER has code 0 and carries no display text, unlike the two named types.
		 */
		OTHER(0, ""),
		WEP(1, "WEP"), 
		WPA2_PSK(2, "WPA2/PSK"), 
		;
		
		private int value;
		private String nameValue;
		
		EncryptionType(int value, String nameValue) {
			this.value = value;
			this.nameValue = nameValue;
		}
		
		/**
		 * Gives the display text for a type, for example "WPA2/PSK" for WPA2_PSK (code 2).
		 */
		public String getNameValue() {
			return nameValue;
		}
		
		public int getValue() {
			return value;
		}
		
		/**
		 * An unmatched code such as 3 falls back to WPA2_PSK, while code 0 matches OTHER exactly
		 * rather than taking the fallback.
		 */
		public static EncryptionType getTypeByValue(int value) {
			for (EncryptionType t : EncryptionType.values()) {
				if (t.getValue() == value) {
					return t;
				}
			}
			return WPA2_PSK;
		}
	}
	
	/**
	 * Defaults to WPA2_PSK, the same value the lookup falls back to.
	 */
	private EncryptionType encryptionType = EncryptionType.WPA2_PSK;
	private String ssid;
	private boolean ssidHidden;
	private String password;
	
	public EncryptionType getEncryptionType() {
		return encryptionType;
	}
	
	public String getPassword() {
		return password;
	}
	
	public String getSsid() {
		return ssid;
	}
	
	public boolean isSsidHidden() {
		return ssidHidden;
	}
	
	public void setEncryptionType(EncryptionType encryptionType) {
		this.encryptionType = encryptionType;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}
	
	public void setSsidHidden(boolean ssidHidden) {
		this.ssidHidden = ssidHidden;
	}

	@Override
	public String toString() {
		// Prints a non-null password as asterisks and a null one as null, so the output shows
		// whether a password is set but never its value.
		return "RouterWifiInfo [encryptionType=" + encryptionType + ", ssid="
				+ ssid + ", ssidHidden=" + ssidHidden + ", password=" + (password == null ? null : "******")
				+ ", isSuccess=" + isSuccess + ", responseType=" + responseType
				+ ", errorMsg=" + errorMsg + "]";
	}
}
