/*
 * Fetches one file category from the router page by page and caches each valid entry in the local
 * file table through batched content provider writes. A per-category refresh flag, kept by the
 * provider helper, is checked and set under a class-wide lock. This makes a second refresh of the
 * same category fail fast, and every exit from the paging loop resets the flag. The UI is told
 * SUCCESS once, after the first page is stored, and FAIL on any later failure. Paging stops when
 * nothing remains or after more than 1000 entries.
 */
package com.baidu.router.filemanager.callable;

import android.content.ContentProviderOperation;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.text.TextUtils;

import com.baidu.router.RouterApplication;
import com.baidu.router.filemanager.database.RouterFileContract;
import com.baidu.router.filemanager.database.RouterFileProviderHelper;
import com.baidu.router.filemanager.model.FilesGetResponse;
import com.baidu.router.filemanager.model.RouterFileModel;
import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.util.RouterLog;

import java.util.ArrayList;
import java.util.List;

public class GetCategoryCallable extends FileManagerCallable<FilesGetResponse> {
    private int category;

    public GetCategoryCallable(int category, IRequestListener<FilesGetResponse> IRequestListener) {
        super(IRequestListener);
        this.category = category;
    }

    private FilesGetResponse fetchCategory() {
        // Rows are flushed every 40 inserts, so no single applyBatch carries a whole 200-entry
        // page.
        final int MAX_BATCH_SIZE = 40; // for ContentProviderBatch
        final int GET_FILE_LIST_NUM = 200;
        final int MAX_FILE_NUMBER = 1000;
        // retryNum is never reset, so at most one reconnect-and-retry is allowed across the whole
        // fetch, not one per page.
        final int MAX_RETRY_NUMBER = 1;
        FilesGetResponse responseData = null;
        ArrayList<ContentProviderOperation> batchOperationList = new ArrayList<ContentProviderOperation>(
                MAX_BATCH_SIZE);
        int offset = 0;
        int retryNum = 0;
        RouterFileProviderHelper helper = new RouterFileProviderHelper(mDiskId);
        // Ensures the UI gets SUCCESS only for the first stored page; later pages update the table
        // without notifying.
        boolean isNeedNotice = true;
        // Locking on the class turns the read and the set into one step for all instances in this
        // process, so two tasks cannot both see the category as idle.
        synchronized (GetCategoryCallable.class) {
            try {
                int state = helper.getRefreshState(RouterApplication.getInstance(), String.valueOf(category));
                if (helper.isRefreshing(state)) {
                    RouterLog.d("GetCategoryCallable", "正在强刷分类" + category + ",本次刷新取消");
                    responseToUi(null, RequestResult.FAIL_ROUTER_FILE_ALREADY_REFRESH);
                    // Returning here leaves the flag set, because it belongs to the refresh that
                    // is already running.
                    return null;
                } else {
                    helper.setRefreshingState(RouterApplication.getInstance(), String.valueOf(category));
                }
            } catch (Exception e) {
                RouterLog.e("GetCategoryCallable", "", e);
                responseToUi(null, RequestResult.FAIL);
                return null;
            }

        }
        RouterLog.d("GetCategoryCallable", "getCategoryFileList 修改分类" + category + "状态结束");

        while (true) {
            try {
                responseData = mFileOperation.getRouterFileCategory(offset, GET_FILE_LIST_NUM, category);
                final List<RouterFileModel> fileList = responseData.fileList;
                final int remaining = responseData.remaining;
                final int count = responseData.nextCount;
                // A null list counts as a failed page. When shouldRetry allows, the code
                // reconnects once and re-requests the same offset. Otherwise it clears the flag
                // and reports FAIL with the raw response.
                if (fileList == null) {
                    if (mFileOperation.shouldRetry() && retryNum < MAX_RETRY_NUMBER) {
                        retryNum++;
                        mFileOperation.connectRouterNAS();
                        continue;
                    } else {
                        resetRefreshState(String.valueOf(category), helper);
                        responseToUi(responseData, RequestResult.FAIL);
                        break;
                    }
                }
                int i = 0;
                for (RouterFileModel model : fileList) {
                    // 当fileid或file path为空时，服务器数据有误
                    if (TextUtils.isEmpty(model.fileId) || TextUtils.isEmpty(model.filePath)) {
                        RouterLog.i("GetCategoryCallable", "parse fid or path is invalid");
                        continue;
                    }
                    batchOperationList
                            .add(helper.insertFile(model.filePath, model.fileName, model.isDirectory, model.category,
                                    model.fileId, model.fileCreatDate, model.fileLastModifyDate, null, null, null,
                                    model.fileSize, model.parentPath, false));
                    // i counts only stored rows, so skipped invalid entries do not move the flush
                    // points.
                    i++;
                    // For example, with 95 valid rows the batch is flushed at i = 40 and i = 80,
                    // and the last 15 rows go in the flush after the loop.
                    if (i % MAX_BATCH_SIZE == 0) {
                        RouterLog
                                .i("GetCategoryCallable", "flush batch.size(): " + batchOperationList.size() + " and i:" + i);
                        flushBatch(batchOperationList);
                    }
                }
                // Flushing before notifying means the first SUCCESS reaches the UI only after that
                // page is in the table.
                flushBatch(batchOperationList);
                if (isNeedNotice) {
                    isNeedNotice = false;
                    responseToUi(responseData, RequestResult.SUCCESS);
                }
                // If every nextCount is 200, offset runs 200, 400, up to 1000, which is not above
                // 1000, and then 1200, which stops the loop. Up to six pages are read unless
                // remaining reaches 0 first.
                offset = offset + count;
                if (remaining <= 0 || offset > MAX_FILE_NUMBER) {
                    resetRefreshState(String.valueOf(category), helper);
                    RouterLog.d("GetCategoryCallable", "getCategoryFileList finish");
                    break;
                }
            } catch (Exception e) {
                RouterLog.e("GetCategoryCallable", "", e);
                resetRefreshState(String.valueOf(category), helper);
                responseToUi(null, RequestResult.FAIL);
                // The caller gets null even if earlier pages were stored and the UI already
                // received SUCCESS.
                responseData = null;
                break;
            }
        }
        // On a normal finish this is the last page's response, not a merge of all pages.
        return responseData;
    }

    /**
     * Errors while clearing the flag are only logged, so the caller's exit path still reports to
     * the UI and returns.
     */
    private void resetRefreshState(String category, RouterFileProviderHelper helper) {
        try {
            helper.resetRefreshState(RouterApplication.getInstance(), category);
        } catch (RemoteException e) {
            RouterLog.e("GetCategoryCallable", "", e);
        } catch (OperationApplicationException e) {
            RouterLog.e("GetCategoryCallable", "", e);
        }
    }

    /**
     * Clears the list after applying it so later inserts start a fresh batch. An empty list does
     * nothing, so the trailing flush is harmless when the row count was a multiple of 40.
     */
    private void flushBatch(ArrayList<ContentProviderOperation> batchOperationList) throws OperationApplicationException,
            RemoteException {
        if(batchOperationList != null && !batchOperationList.isEmpty()) {
            RouterApplication.getInstance().getContentResolver()
                    .applyBatch(RouterFileContract.CONTENT_AUTHORITY, batchOperationList);
            batchOperationList.clear();
        }
    }

    @Override
    protected FilesGetResponse doFileOperation() {
        return fetchCategory();
    }
}
