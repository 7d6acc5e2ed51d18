/*
 * Holds the router's WAN-port state: the connection method, MAC address, WAN IP, connected time
 * and two joined flags, on top of the inherited response fields. Unlike the other response classes
 * here, it declares no key constants and no toString override, so printing it uses whatever the
 * superclass provides. Values only enter through the setters, and every field starts empty or
 * zero.
 */
package com.priviren.xcloud.domain.router.basic;

import com.priviren.xcloud.domain.router.RouterBaseResponse;

/**
 * 路由器wan口信息的数据类
 * 
 *
 */
public class RouterWanInfo extends RouterBaseResponse {
	private static final long serialVersionUID = 1L;
	
	public enum ConnectionType {
		PPPOE(0), 
		DHCP(1), 
		STATIC(2),
		;
		
		private int value;
		
		private ConnectionType(int value) {
	    	this.value = value;
	    }
		
		public int getValue() {
			return value;
		}
		
		/**
		 * Returns null when no constant has the code, unlike the other lookups here, which fall
		 * back to a default; for example 3 gives null, so callers must check before using the
		 * result.
		 */
		public static ConnectionType getTypeByValue(int value) {
			for (ConnectionType t : ConnectionType.values()) {
				if (t.getValue() == value) {
					return t;
				}
			}
			return null;
		}
	}
	
	/**
	 * This field has no initializer, so it stays null until setConnectionType is called; the same
	 * holds for mac and wanIP.
	 */
	private ConnectionType connectionType;
	private String mac;
	private String wanIP;
	/**
	 * The connected time starts at 0 and both flags start false; the class gives no unit for the
	 * time value.
	 */
	private int wanConnectedTime = 0;
	private boolean isJoinUpNet = false;
	private boolean isJoinUpReticle = false;
	
	/**
	 * @return 上网方式
	 */
	public ConnectionType getConnectionType() {
		return connectionType;
	}
	
	/**
	 * @return 路由器的mac地址
	 */
	public String getMac() {
		return mac;
	}
	
	/**
	 * @return 路由器wan口的连接时间
	 */
	public int getWanConnectedTime() {
		return wanConnectedTime;
	}
	
	/**
	 * @return 路由器wan口的IP地址
	 */
	public String getWanIP() {
		return wanIP;
	}
	
	/**
	 * @return 是否已联网
	 */
	public boolean isJoinUpNet() {
		return isJoinUpNet;
	}
	
	/**
	 * @return 是否已联链
	 */
	public boolean isJoinUpReticle() {
		return isJoinUpReticle;
	}
	
	/**
	 * 设置上网方式
	 * 
	 * @param connectionType 上网方式
	 */
	public void setConnectionType(ConnectionType connectionType) {
		this.connectionType = connectionType;
	}

	/**
	 * 设置是否已联网
	 * 
	 * @param isJoinUpNet 是否已联网
	 */
	public void setJoinUpNet(boolean isJoinUpNet) {
		this.isJoinUpNet = isJoinUpNet;
	}
	
	/**
	 * 设置是否已联链
	 * 
	 * @param isJoinUpReticle 是否已联链
	 */
	public void setJoinUpReticle(boolean isJoinUpReticle) {
		this.isJoinUpReticle = isJoinUpReticle;
	}

	/**
	 * 设置路由器的mac地址
	 * 
	 * @param mac 路由器的mac地址
	 */
	public void setMac(String mac) {
		this.mac = mac;
	}

	/**
	 * 设置路由器wan口的连接时间
	 * 
	 * @param wanConnectedTime 路由器wan口的连接时间
	 */
	public void setWanConnectedTime(int wanConnectedTime) {
		this.wanConnectedTime = wanConnectedTime;
	}

	/**
	 * 设置路由器wan口的IP地址
	 * 
	 * @param wanIP 路由器wan口的IP地址
	 */
	public void setWanIP(String wanIP) {
		this.wanIP = wanIP;
	}
}
