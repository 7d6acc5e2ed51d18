/*
 * Callbacks tracing one upload: it starts, reports the size uploaded so far, then ends in complete
 * or error.
 */
package com.priviren.xcloud.interfaces;

import com.priviren.xcloud.domain.UploadFile;

public interface OnFileUploadListener {
	void onFileUploadStarted(UploadFile uploadFile);
	void onFileUploading(UploadFile uploadFile, long uploadedSize);
	void onFileUploadComplete(UploadFile uploadFile);
	void onFileUploadError(UploadFile uploadFile);
}
