/*
 * Receives a FileType and a path from the camera flow.
 */
package com.priviren.xcloud.interfaces;

import com.priviren.xcloud.type.FileType;

public interface OnCameraListener {
	void onCameraListener(FileType fileType, String path);
}
