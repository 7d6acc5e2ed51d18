/*
 * Turns net-disk file rows into display items. createFormCursor, called on the FACTORY instance as
 * an ICursorCreator, reads each column of a cursor row into a Node, builds a wrapper from that
 * node and keeps the node as fileData. The constructor derives the shown path, the icon resource
 * and the image type from the name and path. Equality and hashing go by fileID. isFileExist,
 * isFileMd5Changed and isLocalFileOlder compare the item with a local copy at
 * Setting.getDefaultSaveDir plus filePath. The last two, and getLocalPath, need fileData, which
 * createFormCursor sets.
 */
package com.baidu.router.model.netdisk;

import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.provider.ICursorCreator;
import com.baidu.router.provider.netdisk.FileSystemContract;
import com.baidu.router.provider.netdisk.FileSystemContract.Query;
import com.baidu.router.util.FileHelper;
import com.baidu.router.util.RouterUtil;
import com.baidu.router.util.Setting;
import com.baidu.router.util.WindowsFileTypesDrawables;

import java.io.File;

public class FileWrapper implements ICursorCreator<FileWrapper> {

    /**
     * A default-constructed instance whose createFormCursor produces new wrappers. Its own fields
     * keep their default values.
     */
    public static final FileWrapper FACTORY = new FileWrapper();

    protected final static String TAG = "FileWrapper";

    // 图片文件
    protected final static int TYPE_IMAGE = 0;

    /**
     * Drawable resource id, chosen once by getIcon(String, boolean, String) during construction.
     */
    protected int icon;
    protected String name = "";
    protected boolean isDir;
    protected boolean loaded;
    protected long size;
    protected String url;
    protected String filePath = "";
    protected boolean isDeleting;
    protected String fileID = "0";
    protected long server_mTime;

    protected boolean isDirectoryNameChanged = false;
    /**
     * The Node this wrapper was built from. It stays null for wrappers made with the public
     * constructor until setFileData is called, and getLocalPath, isFileMd5Changed and
     * isLocalFileOlder then throw NullPointerException.
     */
    protected Node fileData;
    
    protected String md5;
    protected int property = FileSystemContract.Files.PROPERTY_NONE;
    /**
     * Stays -1 unless isImage(name) matches, in which case it becomes TYPE_IMAGE (0).
     */
    protected int type = -1; // 文件类型
    
    public FileWrapper() {
    }

    /**
     * name is assigned first because getPath falls back to it when path is empty, and isImage and
     * getIcon read it. getIcon is given the raw path, not filePath, so "1:/apps" gets the plain
     * folder icon, while filePath becomes "/apps".
     */
    public FileWrapper(String name, boolean isDir, long size, String url,
            String path, String md5, String fileID, boolean isDeleting) {
        this.name = name;
        this.isDir = isDir;
        this.url = url;
        this.filePath = getPath(path);
        this.size = size;
        this.md5 = md5;
        isImage(name);
        getIcon(name, isDir, path);
        this.fileID = fileID;
        this.isDeleting = isDeleting;
    }

    /**
     * The cursor must be positioned on a row whose columns follow the Query indices. The s3 handle
     * becomes the wrapper's url, the server md5 becomes its md5, and isDeleting starts false.
     */
    @Override
    public FileWrapper createFormCursor(Cursor cursor) {
        // 按列序号读取节点数据
        String filename = cursor.getString(Query.FILE_NAME);
        // FileHelper turns the stored int column into the directory flag.
        boolean is_directory = FileHelper.isDirectory(cursor.getInt(Query.FILE_IS_DIR));
        String path = cursor.getString(Query.FILE_SERVER_PATH);
        long file_size = cursor.getLong(Query.FILE_SIZE);
        String fileId = cursor.getString(Query.FILE_ID);
        int category = cursor.getInt(Query.FILE_CATEGORY);
        int property = cursor.getInt(Query.FILE_PROPERTY);
        String s3_handle = cursor.getString(Query.FILE_S3_HANDLE);
        String trueMd5 = cursor.getString(Query.FILE_LOCAL_MD5);
        String localPath = cursor.getString(Query.FILE_LOCAL_PATH);
        long lastModifyTime = cursor.getLong(Query.FILE_LOCAL_LAST_MODIFY_TIME);
        String fullMd5 = cursor.getString(Query.FILE_SERVER_MD5);
        long serverctime = cursor.getLong(Query.FILE_SERVER_CTIME);
        long servermtime = cursor.getLong(Query.FILE_SERVER_MTIME);
        long localCtime = cursor.getLong(Query.FILE_CLIENT_CTIME);
        long localMtime = cursor.getLong(Query.FILE_CLIENT_MTIME);
        String parent_path = cursor.getString(Query.FILE_PARENT_PATH);

        Node node = new Node();
        node.setFilename(filename);
        // setPath strips any prefix up to the ':' and derives a parentPath. The setParentPath call
        // further down runs later, so the stored parent-path column overwrites that derived value.
        node.setPath(path);
        node.setIs_directory(is_directory);
        node.setFile_id(fileId);
        node.setFile_size(file_size);
        node.setCategory(category);
        node.setS3_handle(s3_handle);
        node.setFullMd5(fullMd5);
        node.setServer_ctime(serverctime);
        node.setServer_mtime(servermtime);
        node.setLocal_ctime(localCtime);
        node.setLocal_mtime(localMtime);
        node.setParentPath(parent_path);
        node.setProperty(property);
        node.setTrueMd5(trueMd5);
        node.setLocalPath(localPath);
        node.setLastModifyTime(lastModifyTime);
        
        // Passing the node's already-stripped path means getPath usually finds no ':' left to
        // remove.
        FileWrapper wrapper = new FileWrapper(node.getFilename(), node.is_directory(), node.getFile_size(),
                node.getS3_handle(), node.getPath(), node.getFullMd5(), node.getFile_id(), false);
        wrapper.setProperty(node.getProperty());
        wrapper.setServer_mTime(node.getServer_mtime());
        // Keeping the node gives later access to the local path and the modification times.
        wrapper.setFileData(node);
        return wrapper;
    }
    
