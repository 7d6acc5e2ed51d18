/*
 * IFileOperation for device type 2 in which no method does any work. Every method returning an
 * object returns null, isNasConnect returns 0, shouldRetry and stopFileUpload return false, and
 * initialize is empty. A caller given this instance by FileOperationFactory must therefore handle
 * a null result from each response-returning call.
 */
package com.baidu.router.filemanager.fileoperation;

import com.baidu.router.filemanager.model.FileChangeResponse;
import com.baidu.router.filemanager.model.FileDeleteResponse;
import com.baidu.router.filemanager.model.FileMoveResponse;
import com.baidu.router.filemanager.model.FileOperationResponse;
import com.baidu.router.filemanager.model.FileUploadStatusResponse;
import com.baidu.router.filemanager.model.FilesGetResponse;
import com.baidu.router.filemanager.model.FilesTransferResponse;
import com.baidu.router.filemanager.model.MediaPathResponse;
import com.baidu.router.filemanager.model.RouterDiskStatus;
import com.baidu.router.filemanager.model.TaskInfoResponse;

import java.util.List;

public class FileOperationNas implements IFileOperation {

	@Override
	public RouterDiskStatus checkDiskStatus() {
		return null;
	}

	/**
	 * Returns null without trying any connection, so no FileOperationResponse is available to
	 * inspect.
	 */
	@Override
	public FileOperationResponse connectRouterNAS() {
		return null;
	}

	@Override
	public FileOperationResponse creatRouterDirectory(String fullPath) {
		return null;
	}

	@Override
	public FileDeleteResponse deleteMultiFiles(List<String> files) {
		return null;
	}

	@Override
	public FileOperationResponse deleteRouterFileOrDir(String fullPath) {
		return null;
	}

	@Override
	public MediaPathResponse getMediaPath(String routerPath,boolean netProtocol) {
		return null;
	}

	@Override
	public String getNasSign(String routerPath) {
		return null;
	}

	@Override
	public FilesGetResponse getRouterDirectory(int start, int limit, String directory, boolean onlyDirectory) {
		return null;
	}

	@Override
	public FilesGetResponse getRouterFileCategory(int start, int limit, final int category) { return null; }

	@Override
	public FileChangeResponse getRouterFileChange(String routerSign) {
		return null;
	}

	@Override
	public FilesGetResponse getRouterFileFilterName(String routerPath, String searchKey, int start, boolean netProtocol) {
		return null;
	}

	/**
	 * No bytes are fetched; the caller gets null, not an empty FilesTransferResponse.
	 */
	@Override
	public FilesTransferResponse getRouterFileToByte(String path) {
		return null;
	}

	@Override
	public void initialize() {

	}

	/**
	 * Reports 0 for every call, whatever the real connection.
	 */
	@Override
	public int isNasConnect() {
		return 0;
	}

	@Override
	public FileMoveResponse moveMultiFiles(List<String> files, String destDir) {
		return null;
	}

	@Override
	public FileOperationResponse moveRouterFileOrDir(String from, String to) {
		return null;
	}

	/**
	 * The transfer callback is never invoked here, so a caller waiting on onCreatSuccess receives
	 * no call; putFileToRouter below behaves the same way.
	 */
	@Override
	public FilesTransferResponse putByteToRouterFile(String remotePath, byte[] data, boolean wifiOnly, ITransferTaskCreatSuccess transferTaskCreatSuccess) {
		return null;
	}

	@Override
	public FilesTransferResponse putFileToRouter(String remotePath, String localPath, boolean wifiOnly, ITransferTaskCreatSuccess transferTaskCreatSuccess) {
		return null;
	}

	@Override
	public FileUploadStatusResponse queryFileUploadStatus(int taskId, String remotePath) {
		return null;
	}

	@Override
	public TaskInfoResponse queryTaskInfo(String tid) {
		return null;
	}

	@Override
	public FileOperationResponse renameRouterFileOrDir(String fullPath, String newName) {
		return null;
	}

	/**
	 * Always false, so a caller asking this implementation whether to retry is told not to.
	 */
	@Override
	public boolean shouldRetry() {
		return false;
	}

	@Override
	public boolean stopFileUpload(int taskId, String remotePath) {
		return false;
	}
}
