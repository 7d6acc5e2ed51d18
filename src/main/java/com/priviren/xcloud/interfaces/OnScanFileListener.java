/*
 * Callback after a file scan, given its file type and an all-finished flag.
 */
package com.priviren.xcloud.interfaces;

import com.priviren.xcloud.type.FileType;

public interface OnScanFileListener {
	void onScanFileFinished(boolean allFinish, FileType fileType);
}
