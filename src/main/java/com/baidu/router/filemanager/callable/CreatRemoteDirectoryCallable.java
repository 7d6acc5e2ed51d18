/*
 * Creates a directory on the router and, only when the router reports SUCCESS, inserts a matching
 * row into the local file table in a single-item content provider batch. It then reports the
 * outcome to the UI. It runs through FileManagerCallable.call, which uses the NAS status to decide
 * whether doFileOperation runs at all. The row is written under the disk id that the base class
 * captured at construction.
 */
package com.baidu.router.filemanager.callable;

import android.content.ContentProviderOperation;

import com.baidu.router.RouterApplication;
import com.baidu.router.filemanager.database.RouterFileContract;
import com.baidu.router.filemanager.database.RouterFileProviderHelper;
import com.baidu.router.filemanager.model.FileOperationResponse;
import com.baidu.router.filemanager.model.RouterFileOperationError;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.util.RouterLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CreatRemoteDirectoryCallable extends FileManagerCallable<FileOperationResponse> {
    private String path;

    public CreatRemoteDirectoryCallable(String path, IRequestListener<FileOperationResponse> IRequestListener) {
        super(IRequestListener);
        this.path = path;
    }

    private FileOperationResponse createRemoteDirectory() {
        // Preset OPERATION_FAIL is what the UI receives if creatRouterDirectory throws.
        FileOperationResponse response =
                new FileOperationResponse(RouterFileOperationError.OPERATION_FAIL);

        try {
            response = mFileOperation.creatRouterDirectory(path);
            // The local file table is updated only after the router reports SUCCESS, so the cache
            // never gains a folder the router rejected.
            if (response.error == RouterFileOperationError.SUCCESS) {
                // The helper is bound to the disk id captured when this task was built, not to
                // whatever disk is current when call runs.
                RouterFileProviderHelper helper = new RouterFileProviderHelper(mDiskId);
                ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>(1);
                String filePath = path;
                String fileName = RouterFileHelper.getFileName(filePath);
                String parentPath = RouterFileHelper.getParentPath(filePath);
                // The same string fills both the create and modify date columns. SimpleDateFormat
                // without a locale formats with the device's default locale and time zone.
                String creatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
                long fileSize = 0;
                // Following the argument order used in GetCategoryCallable, the row is a directory
                // (true) with category 0, file id "0", size 0 and three null fields.
                operationList.add(helper.insertFile(filePath, fileName, true, 0, "0", creatDate, creatDate, null, null, null, fileSize, parentPath, false));
                // If applyBatch throws, the router already holds the new folder, but the catch
                // below reports FAIL to the UI together with the SUCCESS response object.
                RouterApplication.getInstance().getContentResolver().applyBatch(RouterFileContract.CONTENT_AUTHORITY, operationList);
                responseToUi(response, RequestResult.SUCCESS);
            } else {
                responseToUi(response, RequestResult.FAIL);
            }
        } catch (Exception e) {
            // Only the exception's string form is logged, at debug level, without a stack trace.
            RouterLog.d("CreatRemoteDirectoryCallable", "" + e);
            responseToUi(response, RequestResult.FAIL);
        }
        return response;
    }

    @Override
    protected FileOperationResponse doFileOperation() {
        return createRemoteDirectory();
    }
}
