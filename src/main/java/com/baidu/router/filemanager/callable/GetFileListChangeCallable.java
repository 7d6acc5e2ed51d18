/*
 * Pulls the router's file change feed starting from the saved diff cursor and applies each change
 * to the local provider as a delete or an insert. syncFileChanges loops while the server reports
 * remaining changes, moving the cursor to each response's timeStamp. It saves the cursor, marks
 * the diff successful and sends SUCCESS together, and only on a successful page with no more
 * remaining and a non-empty timestamp. An INVALID_TIME_STAMP error after an earlier successful
 * diff clears the local files and resets the diff config.
 */
package com.baidu.router.filemanager.callable;

import android.content.ContentProviderOperation;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.text.TextUtils;

import com.baidu.router.RouterApplication;
import com.baidu.router.filemanager.database.RouterFileContract;
import com.baidu.router.filemanager.database.RouterFileProviderHelper;
import com.baidu.router.filemanager.model.FileChangeModel;
import com.baidu.router.filemanager.model.FileChangeResponse;
import com.baidu.router.filemanager.model.RouterFileModel;
import com.baidu.router.filemanager.model.RouterFileOperationError;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.util.RouterLog;

import java.util.ArrayList;
import java.util.List;

public class GetFileListChangeCallable extends FileManagerCallable<FileChangeResponse> {
    private static final String LOG_TAG = "GetFileListChangeCallable";
    // 批量存入数据库数量
    private static final int defaultBatchCount = 20;

    public GetFileListChangeCallable(
            IRequestListener<FileChangeResponse> listener) {
        super(listener);
    }

    /**
     * Returns the last response, or null after an exception. The listener hears SUCCESS only on
     * the final page and FAIL on each error page.
     */
    private FileChangeResponse syncFileChanges() {
        FileChangeResponse response = null;
        RouterFileProviderHelper helper = new RouterFileProviderHelper(mDiskId);
        String timeStamp = RouterFileHelper.getDiffCursor();
        ArrayList<ContentProviderOperation> paths = new ArrayList<ContentProviderOperation>(20);
        try {
            boolean hasMore = false;
            do {
                response = mFileOperation.getRouterFileChange(timeStamp);
                // hasMore and timeStamp are read before the error check, so the loop condition and
                // the next request both use this response's values whatever its error.
                hasMore = response.remaining > 0;
                timeStamp = response.timeStamp;
                if (response.error == RouterFileOperationError.SUCCESS) {
                    List<FileChangeModel> files = response.fileChangeList;
                    // Read once per page. The final insertFile argument is the opposite of this
                    // value, so files inserted before any diff has succeeded get it set to true.
                    boolean hasDiffSuccessful = RouterFileHelper.isDiffSuccessful();
                    RouterLog.d(LOG_TAG, "hasDiffSuccessful:" + hasDiffSuccessful + "timestamp: "
                            + timeStamp);
                    RouterLog.d(LOG_TAG, "files.size():" + files.size());
                    int i = 0;
                    for (FileChangeModel fileChangeModel : files) {
                        RouterFileModel file = fileChangeModel.routerFile;
                        if (TextUtils.isEmpty(file.fileId) || TextUtils.isEmpty(file.filePath)) {
                            RouterLog.d(LOG_TAG, "parse fid or path is invalid");
                            continue;
                        }
                        if (fileChangeModel.isDelete) {
                            ContentProviderOperation op = helper
                                    .deleteFileByRouterPath(file.filePath);
                            paths.add(op);
                            RouterLog.d(LOG_TAG, "deletedFile :" + file.filePath);
                        } else {
                            ContentProviderOperation op = helper.insertFile(file.filePath,
                                    file.fileName, file.isDirectory, file.category, file.fileId,
                                    file.fileCreatDate, file.fileLastModifyDate, null, null, null,
                                    file.fileSize, file.parentPath, !hasDiffSuccessful);
                            paths.add(op);
                            RouterLog.d(LOG_TAG, "insertFile : " + file.filePath);
                        }
                        i++;
                        // Flushes every 20 kept changes. For example, 45 kept changes give flushes
                        // at 20 and 40, and the flush after the loop writes the last 5.
                        if (i % defaultBatchCount == 0) {
                            RouterLog.d(LOG_TAG, "flush batch.size(): " + paths.size()
                                    + " and i:" + i);
                            flushBatch(paths);
                        }
                    }
                    flushBatch(paths);
                    // The cursor is saved only on the last page with a non-empty timestamp. If a
                    // sync stops earlier, the next sync restarts from the old cursor and replays
                    // pages already applied.
                    if (!(TextUtils.isEmpty(timeStamp) || hasMore)) {
                        RouterFileHelper.saveDiffCursor(timeStamp);
                        RouterFileHelper.saveDiffResult(true);
                        responseToUi(response, RequestResult.SUCCESS);
                    }
                } else {
                    // On INVALID_TIME_STAMP, if a diff had completed, the local files are cleared
                    // and the diff configuration reset.
                    if (response.error == RouterFileOperationError.INVALID_TIME_STAMP) {
                        if (RouterFileHelper.isDiffSuccessful()) {
                            ContentProviderOperation op = helper.clearFiles();
                            // The clear operation goes in at index 0, so it runs ahead of anything
                            // already pending in the list.
                            paths.add(0, op);
                            // initDiffConfig runs before the flush, so the reset config stands
                            // even if the clearing batch then throws.
                            RouterFileHelper.initDiffConfig();
                            flushBatch(paths);
                            RouterLog.d(LOG_TAG, "reset");
                        }
                    }
                    responseToUi(response, RequestResult.FAIL);
                }
            } while (hasMore);
        } catch (Exception e) {
            RouterLog.e(LOG_TAG, "", e);
            responseToUi(response, RequestResult.FAIL);
            return null;
        }
        return response;
    }

    /**
     * Applies all pending operations as one batch, then clears the list for reuse. A null or empty
     * list does nothing.
     */
    private void flushBatch(ArrayList<ContentProviderOperation> paths)
            throws OperationApplicationException, RemoteException {
        if (paths != null && !paths.isEmpty()) {
            RouterApplication.getInstance().getContentResolver()
                    .applyBatch(RouterFileContract.CONTENT_AUTHORITY, paths);
            paths.clear();
        }
    }

    @Override
    protected FileChangeResponse doFileOperation() {
        return syncFileChanges();
    }
}
