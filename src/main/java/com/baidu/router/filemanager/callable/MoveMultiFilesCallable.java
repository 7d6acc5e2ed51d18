/*
 * Sends one request that moves a list of router paths into a target directory and forwards the
 * router's outcome to the listener. The local database is not touched here.
 */
package com.baidu.router.filemanager.callable;

import com.baidu.router.filemanager.model.FileMoveResponse;
import com.baidu.router.filemanager.model.RouterFileOperationError;
import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.util.RouterLog;

import java.util.List;

public class MoveMultiFilesCallable extends FileManagerCallable<FileMoveResponse> {
    private static final String LOG_TAG = "MoveMultiFilesCallable";
    private List<String> filePaths;
    private String targetDir;

    public MoveMultiFilesCallable(List<String> filePaths, String targetDir,
            IRequestListener<FileMoveResponse> listener) {
        super(listener);
        this.filePaths = filePaths;
        this.targetDir = targetDir;
    }

    /**
     * Returns the router response, or null after an exception. In the exception case the listener
     * receives a null response with FAIL.
     */
    private FileMoveResponse moveFiles() {
        FileMoveResponse response = null;
        try {
            response = mFileOperation.moveMultiFiles(filePaths, targetDir);
            // Only SUCCESS counts as success; any other code is passed to the UI with FAIL.
            if (response.error == RouterFileOperationError.SUCCESS) {
                responseToUi(response, RequestResult.SUCCESS);
            } else {
                responseToUi(response, RequestResult.FAIL);
            }
        } catch (Exception e) {
            RouterLog.e(LOG_TAG, "", e);
            responseToUi(null, RequestResult.FAIL);
            // Resetting to null means the caller gets null even when the exception came after the
            // router answered, for example from the listener call.
            response = null;
        }
        return response;
    }

    @Override
    protected FileMoveResponse doFileOperation() {
        return moveFiles();
    }
}
