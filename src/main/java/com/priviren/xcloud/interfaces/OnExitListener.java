/*
 * A single callback, onExit, that takes no arguments.
 */
package com.priviren.xcloud.interfaces;

public interface OnExitListener {
	void onExit();
}
