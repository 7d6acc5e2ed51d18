/*
 * Deletes one file or directory on the router. Only after SUCCESS does it remove that path's
 * descendant rows from the local file table through a content provider batch. The outcome reaches
 * the UI through responseToUi. The base class's call uses the NAS status to decide whether this
 * runs.
 */
package com.baidu.router.filemanager.callable;

import android.content.ContentProviderOperation;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.baidu.router.RouterApplication;
import com.baidu.router.filemanager.database.RouterFileContract;
import com.baidu.router.filemanager.database.RouterFileProviderHelper;
import com.baidu.router.filemanager.model.FileOperationResponse;
import com.baidu.router.filemanager.model.RouterFileOperationError;
import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.util.RouterLog;

import java.util.ArrayList;

public class DeleteRemoteDirOrFileCallable extends FileManagerCallable<FileOperationResponse> {
    private String path;

    public DeleteRemoteDirOrFileCallable(String path, IRequestListener<FileOperationResponse> IRequestListener) {
        super(IRequestListener);
        this.path = path;
    }

    private FileOperationResponse deleteRemoteFile() {
        // OPERATION_FAIL stays in place if the router call throws, so the UI still gets a response
        // object.
        FileOperationResponse response =
                new FileOperationResponse(RouterFileOperationError.OPERATION_FAIL);

        try {
            response = mFileOperation.deleteRouterFileOrDir(path);

            if (response.error == RouterFileOperationError.SUCCESS) {
                // Local rows are cleared before the UI hears SUCCESS, so a listener that re-reads
                // the table sees the removal. If clearing throws, the catch reports FAIL even
                // though the router delete succeeded.
                deleteDescendants(path);
                responseToUi(response, RequestResult.SUCCESS);
            } else {
                responseToUi(response, RequestResult.FAIL);
            }
        } catch (Exception e) {
            RouterLog.d("DeleteRemoteDirOrFileCallable", "" + e);
            responseToUi(response, RequestResult.FAIL);
        }
        return response;
    }

    /**
     * Builds one delete operation, scoped by the helper to the given router path and this task's
     * disk id, and applies it as a single-item batch. Provider errors propagate to
     * deleteRemoteFile.
     */
    private void deleteDescendants(String path) throws OperationApplicationException, RemoteException {
        RouterFileProviderHelper helper = new RouterFileProviderHelper(mDiskId);
        ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>(1);
        operationList.add(helper.deleteFileDescendantByRouterPath(path));
        RouterApplication.getInstance().getContentResolver().applyBatch(RouterFileContract.CONTENT_AUTHORITY,
                operationList);
    }

    @Override
    protected FileOperationResponse doFileOperation() {
        return deleteRemoteFile();
    }
}
