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

/**
 * Router file operations, one implementation per device type, obtained from FileOperationFactory.
 * Results come back as response objects, and an implementation may return null for them.
 */
public interface IFileOperation {
	void initialize();
	int isNasConnect();
	boolean shouldRetry();
	RouterDiskStatus checkDiskStatus();
	FileOperationResponse connectRouterNAS();
	/**
	 * The callback is told the transfer type and task id once the transfer task is created. The
	 * XCloud listener adapter accepts a null callback.
	 */
	FilesTransferResponse putFileToRouter(String targetDir, String localFile, boolean toSmart, ITransferTaskCreatSuccess transferTaskCreatSuccess);
	FilesTransferResponse putByteToRouterFile(String to, byte[] data, boolean toSmart, ITransferTaskCreatSuccess transferTaskCreatSuccess);
	FileOperationResponse deleteRouterFileOrDir(String path);
	FileDeleteResponse deleteMultiFiles(List<String> paths);
	FileMoveResponse moveMultiFiles(List<String> paths, String newParentPath);
	FileOperationResponse creatRouterDirectory(String folderName);
	FilesTransferResponse getRouterFileToByte(String from);
	FilesGetResponse getRouterFileCategory(int category, int start, int limit);
	MediaPathResponse getMediaPath(String routerPath,boolean netProtocol);
	FilesGetResponse getRouterFileFilterName(String routerPath ,String name, int start, boolean netProtocol);
	FileChangeResponse getRouterFileChange(String routerSign);
	FileOperationResponse renameRouterFileOrDir(String routerPath,String newName);
	FilesGetResponse getRouterDirectory(int category, int start, String directory,boolean netProtocol);
	/**
	 * Source path first, destination second, as named here.
	 */
	FileOperationResponse moveRouterFileOrDir(String from, String to);
	boolean stopFileUpload(int taskType, String tid);
	FileUploadStatusResponse queryFileUploadStatus(int taskType, String tid);
	TaskInfoResponse queryTaskInfo(String tid);
	String getNasSign(String uid);
}
