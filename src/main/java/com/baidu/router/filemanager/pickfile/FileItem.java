/*
 * Takes a snapshot of a File when built: path, name, size, date, type and icon are read once in
 * the constructor and never change, so later changes on disk are not seen. The public constructor
 * classifies the entry from the file itself. The package-level constructor, used for storage
 * volumes, shows a label in place of the name.
 */
package com.baidu.router.filemanager.pickfile;

import com.baidu.router.R;
import com.baidu.router.util.FileHelper;
import com.baidu.router.util.RouterUtil;

import java.io.File;

/**
 * One entry of the phone file picker: a storage volume, a folder or a file.
 */
public class FileItem {

    public enum FileType {
        EDirectory, EImage, EFile
    }

    private final String filePath;
    private final String fileName;
    private final String showName;
    private final long fileSize;
    private final long lastModifiedTime;
    private final FileType fileType;
    private final int icon;

    public FileItem(File file) {
        filePath = file.getAbsolutePath();
        fileName = file.getName();
        showName = fileName;
        boolean isDir = file.isDirectory();
        // Folders report size 0 instead of File.length, whose value for a directory is
        // unspecified.
        fileSize = isDir ? 0 : file.length();
        lastModifiedTime = file.lastModified();
        // The folder check comes first, so a folder named like an image file is still EDirectory.
        if (isDir) {
            fileType = FileType.EDirectory;
        } else if (RouterUtil.isImage(fileName)) {
            fileType = FileType.EImage;
        } else {
            fileType = FileType.EFile;
        }
        icon = FileHelper.getFileIcon(fileName, isDir, null);
    }

    /**
     * A storage volume as listed at "/": shown under its label, with the storage icon.
     */
    FileItem(File root, String label) {
        filePath = root.getAbsolutePath();
        fileName = root.getName();
        showName = label;
        // Size and date are fixed at 0 for volumes; nothing is read from the volume beyond its
        // path and name.
        fileSize = 0;
        lastModifiedTime = 0;
        fileType = FileType.EDirectory;
        icon = R.drawable.file_default_image;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getShowName() {
        return showName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getFileLastModifiedTime() {
        return lastModifiedTime;
    }

    public FileType getFileType() {
        return fileType;
    }

    public int getIcon() {
        return icon;
    }
}
