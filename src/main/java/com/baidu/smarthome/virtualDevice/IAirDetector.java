package com.baidu.smarthome.virtualDevice;

/**
 * The air detector's readings and its power switch.
 */
public interface IAirDetector {

	public float getFormaldehyde();

	public int getHumidity();

	public int getPM25();

	public boolean getSwitch();

	public float getTemperature();

	public void setSwitch(boolean aSwitch);
}