    /**
     * @param path 文件夹路径
     * @return 返回路径去掉最后一个路径的字符串。 例如：
     * cutLastSlash("/a/b/c")这个方法的返回是"/a/b"。
     * cutLastSlash("/a") //这个方法的返回是""。
     */
    public final String cutLastSlash(String path) {
        String s = null;
        // No '/' returns the path unchanged, null returns null, and a trailing slash only drops
        // that slash: "/a/b/" gives "/a/b".
        s = path == null ? null : path.lastIndexOf("/") == -1 ? path
                : path.substring(0, path.lastIndexOf("/"));
        return s;
    }

    @Override
    public boolean equals(Object o) {
        // With a non-null fileID, two wrappers are equal exactly when their ids match, and a
        // wrapper whose fileID is null compares unequal. With a null fileID on this side, equality
        // falls back to identity.
        if (o instanceof FileWrapper && fileID != null) {
            return fileID.equals(((FileWrapper) o).fileID);
        } else {
            return super.equals(o);
        }
    }

    /**
     * Returns the text after the last '/' of filePath: "/a/b" gives "b", while "/a/" gives "".
     * With a null filePath or no '/', it returns name.
     */
    public final String getDirctoryName() {
        String s = null;
        s = filePath == null ? name : filePath.lastIndexOf("/") == -1 ? name
                : filePath.substring(filePath.lastIndexOf("/") + 1);
        return s;
    }

    public Node getFileData() {
        return fileData;
    }

    public final String getFileID() {
        return fileID;
    }

    public final String getFilePath() {
        return filePath;
    }

    /**
     * Returns the resource id set at construction, whatever section is passed.
     */
    public final int getIcon(int section) {
        return icon;
    }
    
    /**
     * 通过文件名来设置图标
     * 
     * @param name
     *            文件名
     * @param isDir
     *            是否是文件夹
     * @param path
     *            文件路径
     */
    protected void getIcon(String name, boolean isDir, String path) {
        if (isDir && path != null) {
            if (path.equals("/apps") || path.equals("/apps/")) {
                icon = R.drawable.lt_file_manager_application_folder;
            } else if ("/我的照片".equals(path)) {
                icon = R.drawable.lt_file_manager_picture_folder;
            } else if ("/我的视频".equals(path)) {
                icon = R.drawable.lt_file_manager_video_folder;
            } else if ("/我的文档".equals(path)) {
                icon = R.drawable.lt_file_manager_document;
            } else if ("/我的音乐".equals(path)) {
                icon = R.drawable.lt_file_manager_music_folder;
            } else if (path.startsWith("/来自：")) {
                icon = R.drawable.lt_file_manager_external_mount;
            } else {
                icon = R.drawable.lt_file_manager_directory;
            }
        } else {
            // A result of 0 means the name has no known type, so the unknown-document icon is
            // used.
            this.icon = WindowsFileTypesDrawables.getFileTypesDrawableId(name);
            if (this.icon == 0) {
                this.icon = R.drawable.lt_file_manager_unknown_document;
            }
        }
    }

    public String getLocalPath() {
        return getFileData().getLocalPath();
    }

    /**
     * Directories return filePath joined to name, with no separator: filePath "/a/b" and name "b"
     * give "/a/bb". Files return the stored md5.
     */
    public final String getMd5() {
        return isDir() ? getFilePath() + getName() : md5;
    }

    public final String getName() {
        return name;
    }

