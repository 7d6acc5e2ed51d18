/*
 * Mutable record of one net-disk file or folder: ids, path and parent folder, size, hashes, server
 * and local times, property and category, each with a getter and setter. equals and hashCode
 * identify a node by its path and filename alone. setPath is the only method that transforms its
 * input: it strips a leading prefix ending in ':' and derives parentPath. FileWrapper fills a Node
 * from a cursor row and then reads its times and local path.
 */
package com.baidu.router.model.netdisk;

import com.baidu.router.provider.netdisk.FileSystemContract;

public class Node {

    // Node封装的是文件或文件夹的基本信息

    protected String account_id;
    // 文件的id,默认是"0"
    protected String file_id = "0";

    /**
     * Set by setPath, which may strip a prefix through ':' and trim the value.
     */
    protected String path; // 文件路径
    /**
     * Keeps its trailing slash when setPath derives it, for example "/a/". setParentPath can
     * overwrite it with any value.
     */
    protected String parentPath; // 路径文件夹
    protected String filename;// 文件名
    protected long file_size;
    protected String s3_handle;
    protected String fullMd5;
    protected String block_list;

    protected boolean is_directory;
    /**
     * Stored and returned here only. No method in this class derives it.
     */
    protected boolean empty; // 文件夹是否为空

    protected boolean deleted; // 文件或文件夹是否被删除

    protected long server_ctime;
    /**
     * Seconds are not enforced here. FileWrapper copies this value into its server mtime for
     * isItemChanged.
     */
    protected long server_mtime; // 上次修改时间

    protected long local_ctime;
    /**
     * FileWrapper.isLocalFileOlder compares this value with the local file's lastModified divided
     * by 1000, so it is treated as seconds.
     */
    protected long local_mtime;

    // 文件属性，默认为-1
    protected int property = FileSystemContract.Files.PROPERTY_NONE;

    /** 分类，默认为-1 **/
    protected int category = FileSystemContract.Files.CATEGORY_NODEFINE;

    /**
     * Filled from the local md5 column by FileWrapper.createFormCursor.
     */
    protected String trueMd5; // 文件的真正的md5
    protected String localPath;

    /**
     * Passed with the local file path to FileHelper.isFileChanged by FileWrapper.isFileMd5Changed.
     */
    protected long lastModifyTime; // 文件的最后修改时间

    /**
     * Two nodes are equal when both path and filename match exactly. Id, size and times are
     * ignored. compareTo throws NullPointerException if either node's path or filename is null.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Node) {
            return (this.path.compareTo(((Node) o).path) == 0)
                    && (this.filename.compareTo(((Node) o).filename) == 0);
        } else {
            return super.equals(o);
        }
    }

    public final String getAccount_id() {
        return account_id;
    }

    public final String getBlock_list() {
        return block_list;
    }

    public final int getCategory() {
        return category;
    }

    public final String getFile_id() {
        return file_id;
    }

    public long getFile_size() {
        return file_size;
    }

    public String getFilename() {
        return filename;
    }

    public final String getFullMd5() {
        return fullMd5;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public String getLocalPath() {
        return localPath;
    }

    public long getLocal_ctime() {
        return local_ctime;
    }

    public long getLocal_mtime() {
        return local_mtime;
    }

    public final String getParentPath() {
        return parentPath;
    }

    public String getPath() {
        return path;
    }

    public int getProperty() {
        return property;
    }

    public String getS3_handle() {
        return s3_handle;
    }

    public long getServer_ctime() {
        return server_ctime;
    }

    public final long getServer_mtime() {
        return server_mtime;
    }

    public String getTrueMd5() {
        return trueMd5;
    }

    @Override
    public int hashCode() {
        // Concatenates path and filename, so nodes that are equal under equals hash alike. Null
        // fields become the text "null" here instead of throwing.
        return (this.path + this.filename).hashCode();
    }

    public final boolean isDeleted() {
        return deleted;
    }

    public final boolean isEmpty() {
        return empty;
    }

    public boolean is_directory() {
        return is_directory;
    }

    public final void setAccount_id(String aid) {
        this.account_id = aid;
    }

    public final void setBlock_list(String blist) {
        this.block_list = blist;
    }

    public final void setCategory(int category) {
        this.category = category;
    }

    public final void setDeleted(boolean isDeleted) {
        this.deleted = isDeleted;
    }

    public final void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public final void setFile_id(String fid) {
        this.file_id = fid;
    }

    public void setFile_size(long fileSize) {
        this.file_size = fileSize;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    /**
     * Stores the name exactly as setFilename does.
     */
    public void setFilenameWithoutDecode(String filename) {
        this.filename = filename;
    }

