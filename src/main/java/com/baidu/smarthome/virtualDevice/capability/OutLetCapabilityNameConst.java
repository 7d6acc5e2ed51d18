/*
 * Outlet capability codes: a heartbeat plus a boolean switch get/set pair.
 */
package com.baidu.smarthome.virtualDevice.capability;

public interface OutLetCapabilityNameConst {
	public final int GET_HEAR_BEAT = 0x00;
	public final int GET_SWITCH = 0x01; // bool
	public final int SET_SWITCH = 0x02; // bool
}
