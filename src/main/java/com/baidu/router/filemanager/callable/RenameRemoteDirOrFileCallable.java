/*
 * Renames one router file or directory and mirrors the rename in the local provider once the
 * router reports SUCCESS. renameFileOrDir starts from an OPERATION_FAIL placeholder, so a throwing
 * router call still gives the listener a response with FAIL. renameDatabaseEntries then rewrites
 * the descendant paths and the entry itself in one batch.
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
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.util.RouterLog;

import java.util.ArrayList;

public class RenameRemoteDirOrFileCallable extends FileManagerCallable<FileOperationResponse> {
    private String sourcePath;
    private String newPath;

    public RenameRemoteDirOrFileCallable(String sourcePath, String newPath,
            IRequestListener<FileOperationResponse> listener) {
        super(listener);
        this.sourcePath = sourcePath;
        this.newPath = newPath;
    }

    private FileOperationResponse renameFileOrDir() {
        FileOperationResponse response =
                new FileOperationResponse(RouterFileOperationError.OPERATION_FAIL);
        try {
            response = mFileOperation.renameRouterFileOrDir(sourcePath, newPath);
            if (response.error == RouterFileOperationError.SUCCESS) {
                // Local rows are renamed only after the router reports SUCCESS. If this batch
                // throws, the router rename stands and the UI gets FAIL.
                renameDatabaseEntries(sourcePath, newPath);
                responseToUi(response, RequestResult.SUCCESS);
            } else {
                responseToUi(response, RequestResult.FAIL);
            }
        } catch (Exception e) {
            // Logged at debug level only. The response sent is the placeholder if
            // renameRouterFileOrDir threw, otherwise the router's own response.
            RouterLog.d("RenameRemoteDirOrFileCallable", "" + e);
            responseToUi(response, RequestResult.FAIL);
        }
        return response;
    }
    
    /**
     * The entry's new name is derived from newPath by RouterFileHelper.getFileName and stored
     * along with the new path. Descendant paths are rewritten first, and both operations go in one
     * applyBatch call whose exceptions propagate to renameFileOrDir.
     */
    private void renameDatabaseEntries(String sourcePath, String newPath) throws OperationApplicationException, RemoteException {
        RouterFileProviderHelper helper = new RouterFileProviderHelper(mDiskId);
        ArrayList<ContentProviderOperation> paths = new ArrayList<ContentProviderOperation>(2);
        paths.add(helper.renameDescendantPath(sourcePath, newPath));
        paths.add(helper.rename(sourcePath, newPath, RouterFileHelper.getFileName(newPath)));
        RouterApplication.getInstance().getContentResolver().applyBatch(RouterFileContract.CONTENT_AUTHORITY, paths);
    }

    @Override
    protected FileOperationResponse doFileOperation() {
        return renameFileOrDir();
    }
}
