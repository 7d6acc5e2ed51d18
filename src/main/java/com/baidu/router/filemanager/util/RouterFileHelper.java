package com.baidu.router.filemanager.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.baidu.router.RouterApplication;
import com.baidu.router.util.FileHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * State of the router file manager shared by its screens, callables and provider: the current
 * disk key, the file operation type, the disk's root directory and diff cursor (kept per disk in
 * the preferences "router_file_manager"), and the paths of the running delete and move tasks.
 * Router paths start with the root marker "$DEFAULT$".
 */
public final class RouterFileHelper {

    public static final String MY_ROUTER_FILE_ACTION_OPEN_FOLDER = "com.baidu.router.filemanager.OPEN_FOLDER";

    /**
     * Folders the app itself writes to: the upload target and the photo backup folder.
     */
    public static final String[] MY_ROUTER_FILE_SYSTEM_FOLDERS = {
            "$DEFAULT$/BaiduUpload", "$DEFAULT$/\u6211\u7684\u5907\u4efd"
    };

    private static final String PREFS = "router_file_manager";

    private static volatile String sDiskKey;
    private static volatile int sFileOperationType;
    private static volatile String sRootDir;
    private static volatile String sDiffCursor;
    private static volatile boolean sDiffSuccessful;

    private static final Map<String, List<String>> sOperatingTasks = new HashMap<String, List<String>>();
    private static final AtomicLong sTaskCounter = new AtomicLong();

    private RouterFileHelper() {
    }

    private static SharedPreferences prefs() {
        return RouterApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getDiskKey() {
        return sDiskKey;
    }

    public static void setDiskKey(String diskKey) {
        sDiskKey = diskKey;
    }

    public static int getFileOperationType() {
        return sFileOperationType;
    }

    public static void setFileOperationType(int type) {
        sFileOperationType = type;
    }

    /**
     * Loads root directory and diff state stored for the current disk.
     */
    public static void initFileManagerInfo() {
        String key = sDiskKey;
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences prefs = prefs();
        sRootDir = prefs.getString(key + "_root_dir", null);
        sDiffCursor = prefs.getString(key + "_diff_cursor", null);
        sDiffSuccessful = prefs.getBoolean(key + "_diff_result", false);
    }

    /**
     * Forgets the disk in memory; what is stored for it stays for the next session.
     */
    public static void resetFileManagerInfo() {
        sDiskKey = null;
        sRootDir = null;
        sDiffCursor = null;
        sDiffSuccessful = false;
    }

    public static String getRootDir() {
        return sRootDir;
    }

    public static void saveRootDir(String rootDir) {
        sRootDir = rootDir;
        if (!TextUtils.isEmpty(sDiskKey)) {
            prefs().edit().putString(sDiskKey + "_root_dir", rootDir).commit();
        }
    }

    public static String getDiffCursor() {
        return sDiffCursor;
    }

    public static void saveDiffCursor(String cursor) {
        sDiffCursor = cursor;
        if (!TextUtils.isEmpty(sDiskKey)) {
            prefs().edit().putString(sDiskKey + "_diff_cursor", cursor).commit();
        }
    }

    public static boolean isDiffSuccessful() {
        return sDiffSuccessful;
    }

    public static void saveDiffResult(boolean successful) {
        sDiffSuccessful = successful;
        if (!TextUtils.isEmpty(sDiskKey)) {
            prefs().edit().putBoolean(sDiskKey + "_diff_result", successful).commit();
        }
    }

    /**
     * Starts the diff over: no cursor, no successful diff.
     */
    public static void initDiffConfig() {
        saveDiffCursor(null);
        saveDiffResult(false);
    }

    /**
     * "$DEFAULT$/a/b.txt" gives "b.txt".
     */
    public static String getFileName(String path) {
        return FileHelper.getFileName(path);
    }

    /**
     * "$DEFAULT$/a/b.txt" gives "$DEFAULT$/a", without the trailing slash; a path without a slash
     * is its own parent.
     */
    public static String getParentPath(String path) {
        int index = path.lastIndexOf('/');
        return index > 0 ? path.substring(0, index) : path;
    }

    public static String generateTaskId() {
        return System.currentTimeMillis() + "_" + sTaskCounter.incrementAndGet();
    }

    public static void addOperatingTask(String taskId, List<String> paths) {
        synchronized (sOperatingTasks) {
            sOperatingTasks.put(taskId, new ArrayList<String>(paths));
        }
    }

    public static void removeOperatingTask(String taskId) {
        synchronized (sOperatingTasks) {
            sOperatingTasks.remove(taskId);
        }
    }

    public static void replaceTaskId(String originTaskId, String taskId) {
        synchronized (sOperatingTasks) {
            List<String> paths = sOperatingTasks.remove(originTaskId);
            if (paths != null) {
                sOperatingTasks.put(taskId, paths);
            }
        }
    }

    public static List<String> getOperatingPaths(String taskId) {
        synchronized (sOperatingTasks) {
            List<String> paths = sOperatingTasks.get(taskId);
            return paths == null ? new ArrayList<String>() : new ArrayList<String>(paths);
        }
    }

    public static int getFileCountByTaskId(String taskId) {
        synchronized (sOperatingTasks) {
            List<String> paths = sOperatingTasks.get(taskId);
            return paths == null ? 0 : paths.size();
        }
    }

    /**
     * True for a path of a running task and for anything inside such a folder.
     */
    public static boolean isItemOperating(String path) {
        synchronized (sOperatingTasks) {
            for (List<String> paths : sOperatingTasks.values()) {
                for (String operatingPath : paths) {
                    if (operatingPath.equals(path) || path.startsWith(operatingPath + "/")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static int getFileIconResourceId(String fileName, boolean isDir, String path) {
        return FileHelper.getFileIcon(fileName, isDir, isDir ? path : null);
    }

    /**
     * A name is refused when it is blank, starts with a dot or holds a character that file
     * systems reject.
     */
    public static boolean isFileNameOK(String fileName) {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileName.trim()) || fileName.startsWith(".")) {
            return false;
        }
        return !fileName.matches(".*[\\\\/:*?\"<>|].*");
    }

    public static String getMimeTypeByName(String fileName) {
        String extension = FileHelper.getExtension(fileName);
        if (TextUtils.isEmpty(extension) || extension.length() < 2) {
            return null;
        }
        // getExtension keeps the dot: ".mp4" -> "mp4"
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.substring(1).toLowerCase());
    }

    public static boolean isCurrentItemOpenable(String fileName) {
        return getMimeTypeByName(fileName) != null;
    }

    /**
     * A file Uri for a readable local file, or null when the app cannot read it.
     */
    public static Uri getUri(String localPath) {
        File file = new File(localPath);
        if (!file.canRead()) {
            return null;
        }
        return Uri.fromFile(file);
    }

    /**
     * "yyyy-MM-dd HH:mm" for a time in milliseconds; empty for no time.
     */
    public static String formatModifyTime(long time) {
        if (time <= 0) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }
}
