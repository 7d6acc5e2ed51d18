/*
 * Holds one gallery album (bucket) while it is scanned and shown for backup selection: its name,
 * bucket id, folder path, image count, the bytes of images newer than its last backup stamp, up to
 * four preview URIs and whether the user picked it. The loader creates one per bucket, bumps the
 * count and new size as it walks images, then sorts the list with compareTo. Sorting puts a fixed
 * set of camera and screenshot folders first, then orders by name and bucket id.
 */
package com.baidu.router.mediabackup;

import android.text.TextUtils;

public class MediaBackupAlbumInfoItem implements Comparable<MediaBackupAlbumInfoItem> {
    private String mBucketDisplayName;
    private String mBucketId;
    private String mBuckedPath;
    /**
     * Starts at 1 in the constructor because an item is only created for the first image of its
     * bucket.
     */
    int mFilesCount;
    /**
     * Running sum of sizes, in bytes as reported by the media store, of images judged newer than
     * the album's saved backup stamp.
     */
    long mNewFilesSize;
    /**
     * Preview URIs, up to four, filled by the loader; slots it did not reach stay null.
     */
    private String[] mPhotoUriSet;
    boolean mIsSelected;

    /**
     * A null display name is replaced by the literal "unkown", so later name comparisons never see
     * null from this constructor.
     */
    public MediaBackupAlbumInfoItem(String displayName, String bucketId, String path){
        mBucketDisplayName = displayName;
        if(mBucketDisplayName == null){
            mBucketDisplayName = "unkown";
        }

        mBucketId = bucketId;
        mBuckedPath = path;
        mFilesCount = 1;
    }
    
    public void setBucketDisplayName(String displayName){
        mBucketDisplayName = displayName;
    }
    
    public void setBucketId(String id) {
        mBucketId = id;
    }

    public void setBuckedPath(String path){
        mBuckedPath = path;
    }

    public void addNewFileSize(long fileSize){
        mNewFilesSize += fileSize;
    }
    
    public String getBucketDisplayName(){
        return mBucketDisplayName;
    }

    public String getBucketId() {
        return mBucketId;
    }
    
    public String getBuckedPath(){
        return mBuckedPath;
    }

    public void IncreaseFilesCount(){
        mFilesCount++;
    }
    
    public int getFileCount() {
        return mFilesCount;
    }
    
    public void setFilesCount(int count) {
        mFilesCount = count;
    }

    public long getNewFilesSize(){
        return mNewFilesSize;
    }
    
    public void setNewFileSize(long fileSize) {
        mNewFilesSize = fileSize;
    }

    public void setIsSelected(boolean selected){
        mIsSelected = selected;
    }

    public boolean isSelected(){
        return mIsSelected;
    }
    
    /**
     * Lower numbers sort earlier, and the path must keep its trailing slash for the endsWith
     * checks to match. For example, "/sdcard/DCIM/Camera/" gives 2 and sorts before
     * "/sdcard/Pictures/Screenshots/" at 4. A null path or any other folder gets 10000.
     */
    private int getPathPriority() {
        int priority = 10000;
        if(mBuckedPath == null){
            return priority;
        }

        if(mBuckedPath.endsWith("/DCIM/")){
            return 1;
        }
        if(mBuckedPath.endsWith("/DCIM/Camera/")){
            return 2;
        }
        if(mBuckedPath.endsWith("/DCIM/100ANDRO/")){
            return 3;
        }
        if(mBuckedPath.endsWith("/Pictures/Screenshots/")){
            return 4;
        }

        return priority;
    }
    
    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("mBucketDisplayName = ");
        sb.append(mBucketDisplayName);
        sb.append(", mBucketId = ");
        sb.append(mBucketId);
        sb.append(", mBucketPath = ");
        sb.append(mBuckedPath);
        sb.append(", mFilesCount = ");
        sb.append(mFilesCount);
        sb.append(", mNewFilesSize = ");
        sb.append(mNewFilesSize);
        sb.append(", mIsSelected = ");
        sb.append(mIsSelected);
        sb.append(", mPhotoUriSet = ");
        // Logs only how many preview URIs there are, not the URIs themselves.
        sb.append((mPhotoUriSet != null) ? mPhotoUriSet.length : "null");

        return sb.toString();
    }

    public void setPhotoUriArray(String[] uriArry){
        mPhotoUriSet = uriArry;
    }

    public String[] getPhotoUriSet(){
        return mPhotoUriSet;
    }

    /**
     * Orders by folder priority first. Albums with equal priority and equal display names are then
     * ordered by bucket id, so same-named folders get a stable order; otherwise they are ordered
     * by display name.
     */
    @Override
    public int compareTo(MediaBackupAlbumInfoItem album) {
        if(getPathPriority() != album.getPathPriority()){
            return getPathPriority() - album.getPathPriority();
        }

        if(TextUtils.equals(mBucketDisplayName, album.mBucketDisplayName)){
            return mBucketId.compareTo(album.mBucketId);
        }
        return mBucketDisplayName.compareTo(album.mBucketDisplayName);
    }
}
