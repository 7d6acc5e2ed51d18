/*
 * Holds one download task: remote source path, local target path, file name, total and downloaded
 * sizes, speed, status, MD5, destination device key, retry counters and task type, plus string
 * constants naming the two download tables and their columns. Setters do some of the bookkeeping:
 * the remote-path setter also sets the file name, the local-path setter reformats the path, and
 * the status setter resets the failure count on WAITING. getKey exposes the remote path as the
 * task key, and compareTo orders tasks by status value first and creation time second.
 */
package com.priviren.xcloud.domain;

import android.text.TextUtils;

import com.priviren.xcloud.constant.ConnectionConstant;
import com.priviren.xcloud.type.TransmissionStatus;
import com.priviren.xcloud.type.TransmissionTaskType;
import com.priviren.xcloud.util.FileUtil;

import java.io.File;

public class DownloadFile extends TransferFile implements Comparable<DownloadFile> {
    /**
     * -key1 t_download_list
     */
    public static final String TABLE_DOWNLOAD_LIST = "t_download_list";
    /**
     * -key1 t_download_xcloud_share_list
     */
    public static final String TABLE_DOWNLOAD_XCLOUD_SHARE_LIST = "t_download_xcloud_share_list";
    /**
     * long 唯一标识
     */
    public static final String ID = "id";
    /**
     * String 下载文件的远程路径
     */
    public static final String DOWNLOAD_FILE_REMOTE_PATH = "download_file_remote_path";
    /**
     * String 下载文件的本地路径
     */
    public static final String DOWNLOAD_FILE_LOCAL_PATH = "download_file_local_path";
    /**
     * String 文件名
     */
    public static final String FILE_NAME = "file_name";
    /**
     * long 文件大小
     */
    public static final String DOWNLOAD_FILE_SIZE = "download_file_size";
    /**
     * long 已下载大小
     */
    public static final String DOWNLOADED_FILE_SIZE = "downloaded_file_size";
    /**
     * int 下载状态 参考TransmissionStatus
     */
    public static final String DOWNLOAD_TRANSMISSION_STATUS = "download_transmission_status";
    /**
     * String 文件MD5值
     */
    public static final String DOWNLOAD_MD5 = "download_md5";
    /**
     * String 分享畅享云用户名
     */
    public static final String DOWNLOAD_FILE_XCLOUD_SHARE_USERNAME = "download_xcloud_share_username";
    /**
     * String 目的设备key
     */
    public static final String DOWNLOAD_DEST_DEVICE_KEY = "download_dest_device_key";
    /**
     * Names the column for the task type, next to the table and column name constants above.
     */
    public static final String DOWNLOAD_TASK_TYPE = "download_task_type";
    private static final long serialVersionUID = 1L;
    private String downloadFileRemotePath;
    private String downloadFileLocalAbsPath;
    private String fileName;
    private long downloadFileSize;
    private long downloadedFileSize;

    /**
     * 下载文件速率
     */
    private long speed;
    /**
     * New tasks start WAITING, the state in which setTransmissionStatus also clears failedTimes.
     */
    private TransmissionStatus transmissionStatus = TransmissionStatus.WAITING;
    private String md5 = "";
    /**
     * failedTimes is compared against failedMaxTimes, whose default comes from ConnectionConstant;
     * nothing in this class increments it, so callers set it through setFailedTime.
     */
    private int failedTimes = 0;
    private int failedMaxTimes = ConnectionConstant.TRANSMISSION_ALLOW_FAILED_MAX_TIMES;
    private String destDeviceKey = "";

    /**
     * Starts as the ordinary type; setTransmissionTaskType keeps the current value when passed
     * null.
     */
    private TransmissionTaskType transmissionTaskType = TransmissionTaskType.TASK_TYPE_ORDINARY;

    private boolean isDownloadNow = false;
    private boolean isTempTask = false;
    private int transferId;

    public DownloadFile() {
        super();
    }

