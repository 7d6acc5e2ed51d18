/*
 * Moves one file or directory on the router, and after the router reports SUCCESS it rewrites the
 * matching local rows so the cached tree follows the move. moveFileOrDir starts from an
 * OPERATION_FAIL placeholder, so if the router call throws, the listener still gets a non-null
 * response with FAIL. moveDatabaseEntries then applies the two provider updates.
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

public class MoveRemoteDirOrFileCallable extends FileManagerCallable<FileOperationResponse> {
	private String sourcePath;
	private String targetPath;

	public MoveRemoteDirOrFileCallable(String sourcePath, String targetPath,
			IRequestListener<FileOperationResponse> listener) {
		super(listener);
		this.sourcePath = sourcePath;
		this.targetPath = targetPath;
	}

	private FileOperationResponse moveFileOrDir() {
		FileOperationResponse response =
				new FileOperationResponse(RouterFileOperationError.OPERATION_FAIL);
		try {
			response = mFileOperation.moveRouterFileOrDir(sourcePath, targetPath);
			if (response.error == RouterFileOperationError.SUCCESS) {
				// Local rows are changed only after the router reports SUCCESS. If this batch
				// throws, the router move has already happened and the UI gets FAIL.
				moveDatabaseEntries(sourcePath, targetPath);
				responseToUi(response, RequestResult.SUCCESS);
			} else {
				responseToUi(response, RequestResult.FAIL);
			}
		} catch (Exception e) {
			// Logged at debug level only. The listener gets whatever response was set: the
			// placeholder if the router call itself threw, otherwise the router's response.
			RouterLog.d("MoveRemoteDirOrFileCallable", "" + e);
			responseToUi(response, RequestResult.FAIL);
		}
		return response;
	}
	
	/**
	 * Runs the descendant-path move and then the entry's own move in a single applyBatch call. Any
	 * exception propagates to moveFileOrDir, which reports FAIL.
	 */
	private void moveDatabaseEntries(String sourcePath, String targetPath) throws OperationApplicationException, RemoteException {
	    RouterFileProviderHelper helper = new RouterFileProviderHelper(mDiskId);
        ArrayList<ContentProviderOperation> paths = new ArrayList<ContentProviderOperation>(2);
        paths.add(helper.moveDescendantPath(sourcePath, targetPath));
        paths.add(helper.move(sourcePath, targetPath));
        RouterApplication.getInstance().getContentResolver().applyBatch(RouterFileContract.CONTENT_AUTHORITY, paths);
	}

	@Override
	protected FileOperationResponse doFileOperation() {
		return moveFileOrDir();
	}

}
