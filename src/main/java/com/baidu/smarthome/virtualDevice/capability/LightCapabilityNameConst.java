/*
 * Integer capability codes for lights, implicitly public static final. Values 0x00 to 0x02 are
 * shared with the other device code interfaces.
 */
package com.baidu.smarthome.virtualDevice.capability;

public interface LightCapabilityNameConst {
	public final int GET_HEAR_BEAT = 0x00;
	public final int ON = 0x01;
	public final int OFF = 0x02;
	public final int SET_COLOR = 0x03;
	public final int SET_BRIGHTNESS = 0x04;
	public final int SET_COLOUR_TEMPERATURE = 0x05;
	public final int SET_LIGHT_MODES = 0x06;
}
