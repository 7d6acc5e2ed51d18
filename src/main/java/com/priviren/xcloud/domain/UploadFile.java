/*
 * Describes one upload task: where a local file goes, how much of it has been sent, its status,
 * its failure counts and its scheduling flags, along with the table and column names under which
 * these values are stored. Tasks built from a local path read the file system to fill in size and
 * name, while the seven-argument constructor takes stored values as given. Progress comes in
 * through setTransferredFileSize and setTransferSpeed and goes out through getTransferredPercent.
 * compareTo orders tasks by status value, highest first, then by creation time. Setting the status
 * back to WAITING clears the failure count.
 */
package com.priviren.xcloud.domain;

import android.text.TextUtils;

import com.priviren.xcloud.constant.ConnectionConstant;
import com.priviren.xcloud.type.TransmissionStatus;
import com.priviren.xcloud.type.TransmissionTaskType;
import com.priviren.xcloud.util.FileUtil;

import java.io.File;
import java.util.Date;

/**
 * 上传文件
 */
@SuppressWarnings("unused")
public class UploadFile extends TransferFile implements Comparable<UploadFile> {

	private static final long serialVersionUID = 1L;

	/**
	 * 上传任务表
	 */
	public static final String TABLE_UPLOAD_LIST = "t_upload_list";

	/**
	 * 上传历史记录表
	 */
	public static final String TABLE_UPLOAD_HISTORY_LIST = "t_upload_history_list";

	/**
	 * 数据库表的主键
	 */
	public static final String ID = "id";

	/**
	 * 上传文件远程路径
	 */
	public static final String UPLOAD_FILE_REMOTE_PATH = "upload_file_remote_path";

	/**
	 * 上传文件本地路径
	 */
	public static final String UPLOAD_FILE_LOCAL_PATH = "upload_file_local_path";

	/**
	 * 文件名称
	 */
	public static final String FILE_NAME = "file_name";

	/**
	 * 上传文件大小
	 */
	public static final String UPLOAD_FILE_SIZE = "upload_file_size";

	/**
	 * 已上传大小
	 */
	public static final String UPLOADED_FILE_SIZE = "uploaded_file_size";

	/**
	 * 上传状态
	 */
	public static final String UPLOAD_TRANSMISSION_STATUS = "upload_transmission_status";

	/**
	 * md5值
	 */
	public static final String UPLOAD_MD5 = "upload_md5";

	/**
	 * 上传的目标设备
	 */
	public static final String UPLOAD_DEST_DEVICE_KEY = "upload_dest_device_key";

	/**
	 * TransmissionTaskType(上传任务类型)
	 */
	public static final String UPLOAD_TASK_TYPE = "upload_task_type";

	/**
	 * 上传文件远程路径
	 */
	private String uploadFileRemotePath;

	/**
	 * 上传文件本地路径
	 */
	private String uploadFileLocalPath;

	/**
	 * 文件名称
	 */
	private String fileName;

	/**
	 * 上传文件大小
	 */
	private long uploadFileSize;

	/**
	 * 已上传大小
	 */
	private long uploadedFileSize;

	/**
	 * 上传速度
	 */
	private long speed;

	/**
	 * 上传状态
	 */
	private TransmissionStatus transmissionStatus = TransmissionStatus.WAITING;

	/**
	 * 文件md5值
	 */
	private String md5 = "";

	/**
	 * 失败次数
	 */
	private int failedTimes = 0;

	/**
	 * 允许的最大失败次数
	 */
	private int failedMaxTimes = ConnectionConstant.TRANSMISSION_ALLOW_FAILED_MAX_TIMES;

	/**
	 * 上传文件的目标设备
	 */
	private String destDeviceKey = "";

	/**
	 * TransmissionTaskType(传输任务类型)
	 */
	private TransmissionTaskType transmissionTaskType = TransmissionTaskType.TASK_TYPE_ORDINARY;

	/**
	 * 是否立即上传
	 */
	private boolean isUploadNow = false;

	/**
	 * 如果失败是否要移除任务
	 */
	private boolean isRemoveIfFailed = false;

	/**
	 * Handle on the local file, created on the first isExists call and null until then; toString
	 * prints it as well.
	 */
	private File file;

	/**
	 * 是否为临时任务
	 */
	private boolean isTempTask = false;

	/**
	 * 传输任务id
	 */
	private int transferId;

	/**
	 * Leaves the remote path null; size and name still come from the local file through the path
	 * setter.
	 */
	public UploadFile(String uploadFileLocalPath) {
		this(null, uploadFileLocalPath);
	}

	/**
	 * The remote path is stored first, then the local path setter reads the file system to fill in
	 * size and name, so building a task this way touches the disk.
	 */
	public UploadFile(String uploadFileRemotePath, String uploadFileLocalPath) {

		this.setUploadFileRemotePath(uploadFileRemotePath);
		this.setUploadFileLocalPath(uploadFileLocalPath);
	}

	/**
	 * Rebuilds a task from stored values, for example a table row: no file system access, so size
	 * and name are taken as given and the file is not measured again.
	 */
	public UploadFile(String remoteFilePath, String uploadFileLocalPath,
			String fileName, long fileSize, long uploadedFileSize,
			TransmissionStatus transmissionStatus, Date createTime) {

		this.uploadFileRemotePath = remoteFilePath;
		this.uploadFileLocalPath = uploadFileLocalPath;
		this.fileName = fileName;
		this.uploadFileSize = fileSize;
		this.uploadedFileSize = uploadedFileSize;
		this.transmissionStatus = transmissionStatus;
		this.createTime = createTime;
	}

