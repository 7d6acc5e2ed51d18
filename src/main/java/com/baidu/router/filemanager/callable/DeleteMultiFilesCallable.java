/*
 * Deletes several router paths in one request and maps the response's error code to SUCCESS or
 * FAIL for the UI. Unlike the single-path delete, it does not touch the local file table.
 */
package com.baidu.router.filemanager.callable;

import com.baidu.router.filemanager.model.FileDeleteResponse;
import com.baidu.router.filemanager.model.RouterFileOperationError;
import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.util.RouterLog;

import java.util.List;

public class DeleteMultiFilesCallable extends FileManagerCallable<FileDeleteResponse> {

    private List<String> paths;

    public DeleteMultiFilesCallable(List<String> paths, IRequestListener<FileDeleteResponse> IRequestListener) {
        super(IRequestListener);
        this.paths = paths;
    }

    private FileDeleteResponse deleteFiles() {
        // Starts as null, so if an exception is thrown, both the UI and the caller receive null.
        FileDeleteResponse response = null;

        try {
            response = mFileOperation.deleteMultiFiles(paths);
            if (response.error == RouterFileOperationError.SUCCESS) {
                responseToUi(response, RequestResult.SUCCESS);
            } else {
                responseToUi(response, RequestResult.FAIL);
            }
        } catch (Exception e) {
            // After an exception the UI gets a null response with FAIL, and the method returns
            // null, so both listener and caller must handle null.
            RouterLog.e("DeleteMultiFilesCallable", "", e);
            responseToUi(null, RequestResult.FAIL);
            response = null;
        }

        return response;
    }

    @Override
    protected FileDeleteResponse doFileOperation() {
        return deleteFiles();
    }
}
