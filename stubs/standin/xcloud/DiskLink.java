/*
 * Every native entry is a synchronized static method over shared static state. Most disk calls
 * need the link, which SelectDestLanDevRemote or SelectWanDeviceRemote set up when the serial
 * matches deviceId(). They also need the root folder to exist, and the first time it is seen its
 * router folders are created. ReleaseLocal and DisConnectRemote drop the link, and a disconnect
 * also stops every transfer. Each change made through these calls is appended to a list that
 * XR_GET_FILE_CHANGE_LIST reads by stamp. Uploads grow a part file beside the root, which is
 * renamed into place once complete. UploadRemote does its speed delay before it takes the class
 * lock.
 */
package standin.xcloud;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the native library xcldtcpclt (the link to the router's disk). The JNI shim
 * stubs/native/xcldtcpclt.c hands every native method of DTConnection to the static method of the
 * same name here. The router's disk is a folder of this machine: system property
 * xcloud.disk.root (default: java.io.tmpdir/xcloud-disk); the router's device id is
 * xcloud.disk.id (default: the router stand-in's device id, stubs/standin/router CoreCalls). The link
 * carries uploads at xcloud.disk.speed bytes a second (default: no limit).
 * State (link, transfers, batch tasks, change log) lives in this class for the life of the
 * process.
 */
public final class DiskLink {
    private static final int BLOCK = 64 * 1024;
    /** Where the disk is mounted on the router, and the key the app uses for it. */
    private static final String DISK_PATH = "/mnt/disk";
    private static final String DEFAULT_DIR = "$DEFAULT$";
    /** The folders the router keeps on its disk: the phone's uploads and the photo backup. */
    private static final String[] ROUTER_DIRS = { "BaiduUpload", "\u6211\u7684\u5907\u4efd" };
    private static final int NET_ERROR = -1;
    private static final int NOT_MOUNT = 17;
    private static final int CANT_CONNECT = -3;
    private static final int AUTH_FAILED = -7;
    private static final int PARAMS_ERROR = -8;

    private static boolean linked;
    private static File mountedRoot;
    private static boolean reachable = true;
    private static final Map<Integer, Transfer> transfers = new HashMap<Integer, Transfer>();
    private static final Map<Integer, JSONObject> tasks = new HashMap<Integer, JSONObject>();
    private static final List<JSONObject> changes = new ArrayList<JSONObject>();
    private static int nextId = 1;
    private static boolean ledEnabled = true;
    private static boolean routerLogin;
    private static final String[] wifiOnTime = { "00:00", "23:59" };

    private DiskLink() {
    }

    /** A transfer between the phone and the disk. */
    private static final class Transfer {
        int id;
        String path;
        File file;
        File part;
        long size;
        long done;
        long end;
        long startTime = System.currentTimeMillis();
        String status = "0";
        boolean stopped;
    }

    // ------------------------------------------------------------------ settings and helpers

    public static File root() {
        return new File(System.getProperty("xcloud.disk.root",
                new File(System.getProperty("java.io.tmpdir"), "xcloud-disk").getPath()));
    }

    public static String deviceId() {
        return System.getProperty("xcloud.disk.id", "b8f3a1c2d4e5");
    }

    /** The router can be reached or not (a lost link when false). */
    public static synchronized void setReachable(boolean isReachable) {
        reachable = isReachable;
    }

    private static boolean up() {
        return linked && reachable;
    }

    /** A disk folder seen for the first time is mounted: the router makes its own folders on it. */
    private static boolean mounted() {
        File root = root();
        if (root.isDirectory() && !root.equals(mountedRoot)) {
            mountedRoot = root;
            for (String name : ROUTER_DIRS) {
                File dir = new File(root, name);
                if (dir.mkdir()) {
                    change(dir, 1, true);
                }
            }
        }
        return root.isDirectory();
    }

    /**
     * The disk folder of a router path: the app names files either under the default-directory
     * key ("$DEFAULT$/docs") or under the disk's path on the router ("/mnt/disk/docs"); the
     * router stand-in's media server serves the same files.
     */
    public static File file(String path) {
        String relative = path == null ? "" : path.replace('\\', '/');
        if (relative.startsWith(DEFAULT_DIR)) {
            relative = relative.substring(DEFAULT_DIR.length());
        } else if (relative.startsWith(DISK_PATH)) {
            relative = relative.substring(DISK_PATH.length());
        }
        return new File(root(), relative);
    }

    /** The router formats its disk: every file and folder on it goes. */
    public static synchronized void format() {
        File[] children = root().listFiles();
        for (File child : children == null ? new File[0] : children) {
            changeTree(child, 3);
            deleteTree(child);
        }
    }

    /** The router path of a file of the disk folder, under DISK_PATH. */
    private static String pathOf(File file) {
        String rootPath = root().getAbsolutePath();
        return DISK_PATH + file.getAbsolutePath().substring(rootPath.length()).replace(File.separatorChar, '/');
    }

    private static JSONObject header(boolean success, int errorCode) {
        JSONObject json = new JSONObject();
        try {
            JSONObject header = new JSONObject();
            header.put("Success", success);
            header.put("ErrorCode", errorCode);
            json.put("BasicResponseHeader", header);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /** Header for a call that needs the link and the disk, or null when both are there. */
    private static String unusable() {
        if (!up()) {
            return header(false, NET_ERROR).toString();
        }
        if (!mounted()) {
            return header(false, NOT_MOUNT).toString();
        }
        return null;
    }

    private static int intUnusable() {
        return !up() ? NET_ERROR : !mounted() ? NOT_MOUNT : 0;
    }

    private static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    static int fileType(File file) {
        if (file.isDirectory()) {
            return 0;
        }
        String name = file.getName().toLowerCase(Locale.US);
        String suffix = name.substring(name.lastIndexOf('.') + 1);
        if (Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp").contains(suffix)) {
            return 1;
        } else if (Arrays.asList("mp3", "wav", "wma", "aac", "ogg", "flac", "m4a").contains(suffix)) {
            return 2;
        } else if (Arrays.asList("mp4", "avi", "mkv", "rmvb", "wmv", "flv", "3gp", "mov").contains(suffix)) {
            return 3;
        } else if (Arrays.asList("txt", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf").contains(suffix)) {
            return 4;
        } else if (Arrays.asList("apk", "exe").contains(suffix)) {
            return 5;
        }
        return 6;
    }

    private static JSONObject item(File file, boolean fullPath) throws JSONException {
        JSONObject item = new JSONObject();
        item.put("FileName", fullPath ? pathOf(file) : file.getName());
        item.put("FileSize", file.isDirectory() ? 0 : file.length());
        item.put("FileDate", date(file.lastModified()));
        item.put("FileTime", date(file.lastModified()));
        item.put("FileType", fileType(file));
        return item;
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File child : children) {
                out.add(child);
                if (child.isDirectory()) {
                    collect(child, out);
                }
            }
        }
    }

    /** Records a change for the file change list; op 1 create, 2 update, 3 delete. */
    private static void change(File file, int op, boolean isDirectory) {
        try {
            JSONObject item = new JSONObject();
            item.put("FileName", pathOf(file));
            item.put("FileSize", op == 3 || isDirectory ? 0 : file.length());
            item.put("FileType", isDirectory ? 0 : fileType(file));
            item.put("ModifyTime", date(System.currentTimeMillis()));
            item.put("OpType", op);
            changes.add(item);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void changeTree(File file, int op) {
        List<File> all = new ArrayList<File>();
        all.add(file);
        if (file.isDirectory()) {
            collect(file, all);
        }
        for (File each : all) {
            change(each, op, each.isDirectory());
        }
    }

    private static boolean deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        return file.delete();
    }

    private static String md5(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[BLOCK];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    digest.update(buffer, 0, count);
                }
            } finally {
                in.close();
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static JSONObject device(String ip) throws JSONException {
        JSONObject device = new JSONObject();
        device.put("WorkName", "Router disk");
        device.put("IP", ip);
        device.put("PubPort", 0);
        device.put("OsType", 10);
        device.put("Uuid", deviceId());
        return device;
    }

    private static String deviceList(int errorCode) {
        JSONObject json = header(true, errorCode);
        try {
            json.put("List", new JSONArray().put(device("127.0.0.1")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    // ------------------------------------------------------------------ library and link

    public static synchronized boolean InitLibLocal(boolean isEncrypt) {
        return true;
    }

    public static synchronized void ReleaseLocal() {
        linked = false;
    }

    public static synchronized String DesEncrptLocal(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("xcldtcpc".getBytes("UTF-8"), "DES"));
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static synchronized String HuntLanDevsRemote(boolean broadcastIP, String destDevAreaInfo,
            String destDevSerNum, String localUserName, String localPsw, String localDevAreaInfo, short localPort,
            String resParam, String equipmentIdentification) {
        return reachable ? deviceList(0) : header(false, NET_ERROR).toString();
    }

    public static synchronized String ConnectServerRemote(String hostIp, String port, String sspwd, String dwPwd,
            int devType, int forceConn) {
        return reachable ? deviceList(0) : header(false, NET_ERROR).toString();
    }

    public static synchronized String QueryDeviceIdRemoteForBDTest(String deviceId, String bduss, String stoken,
            String userId) {
        if (!reachable) {
            return header(false, NET_ERROR).toString();
        }
        return deviceId().equals(deviceId) ? deviceList(0) : header(false, -3).toString();
    }

    public static synchronized String SelectDestLanDevRemote(String ip, int devType, String devSerial,
            String localStorageInfo) {
        JSONObject json = header(true, 0);
        try {
            boolean match = reachable && deviceId().equals(devSerial);
            json.put("Result", match ? 0 : -1);
            json.put("PermissionType", 2);
            linked = linked || match;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    public static synchronized int SelectWanDeviceRemote(String devSerial, int devType) {
        boolean match = reachable && deviceId().equals(devSerial);
        linked = linked || match;
        return match ? 1 : 0;
    }

    public static synchronized void DisConnectRemote(String devSerNum) {
        linked = false;
        for (Transfer transfer : transfers.values()) {
            transfer.stopped = true;
        }
    }

    /** 0 while the link is up, 8 once it is lost. */
    public static synchronized int HeartBeatRemote(String serSessid) {
        return up() ? 0 : 8;
    }

    /** reqType 8: the disk is mounted (1) or not (2); -1 without the link. */
    public static synchronized int ConnectInfoRemote(int reqType) {
        return !up() ? NET_ERROR : mounted() ? 1 : 2;
    }

    public static synchronized String GetDevDiskSpaceRemote() {
        if (!up()) {
            return header(false, NET_ERROR).toString();
        }
        JSONObject json = header(true, 0);
        try {
            File root = root();
            json.put("Uuid", deviceId() + "-disk");
            json.put("DiskSize", root.getTotalSpace());
            json.put("UsableSize", root.getUsableSpace());
            json.put("Status", mounted() ? 1 : NOT_MOUNT);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    public static synchronized String GetConfigDirRemote() {
        String error = unusable();
        if (error != null) {
            return error;
        }
        JSONObject json = header(true, 0);
        try {
            JSONObject entry = new JSONObject();
            entry.put("Key", DEFAULT_DIR);
            entry.put("Path", DISK_PATH);
            json.put("List", new JSONArray().put(entry));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    // ------------------------------------------------------------------ folders and files

    /** Lists a folder; a missing folder answers error 2. */
    public static synchronized String GetDirRemote(String path) {
        String error = unusable();
        if (error != null) {
            return error;
        }
        File dir = file(path);
        File[] children = dir.listFiles();
        if (children == null) {
            return header(false, 2).toString();
        }
        Arrays.sort(children);
        JSONObject json = header(true, 0);
        try {
            JSONArray list = new JSONArray();
            for (File child : children) {
                list.put(item(child, false));
            }
            json.put("List", list);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    public static synchronized int CreateFolderRemote(String path) {
        int error = intUnusable();
        if (error != 0) {
            return error;
        }
        File dir = file(path);
        if (dir.exists()) {
            return -20;
        }
        if (!dir.mkdir()) {
            return -21;
        }
        change(dir, 1, true);
        return 1;
    }

    public static synchronized int DelDirOrFileRemote(String path) {
        int error = intUnusable();
        if (error != 0) {
            return error;
        }
        File target = file(path);
        if (!target.exists() || target.equals(root())) {
            return -22;
        }
        List<File> all = new ArrayList<File>();
        all.add(target);
        collect(target, all);
        List<Boolean> dirs = new ArrayList<Boolean>();
        for (File each : all) {
            dirs.add(each.isDirectory());
        }
        if (!deleteTree(target)) {
            return -22;
        }
        for (int i = 0; i < all.size(); i++) {
            change(all.get(i), 3, dirs.get(i));
        }
        return 1;
    }

    public static synchronized int RenameDirOrFileRemote(String path, String destName) {
        int error = intUnusable();
        if (error != 0) {
            return error;
        }
        File source = file(path);
        File dest = new File(source.getParentFile(), destName);
        if (!source.exists()) {
            return -2;
        }
        if (dest.exists()) {
            return -20;
        }
        return moveTree(source, dest) ? 1 : -2;
    }

    /** Moves src to the path dest (the new full path). */
    public static synchronized int MoveDirOrFileRemote(String srcPath, String destPath) {
        int error = intUnusable();
        if (error != 0) {
            return error;
        }
        File source = file(srcPath);
        File dest = file(destPath);
        if (dest.exists()) {
            return -20;
        }
        if (!source.exists() || !dest.getParentFile().isDirectory()) {
            return -24;
        }
        return moveTree(source, dest) ? 1 : -24;
    }

    private static boolean moveTree(File source, File dest) {
        changeTree(source, 3);
        if (!source.renameTo(dest)) {
            return false;
        }
        changeTree(dest, 1);
        return true;
    }

    /** Finds files by type and name part (case-insensitive) and size; 100 a page, from page 1. */
    public static synchronized String FindFileRemote(String matchKey) {
        String error = unusable();
        if (error != null) {
            return error.replace("\"ErrorCode\":17", "\"ErrorCode\":4");
        }
        JSONObject json = header(true, 0);
        try {
            JSONObject key = new JSONObject(matchKey);
            int type = key.optInt("FileType", -1);
            String name = key.optString("Key", "").toLowerCase(Locale.US);
            long minSize = key.optLong("MinSize");
            long maxSize = key.optLong("MaxSize");
            int page = Math.max(1, key.optInt("Page", 1));
            List<File> all = new ArrayList<File>();
            collect(root(), all);
            JSONArray list = new JSONArray();
            int index = 0;
            for (File each : all) {
                long size = each.isDirectory() ? 0 : each.length();
                if ((type < 0 || fileType(each) == type) && each.getName().toLowerCase(Locale.US).contains(name)
                        && size >= minSize && (maxSize <= 0 || size <= maxSize)) {
                    if (index >= (page - 1) * 100 && index < page * 100) {
                        list.put(item(each, true));
                    }
                    index++;
                }
            }
            json.put("List", list);
        } catch (JSONException e) {
            return header(false, -5).toString();
        }
        return json.toString();
    }

    public static synchronized String GetCustomDirListRemote() {
        String error = unusable();
        if (error != null) {
            return error;
        }
        JSONObject json = header(true, 0);
        try {
            json.put("List", new JSONArray());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /** type as the default directory types: 0 all, 1 image, 2 audio, 3 video, 4 document, 5 latest. */
    private static List<File> filesOfType(int type) {
        List<File> all = new ArrayList<File>();
        collect(root(), all);
        List<File> result = new ArrayList<File>();
        for (File each : all) {
            if (!each.isDirectory() && (type == 0 || type == 5 || fileType(each) == type)) {
                result.add(each);
            }
        }
        return result;
    }

    public static synchronized String GetDefaultFileListsCountRemote(int type) {
        String error = unusable();
        if (error != null) {
            return error;
        }
        JSONObject json = header(true, 0);
        try {
            json.put("FileCount", filesOfType(type).size());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    public static synchronized String GetDefaultFileListsRemote(int type, int page, int pageSize, int orderType,
            int ascOrDesc) {
        String error = unusable();
        if (error != null) {
            return error;
        }
        JSONObject json = header(true, 0);
        try {
            List<File> files = filesOfType(type);
            int from = Math.max(0, page * pageSize);
            int to = pageSize <= 0 ? files.size() : Math.min(files.size(), from + pageSize);
            JSONArray list = new JSONArray();
            for (int i = from; i < to; i++) {
                list.put(item(files.get(i), true));
            }
            json.put("List", list);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    public static synchronized String GetFileDimension(String path) {
        String error = unusable();
        if (error != null) {
            return error;
        }
        try {
            BufferedImage image = ImageIO.read(file(path));
            if (image == null) {
                return header(false, 2).toString();
            }
            JSONObject json = header(true, 0);
            json.put("Width", image.getWidth());
            json.put("Height", image.getHeight());
            return json.toString();
        } catch (Exception e) {
            return header(false, 2).toString();
        }
    }

    /** The picture itself stands for its thumbnail: {length, bytes}, length -1 on failure. */
    public static synchronized Object[] GetThumbnailRemote(String path, int width, int height) {
        File image = file(path);
        if (!up() || !image.isFile() || fileType(image) != 1) {
            return new Object[] { -1, null };
        }
        try {
            byte[] data = new byte[(int) image.length()];
            RandomAccessFile in = new RandomAccessFile(image, "r");
            try {
                in.readFully(data);
            } finally {
                in.close();
            }
            return new Object[] { data.length, data };
        } catch (IOException e) {
            return new Object[] { -1, null };
        }
    }

    public static synchronized String GetFileMd5Remote(String path) {
        File target = file(path);
        return up() && target.isFile() ? md5(target) : "";
    }

    /**
     * The file change list. A time stamp s (1 and up) stands after the first s - 1 recorded
     * changes: "0" gives every file as created, a later stamp the changes since, an unknown stamp
     * error 1. The answer carries the stamp for the next call.
     */
    private static String fileChangeList(String params) throws JSONException {
        String error = unusable();
        if (error != null) {
            return error.replace("\"ErrorCode\":17", "\"ErrorCode\":3");
        }
        String stamp = new JSONObject(params).optString("TimeStamp", "0");
        long from;
        try {
            from = Long.parseLong(stamp);
        } catch (NumberFormatException e) {
            from = -1;
        }
        if (from < 0 || from > changes.size() + 1) {
            return header(false, 1).toString();
        }
        JSONObject json = header(true, 0);
        JSONArray list = new JSONArray();
        if (from == 0) {
            List<File> all = new ArrayList<File>();
            collect(root(), all);
            for (File each : all) {
                JSONObject item = item(each, true);
                item.put("ModifyTime", item.getString("FileDate"));
                item.put("OpType", 1);
                list.put(item);
            }
        } else {
            for (int i = (int) from - 1; i < changes.size(); i++) {
                list.put(changes.get(i));
            }
        }
        json.put("List", list);
        json.put("TimeStamp", String.valueOf(changes.size() + 1));
        return json.toString();
    }

    // ------------------------------------------------------------------ batch tasks

    /** OpType 1 copy, 2 move (into the folder To), 3 delete; done at once, read by the status call. */
    public static synchronized String CreateAsynFileOperateRemote(String taskInfo) {
        String error = unusable();
        if (error != null) {
            return error.replace("\"ErrorCode\":17", "\"ErrorCode\":4");
        }
        try {
            JSONObject info = new JSONObject(taskInfo);
            int opType = info.getInt("OpType");
            JSONArray from = info.getJSONArray("From");
            File toDir = file(info.optString("To", ""));
            if (opType != 3 && !toDir.isDirectory()) {
                return header(false, 9).toString();
            }
            JSONArray errors = new JSONArray();
            int complete = 0;
            String opFile = "";
            for (int i = 0; i < from.length(); i++) {
                opFile = from.getString(i);
                File source = file(opFile);
                int type = 0;
                if (!source.exists()) {
                    type = 10;
                } else if (opType == 3) {
                    type = DelDirOrFileRemote(opFile) == 1 ? 0 : 6;
                } else if (new File(toDir, source.getName()).exists()) {
                    type = 3;
                } else if (opType == 2) {
                    type = moveTree(source, new File(toDir, source.getName())) ? 0 : 11;
                } else {
                    type = copyTree(source, new File(toDir, source.getName())) ? 0 : 11;
                }
                if (type == 0) {
                    complete++;
                } else {
                    errors.put(new JSONObject().put("File", opFile).put("Type", type));
                }
            }
            int taskId = nextId++;
            JSONObject status = header(true, 8);
            status.put("ErrorCode", 8);
            status.put("TaskId", taskId);
            status.put("Total", from.length());
            status.put("Complete", complete);
            status.put("TotalError", errors.length());
            status.put("OpFile", opFile);
            status.put("ErrorList", errors);
            tasks.put(taskId, status);
            return header(true, 1).put("TaskId", taskId).toString();
        } catch (JSONException e) {
            return header(false, -5).toString();
        }
    }

    private static boolean copyTree(File source, File dest) {
        try {
            if (source.isDirectory()) {
                if (!dest.mkdir()) {
                    return false;
                }
                change(dest, 1, true);
                File[] children = source.listFiles();
                for (File child : children == null ? new File[0] : children) {
                    if (!copyTree(child, new File(dest, child.getName()))) {
                        return false;
                    }
                }
                return true;
            }
            InputStream in = new FileInputStream(source);
            FileOutputStream out = new FileOutputStream(dest);
            try {
                byte[] buffer = new byte[BLOCK];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            } finally {
                in.close();
                out.close();
            }
            change(dest, 1, false);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static synchronized String GetAsynFileOperateStatusRemote(String taskId) {
        if (!up()) {
            return header(false, NET_ERROR).toString();
        }
        JSONObject status = tasks.get(Integer.valueOf(taskId));
        return status != null ? status.toString() : header(false, 2).toString();
    }

    public static synchronized String CancelAsynFileOperateRemote(String taskId) {
        if (!up()) {
            return header(false, NET_ERROR).toString();
        }
        if (tasks.remove(Integer.valueOf(taskId)) == null) {
            return header(false, 2).toString();
        }
        try {
            return header(true, 1).put("TaskId", Integer.valueOf(taskId)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ transfers

    private static File partOf(String path) {
        File parts = new File(root().getAbsolutePath() + ".parts");
        parts.mkdirs();
        return new File(parts, Integer.toHexString(path.hashCode()) + ".part");
    }

    /** Asks to upload localFileName to remotePath; a part left by a stopped upload is resumed. */
    public static synchronized String AskUploadRemote(boolean isDir, String localFileName, String remotePath,
            long fileSize) {
        String error = unusable();
        if (error != null) {
            return error;
        }
        File target = file(remotePath);
        if (!target.getParentFile().isDirectory() || target.isDirectory()) {
            return header(false, -3).toString();
        }
        if (root().getUsableSpace() < fileSize) {
            return header(false, 19).toString();
        }
        Transfer transfer = new Transfer();
        transfer.id = nextId++;
        transfer.path = remotePath;
        transfer.file = target;
        transfer.part = partOf(remotePath);
        transfer.size = fileSize;
        transfer.done = transfer.part.length() <= fileSize ? transfer.part.length() : 0;
        transfers.put(transfer.id, transfer);
        try {
            return header(true, 0).put("FileId", transfer.id).put("Offset", transfer.done).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Appends size bytes of data (from offset in data) to the upload of remotePath: 1, -1 link lost, -2 stopped. */
    public static int UploadRemote(String remotePath, byte[] data, int offset, int size) {
        long speed = Long.getLong("xcloud.disk.speed", 0);
        if (speed > 0) {
            try {
                Thread.sleep(size * 1000L / speed);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return upload(remotePath, data, offset, size);
    }

    private static synchronized int upload(String remotePath, byte[] data, int offset, int size) {
        Transfer transfer = null;
        for (Transfer each : transfers.values()) {
            if (each.part != null && each.path.equals(remotePath) && !"9".equals(each.status)) {
                transfer = each;
            }
        }
        if (transfer == null) {
            return -4;
        }
        if (transfer.stopped) {
            return -2;
        }
        if (!up()) {
            return NET_ERROR;
        }
        try {
            RandomAccessFile out = new RandomAccessFile(transfer.part, "rw");
            try {
                out.setLength(transfer.done);
                out.seek(transfer.done);
                out.write(data, offset, size);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return 19;
        }
        transfer.done += size;
        transfer.status = "10";
        if (transfer.done >= transfer.size) {
            boolean existed = transfer.file.exists();
            transfer.file.delete();
            if (!transfer.part.renameTo(transfer.file)) {
                return 18;
            }
            transfer.status = "9";
            change(transfer.file, existed ? 2 : 1, false);
        }
        return 1;
    }

    /**
     * Asks to download remotePath from offset (kept when resuming and md5 matches the file), at
     * most length bytes: FileId, Offset, Crc (md5) and FileSize; error 2 when the file is missing.
     */
    public static synchronized String AskDownloadRemote(boolean isResume, String md5, long offset,
            String remotePath, long length) {
        String error = unusable();
        if (error != null) {
            return error;
        }
        File source = file(remotePath);
        if (!source.isFile()) {
            return header(false, 2).toString();
        }
        String fileMd5 = md5(source);
        Transfer transfer = new Transfer();
        transfer.id = nextId++;
        transfer.path = remotePath;
        transfer.file = source;
        transfer.size = source.length();
        transfer.done = isResume && (md5.isEmpty() || md5.equalsIgnoreCase(fileMd5))
                ? Math.min(offset, transfer.size) : 0;
        transfer.end = Math.min(transfer.size, transfer.done + length);
        transfers.put(transfer.id, transfer);
        try {
            return header(true, 0).put("FileId", transfer.id).put("Offset", transfer.done).put("Crc", fileMd5)
                    .put("FileSize", transfer.size).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next block of a download: {length, bytes}; length 0 at the end, -1 link lost, -2 stopped. */
    public static synchronized Object[] DownloadRemote(String remotePath, int transferId) {
        Transfer transfer = transfers.get(transferId);
        if (transfer == null || transfer.part != null) {
            return new Object[] { -4, null };
        }
        if (transfer.stopped) {
            return new Object[] { -2, null };
        }
        if (!up()) {
            return new Object[] { NET_ERROR, null };
        }
        if (transfer.done >= transfer.end) {
            transfer.status = "9";
            return new Object[] { 0, new byte[0] };
        }
        try {
            byte[] data = new byte[(int) Math.min(BLOCK, transfer.end - transfer.done)];
            RandomAccessFile in = new RandomAccessFile(transfer.file, "r");
            try {
                in.seek(transfer.done);
                in.readFully(data);
            } finally {
                in.close();
            }
            transfer.done += data.length;
            transfer.status = "10";
            return new Object[] { data.length, data };
        } catch (IOException e) {
            return new Object[] { -6, null };
        }
    }

    /** queryType 1 speed in KB/s, 3 bytes done, 5 status ("100" when there is no such transfer). */
    public static synchronized String GetTransmitStatusLocal(int transferId, String remotePath, int queryType) {
        Transfer transfer = transfers.get(transferId);
        if (transfer == null) {
            return queryType == 5 ? "100" : "";
        }
        switch (queryType) {
        case 1:
            long time = Math.max(1, System.currentTimeMillis() - transfer.startTime);
            return String.valueOf(transfer.done * 1000.0 / time / 1024);
        case 3:
            return String.valueOf(transfer.done);
        default:
            return transfer.status;
        }
    }

    public static synchronized boolean StopFileTransmissionLocal(String remotePath, int transferId) {
        Transfer transfer = transfers.get(transferId);
        if (transfer != null && !"9".equals(transfer.status)) {
            transfer.stopped = true;
            transfer.status = "6";
        }
        return true;
    }

    public static synchronized String ShareGetTransmitStatusLocal(String remotePath, String clientMac,
            int transferId, int queryType) {
        return GetTransmitStatusLocal(transferId, remotePath, queryType);
    }

    public static synchronized boolean ShareStopFileTransmissionLocal(String remotePath, String clientMac,
            int transferId) {
        return StopFileTransmissionLocal(remotePath, transferId);
    }

    public static synchronized String ShareGetDevsRemote(String account, short shareType) {
        if (!reachable) {
            return header(false, NET_ERROR).toString();
        }
        try {
            return header(true, 0).put("List", new JSONArray()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ router commands

    /** Router commands: the file change list, and the LED switch; others answer failed (0). */
    public static synchronized String XRExcuteCmdRemote(String domain, String cmd, String params) {
        if (!up()) {
            return header(false, CANT_CONNECT).toString();
        }
        try {
            if ("XR_GET_FILE_CHANGE_LIST".equals(cmd)) {
                return fileChangeList(params);
            } else if ("XR_GET_ROUTER_LED_INFO".equals(cmd)) {
                return header(true, 0).put("Enabled", ledEnabled).toString();
            } else if ("XR_SET_ROUTER_LED_INFO".equals(cmd)) {
                ledEnabled = new JSONObject(params).getBoolean("Enabled");
                return header(true, 0).toString();
            }
        } catch (JSONException e) {
            return header(false, PARAMS_ERROR).toString();
        }
        return header(false, 0).toString();
    }

    /** Plug-in commands {"id", "cmd", "param"}: the Wi-Fi on-time window; others answer failed (0). */
    public static synchronized String ExcuteCommonCmdRemote(String cmd) {
        if (!up()) {
            return header(false, CANT_CONNECT).toString();
        }
        try {
            JSONObject request = new JSONObject(cmd);
            String name = request.optString("cmd");
            if ("SetWifiOnTime".equals(name)) {
                JSONObject param = request.getJSONObject("param");
                wifiOnTime[0] = param.optString("startTm", wifiOnTime[0]);
                wifiOnTime[1] = param.optString("endTm", wifiOnTime[1]);
                return header(true, 0).put("param", new JSONObject().put("errorCode", 1)).toString();
            } else if ("GetWifiOnTime".equals(name)) {
                return header(true, 0).put("param", new JSONObject().put("errorCode", 1)
                        .put("startTm", wifiOnTime[0]).put("endTm", wifiOnTime[1])).toString();
            }
        } catch (JSONException e) {
            return header(false, PARAMS_ERROR).toString();
        }
        return header(false, 0).toString();
    }

    /** Router login: the admin account is root. */
    public static synchronized String XRInitializeLocal(int descrtType, String rpkg, int version, String reqParams,
            String weixinAuth, String outInfo, String inLevInfo) {
        if (!up()) {
            return header(false, CANT_CONNECT).toString();
        }
        routerLogin = "root".equals(outInfo);
        return routerLogin ? header(true, 0).toString() : header(false, AUTH_FAILED).toString();
    }

    public static synchronized String XRVerityAccountRemote() {
        return !up() ? header(false, CANT_CONNECT).toString()
                : header(routerLogin, routerLogin ? 0 : AUTH_FAILED).toString();
    }
}
