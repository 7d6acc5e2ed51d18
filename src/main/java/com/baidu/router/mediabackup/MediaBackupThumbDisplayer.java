package com.baidu.router.mediabackup;

import android.widget.ImageView;

import com.baidu.router.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class MediaBackupThumbDisplayer {
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageLoadingListener loadingListener;
    private DisplayImageOptions displayOptions;
    
    public MediaBackupThumbDisplayer() {
        initDisplayOptions();
        loadingListener = new FadeInImageLoadingListener();
    }
    
    /**
     * Without caching, each display decodes the image again from its source.
     */
    private void initDisplayOptions(){
        displayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.backup_ic_thumbnail_loading) // resource or drawable
        .cacheInMemory(false)
        .cacheOnDisk(false)
        .considerExifParams(true)
        .build();
    }
    
    /**
     * Options and listener are shared by every call on this displayer.
     */
    public void displayImage(String uri, ImageView imageView){
        imageLoader.displayImage(uri, imageView, displayOptions, loadingListener);
    }
    
}