    public final void setFullMd5(String fullMd5) {
        this.fullMd5 = fullMd5;
    }

    public void setIs_directory(boolean directory) {
        this.is_directory = directory;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setLocal_ctime(long localCtime) {
        this.local_ctime = localCtime;
    }

    public void setLocal_mtime(long localMtime) {
        this.local_mtime = localMtime;
    }

    /**
     * Calling this after setPath replaces the parent folder that setPath derived.
     */
    public final void setParentPath(String path) {
        this.parentPath = path;
    }

    /**
     * path must not be null. Any prefix through a ':' before the first '/' is dropped and the
     * result trimmed, and parentPath keeps its trailing slash. "1:/a/b.txt" gives path "/a/b.txt"
     * and parentPath "/a/". Without such a ':', the path is kept as given and "/a/b.txt" still
     * gives parentPath "/a/".
     * With no '/', parentPath is left unchanged.
     */
    public void setPath(String path) {
        // The raw value is kept first, so a path without a qualifying ':' stays untrimmed, and
        // only parentPath is trimmed. For "/a:b/c" the ':' comes after the first '/', so the path
        // stays "/a:b/c" and parentPath becomes "/a:b/". For "1:abc" there is no '/', so nothing
        // else changes.
        this.path = path;
        int lastIndex = path.lastIndexOf("/");
        // 去除路径前面的:
        int partitionStart = path.indexOf(":");
        // Both indexOf calls look for the first occurrence, so a ':' counts as a prefix only when
        // it appears before the first '/'.
        if (lastIndex != -1 && partitionStart != -1
                && partitionStart < path.indexOf("/")) {
            parentPath = path.substring(partitionStart + 1, lastIndex + 1)
                    .trim();
            this.path = path.substring(partitionStart + 1).trim();
        } else if (lastIndex > -1) {
            parentPath = path.substring(0, lastIndex + 1).trim();
        }
    }

    public void setProperty(int property) {
        this.property = property;
    }

    public void setS3_handle(String s3_handle) {
        this.s3_handle = s3_handle;
    }

    public void setServer_ctime(long server_ctime) {
        this.server_ctime = server_ctime;
    }

    public final void setServer_mtime(long mtime) {
        this.server_mtime = mtime;
    }

    public void setTrueMd5(String trueMd5) {
        this.trueMd5 = trueMd5;
    }

    @Override
    public String toString() {
        // Lists every field for logging, including null ones.
        return "Node [account_id=" + account_id + ", file_id=" + file_id
                + ", path=" + path + ", parentPath=" + parentPath
                + ", filename=" + filename + ", file_size=" + file_size
                + ", s3_handle=" + s3_handle + ", fullMd5=" + fullMd5
                + ", block_list=" + block_list + ", is_directory="
                + is_directory + ", empty=" + empty + ", deleted=" + deleted
                + ", server_ctime=" + server_ctime + ", server_mtime="
                + server_mtime + ", local_ctime=" + local_ctime
                + ", local_mtime=" + local_mtime + ", property=" + property
                + ", category=" + category + ", trueMd5=" + trueMd5
                + ", localPath=" + localPath + ", lastModifyTime="
                + lastModifyTime + "]";
    }

}
