/*
 * Backs up the phone's MediaStore images from the saved set of selected albums into a backup
 * directory on the router, resuming each album from a saved position (modification time and _ID).
 * run first counts pending images across all selected albums and reports the start, then uploads
 * album by album in pages of 20 rows ordered by DATE_MODIFIED then _ID. For each album it mirrors
 * the first image's parent path as router directories and uploads every file through
 * IFileOperation, saving the album's position after each page so the next page's where clause is
 * rebuilt from it. totalCount and uploadedCount feed both progress notifications and the result
 * messages sent to the service's UI handler, and service.canUpload() is polled between steps so a
 * stop request ends the run at the next check.
 */
package com.baidu.router.mediabackup.task;

import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.baidu.router.RouterApplication;
import com.baidu.router.filemanager.fileoperation.IFileOperation;
import com.baidu.router.filemanager.model.FileOperationResponse;
import com.baidu.router.filemanager.model.RouterFileOperationError;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.mediabackup.MediaBackupProgressNotify;
import com.baidu.router.mediabackup.MediaBackupSavedStatusHelper;
import com.baidu.router.mediabackup.MediaBackupUtil;
import com.baidu.router.service.MediaBackupService;
import com.baidu.router.util.RouterLog;

import java.io.File;
import java.util.HashSet;

public class MediaBackupFileUploadTask implements Runnable{
    private static final String TAG = "MediaBackupFileUploadTask";
    /**
     * Projection for the paging query; of these, only _ID, DATA, DATE_MODIFIED and DISPLAY_NAME
     * are read by column index in this class.
     */
    private static final String[] MEDIA_COLUMNS = new String[] {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.SIZE
    };

    // the limit of media items fetched per query
    private static final String QUERY_MEDIA_LIMIT = " LIMIT 20";

    /**
     * Loaded once at the start of run; counting and uploading both iterate this same set, so the
     * counted albums are the uploaded ones.
     */
    private HashSet<String> selectedAlbums;
    private String localBackupDir;  // router backup dir of this phone, in which the album dirs are created
    private String remoteBackupRoot; // router backup dir passed in, target of the uploaded files
    private IFileOperation fileOperation;
    private MediaBackupService service;
    private Handler uiHandler;

    /**
     * -1 means the count query returned no cursor or threw, 0 means nothing pending or no album
     * selected; sent as msg.obj in every result message.
     */
    private int totalCount;
    /**
     * Incremented only after a row is treated as uploaded, and sent as arg2 of each result
     * message.
     */
    private int uploadedCount;

    public MediaBackupFileUploadTask(MediaBackupService service, String backupDir,
                                     IFileOperation opt) {
        this.service = service;
        this.uiHandler = service.getUIHandler();
        this.remoteBackupRoot = backupDir;
        this.fileOperation = opt;
        // Read once at construction, so the phone directory saved by the directory lookup task
        // must already be stored; an empty saved value leaves this path ending in '/'.
        this.localBackupDir = RouterFileHelper.getRootDir() + "/\u6211\u7684\u5907\u4efd/"
                + MediaBackupSavedStatusHelper.getLastBackupRouterPhoneDir();
    }

    @Override
    public void run() {
        // Order matters: the album set must be loaded before computeBackupFileCount, which
        // iterates it.
        selectedAlbums = MediaBackupSavedStatusHelper.getSelectedAlbumSet();
        computeBackupFileCount();
        RouterLog.d(TAG, "computeBackupFileCount, mTotalCount = " + totalCount);

        // A failed count stops the run with ERR_UNKNOWN; otherwise a non-final NO_ERROR message
        // tells the UI the run has started and carries the total.
        if (totalCount == -1) {
            sendResultMessage(false, MediaBackupProgressNotify.ERR_UNKNOWN);
            return;
        } else {
            sendResultMessage(false, MediaBackupProgressNotify.NO_ERROR);
        }

        int uploadResultCode = RouterFileOperationError.SUCCESS;
        // With zero pending images the upload step is skipped and the run falls through to the
        // success branch, still saving the finish time.
        if (totalCount > 0) {
            uploadResultCode = uploadAllAlbums();
        }
        // uploadAllAlbums also returns SUCCESS when it stopped because canUpload() turned false,
        // so the finish time is saved then too and sendResultMessage picks 5007 instead of 5006.
        // Failures are sent as non-final messages with the mapped error.
        if (uploadResultCode == RouterFileOperationError.SUCCESS) {
            MediaBackupSavedStatusHelper.saveLastBackupFinishTime();
            sendResultMessage(true, MediaBackupProgressNotify.NO_ERROR);
        } else {
            sendResultMessage(false, convertErrorCode(uploadResultCode));
        }
    }

