/*
 * Static helpers for Android file handling: they split and join slash-separated path strings, copy
 * and rename files, hash files and strings with MD5, and build cache, album and subtitle paths
 * under directories returned by Setting or the app's files directory. Higher-level methods are
 * built from the small string helpers: changeOldDownloadDir and changeOldDownloadFileName use
 * getFile and getFileDirectoryWithOutSlash, getMatchCacheFile uses getCacheFilePath,
 * getSubtitleFullPath uses getSubtitleNameWithSuffix and getSrtFileDir, and both MD5 methods
 * format through bytesToHexString. On failure, most methods log through RouterLog and return
 * false, null, zero or an empty string instead of throwing.
 */
package com.baidu.router.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileHelper {

    private static final String TAG = "FileHelper";

    /**
     * 500 MiB, or 524,288,000 bytes. The product is computed in int arithmetic, which fits below
     * 2^31 before widening to long.
     */
    public static final long ZIP_MAX_SIZE = 500 * 1024 * 1024;
    /**
     * 50 MiB, or 52,428,800 bytes.
     */
    public static final long FILE_INSIDE_ZIP_MAX_SIZE = 50 * 1024 * 1024;

    /**
     * Not used by getCacheFileList, which builds a new list for every call.
     */
    private static ArrayList<File> cacheFiles = new ArrayList<File>();

    public static String GetExternalStorageFilePath() {
        // Returns the external storage root when the card state is MEDIA_MOUNTED, and falls back
        // to the system data directory otherwise, so the result is never null.
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
        } else {
            sdDir = Environment.getDataDirectory();
        }

        return sdDir.toString();
    }

    public static String bytesToHexString(byte[] src) {
        StringBuffer stringBuilder = new StringBuffer();
        for (byte b : src) {
            // Masking with 0xFF turns a signed byte into 0..255, so -1 becomes "ff" instead of
            // "ffffffff".
            int v = b & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() == 0) {
                stringBuilder.append("00");
            } else if (hv.length() == 1) {
                stringBuilder.append("0");
                stringBuilder.append(hv);
            } else {
                stringBuilder.append(hv);
            }
        }
        return stringBuilder.toString();
    }

    // 旧下载目录存在时重命名为.tmp，.tmp已存在则直接删除
    public static boolean changeOldDownloadDir(String oldPath) {
        File oldDir = new File(oldPath);
        if (!oldDir.exists()) {
            return true;
        } else {
            // The ".tmp" target sits in the parent of oldPath, e.g. "/sd/dl" maps to "/sd/.tmp".
            File newFile = FileHelper.getFile(FileHelper.getFileDirectoryWithOutSlash(oldPath), ".tmp");
            if (!newFile.exists()) {
                return oldDir.renameTo(newFile);
            } else {
                // File.delete on a directory succeeds only when it is empty, so a non-empty old
                // directory is left in place and false is returned.
                return oldDir.delete();
            }
        }
    }

    // 重命名旧下载文件，重名时加序号
    public static boolean changeOldDownloadFileName(String oldName) {
        File oldFile = new File(oldName);
        if (!oldFile.exists()) {
            return true;
        } else {
            RouterApplication app = RouterApplication.getInstance();
            String newDir = FileHelper.getFileDirectoryWithOutSlash(oldName);
            String oldFileName = FileHelper.getFileName(oldName);
            // The backup name comes from a formatted string resource taking the old file name, and
            // the file stays in the same directory.
            File newFile = FileHelper.getFile(newDir, app.getString(R.string.netdisk_backup_file_name, oldFileName));
            if (newFile.exists()) {
                // Indexed names are tried for 1 to 499. If every one already exists, nothing is
                // renamed and false is returned.
                for (int i = 1; i < 500; i++) {
                    File bakFile = FileHelper.getFile(newDir, app.getString(
                            R.string.netdisk_backup_index_file_name, i, oldFileName));
                    if (!bakFile.exists()) {
                        return oldFile.renameTo(bakFile);
                    }
                }
                return false;
            } else {
                return oldFile.renameTo(newFile);
            }
        }
    }

    /**
     * 合并路径
     * 
     * @param parent
     * @param child
     * @return
     */
    public static String combinePath(String parent, String child) {
        String fullPath;

        // Exactly one slash ends up at the join: "a/" + "/b" drops one slash, "a" + "b" adds one,
        // and mixed cases concatenate directly. Only a single leading slash of child is stripped,
        // so "a/" + "//b" gives "a//b".
        if (parent.endsWith("/")) {
            if (child.startsWith("/")) {
                fullPath = parent.concat(child.substring(1));
            } else {
                fullPath = parent.concat(child);
            }
        } else {
            if (child.startsWith("/")) {
                fullPath = parent.concat(child);
            } else {
                fullPath = parent.concat("/").concat(child);
            }
        }

        return fullPath;
    }

    public static String combinePath(String parent, String... childs) {
        // Folds left through the two-argument overload, e.g. ("/x", ".album", "/") gives
        // "/x/.album" and then "/x/.album/". A call with exactly two Strings binds to the
        // non-varargs overload.
        String fullPath = parent;
        for (String child : childs) {
            fullPath = combinePath(fullPath, child);
        }
        return fullPath;
    }

    public static String convertOpenFileName(String filepath) {
        String filename = null;
        if (filepath == null) {
            return filename;
        }

        // Flattens a path into one name by prefixing each non-empty segment with "$", e.g.
        // "/a/b.txt" gives "$a$b.txt". A path made only of slashes gives "".
        String[] temps = filepath.split("/");
        filename = "";
        for (String c : temps) {
            if (!c.equals("")) {
                c = "$" + c;// 每段路径前加上$
                filename += c;
            }
        }

        // Names over 255 chars are cut to 254 while keeping the text from the last dot. For
        // example, 300 chars ending in ".txt" give 250 chars plus ".txt".
        if (filename.length() > 255) {
            String prefix;
            String shortName;
            String tail;
            int dotIndex;
            try {
                tail = "";
                dotIndex = filename.lastIndexOf(".");
                if (dotIndex >= 0) {
                    tail = filename.substring(dotIndex);
                }
                // If the tail from the last dot is longer than 254 chars, the end index goes
                // negative, substring throws, and the catch leaves the full-length name unchanged.
                prefix = filename.substring(0, 254 - tail.length());
                shortName = prefix + tail;

                RouterLog.d(TAG, "*****************begin: " + prefix + "end: " + tail);

                filename = shortName;
            } catch (Exception e) {
                RouterLog.e(TAG, e.getMessage(), e);
            }
        }

        return filename;
    }

    public static boolean copyFile(Context context, String oldPath, String newPath) {
        boolean isCopySuccess = false;

        RouterLog.d(TAG, "movie file to " + oldPath + " " + newPath);

        // Check file folder, if not exist make it
        File file = new File(getFileDirectoryWithOutSlash(newPath));
        if (!file.exists()) {
            file.mkdirs();
        }

        FileInputStream inputStream = null;
        FileOutputStream fos = null;

        try {
            inputStream = new FileInputStream(new File(oldPath));
            // FileOutputStream truncates an existing destination. A failure part-way through
            // leaves a partial file behind while the method returns false.
            fos = new FileOutputStream(new File(newPath));

            // Copies in 10 KiB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[1024 * 10];
            int length = inputStream.read(buffer);
            while (length != -1) {
                fos.write(buffer, 0, length);
                length = inputStream.read(buffer);
            }

            // Set only after every chunk has been written without an exception.
            isCopySuccess = true;
        } catch (FileNotFoundException e) {
            RouterLog.e(TAG, e.getMessage(), e);
        } catch (IOException e) {
            RouterLog.e(TAG, e.getMessage(), e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                RouterLog.e(TAG, e.getMessage(), e);
            }
        }

        return isCopySuccess;
    }

    /**
     * Performs the same chunked copy as copyFile, but the destination is opened through the
     * Context's private files area, not an arbitrary path.
     */
    public static boolean copyFileToData(Context context, String oldPath, String newPath) {
        boolean isCopySuccess = false;

        RouterLog.d(TAG, "movie file to " + oldPath + " " + newPath);

        FileInputStream inputStream = null;
        FileOutputStream fos = null;

        try {
            inputStream = new FileInputStream(new File(oldPath));
            // MODE_PRIVATE overwrites. newPath must be a bare file name inside the app's files
            // directory, because openFileOutput rejects path separators.
            fos = context.openFileOutput(newPath, Context.MODE_PRIVATE);

            byte[] buffer = new byte[1024 * 10];
            int length = inputStream.read(buffer);
            while (length != -1) {
                fos.write(buffer, 0, length);
                length = inputStream.read(buffer);
            }

            isCopySuccess = true;
        } catch (FileNotFoundException e) {
            RouterLog.e(TAG, e.getMessage(), e);
        } catch (IOException e) {
            RouterLog.e(TAG, e.getMessage(), e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                RouterLog.e(TAG, e.getMessage(), e);
            }
        }

        return isCopySuccess;
    }

    public static String createUniqueName(Context context, String name, HashSet<String> names) {
        String unique = name;
        // Appends "(i)" for i from 1 to 499 and takes the first free candidate, e.g. "a" with
        // {"a", "a(1)"} gives "a(2)". If all are taken, the original name is returned. The set is
        // never modified, so the caller must add the result to it.
        if (names.contains(name)) {
            for (int i = 1; i < 500; i++) {
                String candidate = name.concat("(").concat(String.valueOf(i)).concat(")");
                if (!names.contains(candidate)) {
                    unique = candidate;
                    break;
                }
            }
        }
        return unique;
    }

    public static void deleteDirChildFiles(String path) {
        // Deletes only regular files directly inside the directory. Subdirectories, their contents
        // and the directory itself remain, and any failed deletes are ignored.
        if (!TextUtils.isEmpty(path)) {
            File deltaFile = new File(path);
            if (deltaFile != null && deltaFile.exists()) {
                if (deltaFile.isDirectory()) {
                    File[] files = deltaFile.listFiles();
                    if (files != null && files.length != 0) {
                        for (File f : files) {
                            if (!f.isDirectory()) {
                                f.delete();
                            }
                        }
                    }
                }

            }
        }
    }

    /*
     * 判断所需要的文件是否存在，不存在即创建
     * 
     * @param context
     * 
     * @param fileName
     */
    public static void ensureFileExist(Context context, String fileName) {
        File filesDir = context.getFilesDir();
        // Relative to getFilesDir. createNewFile returns false if the file appears in the
        // meantime, and both that case and an IOException are only logged.
        File cachefile = new File(filesDir, fileName);

        try {
            if (!cachefile.exists()) {
                if (!cachefile.createNewFile()) {
                    RouterLog.e(TAG, "error:createNewFile" + cachefile.toString());
                } else {
                    RouterLog.d(TAG, "create file: " + cachefile.toString());
                }
            }
        } catch (IOException e) {
            RouterLog.e(TAG, "error:" + e.getMessage());
        }
    }

    public static long fileLength(String filepath) {
        // A null path returns 0, and File.length also returns 0 for a missing file, so 0 does not
        // distinguish an empty file from an absent one.
        if (filepath == null) {
            return 0;
        }

        File file = new File(filepath);

        return file.length();
    }

    public static String getAlbumCachePath(boolean pIsSDCard) {
        // Delegates to getCachePath, which creates the ".album" directory if needed and returns
        // its path with a trailing slash.
        return getCachePath(".album", pIsSDCard);
    }

    /**
     * 获得文件夹下所有的子文件
     * 
     * @param path
     * @return
     */
    public static ArrayList<File> getCacheFileList(String path) {
        // Returns null when path is not a listable directory. Otherwise the result is a flat list
        // of regular files only, and empty subdirectories contribute nothing.
        File f = new File(path);
        File[] files = f.listFiles();

        if (files == null) {
            return null;
        }

        // Subdirectories are walked recursively and their files are appended to this call's
        // list. The contains check keeps a file from being added twice.
        ArrayList<File> result = new ArrayList<File>();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                ArrayList<File> sub = getCacheFileList(files[i].getAbsolutePath());
                if (sub != null) {
                    result.addAll(sub);
                }
            } else {
                if (!result.contains(files[i])) {
                    result.add(files[i]);
                }
            }
        }
        return result;
    }

    public static String getCacheFilePath(Context context, String name, String path, String md5,
            long lastModify, boolean pIsSDCard) {
        // getFileDirectory keeps the trailing slash of path's directory part, and name is appended
        // after it.
        String url = Setting.getDefaultCacheDir(context) + "/" + getFileDirectory(path) + name;

        if (pIsSDCard) {
            // The cache_path_end resource string is appended only for the SD-card variant.
            // getMatchCacheFile passes false, so it looks for names without it.
            return url + context.getString(R.string.cache_path_end);
        }
        return url;
    }

    public static String getCachePath(String pType, boolean pIsSDCard) {
        String tPath = Setting.getDefaultSaveDir(RouterApplication.getInstance());
        combinePath(tPath, pType);

        if (pIsSDCard) {
            // Produces the save directory plus pType plus a trailing slash, e.g. "/sd/save" with
            // ".album" gives "/sd/save/.album/".
            tPath = combinePath(tPath, pType, "/");
        } else {
            tPath = combinePath(tPath, pType, "/");
        }

        File file = new File(tPath);
        // The directory is created on demand, so callers receive a path that exists unless mkdirs
        // failed.
        if (!file.exists()) {
            file.mkdirs();
        }
        return tPath;
    }

    public static String getCachePathFromPath(String path) {
        return path + "/.cache";
    }

    public static final String getDirctoryName(final String path, final String defaultName) {
        if (path == null) {
            return defaultName;
        }

        // Returns the text after the last slash, so "/a/b" gives "b" and "/a/" gives "". The
        // default is used only for null input or input without a slash.
        final int pos = path.lastIndexOf("/");
        return (pos != -1) ? path.substring(pos + 1) : defaultName;
    }

    public static String getDisplayPath(Context context, String path) {
        String newPath = null;

        // 先建立目录
        File f = new File(path);
        // As a side effect, the path is created as a directory before the display text is built.
        if (!f.exists()) {
            try {
                f.mkdirs();
            } catch (Exception e) {
                RouterLog.d(TAG, path + " create failed");
            }
        }

        Pattern p = Pattern.compile("^" + Environment.getExternalStorageDirectory().getAbsolutePath());
        Matcher m = p.matcher(path);
        // A path under the external storage root has that root replaced with "/" plus the
        // local_disk string, e.g. root + "/Download" becomes "/" + local_disk + "/Download". Other
        // paths are returned unchanged.
        if (m.find()) {
            newPath = path.replaceFirst("^" + Environment.getExternalStorageDirectory().getAbsolutePath(),
                    "/" + context.getString(R.string.local_disk));
        } else {
            newPath = path;
        }
        return newPath;
    }

    public static String getExtension(String path) {
        if (path == null) {
            return null;
        }

        // The returned extension includes the dot, and a path with no dot gives "" while null
        // gives null.
        int dotPos = path.lastIndexOf(".");

        if (dotPos >= 0) {
            return path.substring(dotPos);
        }

        return "";
    }

    public static File getFile(String path, String name) {
        String dir;

        // Ensures exactly one slash between path and name unless name itself starts with one.
        if (path.endsWith("/")) {
            dir = "";
        } else {
            dir = "/";
        }

        return new File(path + dir + name);
    }

    public static String getFileDirectory(String path) {
        // Keeps the trailing slash, e.g. "/a/b.txt" gives "/a/". A path with no slash gives "".
        int ds = path.lastIndexOf('/');
        String dir = "";
        if (ds != -1) {
            dir = path.substring(0, ds + 1);
        }
        return dir;
    }

    public static String getFileDirectoryWithOutSlash(String path) {
        // Drops the trailing slash, e.g. "/a/b.txt" gives "/a" and "/b" gives "".
        int ds = path.lastIndexOf('/');
        String dir = "";
        if (ds != -1) {
            dir = path.substring(0, ds);
        }
        return dir;
    }

    public static String getFileDirectoryWithOutSuffix(String path) {
        // Cuts at the last dot anywhere in the string. With no dot the result is "", not the
        // input, unlike getFileNameWithoutExtension.
        int ds = path.lastIndexOf('.');
        String dir = "";
        if (ds != -1) {
            dir = path.substring(0, ds);
        }
        return dir;
    }

    public static String getFileFormatSize(long fileSize) {
        String fileSizeInfo = "";
        // Thresholds are strict, so exactly 1,048,576 bytes shows "1024.00K". For example, 1536
        // gives "1.50K" and 3,145,728 gives "3.00M". String.format uses the default locale for the
        // decimal separator.
        if (fileSize > 1024 * 1024 * 1024) {
            fileSizeInfo = String.format("%.2fG", ((float) fileSize) / (1024 * 1024 * 1024));
        } else if (fileSize > 1024 * 1024) {
            fileSizeInfo = String.format("%.2fM", ((float) fileSize) / (1024 * 1024));
        } else {
            fileSizeInfo = String.format("%.2fK", ((float) fileSize) / (1024));
        }
        return fileSizeInfo;
    }

    /**
     * 获取文件类型图片
     * 
     * @param path 文件路径
     * @param isDir 是否为文件夹
     * @param bindId 文件夹路径
     * @return 文件类型对应的图片id
     */
    public static int getFileIcon(String path, boolean isDir, String bindId) {
        int resId = R.drawable.icon_fb_dir;
        // For a directory, bindId is compared against a fixed set of folder names and a share
        // prefix, and a directory with a null bindId keeps the generic folder icon.
        if (isDir && bindId != null) {
            if (bindId.equals("/apps") || bindId.equals("/apps/")) {
                resId = R.drawable.icon_fb_app;
            } else if ("/\u6211\u7684\u7167\u7247".equals(bindId)) {
                resId = R.drawable.icon_fb_picture;
            } else if ("/\u6211\u7684\u89c6\u9891".equals(bindId)) {
                resId = R.drawable.icon_fb_video;
            } else if ("/\u6211\u7684\u6587\u6863".equals(bindId)) {
                resId = R.drawable.icon_fb_document_s;
            } else if ("/\u6211\u7684\u97f3\u4e50".equals(bindId)) {
                resId = R.drawable.icon_fb_music;
            } else if (bindId.startsWith("/\u6765\u81ea\uff1a")) {
                resId = R.drawable.icon_fb_share;
            } else {
                resId = R.drawable.icon_fb_dir;
            }
        } else if (!isDir) {
            // For a file, the icon is chosen from the path. A result of 0 means no type matched,
            // so the unknown-file icon is used.
            resId = WindowsFileTypesDrawables.getFileTypesDrawableId(path);
            if (resId == 0) {
                resId = R.drawable.icon_fb_unknown;
            }
        }
        return resId;
    }

    public static String getFileName(String path) {
        // With no slash, lastIndexOf gives -1 and the whole string is returned. A trailing slash
        // gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String getFileNameDisplay(String path) {
        String name = getFileName(path);

        // 去掉缓存文件后缀名
        String suffix = RouterApplication.getInstance().getString(R.string.cache_path_end);
        int ds = name.lastIndexOf(".");

        // Strips only when the final extension equals the cache_path_end string exactly. Other
        // extensions are kept.
        if (ds >= 0) {
            String suffixName = name.substring(ds);
            if (suffixName.equals(suffix)) {
                name = name.substring(0, ds);
            }
        }

        return name;
    }

    public static String getFileNameSuffix(String path) {
        // Unlike getExtension, the dot is searched only in the part after the last slash. A path
        // with no slash yields "" even when it has a dot.
        int ds = path.lastIndexOf('/');
        String fileName = "";
        if (ds != -1) {
            fileName = path.substring(ds + 1);
        }

        ds = fileName.lastIndexOf(".");
        String fileSuffix = "";
        if (ds < 0) {
            fileSuffix = "";
        } else {
            fileSuffix = fileName.substring(ds);
        }

        return fileSuffix;
    }

    public static String getFileNameWithoutExtension(String filename) {
        int pos = filename.lastIndexOf(".");
        if (pos >= 0) {
            filename = filename.substring(0, pos);
        }

        return filename;
    }

    public static String getFilePath(String directory, String filename) {

        StringBuilder sb = new StringBuilder();

        sb.append(directory);

        // Builds the same joined string as getFile, without creating a File.
        if (!directory.endsWith("/")) {
            sb.append("/");
        }

        sb.append(filename);

        return sb.toString();
    }

    // 去掉路径中第一个:及其之前的部分
    public static String getFilePreferPath(String path, String active) {
        String preferPath = "";
        // An empty or null path yields active unchanged.
        if (TextUtils.isEmpty(path)) {
            preferPath = active;
        } else {
            int sep = path.indexOf(':');
            if (sep != -1) {
                preferPath = path.substring(sep + 1);
            } else {
                preferPath = path;
            }
        }
        return preferPath;
    }

    public static String getMD5Digest(String file) {
        FileInputStream stream = null;
        String result = null;

        try {
            stream = new FileInputStream(file);
            MessageDigest digester = MessageDigest.getInstance("MD5");
            // Hashes in 32 KiB chunks, so memory use does not grow with file size.
            byte[] bytes = new byte[32768];
            int byteCount;
            while ((byteCount = stream.read(bytes)) > 0) {
                digester.update(bytes, 0, byteCount);
            }
            // The result is 32 lowercase hex chars. Any failure to open, read or get the algorithm
            // leaves result null.
            result = FileHelper.bytesToHexString(digester.digest());

        } catch (FileNotFoundException e) {
            RouterLog.e(TAG, e.getMessage(), e);
        } catch (NoSuchAlgorithmException e) {
            RouterLog.e(TAG, e.getMessage(), e);
        } catch (IOException e) {
            RouterLog.e(TAG, e.getMessage(), e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ex) {
                    RouterLog.e(TAG, "", ex);
                }
            }
        }
        return result;
    }

    public static String getMD5DigestByContent(String content) {
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest depends on that encoding
            // for non-ASCII content.
            digester.update(content.getBytes());

            return FileHelper.bytesToHexString(digester.digest());

        } catch (NoSuchAlgorithmException e) {
            RouterLog.e(TAG, e.getMessage(), e);
        }

        // Returns "" on failure, whereas getMD5Digest returns null on failure.
        return "";
    }

    /**
     * Synchronized on the class, so concurrent lookups are serialized. It returns the cache file
     * only when it already exists, and returns null for null arguments or a missing file.
     */
    public synchronized static File getMatchCacheFile(String name, String path, String md5,
            String from, long createTime, Context context) {
        File cacheFile = null;
        if (name == null || path == null) {
            return cacheFile;
        } else {
            RouterLog.d(TAG, "cachepath: -------"
                    + Setting.getDefaultCacheDir(context));

            String allPath = FileHelper.getCacheFilePath(
                    context,
                    name,
                    path, from, createTime, false);
            RouterLog.d(TAG, "allpath: -------" + allPath);

            cacheFile = new File(allPath);
            if (cacheFile.exists()) {
                return cacheFile;
            } else {
                return null;
            }
        }
    }

    public static String getParentPath(String fullPath) {
        int p1 = fullPath.indexOf(":");
        int p2 = fullPath.lastIndexOf("/");

        String path = null;
        if (p2 != -1 && p1 != -1 && p1 < fullPath.indexOf("/")) {
            // A prefix through a colon before the first slash is removed. The trailing slash is
            // kept and the result is trimmed, e.g. "dev:/a/b.txt" gives "/a/". Input without a
            // slash gives null.
            path = fullPath.substring(p1 + 1, p2 + 1).trim();
        } else if (p2 > -1) {
            // Without a colon before the first slash, the text through the last slash is kept,
            // e.g. "/a/b.txt" gives "/a/". A colon after the first slash stays, so "/a:b/c" gives
            // "/a:b/".
            path = fullPath.substring(0, p2 + 1).trim();
        }

        return path;
    }

    public static String getSrtFileDir(final Context context) {
        final File filesDir = context.getFilesDir();
        // The "srt" directory under the app's files directory is created on first use.
        final File cachefile = new File(filesDir, "srt");
        if (!cachefile.exists()) {
            cachefile.mkdirs();
        }

        return cachefile.getAbsolutePath();
    }

    public static String getSubtitleFullPath(String appPath) {
        String subName = getSubtitleNameWithSuffix(appPath);
        String srtPath = getSrtFileDir(RouterApplication.getInstance());
        String subPath = null;
        // When the subtitle name cannot be derived, null is returned instead of a path.
        if (subName != null) {
            subPath = FileHelper.combinePath(srtPath, subName);
        }

        return subPath;
    }

    public static String getSubtitleNameWithSuffix(String appPath) {
        // The last dot must come after the last slash, otherwise substring gets an end index below
        // its start and throws. Extensions longer than three chars are cut, e.g. "/v/movie.subrip"
        // gives "movie.sub".
        int ds = appPath.lastIndexOf("/");
        int pos = appPath.lastIndexOf(".");
        String name = null;
        if (ds != -1 && pos != -1) {
            // Keeps the dot plus up to the next three chars, e.g. "/v/movie.srt" gives "movie.srt". Null
            // is returned unless both a slash and a dot are present.
            name = appPath.substring(ds + 1, pos) + appPath.substring(pos, Math.min(pos + 4, appPath.length()));
        }
        return name;
    }

    public static String getSubtitleNameWithoutSuffix(String appPath) {
        String name = null;
        if (!TextUtils.isEmpty(appPath)) {
            int ds = appPath.lastIndexOf("/");
            int pos = appPath.lastIndexOf(".");

            // As in getSubtitleNameWithSuffix, a dot that comes before the last slash makes
            // substring throw. Empty or null input returns null.
            if (ds != -1 && pos != -1) {
                name = appPath.substring(ds + 1, pos);
            }
        }

        return name;
    }

    /**
     * Get the file name without its directory and extension
     * 
     * @param fullPath
     * @return
     */
    public static String getTitleBasePath(String fullPath) {
        // Uses File.separator, which is "/" on Android. Input with no separator is treated as a
        // bare name, e.g. "a.tar.gz" gives "a.tar".
        String base = fullPath.substring(fullPath.lastIndexOf(File.separator) + 1);
        int extensionIndex = base.lastIndexOf('.');

        if (-1 != extensionIndex) {
            base = base.substring(0, extensionIndex);
        }

        return base;
    }

    /**
     * 是否为目录
     * 
     * @param type
     * @return
     */
    public static boolean isDirectory(int type) {
        // Only the value 1 means a directory, and every other type code counts as a file.
        return (1 == type) ? true : false;
    }

    /**
     * 文件是否可读
     * 
     * @param path
     * @return
     */
    public static boolean isFileCanRead(String path) {
        boolean canRead = false;
        if (path != null) {
            File file = new File(path);
            // A null path, a missing file or a file without read permission all give false.
            if (file.canRead()) {
                canRead = true;
            }
        }

        return canRead;
    }

    /**
     * 根据modifyTime判断文件是否被修改
     * 
     * @param path --本地文件路径
     * @param modifyTime --最近修改时间
     * @return
     */
    public static boolean isFileChanged(String path, long modifyTime) {
        File file;
        boolean result;

        result = true;

        // A null path or a missing file counts as changed.
        if (path == null) {
            RouterLog.d(TAG, "isFileChanged path == null  return true");
            return result;
        }

        file = new File(path);
        if (!file.exists()) {
            RouterLog.d(TAG, "isFileChanged !file.exists()  return true");
            return result;
        }

        long lastModified = file.lastModified();
        RouterLog.d(TAG, "isFileChanged modifyTime = " + modifyTime);
        RouterLog.d(TAG, "isFileChanged lastModified = " + lastModified);

        // Reports unchanged only when the millisecond timestamp matches exactly, so any difference
        // in either direction counts as a change.
        if (lastModified == modifyTime) {
            result = false;
            RouterLog.d(TAG, "isFileChanged lastModified == modifyTime return false");
            return result;
        }

        RouterLog.d(TAG, "isFileChanged  return true");
        return result;
    }

    /**
     * 判断文件是否存在
     * 
     * @param path
     * @return
     */
    public static boolean isFileExist(String path) {
        boolean exist = false;
        // A null path gives false without touching the file system.
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                exist = true;
            }
        }

        return exist;
    }

    public static String removeBN(String filename) {
        String suffix = RouterApplication.getInstance().getString(R.string.cache_path_end);
        // Removes the cache_path_end suffix only when the name ends with it. lastIndexOf then
        // finds exactly that ending occurrence, since it is the rightmost match.
        if (filename.endsWith(suffix)) {
            int ds = filename.lastIndexOf(suffix);
            return filename.substring(0, ds);
        }

        return filename;
    }

    public static void removeFile(String path) {
        // Null and empty paths are ignored. The delete result is discarded, and a non-empty
        // directory is not removed.
        if (path == null || path.equalsIgnoreCase("")) {
            return;
        }

        File f = new File(path);
        if (f.exists()) {
            f.delete();
        }
    }

    public static boolean renameFile(String oldPath, String newPath) {
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);

        // Returns File.renameTo's result, which is false when the target cannot be written,
        // including moves between file systems that renameTo cannot perform.
        return oldFile.renameTo(newFile);
    }

    public static void scanFile(Context context, String filePath) {
        // Builds a file URI by plain concatenation and broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE,
        // so the media scanner indexes the file at that path.
        Uri uri = Uri.parse("file://" + filePath);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        context.sendBroadcast(intent);
        RouterLog.d(TAG, "scan file = " + filePath);
    }
}
