package com.baidu.smarthome.virtualDevice;

/**
 * The outlet's power switch.
 */
public interface IOutlet {

	public boolean getSwitch();

	public void setSwitch(boolean aSwitch);
}
