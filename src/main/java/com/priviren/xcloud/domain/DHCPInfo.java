/*
 * Carries one set of DHCP lease values as plain strings plus a lease duration, with getters,
 * setters and a toString that prints every field. The fields are public as well as having
 * accessors, so callers can write them directly without going through the setters, and no value is
 * checked or parsed.
 */
package com.priviren.xcloud.domain;

public class DHCPInfo extends Domain {
	
	private static final long serialVersionUID = 1L;
	
	public String ipAddress;
	public String gateway;
	public String netmask;
	public String dns1;
	public String dns2;
	public String serverAddress;
	/**
	 * Raw int with no unit fixed by this class; it reads 0 when never set.
	 */
	public int leaseDuration;
	
	public String getDns1() {
		return dns1;
	}
	public String getDns2() {
		return dns2;
	}
	public String getGateway() {
		return gateway;
	}
	public String getIpAddress() {
		return ipAddress;
	}
	public int getLeaseDuration() {
		return leaseDuration;
	}
	public String getNetmask() {
		return netmask;
	}
	public String getServerAddress() {
		return serverAddress;
	}
	public void setDns1(String dns1) {
		this.dns1 = dns1;
	}
	public void setDns2(String dns2) {
		this.dns2 = dns2;
	}
	public void setGateway(String gateway) {
		this.gateway = gateway;
	}
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
	public void setLeaseDuration(int leaseDuration) {
		this.leaseDuration = leaseDuration;
	}
	public void setNetmask(String netmask) {
		this.netmask = netmask;
	}
	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}
	
	@Override
	public String toString() {
		// String concatenation renders each unset field as the text "null", so missing addresses
		// still appear in the output.
		return "DHCPInfo [ipAddress=" + ipAddress + ", gateway=" + gateway
				+ ", netmask=" + netmask + ", dns1=" + dns1 + ", dns2=" + dns2
				+ ", serverAddress=" + serverAddress + ", leaseDuration="
				+ leaseDuration + "]";
	}
	
	
}
