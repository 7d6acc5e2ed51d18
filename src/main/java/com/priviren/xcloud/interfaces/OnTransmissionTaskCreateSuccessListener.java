/*
 * Callback given the transmission type and the id of a task just created.
 */
package com.priviren.xcloud.interfaces;

public interface OnTransmissionTaskCreateSuccessListener {
	void onTransmissionTaskCreateSuccess(int transmissionType, String taskId);
}
