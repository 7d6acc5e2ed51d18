/*
 * Scans every image in the external media store on a background thread and groups the rows into
 * one album item per bucket. Each item gets a file count, up to four preview URIs, a selected flag
 * from the saved selection, and the total size of images newer than that album's saved backup
 * stamp. The task reads the activity through a weak reference, queries the store sorted by bucket,
 * builds and sorts the list, closes the cursor and reports back. It reports through
 * onLoadAllGalleryInfoDone with a success or failure code, called from the worker thread.
 */
package com.baidu.router.mediabackup;

import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.baidu.router.ui.MediaBackupAlbumSelectActivity;
import com.baidu.router.util.RouterLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaBackupAlbumInfoLoader {
    /**
     * Result codes handed to the activity's onLoadAllGalleryInfoDone callback.
     */
    public static final int LOAD_GALLERY_INFO_SUC = 10001;
    public static final int LOAD_GALLERY_INFO_FAI = 10002;
    /**
     * Columns read per image row in buildAlbumList.
     */
    static final String[] galleryProjection = new String [] {
        MediaStore.Images.ImageColumns._ID,
        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
        MediaStore.Images.ImageColumns.BUCKET_ID,
        MediaStore.Images.ImageColumns.DATA,
        MediaStore.Images.ImageColumns.DATE_MODIFIED,
        MediaStore.Images.ImageColumns.SIZE
    };
    
    /**
     * Held weakly so a pending scan does not keep a closed activity in memory; the task checks for
     * null before each use.
     */
    WeakReference<MediaBackupAlbumSelectActivity> activityRef;
    /**
     * A single worker, so repeated loadAllGalleryInfo calls run their scans one after another
     * rather than in parallel.
     */
    private ExecutorService executor;
    
    public MediaBackupAlbumInfoLoader(MediaBackupAlbumSelectActivity activity){
        activityRef = new WeakReference<MediaBackupAlbumSelectActivity>(activity);
        executor = Executors.newSingleThreadExecutor();
    }
    
    public void loadAllGalleryInfo(){
        AlbumCursorLoadTask albumTask = new AlbumCursorLoadTask(this);
        executor.submit(albumTask);
    }

    /**
     * Stops new tasks from being accepted; a scan already running is not interrupted.
     */
    public void onDestory(){
        if(executor != null && (!executor.isShutdown())){
            executor.shutdown();
        }
    }

    /**
     * Depends on the cursor being sorted by BUCKET_ID, so each bucket's rows are contiguous. An
     * item is closed and added whenever the bucket id changes from the previous kept row. If a
     * bucket's rows were split, it would appear as two items.
     */
    ArrayList<MediaBackupAlbumInfoItem> buildAlbumList(Cursor cursor){
        ArrayList<MediaBackupAlbumInfoItem> mAlbumList = new ArrayList<MediaBackupAlbumInfoItem>();
        RouterLog.d("MediaBackupAlbumInfoLoader", "cursor count : " + cursor.getCount());
        String bucketDisplayName;
        String bucketId;
        String filePath;
        long fileDateModified;
        long fileSize;
        long fileId;
        MediaBackupAlbumInfoItem item = null;
        final HashSet<String> selectedSet = MediaBackupSavedStatusHelper.getSelectedAlbumSet();
        // Iterates the saved selection only to log it.
        Iterator it = selectedSet.iterator();
        while(it.hasNext()) {
            RouterLog.d("MediaBackupAlbumInfoLoader", "selectedid: " + (String)it.next());
        }
        String[] lastTime = null;
        String[] photoUris = null;
        int index = 0;
        RouterLog.d("MediaBackupAlbumInfoLoader", "getExternalStorageDirectory path = " + Environment.getExternalStorageDirectory().getAbsolutePath());
        while(cursor.moveToNext()){
            bucketDisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
            bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
            filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            fileDateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED));
            fileSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE));
            fileId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
            // Rows whose path contains one of these markers, or any "$", are dropped before
            // grouping and are counted nowhere.
            if( !TextUtils.isEmpty(filePath) && (filePath.contains("newifi/$DEFAULT$/") || filePath.contains("newifi/.tmp/") || filePath.contains("$")) ) {
                continue;
            }

            if(item != null && TextUtils.equals(bucketId, item.getBucketId()) ) {
                item.IncreaseFilesCount();
            } else {
                // The bucket changed, so the finished item gets its preview URIs and is added
                // before a fresh item is started for this row.
                if(item != null){
                    RouterLog.d("MediaBackupAlbumInfoLoader", "bucketDisplayName=" + item.getBucketDisplayName() + ", count=" + item.getFileCount() + ", index =  " + index);
                    item.setPhotoUriArray(photoUris);
                    mAlbumList.add(item);
                    //build new item
                    item = new MediaBackupAlbumInfoItem(bucketDisplayName, bucketId, getParentPath(filePath));
                    if(selectedSet.contains(bucketId)){
                        item.setIsSelected(true);
                    } else {
                        item.setIsSelected(false);
                    }
                    // Each bucket reads its own stamp, which is {"0","0"} when none is saved.
                    lastTime = MediaBackupSavedStatusHelper.getAlbumBackupTimeStamp(bucketId);
                    photoUris = new String[4];
                    index = 0;
                } else {
                    //first
                    item = new MediaBackupAlbumInfoItem(bucketDisplayName, bucketId, getParentPath(filePath));
                    if(selectedSet.contains(bucketId)){
                        item.setIsSelected(true);
                    } else {
                        item.setIsSelected(false);
                    }
                    lastTime = MediaBackupSavedStatusHelper.getAlbumBackupTimeStamp(bucketId);
                    photoUris = new String[4];
                    index = 0;
                }
            }
            // Only the first four kept rows of a bucket become previews; given the query order,
            // these are its most recently modified images.
            if(index < 4){
                photoUris[index++] = "file://" + filePath;
            }
            // An image is new if modified after the stamp, or at the same time with a larger row
            // id. For example, with stamp {"1000","55"}, a file at 1000 with id 60 counts but one
            // with id 50 does not. A {"0","0"} stamp counts every image with a positive time.
            if (fileDateModified > Long.valueOf(lastTime[0]) || 
            		(fileDateModified == Long.valueOf(lastTime[0]) && fileId > Long.valueOf(lastTime[1]))) {
                item.addNewFileSize(fileSize);
            }
        }
        
        // The last bucket has no following row to trigger its flush, so it is added here.
        if(item != null){
            RouterLog.d("MediaBackupAlbumInfoLoader", "bucketDisplayName=" + item.getBucketDisplayName() + ", count=" + item.getFileCount() + ", index =  " + index);
            item.setPhotoUriArray(photoUris);
            mAlbumList.add(item);
        }

        // Uses MediaBackupAlbumInfoItem.compareTo, so camera and screenshot folders come first.
        Collections.sort(mAlbumList);
        return mAlbumList;
    }

    /**
     * Keeps the trailing slash: "/sdcard/DCIM/Camera/a.jpg" gives "/sdcard/DCIM/Camera/", which
     * the item's priority checks rely on. An empty path, or one with no slash, gives "".
     */
    private String getParentPath(String filePath) {
        String parentPath = "";
        if (!TextUtils.isEmpty(filePath)) {
            int lastIndex = filePath.lastIndexOf("/");
            if (lastIndex != -1) {
                parentPath = filePath.substring(0, lastIndex + 1);
            }
        }
        return parentPath;
    }
    
    /**
     * Runs on the loader's executor; holds the loader weakly as well so the task does not keep it
     * alive.
     */
    class AlbumCursorLoadTask implements Callable<Boolean>{
        WeakReference<MediaBackupAlbumInfoLoader> loaderRef;

        public AlbumCursorLoadTask(MediaBackupAlbumInfoLoader loader){
            loaderRef = new WeakReference<MediaBackupAlbumInfoLoader>(loader);
        }

        @Override
        public Boolean call() {
            final MediaBackupAlbumInfoLoader mediaLoader = loaderRef.get();
            if(loaderRef.get() == null
                    || mediaLoader.activityRef.get() == null){
                RouterLog.d("MediaBackupAlbumInfoLoader", "loaderRef.get() is null");
                return false;
            }
            // Sorting by BUCKET_ID ascending and then DATE_MODIFIED descending gives
            // buildAlbumList contiguous buckets with the newest image first in each.
            Cursor cursor = MediaStore.Images.Media.query(mediaLoader.activityRef.get()
                    .getContentResolver(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    galleryProjection, null, null, MediaStore.Images.ImageColumns.BUCKET_ID + ", "
                    + MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");
            // A null cursor is reported as a failure with an empty list, so the activity always
            // gets a callback if it still exists.
            if(cursor == null){
                RouterLog.d("MediaBackupAlbumInfoLoader", "cursor is null");
                MediaBackupAlbumSelectActivity activityFail = mediaLoader.activityRef.get();
                if(activityFail != null){
                    activityFail.onLoadAllGalleryInfoDone(LOAD_GALLERY_INFO_FAI, new ArrayList<MediaBackupAlbumInfoItem>());
                }
                return false;
            }
            ArrayList<MediaBackupAlbumInfoItem> albumList;
            // The cursor is closed even if building the list throws.
            try {
                albumList = mediaLoader.buildAlbumList(cursor);
            } finally {
                cursor.close();
            }
            RouterLog.d("MediaBackupAlbumInfoLoader", "album count: " + albumList.size());
            // The activity is read again because it may have been collected during the scan; in
            // that case the result is only logged and dropped.
            MediaBackupAlbumSelectActivity activityLocal = mediaLoader.activityRef.get();
            if( activityLocal != null){
                activityLocal.onLoadAllGalleryInfoDone(LOAD_GALLERY_INFO_SUC, albumList);
            }else{
                RouterLog.d("MediaBackupAlbumInfoLoader", "mediaLoader.activityRef.get() is null");
            }
            // Both success and failure return false, so the outcome is carried only by the
            // callback code.
            return false;
        }
    }
}