    /**
     * Assigns fields directly, so unlike the setters it neither reformats the local path nor
     * derives fileName from the remote path; md5, destDeviceKey and the counters keep their
     * defaults.
     */
    public DownloadFile(String downloadFileRemotePath, String downloadFileLocalAbsPath,
                        String fileName, long downloadFileSize, long downloadedFileSize, TransmissionStatus transmissionStatus) {
        super();
        this.downloadFileRemotePath = downloadFileRemotePath;
        this.downloadFileLocalAbsPath = downloadFileLocalAbsPath;
        this.fileName = fileName;
        this.downloadFileSize = downloadFileSize;
        this.downloadedFileSize = downloadedFileSize;
        this.transmissionStatus = transmissionStatus;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Orders by status value descending, then by creation time ascending. If this task has status
     * value 3 and the other has 1, 1 - 3 = -2, so this task sorts first; equal values fall back to
     * getCreateTime().compareTo.
     */
    @Override
    public int compareTo(DownloadFile file) {

        // 对下载文件进行排序
        // 传输状态
        int compareResult = file.getTransmissionStatus().getValue() - getTransmissionStatus().getValue();
        if (compareResult != 0) {
            return compareResult;
        }
        // 创建时间
        return getCreateTime().compareTo(file.getCreateTime());
    }

    @Override
    public String getDestDeviceKey() {
        return destDeviceKey;
    }

    public String getDownloadFileLocalAbsPath() {
        return downloadFileLocalAbsPath;
    }

    public String getDownloadFileRemotePath() {
        return downloadFileRemotePath;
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
        return downloadFileSize;
    }

    /**
     * The remote path serves as the key, so two tasks with the same remote path share a key even
     * when their local targets differ.
     */
    @Override
    public String getKey() {
        return downloadFileRemotePath;
    }

    public String getMd5() {
        return md5;
    }

    @Override
    public int getTransferId() {
        return transferId;
    }

    @Override
    public long getTransferSpeed() {
        return speed;
    }

    @Override
    public long getTransferredFileSize() {
        return downloadedFileSize;
    }

    /**
     * Divides as floats and truncates: 512 of 2048 bytes gives 0.25, so 25. With a size of 0, a
     * count of 0 gives NaN, which casts to 0, and a positive count gives infinity, which casts to
     * Integer.MAX_VALUE and is capped to 100; counts above the size are also capped at 100.
     */
    @Override
    public int getTransferredPercent() {
        float progress = (float) downloadedFileSize / (float) downloadFileSize;
        int percentage = (int) (progress * 100);
        return (percentage <= 100) ? percentage : 100;
    }

    @Override
    public TransmissionStatus getTransmissionStatus() {
        return transmissionStatus;
    }

    @Override
    public TransmissionTaskType getTransmissionTaskType() {
        return transmissionTaskType;
    }

    public boolean isDownloadNow() {
        return isDownloadNow;
    }

    public boolean isTempTask() {
        return isTempTask;
    }

    public void setDestDeviceKey(String destDeviceKey) {
        this.destDeviceKey = destDeviceKey;
    }

    /**
     * Non-empty paths pass through FileUtil.formatFilePath with the platform separator before
     * being stored; null or empty values are stored unchanged.
     */
    public void setDownloadFileLocalAbsPath(String downloadFileLocalAbsPath) {
        if (!TextUtils.isEmpty(downloadFileLocalAbsPath)) {
            downloadFileLocalAbsPath = FileUtil.formatFilePath(downloadFileLocalAbsPath, File.separator);
        }
        this.downloadFileLocalAbsPath = downloadFileLocalAbsPath;
    }

    /**
     * A non-empty remote path also overwrites fileName with FileUtil.getFileName of that path, so
     * setFileName must come afterwards if a different name is wanted; null or empty leaves
     * fileName alone.
     */
    public void setDownloadFileRemotePath(String downloadFileRemotePath) {
        if (!TextUtils.isEmpty(downloadFileRemotePath)) {
            this.fileName = FileUtil.getFileName(downloadFileRemotePath);
        }
        this.downloadFileRemotePath = downloadFileRemotePath;
    }

    public void setDownloadNow(boolean isDownloadNow) {
        this.isDownloadNow = isDownloadNow;
    }

    public void setFailedTime(int failedTime) {
        this.failedTimes = failedTime;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long downloadFileSize) {
        this.downloadFileSize = downloadFileSize;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setTempTask(boolean isTempTask) {
        this.isTempTask = isTempTask;
    }

    public void setTransferId(int transferId) {
        this.transferId = transferId;
    }

    public void setTransferSpeed(long speed) {
        this.speed = speed;
    }

    public void setTransferredFileSize(long downloadedFileSize) {
        this.downloadedFileSize = downloadedFileSize;
    }

    /**
     * Any change to WAITING resets failedTimes to 0 and so restarts the retry count; other
     * statuses keep the count.
     */
    public void setTransmissionStatus(TransmissionStatus transmissionStatus) {
        this.transmissionStatus = transmissionStatus;
        // 准备下载的时候，失败次数清零
        if (transmissionStatus == TransmissionStatus.WAITING) {
            this.failedTimes = 0;
        }
    }

    public void setTransmissionTaskType(TransmissionTaskType transmissionTaskType) {
        if (transmissionTaskType != null) {
            this.transmissionTaskType = transmissionTaskType;
        }
    }

    /**
     * Omits transmissionTaskType, the two flags and transferId.
     */
    @Override
    public String toString() {
        return "DownloadFile [downloadFileRemotePath=" + downloadFileRemotePath
                + ", downloadFileLocalPath=" + downloadFileLocalAbsPath + ", fileName=" + fileName
                + ", downloadFileSize=" + downloadFileSize + ", downloadedFileSize="
                + downloadedFileSize + ", speed=" + speed + ", transmissionStatus="
                + transmissionStatus + ", md5=" + md5 + ", failedTime=" + failedTimes
                + ", destDeviceKey=" + destDeviceKey + "]";
    }

}
