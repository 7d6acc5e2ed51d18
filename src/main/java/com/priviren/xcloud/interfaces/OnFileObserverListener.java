/*
 * Callback for a newly created file: its type, its path and the observed path.
 */
package com.priviren.xcloud.interfaces;

import com.priviren.xcloud.type.FileType;

public interface OnFileObserverListener {
	void onNewFileCreate(FileType fileType, String filePath, String observedPath);
}
