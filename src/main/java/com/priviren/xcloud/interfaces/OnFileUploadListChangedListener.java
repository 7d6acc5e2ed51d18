/*
 * Callbacks receiving the full upload list, or the full finished-upload list, after either one
 * changes.
 */
package com.priviren.xcloud.interfaces;

import java.util.List;
import com.priviren.xcloud.domain.UploadFile;

public interface OnFileUploadListChangedListener {
	void onFileUploadListChanged(List<UploadFile> uploadFileList);
	void onFileUploadFinishedListChanged(List<UploadFile> uploadFileFinishedList);
}
