/*
 * Finds or creates this phone's backup directory on the router and reports its full path, or null
 * with an error code, to the UI handler as message 5004. run ensures a fixed backup root under the
 * router root dir, then getLastBackupRouterDir first tries the directory name saved from the last
 * backup, then scans the root for names equal to the backup prefix or the prefix plus "(n)". Each
 * candidate's ".config" content is compared with the current phone key, and if none matches, a new
 * directory with the lowest free suffix is created and the key is written into its ".config".
 * Helpers record failures in the shared errorCode field, and service.continueBackup() is checked
 * during config reads and before creation so the search can stop early.
 */
package com.baidu.router.mediabackup.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.router.filemanager.fileoperation.IFileOperation;
import com.baidu.router.filemanager.model.FileOperationResponse;
import com.baidu.router.filemanager.model.FilesGetResponse;
import com.baidu.router.filemanager.model.FilesTransferResponse;
import com.baidu.router.filemanager.model.MediaPathResponse;
import com.baidu.router.filemanager.model.RouterFileModel;
import com.baidu.router.filemanager.model.RouterFileOperationError;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.mediabackup.MediaBackupConstants;
import com.baidu.router.mediabackup.MediaBackupProgressNotify;
import com.baidu.router.mediabackup.MediaBackupSavedStatusHelper;
import com.baidu.router.mediabackup.MediaBackupUtil;
import com.baidu.router.service.MediaBackupService;
import com.baidu.router.util.RouterLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MediaBackupGetPhoneDirTask implements Runnable {
    private static final String TAG = "MediaBackupGetPhoneDirTask";
    private IFileOperation fileOperation;
    /**
     * Starts as NO_ERROR and is overwritten by helpers when they fail; run sends it only when no
     * directory was found.
     */
    private int errorCode;
    /**
     * Name, not full path, of the matched or newly created directory.
     */
    private String lastDirName;

    private MediaBackupService service;
    private Handler uiHandler;

    public MediaBackupGetPhoneDirTask(MediaBackupService service, Handler handler,
                                      IFileOperation opt) {
        this.service = service;
        this.uiHandler = handler;
        this.fileOperation = opt;
        this.lastDirName = null;
        this.errorCode = MediaBackupProgressNotify.NO_ERROR;
    }

    @Override
    public void run() {
        String dir = null;
        String root = RouterFileHelper.getRootDir();
        // An empty router root dir stops the task with ERR_DISK_DIR_ERROR and no path.
        if (TextUtils.isEmpty(root)) {
            RouterLog.w(TAG, "router disk user dir empty");
            sendResultMessage(MediaBackupProgressNotify.ERR_DISK_DIR_ERROR, null);
            return;
        } else {
            root += "/\u6211\u7684\u5907\u4efd";
            if (!ensureDirExist(root)) {
                RouterLog.w(TAG, "ensureDirExist fail: dir: " + root);
                // ensureDirExist has already stored the converted failure code in errorCode.
                sendResultMessage(errorCode, null);
                return;
            } else {
                dir = getLastBackupRouterDir(root);
                // errorCode can still be NO_ERROR here when the search stopped because
                // continueBackup() turned false.
                int backupErrorCode = (TextUtils.isEmpty(dir)) ? errorCode :
                    MediaBackupProgressNotify.NO_ERROR;
                RouterLog.d(TAG, "router disk user dir :" + dir);
                // obj is the full router path of the phone's directory, or null when none was
                // found or created.
                sendResultMessage(backupErrorCode, dir);
            }
        }
    }

    /**
     * check the backup directory, whether the backup config
     * matches the current phone's key
     * @param routerMediaUrl dir to check whether backup for current phone
     * @return 1 if matched, 0 if not, -1 on failure
     */
    private int confirmDirMatchCurrPhone(String routerMediaUrl, String currPhoneMail) {
        int isMatch;
        // The config path must first resolve to a media url; an empty result gives -1, with
        // ERR_UNKNOWN recorded unless a more specific error is already there.
        String configFileUrl = getMediaUrlByFilePath(routerMediaUrl + "/" +
                ".config");
        if (!TextUtils.isEmpty(configFileUrl)) {
            FilesTransferResponse configFileResponse = null;
            FilesTransferResponse status = null;
            int retryCount = 0;

            // Makes at most three reads, retrying only while backup continues, isNasConnect()
            // returns 1 and the read has not succeeded. Example: two failures then a success make
            // three calls and go on to the comparison.
            do {
                configFileResponse = fileOperation.getRouterFileToByte(configFileUrl);
                status = configFileResponse;
                retryCount += 1;
                RouterLog.d(TAG, "confirmDirMatchCurrPhone, error = " + status.error);
            } while (service.continueBackup() && fileOperation.isNasConnect() == 1 &&
                    status.error != RouterFileOperationError.SUCCESS &&
                    retryCount < 3);

            // A stop request returns -1 whatever the read gave, without touching errorCode.
            if (!service.continueBackup()) {
                return -1;
            }

            byte[] byteFile = null;
            if (status.error == RouterFileOperationError.SUCCESS) {
                byteFile = configFileResponse.bytes;
            } else {
                errorCode = convertErrorCode(status.error);
            }

            if (byteFile != null) {
                // The whole file is decoded with the platform default charset and must equal the
                // key exactly; createDirAndInit writes the key with getBytes() under that same
                // default, so a config it wrote compares equal on the same device.
                String mail = new String(byteFile);
                isMatch = TextUtils.equals(mail, currPhoneMail) ? 1 : 0;
            } else {
                isMatch = -1;
            }
        } else {
            if (errorCode == MediaBackupProgressNotify.NO_ERROR) {
                errorCode = MediaBackupProgressNotify.ERR_UNKNOWN;
            }
            isMatch = -1;
            RouterLog.w(TAG, "getMediaUrlByfilePath fail!, mailDir : " + routerMediaUrl);
        }
        return isMatch;
    }

    /**
     * fetch last backup's dir: the first of the given dirs whose
     * config info matches this phone
     */
    private int findLastedBackupDir(String rootDir, ArrayList<String> lastDirNames,
                                    String currPhoneMail) {
        // Returns 1 at the first matching directory, -1 as soon as any config cannot be checked,
        // which ends the scan without creating a directory, and 0 when none matches or the list is
        // empty.
        int isMatch = 0;
        for (String dirName : lastDirNames) {
            String routerUrl = rootDir + "/" + dirName;
            isMatch = confirmDirMatchCurrPhone(routerUrl, currPhoneMail);
            if (isMatch == 1) {
                RouterLog.d(TAG, "findLastedBackupDir, matched dir = " + dirName);
                lastDirName = dirName;
                break;
            } else if (isMatch == -1) {
                break;
            }
        }

        return isMatch;
    }

    private int findUnusedSuffixNum(ArrayList<String> lastDirNames) {
        int fileNumSuffix = 1;
        int matchedCount = lastDirNames.size();
        // Sorts by numeric suffix, with the bare prefix, mapped to -1, first. Callers pass names
        // from getPossibleDirNames, so any "(" is followed by digits and a closing ')' at the end.
        Collections.sort(lastDirNames, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                int sa = suffixOf(a);
                int sb = suffixOf(b);
                return sa < sb ? -1 : (sa == sb ? 0 : 1);
            }
        });
        // Returns 0, meaning the bare prefix, when no bare name exists; otherwise it walks up from
        // 1 and returns the first gap. Examples: P, P(1), P(2) give 3; P, P(2) give 1; P(1) alone
        // gives 0.
        if (lastDirNames.get(0).indexOf("(") != -1) {
            fileNumSuffix = 0;
        } else {
            int i = 1;
            for (; i < matchedCount; i++) {
                String matchedName = lastDirNames.get(i);
                int leftIndex = matchedName.indexOf("(");
                if (leftIndex != -1) {
                    int rightIndex = matchedName.length() - 1;
                    String prefixStr = matchedName.substring(leftIndex + 1, rightIndex);
                    int prefix = Integer.valueOf(prefixStr);
                    if (prefix != fileNumSuffix) {
                        break;
                    }
                }
                ++fileNumSuffix;
            }
        }
        return fileNumSuffix;
    }

    /**
     * Reads the digits between the first '(' and the last character, so P(12) gives 12; a name
     * without '(' gives -1.
     */
    private static int suffixOf(String dirName) {
        int leftIndex = dirName.indexOf("(");
        if (leftIndex == -1) {
            return -1;
        }
        return Integer.valueOf(dirName.substring(leftIndex + 1, dirName.length() - 1));
    }

    /**
     * create backup dir and add config file to it
     */
    private String createDirAndInit(String rootDir, String newDir, String currPhoneMail,
                              ArrayList<String> matchedDirSet) {
        // A suffix of 0 keeps the bare name. Example: existing P and P(1) give a new directory
        // P(2).
        int fileNumSuffix = 0;
        String backupFullDir;
        if (null != matchedDirSet && matchedDirSet.size() > 0) {
            fileNumSuffix = findUnusedSuffixNum(matchedDirSet);
        }

        RouterLog.d(TAG, "createDirAndInit, findUnusedSuffixNum = " + fileNumSuffix);
        if (fileNumSuffix != 0) {
            newDir = newDir + "(" + String.valueOf(fileNumSuffix) + ")";
        }
        backupFullDir = rootDir + "/" + newDir;

        // Checked after naming but before any router write, so a stop request creates nothing.
        if (!service.continueBackup()) {
            return null;
        }

        // create dir in router root path
        if (!ensureDirExist(rootDir + "/" + newDir)) {
            return null;
        }

        // push config file
        boolean isSuc = pushConfigToDir(backupFullDir, ".config",
                currPhoneMail.getBytes());

        RouterLog.d(TAG, "pushConfigToDir,backupFullDir = " + backupFullDir + ", isSuc = " + isSuc);
        if (isSuc) {
            lastDirName = newDir;
            MediaBackupSavedStatusHelper.saveLastBackupRouterPhoneDir(newDir);
            return backupFullDir;
        } else {
            return null;
        }
    }

    /**
     * get the dir names made of the backup prefix, optionally followed by (n)
     * @param response  dirs in router root path
     * @param format   dir name to leave out
     * @return list of formatted dirs
     */
    private ArrayList<String> getPossibleDirNames(FilesGetResponse response, String format) {
        // Builds the regex ^P$|^P\(\d+\)$ from the prefix P. With format null, as passed here,
        // TextUtils.equals is false for every non-null name, so no name is excluded; a null
        // fileList gives an empty list.
        StringBuilder matchPattern = new StringBuilder();
        matchPattern.append("(^").append(MediaBackupConstants.BACKUP_DIR_PREFIX)
                .append("$)|(^").append(MediaBackupConstants.BACKUP_DIR_PREFIX).append("\\(\\d+\\)$)");
        String matchFormat = matchPattern.toString();
        ArrayList<String> possibleDirList = new ArrayList<String>();
        if (response.fileList != null) {
            for (RouterFileModel model : response.fileList) {
                String dirName = model.fileName;
                if (dirName != null && dirName.matches(matchFormat)
                        && !TextUtils.equals(dirName, format)) {
                    RouterLog.d(TAG, "getPossibleDir matched dir name: " + dirName);
                    possibleDirList.add(dirName);
                }
            }
        }
        return possibleDirList;
    }

    /**
     * check or create the last backed up dir, make sure every phone has a backup up dir
     */
    private String getLastBackupRouterDir(String rootDir) {
        // Three stages: the saved name, then a scan of candidates, then creation. A result of -1
        // at either check returns null at once, so an unreadable config never leads to a new
        // directory; only 0 moves on to the next stage.
        String backupDir = null;
        String currPhoneMail = MediaBackupUtil.getCurrPhoneKey();
        String backedDir = MediaBackupSavedStatusHelper.getLastBackupRouterPhoneDir();

        RouterLog.d(TAG, "getLastBackupRouterDir, backedDir : " + backedDir);
        if (!TextUtils.isEmpty(backedDir)) {
            // A match here needs no save, since this name is already the saved one.
            int matched = confirmDirMatchCurrPhone(rootDir + "/" + backedDir, currPhoneMail);
            if (matched == 1) {
                lastDirName = backedDir;
                backupDir = rootDir + "/" + backedDir;
                return backupDir;
            } else if (matched == -1) {
                return backupDir;
            }
        }

        FilesGetResponse response = fileOperation.getRouterFileFilterName(rootDir,
                MediaBackupConstants.BACKUP_DIR_PREFIX,
                1, true);
        // A failed listing returns null with its converted code, skipping creation.
        if (response.error != RouterFileOperationError.SUCCESS) {
            RouterLog.w(TAG, "getRouterDirectoryFilterName encounter eror, error = "
                    + response.error);
            errorCode = convertErrorCode(response.error);
            return backupDir;
        }

        ArrayList<String> possibleDirList = getPossibleDirNames(response, null);
        if (possibleDirList != null && possibleDirList.size() > 0) {
            int isMatched = findLastedBackupDir(rootDir, possibleDirList, currPhoneMail);
            if (isMatched == 1) {
                MediaBackupSavedStatusHelper.saveLastBackupRouterPhoneDir(lastDirName);
                backupDir = rootDir + "/" + lastDirName;
                return backupDir;
            } else if (isMatched == -1) {
                return backupDir;
            }
        }
        // Reached when there are no candidates or every candidate's config belongs to another
        // phone.
        backupDir = createDirAndInit(rootDir, MediaBackupConstants.BACKUP_DIR_PREFIX,
                currPhoneMail, possibleDirList);
        return backupDir;
    }

    /**
     * get router file's media url by the file path
     * @param filePath: file path in router
     * @return media url
     */
    private String getMediaUrlByFilePath(String filePath) {
        // An empty mediaPath returns null and records the converted response error; if that error
        // was SUCCESS the code becomes NO_ERROR, which confirmDirMatchCurrPhone then replaces with
        // ERR_UNKNOWN.
        MediaPathResponse response = fileOperation.getMediaPath(filePath, true);
        String mediaUrl = null;
        RouterLog.d(TAG, "getMediaUrlByfilePath,filePath = " + filePath + ", error code: "
                + response.error);
        if (!TextUtils.isEmpty(response.mediaPath)) {
            mediaUrl = response.mediaPath;
        } else {
            errorCode = convertErrorCode(response.error);
        }

        return mediaUrl;
    }

    /**
     * Unlike the upload task, NET_EXCEPTION and CONNECT_ROUTER_ERROR map to ERR_NOT_DIRECT here
     * and ROUTER_NOT_IN_LOCAL maps to ERR_UNKNOWN.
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
        case RouterFileOperationError.NET_EXCEPTION:
        case RouterFileOperationError.CONNECT_ROUTER_ERROR:
            errorCode = MediaBackupProgressNotify.ERR_NOT_DIRECT;
            break;
        default:
            errorCode = MediaBackupProgressNotify.ERR_UNKNOWN;
        }
        return errorCode;
    }

    /**
     * push config msg to the dir, used to check the dir belonged or not belonged to an phone
     */
    private boolean pushConfigToDir(String dirFullPath, String configName, byte[] msg) {
        // The config file sits directly inside the backup directory, at the path that
        // confirmDirMatchCurrPhone reads back.
        String backupDirMediaUrl = dirFullPath + "/" + configName;
        FilesTransferResponse response = fileOperation.putByteToRouterFile(backupDirMediaUrl, msg,
                true, null);
        RouterLog.d(TAG, "pushConfigToDir, backupDirMediaUrl = " + dirFullPath
                + ", status Code = "
                + response.error);
        if (response.error != RouterFileOperationError.SUCCESS) {
            errorCode = convertErrorCode(response.error);
            return false;
        }
        return true;
    }

    /**
     * ensure the directory is exist
     * @param dirPath  the dir path
     * @return true/false
     */
    private boolean ensureDirExist(String dirPath) {
        boolean isOk = true;
        FileOperationResponse response = fileOperation.creatRouterDirectory(dirPath);
        RouterLog.d(TAG, "ensureDirExist, dirPath = " + dirPath
                + ", errorCode = " + response.error);
        // Same rule as the upload task: a 2 s pause after creation, and TARGET_EXIST is accepted.
        if (response.error == RouterFileOperationError.SUCCESS) {
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
            }
        } else if (response.error != RouterFileOperationError.TARGET_EXIST) {
            errorCode = convertErrorCode(response.error);
            isOk = false;
        }
        return isOk;
    }

    private void sendResultMessage(int errorCode, String msg) {
        if (uiHandler != null) {
            // arg1 carries the error code and obj the directory path or null; with no handler the
            // result is dropped.
            Message message = uiHandler.obtainMessage(5004);
            message.arg1 = errorCode;
            message.obj = msg;
            uiHandler.sendMessage(message);
        }
    }
}
