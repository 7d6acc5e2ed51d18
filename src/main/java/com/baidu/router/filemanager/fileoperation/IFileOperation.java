/*
 * Contract for router file operations, with FileOperationFactory returning FileOperationXCloud for
 * type 1 and FileOperationNas for type 2. It covers connection and disk checks, upload from a
 * local path or a byte array, delete, move, rename, directory creation, listing, category and name
 * search, change feeds, and upload and task status. Listing calls page with start and limit. The
 * upload methods take an ITransferTaskCreatSuccess callback for task creation. Results come back
 * as response model objects, and FileOperationNas returns null for all of them.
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

public interface IFileOperation {
	void initialize();
	int isNasConnect();
	boolean shouldRetry();
	RouterDiskStatus checkDiskStatus();
	FileOperationResponse connectRouterNAS();
	/**
	 * wifiOnly and the callback travel with every upload request; the callback may be null, which
	 * TransferTaskCreateListener tolerates.
	 */
	FilesTransferResponse putFileToRouter(String remotePath, String localPath, boolean wifiOnly, ITransferTaskCreatSuccess transferTaskCreatSuccess);
	FilesTransferResponse putByteToRouterFile(String remotePath, byte[] data, boolean wifiOnly, ITransferTaskCreatSuccess transferTaskCreatSuccess);
	FileOperationResponse deleteRouterFileOrDir(String path);
	FileDeleteResponse deleteMultiFiles(List<String> paths);
	FileMoveResponse moveMultiFiles(List<String> paths, String newParentPath);
	FileOperationResponse creatRouterDirectory(String path);
	FilesTransferResponse getRouterFileToByte(String from);
	FilesGetResponse getRouterFileCategory(int start, int limit, int category);
	MediaPathResponse getMediaPath(String routerPath,boolean netProtocol);
	FilesGetResponse getRouterFileFilterName(String routerPath ,String name, int start, boolean netProtocol);
	FileChangeResponse getRouterFileChange(String cursor);
	FileOperationResponse renameRouterFileOrDir(String routerPath,String newName);
	FilesGetResponse getRouterDirectory(int start, int limit, String directory,boolean onlyDirectory);
	FileOperationResponse moveRouterFileOrDir(String from, String to);
	boolean stopFileUpload(int taskId, String remotePath);
	FileUploadStatusResponse queryFileUploadStatus(int taskId, String remotePath);
	TaskInfoResponse queryTaskInfo(String tid);
	String getNasSign(String uid);
}
