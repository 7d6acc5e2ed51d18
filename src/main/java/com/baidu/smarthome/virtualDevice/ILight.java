/*
 * Declares paired getters and setters for brightness, colour, lighting mode and switch state, plus
 * read-only control page and state time. Here switch state is an int, not a boolean.
 */
package com.baidu.smarthome.virtualDevice;

import android.graphics.Color;

/**
 * A light: switch, brightness, colour and lighting mode.
 */
public interface ILight {

	public int getBrightness();

	public Color getColor();

	public String getControlPage();

	public int getLightingModes();

	public String getStateTime();

	public int getSwitchState();

	public void setBrightness(int brightness);

	public void setColor(Color color);

	public void setLightingModes(int lightingModes);

	public void setSwitchState(int switchState);
}
