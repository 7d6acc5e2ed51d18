/*
 * A callback with no arguments or result; call runs whatever the implementer supplies.
 */
package com.priviren.xcloud.interfaces;

public interface CallBack {
	void call();
}
