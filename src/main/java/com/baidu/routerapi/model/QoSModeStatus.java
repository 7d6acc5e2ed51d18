/*
 * Holds mode, on/off switch and measuring state plus down and up max, min and bandwidth values;
 * toString returns only the mode, e.g. "2".
 */
package com.baidu.routerapi.model;

public class QoSModeStatus {
	public int mode;
	public int on_off; // 1 on/0 off
	public int measuring_status;
	
	public int down_max;
	public int down_min;
	public int down_bandwith;
	
	public int up_max;
	public int up_min;
	public int up_bandwith;
	
	@Override
	public String toString() {
		return String.valueOf(mode);
	}
}