    private int uploadAllAlbums() {
        int uploadResultCode = RouterFileOperationError.SUCCESS;
        // Albums are visited in HashSet order; the loop ends at the first album that fails or once
        // uploads are no longer allowed, and the last album's code is returned.
        for (String albumId : selectedAlbums) {
            uploadResultCode = uploadAlbum(albumId);
            if (!service.canUpload()
                    || uploadResultCode != RouterFileOperationError.SUCCESS) {
                break;
            }
        }
        return uploadResultCode;
    }

    /**
     * Pages through one album: each pass re-reads the saved position, so it sees the position
     * uploadFilesInOrder saved at the end of the previous page. The loop ends on a null or empty
     * cursor, a failed upload or a stop request.
     */
    private int uploadAlbum(String albumId) {
        int uploadResultCode = RouterFileOperationError.SUCCESS;
        String relativeDir = "";
        boolean isDirReady = false;
        boolean isLoop = service.canUpload();
        while (isLoop) {
            String[] timeStamp = MediaBackupSavedStatusHelper.getAlbumBackupTimeStamp(albumId);
            String whereClause = MediaBackupUtil.buildQueryWhere(albumId, timeStamp);
            Cursor mediaCursor = RouterApplication.getInstance().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MEDIA_COLUMNS, whereClause, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " ASC, "
                            + MediaStore.Images.Media._ID + " ASC" + QUERY_MEDIA_LIMIT);
            RouterLog.d(TAG, "uploadAlumb, albumId = " + albumId
                    + ", cursor count = " + (mediaCursor != null ? mediaCursor.getCount() : "null"));
            try {
                // Cleared first so that a null or empty cursor ends the loop without an explicit
                // branch.
                isLoop = false;
                if (mediaCursor != null && mediaCursor.getCount() > 0) {
                    // The directory is prepared only on the first non-empty page; relativeDir
                    // comes from the first row and is reused for every later page, so all images
                    // of the album go to that one directory. Example:
                    // /storage/emulated/0/DCIM/Camera/a.jpg with external storage
                    // /storage/emulated/0 gives DCIM/Camera.
                    if (!isDirReady) {
                        mediaCursor.moveToFirst();
                        int index = mediaCursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        String sampleFilePath = mediaCursor.getString(index);
                        // Returning SUCCESS skips the album without failing the run, so later
                        // albums still upload; no position is saved for it.
                        if (!TextUtils.isEmpty(sampleFilePath)
                                && (sampleFilePath.contains("newifi/$DEFAULT$/")
                                || sampleFilePath.contains("newifi/.tmp/") || sampleFilePath.contains("$"))) {
                            // skip the app's own default and temporary directories
                            return RouterFileOperationError.SUCCESS;
                        }

                        // A missing parent directory on the phone also skips the whole album as
                        // success.
                        if (!isParentDirExist(sampleFilePath)) {
                            // parent dir not exist
                            return RouterFileOperationError.SUCCESS;
                        } else {
                            relativeDir = getRelativeDir(sampleFilePath);
                            // A false result leads to OPERATION_FAIL below; the return inside try
                            // still runs finally, so the cursor is closed.
                            isDirReady = ensureDirPath(localBackupDir, relativeDir);
                        }
                    }
                    if (isDirReady) {
                        uploadResultCode = uploadFilesInOrder(mediaCursor, relativeDir, albumId, timeStamp);
                        if (uploadResultCode != RouterFileOperationError.SUCCESS
                                || !service.canUpload()) {
                            isLoop = false;
                        } else {
                            isLoop = true;
                        }
                    } else {
                        // failed to create the album's directory on the router
                        uploadResultCode = RouterFileOperationError.OPERATION_FAIL;
                        return uploadResultCode;
                    }
                }
            } finally {
                // Runs on every exit from the try, including the early returns above.
                if (mediaCursor != null) {
                    mediaCursor.close();
                }
            }
        }
        return uploadResultCode;
    }

    /**
     * upload file one by one, then save the backup position of the album
     */
    private int uploadFilesInOrder(Cursor mediaItemCursor, String dirMediaUrl,
                                   String albumId, String[] originalTimeStamp) {
        // Starts from the saved position: originalTimeStamp[0] is the modification time and [1]
        // the _ID, parsed with Long.valueOf, which throws NumberFormatException on a non-numeric
        // saved value. The loop only continues on SUCCESS, so the code is SUCCESS at the start of
        // each row; a row with an empty path or name keeps that code and is counted and passed
        // over like an uploaded one.
        mediaItemCursor.moveToFirst();
        int noIndex = mediaItemCursor.getColumnIndex(MediaStore.Images.Media._ID);
        int pathIndex = mediaItemCursor.getColumnIndex(MediaStore.Images.Media.DATA);
        int timeIndex = mediaItemCursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
        int fileNameIndex = mediaItemCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);

        int uploadResultCode = RouterFileOperationError.SUCCESS;
        long fileUpdateTime = Long.valueOf(originalTimeStamp[0]);
        long fileMediaColumnId = Long.valueOf(originalTimeStamp[1]);

        while (true) {
            String filePath = mediaItemCursor.getString(pathIndex);
            String fileName = mediaItemCursor.getString(fileNameIndex);
            long fileMediaColumnIdTemp = mediaItemCursor.getLong(noIndex);
            long fileUpdateTimeTemp = mediaItemCursor.getLong(timeIndex);
            if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(fileName)) {
                uploadResultCode = uploadSingleFile(dirMediaUrl, filePath, fileName);
            }
            if (uploadResultCode == RouterFileOperationError.SUCCESS) {
                try {
                    // Adds 200 ms per uploaded file, so a full 20-row page takes at least 4 s; an
                    // interrupt is only printed and does not stop the loop.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                uploadedCount += 1;
                MediaBackupProgressNotify.notifyBackupProgress(false, totalCount,
                        uploadedCount, filePath);
                // The position advances only past rows treated as uploaded, so a failed file is
                // the first one queried on the next page or run.
                fileMediaColumnId = fileMediaColumnIdTemp;
                fileUpdateTime = fileUpdateTimeTemp;
            }
            RouterLog.d(TAG, "uploadFileInOrder, , can Upload = " + service.canUpload());
            // Continues only while rows remain, uploads are allowed and the last upload succeeded;
            // otherwise the position saved below is that of the last successful row.
            if (mediaItemCursor.moveToNext() && service.canUpload()
                    && (uploadResultCode == RouterFileOperationError.SUCCESS)) {
            } else {
                break;
            }
        }
        // save the backup's position of this album
        MediaBackupSavedStatusHelper.saveAlbumBackupTimeStamp(
                albumId, fileUpdateTime, fileMediaColumnId);
        return uploadResultCode;
    }

    /**
     * upload single file to router
     *
     * if the filename has exists in router, using file name (1) ...
     */
    private int uploadSingleFile(String dirMediaUrl, String filePath,
                                 String fileName) {
        int uploadResultCode = RouterFileOperationError.SUCCESS;
        // Example: root R, dir DCIM/Camera and a.jpg give R/DCIM/Camera/a.jpg.
        String remoteFullName = remoteBackupRoot + "/" + dirMediaUrl
                + "/" + fileName;
        // LOCAL_NOT_EXIST counts as success. TARGET_EXIST makes renameDuplicatedFile pick a new
        // name and the upload is retried. If upload is stopped during this, TARGET_EXIST is
        // returned and the caller treats it as a failure.
        do {
            uploadResultCode = fileOperation.putFileToRouter(remoteFullName, filePath, true, null).error;
            RouterLog.d(TAG, "uploadSingleFile, remoteFileUrl = " + remoteFullName
                    + ", localPath = " + filePath + ", error = " + uploadResultCode);
            if (uploadResultCode == RouterFileOperationError.LOCAL_NOT_EXIST) {
                uploadResultCode = RouterFileOperationError.SUCCESS;
            } else if (uploadResultCode == RouterFileOperationError.TARGET_EXIST) {
                // Each retry renames the latest name again rather than the original one.
                fileName = MediaBackupUtil.renameDuplicatedFile(fileName);
                // reset the full remote file name accordingly
                remoteFullName = remoteBackupRoot + "/" + dirMediaUrl
                        + "/" + fileName;
            }
        } while ((uploadResultCode == RouterFileOperationError.TARGET_EXIST)
                && service.canUpload());
        return uploadResultCode;
    }

    /**
     * Message code 5005 is used for every non-final message, including the start and failures,
     * 5006 for a finished run and 5007 for a finished run after uploads were stopped. arg1 carries
     * the error, arg2 uploadedCount and obj the boxed totalCount; with no handler nothing is sent.
     */
    private void sendResultMessage(boolean isFinished, int errorCode) {
        if (uiHandler != null) {
            Message msg = uiHandler.obtainMessage();
            if (!service.canUpload() && isFinished) {
                msg.what = 5007;
            } else if (isFinished) {
                msg.what = 5006;
            } else {
                msg.what = 5005;
            }
            msg.arg1 = errorCode;
            msg.arg2 = uploadedCount;
            msg.obj = totalCount;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Only SUCCESS, DISK_NO_SPACE, DISK_READ_ONLY, DISK_NOT_MOUNT and ROUTER_NOT_IN_LOCAL are
     * mapped. Every other code becomes ERR_UNKNOWN.
     */
    private int convertErrorCode(int code) {
        int errorCode = MediaBackupProgressNotify.ERR_UNKNOWN;
        switch(code) {
        case RouterFileOperationError.SUCCESS:
            errorCode = MediaBackupProgressNotify.NO_ERROR;
            break;
        case RouterFileOperationError.DISK_NO_SPACE:
            errorCode = MediaBackupProgressNotify.ERR_DISK_NO_SPACE;
            break;
        case RouterFileOperationError.DISK_READ_ONLY:
            errorCode = MediaBackupProgressNotify.ERR_DISK_READ_ONLY;
            break;
        case RouterFileOperationError.DISK_NOT_MOUNT:
            errorCode = MediaBackupProgressNotify.ERR_DISK_NOT_FOUND;
            break;
        case RouterFileOperationError.ROUTER_NOT_IN_LOCAL:
            errorCode = MediaBackupProgressNotify.ERR_NOT_DIRECT;
            break;
        default:
            errorCode = MediaBackupProgressNotify.ERR_UNKNOWN;
        }
        return errorCode;
    }

    /**
     * make sure the parent dir is exist
     */
    private boolean isParentDirExist(String imagePath) {
        // Checks the phone's own filesystem via java.io.File; an empty path or one with no parent
        // component, where getParentFile returns null, yields false, which makes uploadAlbum skip
        // the album.
        boolean isExist = false;
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            File dir = file.getParentFile();
            if (dir != null && dir.exists()) {
                isExist = true;
            }
        }
        return isExist;
    }


    /**
     * convert the image's parent dir to the new one with the router root path
     */
    private String getRelativeDir(String localPath) {
        // Maps a phone path to a router-relative directory: the external storage prefix, or else a
        // leading '/', is stripped, then the file name is dropped. Examples: /mnt/ext/Pics/b.jpg
        // gives mnt/ext/Pics, and /storage/emulated/0/c.jpg leaves c.jpg with no '/', so the
        // result is sdcard.
        if (TextUtils.isEmpty(localPath)) {
            return "sdcard";    // abnormal path
        }
        String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        RouterLog.d(TAG, "external path = " + externalDir + ", filePath = " + localPath);

        // convert the path to the same with the external storage path,
        // just like /storage/emulated/0 or /storage/sdcard/0;
        if (localPath.startsWith(externalDir + "/")) {
            localPath = localPath.substring(externalDir.length() + 1); //omit the '/'
        } else if (localPath.startsWith("/")) {
            localPath = localPath.substring(1); //omit the '/'
        }

        int pos = localPath.lastIndexOf("/");
        String relativeDir = "sdcard";
        if (pos != -1) {
            relativeDir = localPath.substring(0, pos);
        }
        return relativeDir;
    }

    /**
     * make sure all dirs in localDir/pathList are created
     */
    private boolean ensureDirPath(String localDir, String pathList) {
        // Creates one level at a time from the top; example: L and DCIM/Camera create L/DCIM, then
        // L/DCIM/Camera. An empty pathList still splits into one empty part and makes one call for
        // L plus '/'.
        String[] parts = pathList.split("/");
        String path = localDir;
        for (String part : parts) {
            if (!ensureRouterDirExist(path, part)) {
                return false;
            }
            path += ("/" + part);
        }
        return true;
    }

    /**
     * check and create parentPath / newDir, make sure parentPath / newDir is exist
     */
    private boolean ensureRouterDirExist(String parentPath, String newDir) {
        // Each newly created level costs a 2 s pause, so a three-level path that does not yet
        // exist takes at least 6 s.
        boolean isOk = true;
        String dirMediaUrl = parentPath + "/" + newDir;
        FileOperationResponse dirResponse = fileOperation.creatRouterDirectory(dirMediaUrl);
        RouterLog.d(TAG, "ensureDirExist, dirPath = " + dirMediaUrl
                + ", errorCode = " + dirResponse.error);
        // A newly created directory is followed by a 2 s pause. TARGET_EXIST, the code uploads get
        // for an existing name, counts as success without the pause.
        if (dirResponse.error == RouterFileOperationError.SUCCESS) {
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
            }
        } else if (dirResponse.error != RouterFileOperationError.TARGET_EXIST) {
            isOk = false;
        }
        return isOk;
    }

    private void computeBackupFileCount() {
        // Joins each selected album's clause with OR. Example: clauses c1 and c2 build "c1 OR c2
        // OR", and dropping the last two characters leaves "c1 OR c2 ".
        StringBuilder where = new StringBuilder();
        for (String albumId : selectedAlbums) {
            String[] timeStamp = MediaBackupSavedStatusHelper.getAlbumBackupTimeStamp(albumId);
            String clause = MediaBackupUtil.buildQueryWhere(albumId, timeStamp);
            where.append(clause).append(" OR");
        }
        if (where.length() > 2) {
            where.delete(where.length() - 2, where.length());
        }
        String selection = where.toString();
        // An empty selection can only come from an empty album set, since each album appends at
        // least " OR".
        if (TextUtils.isEmpty(selection)) {
            // no album selected, so nothing is pending
            totalCount = 0;
            return;
        }
        RouterLog.d(TAG, "computeBackupFileCount, selection: " + selection);
        String[] columns = {MediaStore.Images.Media.DATA};
        // Only the row count is used; the sort order does not change it.
        String sortOrder = MediaStore.Images.Media.BUCKET_ID + ","
                + MediaStore.Images.Media.DATE_MODIFIED + " DESC,"
                + MediaStore.Images.Media._ID + " DESC";
        Cursor cursor = null;
        // Set before the query so that a null cursor or a thrown exception leaves -1, which run
        // reports as ERR_UNKNOWN. The count includes rows that uploadAlbum later skips, so
        // uploadedCount can end below it.
        totalCount = -1;
        try {
            cursor = RouterApplication.getInstance().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    columns, selection, null, sortOrder);
            if (cursor != null) {
                RouterLog.d(TAG, "computeBackupFileCount, cursor count: " + cursor.getCount());
                totalCount = cursor.getCount();
            }
        } catch (Exception e) {
            RouterLog.d(TAG, "computeBackupFileCount, query exception: ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
