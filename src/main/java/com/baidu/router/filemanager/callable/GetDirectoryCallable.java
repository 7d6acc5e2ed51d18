/*
 * Lists one router directory page by page and copies its entries into the local content provider,
 * and tells the listener after the first page is stored. listDirectory first claims the directory
 * under a class-wide lock: it checks the directory's delete and refresh states, then marks it as
 * refreshing. Every exit after that point clears the mark through resetRefreshing. When the last
 * diff has not succeeded, the callable runs a force refresh that only inserts rows. Otherwise it
 * updates or inserts each entry and writes a refresh marker for it, and after the last page it
 * deletes the directory's invalid rows and all its markers.
 */
package com.baidu.router.filemanager.callable;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.text.TextUtils;

import com.baidu.router.RouterApplication;
import com.baidu.router.filemanager.database.RouterFileContract;
import com.baidu.router.filemanager.database.RouterFileProviderHelper;
import com.baidu.router.filemanager.model.FilesGetResponse;
import com.baidu.router.filemanager.model.RouterFileModel;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.util.RouterLog;

import java.util.ArrayList;
import java.util.List;

public class GetDirectoryCallable extends FileManagerCallable<FilesGetResponse> {
    private static final String LOG_TAG = "GetDirectoryCallable";
    private String directoryPath;
    private boolean onlyDirectory;
    // 每次拉取的数量
    private static final int defaultRefreshCount = 200;
    // 批量存入数据库数量
    private static final int defaultBatchCount = 1000;
    // 全量刷新时批量存入数据库数量
    private static final int defaultDiffBatchCount = 40;
    // 强刷遇到错误时总共刷新次数
    private static final int defaultRefreshRetry = 1;
    // 是否执行全量刷新
    private boolean isForceRefresh;

    /**
     * @param directoryPath the directory path to be listed.
     */
    public GetDirectoryCallable(String directoryPath, boolean onlyDirectory,
            IRequestListener<FilesGetResponse> listener) {
        super(listener);
        this.directoryPath = directoryPath;
        this.onlyDirectory = onlyDirectory;
        // The mode is picked once, here. If a diff succeeds while this callable waits to run, it
        // still runs in the mode chosen at construction.
        this.isForceRefresh = !RouterFileHelper.isDiffSuccessful();
    }