	/**
	 * 设置本地路径，并据此更新文件大小和文件名称
	 * @param uploadFileLocalPath 上传文件本地路径
	 */
	private void setUploadFileLocalPath(String uploadFileLocalPath) {

		this.uploadFileLocalPath = uploadFileLocalPath;

		// A null or empty path leaves size at its prior value and fileName unset.
		if(!TextUtils.isEmpty(uploadFileLocalPath)) {
			File localFile = new File(uploadFileLocalPath);
			// A missing file leaves uploadFileSize unchanged (zero for a new object), so a task
			// can be created for a path that does not exist yet.
			if(localFile.exists()) {
				uploadFileSize = localFile.length();
			}

			String filePath = FileUtil.formatFilePath(uploadFileLocalPath);
			this.fileName = filePath.substring(filePath.lastIndexOf("\\") + 1);
		}
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public int compareTo(UploadFile obj) {

		// The subtraction runs obj minus this, so a task with the higher status value sorts first;
		// for example, this=2 and obj=1 gives -1, which places this ahead.
		int result = obj.getTransmissionStatus().getValue()
				- this.getTransmissionStatus().getValue();

		if (result == 0) {
			// Equal statuses fall back to creation time, oldest first.
			result = this.getCreateTime().compareTo(obj.getCreateTime());
		}

		return result;
	}

	@Override
	public String getDestDeviceKey() {
		return destDeviceKey;
	}

	@Override
	public int getFailedMaxTimes() {
		return failedMaxTimes;
	}

	@Override
	public int getFailedTimes() {
		return failedTimes;
	}

	@Override
	public String getFileName() {
		return fileName;
	}

	@Override
	public long getFileSize() {
		return uploadFileSize;
	}

	@Override
	public String getKey() {
		// The local path serves as the task key, so two objects for the same local file share a
		// key.
		return this.uploadFileLocalPath;
	}

	public String getMd5() {
		return md5;
	}

	@Override
	public int getTransferId() {
		return transferId;
	}

	@Override
	public long getTransferredFileSize() {
		return uploadedFileSize;
	}

	@Override
	public int getTransferredPercent() {

		// Float division, then truncation: 512 of 2048 gives 25. With size zero, the quotient is
		// NaN (cast to 0) when nothing is uploaded, or infinity (cast to Integer.MAX_VALUE, then
		// capped) otherwise.
		int temp = (int) ((float) uploadedFileSize / uploadFileSize * 100);
		// Caps the result at 100 when the uploaded count exceeds the recorded size.
		return (temp <= 100) ? temp : 100;
	}

	@Override
	public TransmissionStatus getTransmissionStatus() {
		return transmissionStatus;
	}

	@Override
	public TransmissionTaskType getTransmissionTaskType() {
		return this.transmissionTaskType;
	}

	@Override
	public long getTransferSpeed() {
		return speed;
	}

	public String getUploadFileLocalPath() {
		return uploadFileLocalPath;
	}

	public String getUploadFileRemotePath() {
		return uploadFileRemotePath;
	}

	public boolean isExists() {
		// The File object is built once and reused, but existence is checked again on every call.
		if (file == null) {
			file = new File(uploadFileLocalPath);
		}
		return file.exists();
	}

	public boolean isRemoveIfFailed() {
		return isRemoveIfFailed;
	}

	public boolean isTempTask() {
		return isTempTask;
	}

	public boolean isUploadNow() {
		return isUploadNow;
	}

	public void setDestDeviceKey(String destDeviceKey) {
		this.destDeviceKey = destDeviceKey;
	}

	/**
	 * Named setFailedTime, but it writes failedTimes, which getFailedTimes reads.
	 */
	public void setFailedTime(int failedTime) {
		this.failedTimes = failedTime;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setRemoveIfFailed(boolean isRemoveIfFailed) {
		this.isRemoveIfFailed = isRemoveIfFailed;
	}

	public void setTempTask(boolean isTempTask) {
		this.isTempTask = isTempTask;
	}

	public void setTransferId(int transferId) {
		this.transferId = transferId;
	}

	public void setTransferredFileSize(long transferredFileSize) {
		this.uploadedFileSize = transferredFileSize;
	}

	public void setTransferSpeed(long speed) {
		this.speed = speed;
	}

	public void setTransmissionStatus(TransmissionStatus transmissionStatus) {
		this.transmissionStatus = transmissionStatus;
		// Going back to WAITING resets failedTimes to zero, so counting against failedMaxTimes
		// starts over.
		if (transmissionStatus == TransmissionStatus.WAITING) {
			this.failedTimes = 0;
		}
	}

	public void setTransmissionTaskType(
			TransmissionTaskType transmissionTaskType) {
		// Null is ignored, so the type keeps its previous value, TASK_TYPE_ORDINARY by default.
		if (transmissionTaskType != null) {
			this.transmissionTaskType = transmissionTaskType;
		}
	}

	public void setUploadFileRemotePath(String uploadFileRemotePath) {
		this.uploadFileRemotePath = uploadFileRemotePath;
	}

	public void setUploadNow(boolean isUploadNow) {
		this.isUploadNow = isUploadNow;
	}

	@Override
	public String toString() {
		return "UploadFile [uploadFileRemotePath=" + uploadFileRemotePath
				+ ", uploadFileLocalPath=" + uploadFileLocalPath + ", fileName="
				+ fileName + ", uploadFileSize=" + uploadFileSize
				+ ", uploadedFileSize=" + uploadedFileSize + ", speed=" + speed
				+ ", transmissionStatus=" + transmissionStatus + ", md5="
				+ md5 + ", failedTime=" + failedTimes
				+ ", destDeviceKey=" + destDeviceKey + ", transmissionTaskType="
				+ transmissionTaskType + ", isUploadNow=" + isUploadNow
				+ ", isRemoveIfFailed=" + isRemoveIfFailed + ", file=" + file
				+ "]";
	}

}
