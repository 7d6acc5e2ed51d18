/*
 * Builds a flat file record from either a remote listing entry or a remote change entry. Both
 * constructors rewrite the storage root in the path to the "$DEFAULT$" placeholder, map the remote
 * type to a numeric category and turn dates into text. The root directory is read from
 * RouterFileHelper at construction time, so records built before and after the root changes can
 * differ. compareTo orders records by the directory flag, then by date text, then by name.
 */
package com.baidu.router.filemanager.model;

import android.text.TextUtils;

import com.baidu.router.filemanager.util.RouterFileHelper;
import com.priviren.xcloud.domain.RemoteFile;
import com.priviren.xcloud.domain.RemoteFileChange;

import java.text.SimpleDateFormat;

public class RouterFileModel implements Comparable<RouterFileModel> {
    public String fileId;
    public String fileName;
    public String filePath;
    public String parentPath;
    public long fileSize;
    /**
     * Null when the source has no create time; otherwise it is text in "yyyy-MM-dd HH:mm:ss" form.
     */
    public String fileCreatDate;
    /**
     * Holds the source's modify-time string taken as is, or else its last-update time formatted
     * with the same pattern, or null when neither exists.
     */
    public String fileLastModifyDate;
    public boolean isDirectory;
    /**
     * Dir is 0, video 1, audio 2, image 3, document 4, application 5 and other 6; any other type
     * value gives -1.
     */
    public int category;

    public RouterFileModel() {
    }

    public RouterFileModel(RemoteFile remoteFile) {
        // A new formatter is made for each call, and its zero-padded pattern makes two formatted
        // dates sort as text in time order.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        fileName = remoteFile.getName();
        isDirectory = remoteFile.isDirectory();
        // When both exist, the modify-time string wins over the last-update time, and it is not
        // reformatted.
        if (!TextUtils.isEmpty(remoteFile.getModifyTime())) {
            fileLastModifyDate = remoteFile.getModifyTime();
        } else if (remoteFile.getLastUpdateTime() != null) {
            fileLastModifyDate = dateFormat.format(remoteFile.getLastUpdateTime());
        }
        if (remoteFile.getCreateTime() != null) {
            fileCreatDate = dateFormat.format(remoteFile.getCreateTime());
        }
        fileSize = remoteFile.getSize();
        filePath = remoteFile.getAbsolutePath();

        String rootDir = RouterFileHelper.getRootDir();
        if (!TextUtils.isEmpty(rootDir)) {
            // String.replace swaps every literal occurrence, so with root "/mnt/sda1" the path
            // "/mnt/sda1/a.txt" becomes "$DEFAULT$/a.txt".
            filePath = filePath.replace(rootDir, "$DEFAULT$");
        }
        // The parent is taken from the placeholder form, so it carries "$DEFAULT$" as well.
        parentPath = RouterFileHelper.getParentPath(filePath);

        fileId = String.valueOf(remoteFile.getId());

        // Uses the same numbering as the change constructor below, so the two switches must stay
        // in step.
        switch (remoteFile.getRemoteFileType()) {
            case TYPE_APPLICATION:
                category = 5;
                break;
            case TYPE_DIR:
                category = 0;
                break;
            case TYPE_DOCUMENT:
                category = 4;
                break;
            case TYPE_AUDIO:
                category = 2;
                break;
            case TYPE_IMAGE:
                category = 3;
                break;
            case TYPE_OTHER:
                category = 6;
                break;
            case TYPE_VIDEO:
                category = 1;
                break;
            default:
                category = -1;
                break;
        }
    }

    public RouterFileModel(RemoteFileChange remoteFileChange) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        filePath = remoteFileChange.getFileAbsPath();

        String rootDir = RouterFileHelper.getRootDir();
        if (!TextUtils.isEmpty(rootDir)) {
            filePath = filePath.replace(rootDir, "$DEFAULT$");
        }
        parentPath = RouterFileHelper.getParentPath(filePath);

        fileName = remoteFileChange.getFileName();
        fileSize = remoteFileChange.getFileSize();

        fileId = String.valueOf(remoteFileChange.getId());
        if (!TextUtils.isEmpty(remoteFileChange.getModifyTime())) {
            fileLastModifyDate = remoteFileChange.getModifyTime();
        } else if (remoteFileChange.getLastUpdateTime() != null) {
            fileLastModifyDate = dateFormat.format(remoteFileChange.getLastUpdateTime());
        }
        if (remoteFileChange.getCreateTime() != null) {
            fileCreatDate = dateFormat.format(remoteFileChange.getCreateTime());
        }

        // Here the directory flag comes only from the type: TYPE_DIR sets it, and every other type
        // leaves it false.
        isDirectory = false;
        switch (remoteFileChange.getFileType()) {
            case TYPE_APPLICATION:
                category = 5;
                break;
            case TYPE_DIR:
                category = 0;
                isDirectory = true;
                break;
            case TYPE_DOCUMENT:
                category = 4;
                break;
            case TYPE_AUDIO:
                category = 2;
                break;
            case TYPE_IMAGE:
                category = 3;
                break;
            case TYPE_OTHER:
                category = 6;
                break;
            case TYPE_VIDEO:
                category = 1;
                break;
            default:
                category = -1;
                break;
        }
    }

    /**
     * Dates are compared as text, ignoring case, and ties fall back to a name comparison that also
     * ignores case.
     */
    @Override
    public int compareTo(RouterFileModel routerFile) {
        // A missing create date counts as an empty string, which sorts before any date text.
        String createDate = fileCreatDate == null ? "" : fileCreatDate;
        String otherCreateDate = routerFile.fileCreatDate == null ? "" : routerFile.fileCreatDate;
        // Files come before directories, because a directory compared with a file returns 1.
        if (isDirectory != routerFile.isDirectory) {
            return isDirectory ? 1 : -1;
        } else if (!TextUtils.isEmpty(fileLastModifyDate)
                && !TextUtils.isEmpty(routerFile.fileLastModifyDate)) {
            // When both sides have modify dates, equal texts fall through to the names, so "a.txt"
            // comes before "B.txt".
            return fileLastModifyDate.equalsIgnoreCase(routerFile.fileLastModifyDate) ? fileName
                    .compareToIgnoreCase(routerFile.fileName)
                    : fileLastModifyDate.compareToIgnoreCase(routerFile.fileLastModifyDate);
        } else if (TextUtils.isEmpty(fileLastModifyDate)
                && !TextUtils.isEmpty(routerFile.fileLastModifyDate)) {
            // Only the other side has a modify date, so this side's create date stands in against
            // it.
            return createDate.equalsIgnoreCase(routerFile.fileLastModifyDate) ? fileName
                    .compareToIgnoreCase(routerFile.fileName)
                    : createDate.compareToIgnoreCase(routerFile.fileLastModifyDate);
        } else if (!TextUtils.isEmpty(fileLastModifyDate)
                && TextUtils.isEmpty(routerFile.fileLastModifyDate)) {
            // This is the mirror case, where the other side's create date stands in for its
            // missing modify date.
            return fileLastModifyDate.equalsIgnoreCase(otherCreateDate) ? fileName
                    .compareToIgnoreCase(routerFile.fileName)
                    : fileLastModifyDate.compareToIgnoreCase(otherCreateDate);
        } else {
            // Neither side has a modify date, so create dates decide; two missing ones become
            // equal empty strings and fall through to the names.
            return createDate.equalsIgnoreCase(otherCreateDate) ? fileName
                    .compareToIgnoreCase(routerFile.fileName) :
                    createDate.compareToIgnoreCase(otherCreateDate);
        }
    }
}
