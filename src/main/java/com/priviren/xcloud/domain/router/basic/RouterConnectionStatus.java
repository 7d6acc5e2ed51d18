/*
 * Reports the router's uplink state: whether it is connected, whether it uses PPPOE or DHCP, and
 * the account name and password. Both enum fields default to UNKONW, and their getTypeByValue
 * lookups fall back to UNKONW, so unknown codes yield UNKONW instead of null. toString masks the
 * password.
 */
package com.priviren.xcloud.domain.router.basic;

import com.priviren.xcloud.domain.router.RouterBaseResponse;

public class RouterConnectionStatus extends RouterBaseResponse {

	private static final long serialVersionUID = 1L;

	public static final String KEY_RESPONSE_CONNECTION_STATUS = "ConnectionStatus";// 路由器连接状态
	public static final String KEY_RESPONSE_TYPE = "Type";// 路由器连接类型
	public static final String KEY_RESPONSE_USERNAME = "Username";// 用户名
	/**
	 * The password field holds the raw value. toString replaces any non-null password with six
	 * asterisks and keeps null as null, so the value never appears in its output.
	 */
	public static final String KEY_RESPONSE_PASSWORD = "Password";// 密码
	
	private String userName;
	private String password;
	/**
	 * Starting at UNKONW rather than null lets the getters return a constant even before any
	 * setter runs.
	 */
	private ConnectionStatusType connectionStatusType = ConnectionStatusType.UNKONW; 
	private ConnectionType connectionType = ConnectionType.UNKONW;
	
	public enum ConnectionStatusType {
		UNKONW(0),
		CONNECTED(1),
		DISCONNECT(2);
		
		private int value;
		
		private ConnectionStatusType(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
		
		/**
		 * Scans the constants linearly: 1 gives CONNECTED and 2 gives DISCONNECT. Any unmatched
		 * code, such as 7, falls through to UNKONW instead of null.
		 */
		public static ConnectionStatusType getTypeByValue(int value) {
			for (ConnectionStatusType type : ConnectionStatusType.values()) {
				if (type.value == value) {
					return type;
				}
			}
			
			return UNKONW;
		}
	};
	
	public enum ConnectionType {
		UNKONW(0),
		PPPOE(1),
		DHCP(2);
		
		private int value;
		
		private ConnectionType(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
		
		/**
		 * Uses the same fallback as the status lookup: 1 gives PPPOE, 2 gives DHCP, and anything
		 * else gives UNKONW.
		 */
		public static ConnectionType getTypeByValue(int value) {
			for (ConnectionType type : ConnectionType.values()) {
				if (type.value == value) {
					return type;
				}
			}
			
			return UNKONW;
		}
	}

	public ConnectionStatusType getConnectionStatusType() {
		return connectionStatusType;
	}

	public ConnectionType getConnectionType() {
		return connectionType;
	}

	public String getPassword() {
		return password;
	}

	public String getUserName() {
		return userName;
	}

	public void setConnectionStatusType(
			ConnectionStatusType connectionStatusType) {
		this.connectionStatusType = connectionStatusType;
	}

	public void setConnectionType(ConnectionType connectionType) {
		this.connectionType = connectionType;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String toString() {
		return "RouterConnectionStatus [connectionStatusType="
				+ connectionStatusType + ", connectionType=" + connectionType
				+ ", userName=" + userName + ", password=" + (password == null ? null : "******")
				+ ", isSuccess=" + isSuccess + ", responseType="
				+ responseType + ", errorMsg=" + errorMsg + "]";
	}
}