    /**
     * Returns the last page response on normal completion or when a page comes back with no file
     * list. Returns null when the directory is busy, the disk id does not match, or any exception
     * occurs. In each case the listener has already been told.
     */
    private FilesGetResponse listDirectory() {
        RequestResult result = RequestResult.FAIL;
        RouterFileProviderHelper helper = new RouterFileProviderHelper(mDiskId);
        // The class lock makes check-then-mark atomic across all instances, so two callables for
        // the same directory cannot both pass the state check. The lock is released before any
        // network work starts.
        synchronized (GetDirectoryCallable.class) {
            try {
                int deleteState = helper.getDeleteState(RouterApplication.getInstance(),
                        directoryPath);
                int RefreshState = helper.getRefreshState(RouterApplication.getInstance(),
                        directoryPath);
                boolean isDeleting = helper.isDeleting(deleteState);
                if (isDeleting)
                    result = RequestResult.FAIL_ROUTER_FILE_DELETING;
                // If the directory is both deleting and refreshing, this second assignment wins
                // and the listener gets FAIL_ROUTER_FILE_ALREADY_REFRESH.
                boolean isRefreshing = helper.isRefreshing(RefreshState);
                if (isRefreshing) 
                    result = RequestResult.FAIL_ROUTER_FILE_ALREADY_REFRESH;
                if (isDeleting || isRefreshing) {
                    RouterLog.d(LOG_TAG, "正在强刷" + directoryPath + ",本次刷新取消");
                    responseToUi(null, result);
                    return null;
                }
                // From here on the directory stays marked as refreshing, which is why every later
                // return path calls resetRefreshing first.
                helper.setRefreshingState(RouterApplication.getInstance(),
                        directoryPath);
            } catch (Exception e) {
                RouterLog.e(LOG_TAG, "", e);
                responseToUi(null, RequestResult.FAIL);
                return null;
            }
        }
        RouterLog.d(LOG_TAG, "getDirectoryFileList 修改文件夹" + directoryPath + "状态结束");
        ArrayList<ContentProviderOperation> paths = new ArrayList<ContentProviderOperation>(40);
        // In incremental mode, leftover refresh markers for the directory are deleted before
        // listing, so the markers written below come only from this run.
        if (!isForceRefresh) {
            try {
                paths.add(helper.deleteRefreshFileByDirectory(directoryPath));
                RouterApplication.getInstance().getContentResolver()
                        .applyBatch(RouterFileContract.CONTENT_AUTHORITY, paths);
            } catch (Exception e) {
                RouterLog.e(LOG_TAG, "", e);
                resetRefreshing(directoryPath, helper);
                responseToUi(null, RequestResult.FAIL);
                return null;
            }
        }
        RouterLog.d(LOG_TAG, "getDirectoryFileList 清空缓存结束");
        // The disk id is checked after the marker cleanup. An empty or mismatched id aborts the
        // listing before any page is fetched.
        if (TextUtils.isEmpty(mDiskId)
                || !mDiskId.equals(RouterFileHelper.getDiskKey())) {
            resetRefreshing(directoryPath, helper);
            RouterLog.d(LOG_TAG, "invalid diskid");
            responseToUi(null, RequestResult.FAIL_ROUTER_FILE_DISKID_INVALID);
            return null;
        }
        // needResponse makes the listener hear SUCCESS once, right after the first page is stored.
        // Later pages only write to the database.
        boolean needResponse = true;
        int offset = 0;
        // refreshCounter is never reset between pages, so a whole listing gets at most
        // defaultRefreshRetry (one) reconnect in total, not one per page.
        int refreshCounter = 0;
        FilesGetResponse response = null;
        while (true) {
            try {
                // Pages are requested 200 entries at a time from offset. The next offset comes
                // from the server's nextCount, not from how many files arrived.
                response = mFileOperation.getRouterDirectory(offset, defaultRefreshCount,
                        directoryPath, onlyDirectory);
                int remaining = response.remaining;
                int nextCount = response.nextCount;
                List<RouterFileModel> files = response.fileList;
                // A null file list counts as a failed page. The code reconnects and retries if
                // allowed; otherwise it finishes with FAIL and returns the response that carried
                // no files.
                if (files == null) {
                    if (mFileOperation.shouldRetry() && refreshCounter < defaultRefreshRetry) {
                        refreshCounter++;
                        mFileOperation.connectRouterNAS();
                        // retry the same page
                        continue;
                    } else {
                        resetRefreshing(directoryPath, helper);
                        responseToUi(response, RequestResult.FAIL);
                        return response;
                    }
                } else {
                    paths.clear();
                    // i counts stored files within this page only, so the batch thresholds start
                    // over on every page.
                    int i = 0;
                    for (RouterFileModel file : files) {
                        if (TextUtils.isEmpty(file.fileId) || TextUtils.isEmpty(file.filePath)) {
                            RouterLog.d(LOG_TAG, "parse fid or path is invalid");
                            continue;
                        }
                        // Force mode inserts one row per file and flushes every 40 files. For a
                        // 200-file page that means flushes at 40, 80, 120, 160 and 200, leaving
                        // nothing for the flush after the loop.
                        if (isForceRefresh) {
                            String title = file.fileName;
                            ContentProviderOperation op = helper.insertFile(file.filePath, title,
                                    file.isDirectory, file.category, file.fileId,
                                    file.fileCreatDate, file.fileLastModifyDate, null, null, null,
                                    file.fileSize, file.parentPath, false);
                            paths.add(op);
                            i++;
                            if (i % defaultDiffBatchCount == 0) {
                                RouterLog.d(LOG_TAG, "flush batch.size(): " + paths.size()
                                        + " and i:" + i);
                                flushBatch(paths);
                            }
                        } else {
                            String title = file.fileName;
                            ContentProviderOperation op;
                            // The existence check also receives the last-modify date. The update
                            // branch runs only when the helper reports a match; otherwise a new
                            // row is inserted.
                            if (helper.isFileExist(RouterApplication.getInstance(), file.filePath,
                                    file.fileLastModifyDate)) {
                                op = helper.updateFile(file.filePath, title, file.isDirectory,
                                        file.category, file.fileId, file.fileCreatDate,
                                        file.fileLastModifyDate, null, null, null, file.fileSize,
                                        file.parentPath);
                            } else {
                                op = helper.insertFile(file.filePath, title, file.isDirectory,
                                        file.category, file.fileId, file.fileCreatDate,
                                        file.fileLastModifyDate, null, null, null, file.fileSize,
                                        file.parentPath, false);
                            }
                            
                            // Every kept file also gets a refresh marker row, so incremental mode
                            // adds two operations per file. The flush at every 1000 files
                            // therefore sends 2000 operations. A 200-file page never reaches it
                            // and is written by the flush after the loop.
                            ContentProviderOperation refreshOp = helper.insertRefreshFile(file.filePath, file.fileId, file.parentPath);
                            paths.add(op);
                            paths.add(refreshOp);
                            i++;
                            if (i % defaultBatchCount == 0) {
                                RouterLog.d(LOG_TAG, "flush batch.size(): " + paths.size()
                                         + " and i:" + i);
                                flushBatch(paths);
                            }
                        }
                    }
                    // Writes whatever remains of this page. flushBatch empties the list, so the
                    // next page starts with no pending operations.
                    flushBatch(paths);
                    if (needResponse) {
                        needResponse = false;
                        responseToUi(response, RequestResult.SUCCESS);
                    }
                    // A remaining value at or below zero ends the listing. In incremental mode,
                    // the invalid rows and the markers are then deleted together in one batch
                    // before leaving the loop.
                    if (remaining <= 0) {
                        if (!isForceRefresh) {
                            paths.clear();
                            try {
                                paths.add(helper.deleteInvalidFilesByDirectory(directoryPath));
                                paths.add(helper.deleteRefreshFileByDirectory(directoryPath));
                                ContentProviderResult[] results = RouterApplication.getInstance()
                                        .getContentResolver().applyBatch(RouterFileContract.CONTENT_AUTHORITY, paths);
                                if (results.length > 0) {
                                    RouterLog.d(LOG_TAG, "清除强刷" + directoryPath + "缓存成功");
                                }
                            } catch (Exception e) {
                                RouterLog.e(LOG_TAG, "", e);
                                resetRefreshing(directoryPath, helper);
                                responseToUi(null, RequestResult.FAIL);
                                return null;
                            }
                        }
                        break;
                    }
                }
                // Skipped after a retry, because continue jumps past it, so the same offset is
                // requested again.
                offset += nextCount;
            } catch (Exception e) {
                RouterLog.e(LOG_TAG, "", e);
                resetRefreshing(directoryPath, helper);
                responseToUi(null, RequestResult.FAIL);
                return null;
            }
        }
        // Normal completion also clears the refreshing mark before the final page response is
        // returned.
        resetRefreshing(directoryPath, helper);
        RouterLog.d(LOG_TAG, "getDirectoryFileList finish");
        return response;
    }

    /**
     * Errors while clearing the mark are only logged and never reach the caller.
     */
    private void resetRefreshing(String directoryPath, RouterFileProviderHelper helper) {
        try {
            helper.resetRefreshState(RouterApplication.getInstance(),
                    directoryPath);
        } catch (RemoteException e) {
            RouterLog.e(LOG_TAG, "", e);
        } catch (OperationApplicationException e) {
            RouterLog.e(LOG_TAG, "", e);
        }
    }

    /**
     * Applies all pending operations as one batch, then clears the list so it can be reused for
     * the next batch. A null or empty list does nothing.
     */
    private void flushBatch(ArrayList<ContentProviderOperation> paths)
            throws OperationApplicationException, RemoteException {
        if (paths != null && !paths.isEmpty()) {
            RouterApplication.getInstance().getContentResolver()
                    .applyBatch(RouterFileContract.CONTENT_AUTHORITY, paths);
            paths.clear();
        }
    }

    /**
     * Delegates to listDirectory, which reports to the listener itself on every path.
     */
    @Override
    protected FilesGetResponse doFileOperation() {
        return listDirectory();
    }
}
