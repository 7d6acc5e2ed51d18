/*
 * Base class for router file tasks. The constructor chooses an IFileOperation for the current
 * operation type and records the disk key. call then gates the subclass's doFileOperation on the
 * NAS status. Status 1 runs the operation at once. Status 3 connects first and runs it on SUCCESS
 * or a connect-disk error. Status 2 and a failed connect notify the UI with a null response. Every
 * path that skips doFileOperation returns null.
 */
package com.baidu.router.filemanager.callable;

import com.baidu.router.filemanager.fileoperation.FileOperationFactory;
import com.baidu.router.filemanager.fileoperation.IFileOperation;
import com.baidu.router.filemanager.model.FileOperationResponse;
import com.baidu.router.filemanager.model.RouterFileOperationError;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.service.AbstractCallable;
import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;

public abstract class FileManagerCallable<T> extends AbstractCallable<T> {
    protected final IFileOperation mFileOperation;
    protected final String mDiskId;

    public FileManagerCallable(IRequestListener<T> IRequestListener) {
        super(IRequestListener);
        // Both values are captured once and kept in final fields, so a task always uses the
        // operation and disk it was built with.
        mFileOperation = FileOperationFactory.creatFileOperation(RouterFileHelper.getFileOperationType());
        mDiskId = RouterFileHelper.getDiskKey();
    }

    protected abstract T doFileOperation();

    @Override
    public T call() {
        T result = null;
        switch (mFileOperation.isNasConnect()) {
            case 1:
                result = doFileOperation();
                break;

            case 2:
                responseToUi(null, RequestResult.FAIL_ROUTER_CONNECTING_ERROR);
                break;

            case 3:
                FileOperationResponse response = mFileOperation.connectRouterNAS();
                if (response.error == RouterFileOperationError.SUCCESS
                        || RouterFileOperationError.isConnectDiskError(response.error)) {
                    result = doFileOperation();
                } else if (RouterFileOperationError.isBdussInvalid(response.error)) {
                    responseToUi(null, RequestResult.FAIL_INVALIDATE_BDUSS);
                } else {
                    responseToUi(null, RequestResult.FAIL_ROUTER_CONNECT_FAIL);
                }
                break;

            default:
                break;
        }
        return result;
    }
}
