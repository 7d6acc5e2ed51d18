/*
 * Connects to the router's NAS and reports the outcome to the UI through responseToUi. call
 * replaces the base class's status gate. NAS status 1 or 3 both lead to a connect attempt. Status
 * 2 reports FAIL_ROUTER_CONNECTING_ERROR. Any other status returns a CONNECT_ROUTER_ERROR response
 * without notifying the UI. doFileOperation runs the same connect step.
 */
package com.baidu.router.filemanager.callable;

import com.baidu.router.filemanager.model.FileOperationResponse;
import com.baidu.router.filemanager.model.RouterFileOperationError;
import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;

public class ConnectRouterNASCallable extends FileManagerCallable<FileOperationResponse> {
    public ConnectRouterNASCallable(IRequestListener<FileOperationResponse> IRequestListener) {
        super(IRequestListener);
    }

    private FileOperationResponse connectNas() {
        // Nothing here catches exceptions, so anything thrown by connectRouterNAS propagates out
        // of call, and the UI gets no response.
        FileOperationResponse response = mFileOperation.connectRouterNAS();
        // SUCCESS, DISK_NO_SPACE and DISK_READ_ONLY all count as success. Any other code reaches
        // the UI as FAIL.
        if (response.error != RouterFileOperationError.SUCCESS
                && response.error != RouterFileOperationError.DISK_READ_ONLY
                && response.error != RouterFileOperationError.DISK_NO_SPACE) {
            responseToUi(response, RequestResult.FAIL);
        } else {
            responseToUi(response, RequestResult.SUCCESS);
        }

        // The raw response is returned, so a caller can still tell DISK_READ_ONLY or DISK_NO_SPACE
        // apart from a plain SUCCESS even though the UI saw SUCCESS for all three.
        return response;
    }

    @Override
    public FileOperationResponse call() {
        // This CONNECT_ROUTER_ERROR response is returned as is when the status is 2 or anything
        // other than 1 and 3.
        FileOperationResponse result =
                new FileOperationResponse(RouterFileOperationError.CONNECT_ROUTER_ERROR);
        switch (mFileOperation.isNasConnect()) {
            case 1:
            case 3:
                result = connectNas();
                break;
            case 2:
                responseToUi(result, RequestResult.FAIL_ROUTER_CONNECTING_ERROR);
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    protected FileOperationResponse doFileOperation() {
        return connectNas();
    }
}
