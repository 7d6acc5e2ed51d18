package com.baidu.router.mediabackup;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.LinkedList;
import java.util.Queue;

public class MediaBackupUploadThumbDisplayer {
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The one view all queued thumbnails are shown in.
     */
    ImageView imageView;
    DisplayImageOptions displayOptions;
    ImageLoadingListener loadingListener;
    ThumbUploadHandler handler;
    Queue<String> imageQueue;
    private AnimationSet animationSet;

    public MediaBackupUploadThumbDisplayer(ImageView view) {
        initDisplayOptions();
        imageView = view;
        handler = new ThumbUploadHandler(this);
        imageQueue = new LinkedList<String>();
        animationSet = createThumbAnimation();
        loadingListener = new ThumbLoadingListener(animationSet, handler);
    }
    
    /**
     * Moves the view up by the item_height dimension, cut to whole pixels, while shrinking it to
     * half size around its centre. Both run together over 150 ms with ease-in-out. The listener
     * receives this displayer.
     */
    private AnimationSet createThumbAnimation() {
        float distance = RouterApplication.getInstance().getResources().getDimension(R.dimen.item_height);
        int distanceInt = (int)distance;
        TranslateAnimation tranAni = new TranslateAnimation(0.0f,0.0f, 0.0f, -distanceInt);
        ScaleAnimation scaleAni = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(tranAni);
        animationSet.addAnimation(scaleAni);
        animationSet.setDuration(150);
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animationSet.setAnimationListener(new ThumbAnimationListener(this));
        
        return animationSet;
        
    }

    /**
     * Loading, empty-URI and failure cases all show the same uploading placeholder, and nothing is
     * cached.
     */
    private void initDisplayOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.backup_ic_uploading_loading) // resource
                .showImageForEmptyUri(R.drawable.backup_ic_uploading_loading)
                .showImageOnFail(R.drawable.backup_ic_uploading_loading).cacheInMemory(false).cacheOnDisk(false)
                .considerExifParams(true).build();
    }
    
    /**
     * Only posts message 1003 to the handler; the queue is not touched directly here.
     */
    public void cleanImageQueue(){
        // message: clean the image queue
        handler.sendEmptyMessage(1003);
    }

    public void displayImage(String uri) {
        imageQueue.add("file://" + uri);
        // message: start displaying queued images
        handler.sendEmptyMessage(1001);
    }
}
