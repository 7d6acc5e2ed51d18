package com.priviren.xcloud.domain;

import android.graphics.Bitmap;

import java.io.File;
import java.lang.ref.SoftReference;

/**
 * LocalMediaFolder
 */

public class LocalMediaFolder extends Domain {

    /**
     * Folder file
     */
    private File file;

    /**
     * Folder
     */
    private String folderName;

    /**
     * Quantity file
     */
    private int fileNum;

    /**
     * Thumbnail path
     */
    private String thumbnailPath;

    /**
     * Picid
     */
    private long picId;

    /**
     * Thumbnail
     */
    private SoftReference<Bitmap> bitmap;

    /**
     * Whether to check
     */
    private boolean isChecked = false;

    /**
     * 获取文件
     *
     * @return file, 文件
     */
    public File getFile() {
        // A media folder entry with its file count, thumbnail path, picture id and checked flag
        // for selection.
        return file;
    }

    /**
     * 设置文件
     *
     * @param file, 文件
     */
    public void setFile(File file) {
        this.file = file;
    }

    /**
     * Get bitmap from its soft reference
     *
     * @return Bitmap, 缩略图
     */
    public Bitmap getBitmap() {
        // Returns null if no bitmap was set, if it was recycled, or if the soft reference was
        // cleared.
        if (bitmap == null) {
            return null;
        }
        return bitmap.get();
    }

    /**
     * Set reference to bitmap-File reference
     *
     * @param bitmap, 文件引用
     */
    public void setBitmap(Bitmap bitmap) {
        // A null argument still creates a reference, whose get returns null.
        this.bitmap = new SoftReference<Bitmap>(bitmap);
    }

    /**
     * Get files of quantity
     *
     * @return fileNum, 文件数量
     */
    public int getFileNum() {
        return fileNum;
    }

    /**
     * Set files of quantity
     *
     * @param fileNum, 文件数量
     */
    public void setFileNum(int fileNum) {
        this.fileNum = fileNum;
    }

    /**
     * Get folder
     *
     * @return folderName, 文件夹名
     */
    public String getFolderName() {
        return folderName;
    }

    /**
     * Set folder
     *
     * @param folderName, folderName
     */
    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    /**
     * Get thumbnail path
     *
     * @return thumbnailPath, 缩略图路径
     */
    public String getThumbnailPath() {
        return thumbnailPath;
    }

    /**
     * Get single file id
     *
     * @return picId, id
     */
    public long getPicId() {
        return picId;
    }

    /**
     * Set id
     *
     * @param picId,id
     */
    public void setPicId(long picId) {
        this.picId = picId;
    }

    /**
     * Set thumbnail path
     *
     * @param thumbnailPath, 缩略图路径
     */
    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    /**
     * False until set.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Set bitmap-null
     */
    public void recycleBitmap() {
        // Recycles only a live, not yet recycled bitmap, then drops the reference so getBitmap
        // returns null.
        Bitmap live = bitmap != null ? bitmap.get() : null;
        if (live != null && !live.isRecycled()) {
            live.recycle();
        }
        bitmap = null;
    }

    @Override
    public String toString() {
        // Prints the SoftReference object rather than the bitmap itself.
        return "LocalMediaFolder{" +
                "file=" + file +
                ", folderName='" + folderName + '\'' +
                ", fileNum=" + fileNum +
                ", thumbnailPath='" + thumbnailPath + '\'' +
                ", picId=" + picId +
                ", bitmap=" + bitmap +
                ", isChecked=" + isChecked +
                '}';
    }
}
