/*
 * Describes one file or directory on a remote device, together with the table and column names
 * used to store such records. Setting the absolute path normalizes it with FileUtil and derives
 * the name, the parent path and the hidden flag from it. For that reason name and parentPath have
 * only private setters. parent and childList link entries into a tree, and compareTo matches two
 * entries by absolute path alone.
 */
package com.priviren.xcloud.domain;

import android.text.TextUtils;

import com.priviren.xcloud.type.RemoteFileType;
import com.priviren.xcloud.util.FileUtil;

import java.io.File;
import java.util.List;

/**
 * 远程文件
 */
public class RemoteFile extends BaseFile {

    /**
     * Table and column names used when these records are stored.
     */
    public static final String TABLE_REMOTE_FILE = "t_remote_file";
    public static final String ID = "id";
    public static final String REMOTE_FILE_TIME_STAMP_USB_KEY = "remote_file_time_stamp_usb_key";
    /** 时间戳 */
    public static final String REMOTE_FILE_TIME_STAMP = "remote_file_time_stamp";
    public static final String REMOTE_FILE_USB_KEY = "remote_file_usb_key";
    /** 远程文件绝对路径 */
    public static final String REMOTE_FILE_ABS_PATH = "remote_file_abs_path";
    /** 远程文件父路径 */
    public static final String REMOTE_FILE_PARENT_PATH = "remote_file_parent_path";
    /** 远程文件名称 */
    public static final String REMOTE_FILE_NAME = "remote_file_name";
    /** 远程文件修改时间 */
    public static final String REMOTE_FILE_MODIFY_TIME = "remote_file_modify_time";
    /** 远程文件类型 */
    public static final String REMOTE_FILE_TYPE = "remote_file_type";
    /** 远程文件大小 */
    public static final String REMOTE_FILE_SIZE = "remote_file_size";
    /** 数据库表名 */
    public static final String TABLE_REMOTE_FILE_TIME_STAMP = "t_remote_file_time_stamp";

    private static final long serialVersionUID = 1L;
    /** 当前文件的绝对路径 */
    private String absolutePath = "";
    private String shareKey;
    private String modifyTime;
    private boolean isDirectory;
    private long size;
    private RemoteFile parent;
    private List<RemoteFile> childList;
    private boolean isChecked = false;
    private RemoteFileType remoteFileType;
    public int listviewFirstPosition = 0;

    /**
     * Derived only in setName and never set directly.
     */
    private boolean isHidden;
    /** 文件名称 */
    private String name;
    /** 父路径 */
    private String parentPath = "";

    private String usbKey;

    public RemoteFile() {
        super();
    }

    /**
     * A name that starts with "." marks the file as hidden. For example, ".nomedia" gives true and
     * "a.txt" gives false. A null or empty name gives false.
     */
    private void setName(String name) {
        this.name = name;

        if (!TextUtils.isEmpty(name) && name.startsWith(".")) {
            isHidden = true;
        } else {
            isHidden = false;
        }
    }

    /** 设置父路径 */
    private void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    /**
     * This is not Comparable's ordering. It returns true when both absolute paths are equal, and
     * false when the argument or this path is null.
     */
    public boolean compareTo(RemoteFile remoteFile) {
        if (remoteFile != null && absolutePath != null) {
            return absolutePath.equals(remoteFile.getAbsolutePath());
        }
        return false;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public List<RemoteFile> getChildList() {
        return childList;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getName() {
        return name;
    }

    public RemoteFile getParent() {
        return parent;
    }

    /** 父路径 */
    public String getParentPath() {
        return parentPath;
    }

    public RemoteFileType getRemoteFileType() {
        return remoteFileType;
    }

    public String getShareKey() {
        return shareKey;
    }

    public long getSize() {
        return size;
    }

    public String getUsbKey() {
        return usbKey;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isDirectory() {
        return isDirectory;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setAbsolutePath(String absolutePath) {
        if (absolutePath != null) {
            // The parameter is reassigned here, so the normalized form is what is finally stored,
            // and it is also what the name and parent path are cut from.
            absolutePath = FileUtil.formatFilePath(absolutePath, File.separator);
            setName(FileUtil.getFileName(absolutePath));
            setParentPath(FileUtil.getCatalogPath(absolutePath));
        }

        // A null path is stored as null, and name, parentPath and isHidden keep their previous
        // values.
        this.absolutePath = absolutePath;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setChildList(List<RemoteFile> childList) {
        this.childList = childList;
    }

    public void setDirectory(boolean isDirectory) {
        this.isDirectory = isDirectory;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setParent(RemoteFile parent) {
        this.parent = parent;
    }

    public void setRemoteFileType(RemoteFileType remoteFileType) {
        this.remoteFileType = remoteFileType;
    }

    public void setShareKey(String shareKey) {
        this.shareKey = shareKey;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUsbKey(String usbKey) {
        this.usbKey = usbKey;
    }

    /**
     * The parent is printed by its path only, so the output does not walk back up into the
     * parent's own child list. Children are printed in full, and each child prints its own
     * children. The modify time appears under the label createDate, and usbKey and parentPath are
     * not printed.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RemoteFile [");
        sb.append("isDirectory=").append(isDirectory);
        sb.append(", name=").append(name);
        sb.append(", absolutePath=").append(absolutePath);
        sb.append(", size=").append(size);
        sb.append(", createDate=").append(modifyTime);
        sb.append(", parent=").append(parent != null ? parent.getAbsolutePath() : "null");
        sb.append(", childList=").append(childList);
        sb.append(", isChecked=").append(isChecked);
        sb.append(", listviewFirstPosition=").append(listviewFirstPosition);
        sb.append(", shareKey=").append(shareKey);
        sb.append(", isHidden=").append(isHidden);
        sb.append(", remoteFileType=").append(remoteFileType);
        sb.append("]");
        return sb.toString();

    }
}