    /**
     * Drops everything up to and including the first ':' and does no trimming: "1:/x/y" gives
     * "/x/y", and "/x/y" is kept as is. A null or empty path is replaced by name.
     */
    protected String getPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            int index = path.indexOf(':');
            if (index != -1) {
                path = path.substring(index + 1);
            }
        } else {
            path = name;
        }

        return path;
    }

    public int getProperty() {
        return property;
    }

    public final long getServer_mTime() {
        return server_mTime;
    }

    public final long getSize() {
        return size;
    }

    /**
     * Joins getMd5 and filePath. A directory with filePath "/a" and name "a" gives "/aa/a".
     */
    public final String getTag() {
        return this.getMd5() + this.getFilePath();
    }

    public final int getType() {
        return type;
    }

    public final String getUrl() {
        return url;
    }

    /**
     * Matches equals when fileID is set. A null fileID hashes the text "null".
     */
    @Override
    public int hashCode() {
        return (fileID + "").hashCode();
    }

    public boolean isDeleting() {
        return isDeleting;
    }

    public final boolean isDir() {
        return isDir;
    }

    public boolean isDirectoryNameChanged() {
        return isDirectoryNameChanged;
    }

    /**
     * The local copy is looked for at the default save directory followed directly by filePath.
     */
    public boolean isFileExist() {
        File file = new File(Setting.getDefaultSaveDir(RouterApplication.getInstance())
                + this.getFilePath());
        return file.exists();
    }

    /**
     * 判断文件的md5是否变化了
     * 
     * @return true 变化，false没变化
     */
    public boolean isFileMd5Changed() {
        // Returns false without reading fileData when the local file is missing. Otherwise it
        // needs fileData for the recorded modification time.
        boolean isChanged = false;
        if (isFileExist()) {
            // 使用文件的修改时间判断文件是否有更新
            long lastModifyTime = this.fileData.getLastModifyTime();
            isChanged = FileHelper.isFileChanged(
                    Setting.getDefaultSaveDir(RouterApplication.getInstance())
                            + this.getFilePath(), lastModifyTime);
        } else {
            isChanged = false;
        }
        return isChanged;
    }

    public final boolean isImage() {
        return type == TYPE_IMAGE;
    }
    
    /**
     * 判断文件是否是图片
     * 
     * @param filename
     *            文件名
     * @return true 是图片文件，false 不是图片文件
     */
    protected boolean isImage(String filename) {
        // Only ever sets type to TYPE_IMAGE. A name that does not match leaves type as it was.
        boolean isImage = false; 
        if (!TextUtils.isEmpty(filename)
                && RouterUtil.IMAGE_PATTERN.matcher(filename).find()) {
            type = TYPE_IMAGE;
            isImage = true;
        }

        return isImage;
    }

    /**
     * True only when the other item's server mtime is strictly later than this one's.
     */
    public boolean isItemChanged(FileWrapper other) {
        return this.server_mTime < other.server_mTime;
    }

    public final boolean isLoaded() {
        return loaded;
    }

    public boolean isLocalFileOlder() {
        // Reads the node's local_mtime in seconds and compares it with the file's lastModified,
        // converted from milliseconds to seconds. A missing file reports 0, so any positive
        // local_mtime then returns true.
        long serverMTime = this.fileData.getLocal_mtime();
        String path = Setting.getDefaultSaveDir(RouterApplication.getInstance())
                + this.getFilePath();
        File file = new File(path);
        long localTime = file.lastModified() / 1000;
        return serverMTime > localTime;
    }

    public void setDeleting(boolean deleting) {
        this.isDeleting = deleting;
    }

    public final void setDirectoryNameChanged(boolean isDirectoryNameChanged) {
        this.isDirectoryNameChanged = isDirectoryNameChanged;
    }

    public final void setFileData(Node fileData) {
        this.fileData = fileData;
    }

    public final void setFileID(String fileid) {
        this.fileID = fileid;
    }

    public final void setLoaded(boolean loaded) {
        // The flag is written while holding this instance's monitor.
        synchronized (this) {
            this.loaded = loaded;
        }
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setProperty(int property) {
        this.property = property;
    }

    public final void setServer_mTime(long mTime) {
        server_mTime = mTime;
    }

    public final void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "FileWrapper [icon=" + icon + ", name=" + name + ", isDir="
                + isDir + ", loaded=" + loaded + ", size=" + size + ", url="
                + url + ", filePath=" + filePath + ", isDeleting="
                + isDeleting + ", fileID=" + fileID + ", server_mTime="
                + server_mTime + ", isDirectoryNameChanged="
                + isDirectoryNameChanged + ", fileData=" + fileData + ", md5="
                + md5 + ", property=" + property + ", type=" + type + "]";
    }

    /**
     * Filter categories for file lists. This class itself does not read them.
     */
    public enum FilterType {

        EAllFiles, EVideo, EAudio, EImage, EDocument, EApp,
        EOther, EDirectory

    }
}
