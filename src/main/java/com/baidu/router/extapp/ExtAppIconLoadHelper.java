/*
 * Shows app icons through the Universal Image Loader with a shared placeholder, memory and disk
 * caching, and a fade-in listener. One shared instance comes from IconHelperHolder. Each
 * displayImage call hands the URI, view, options and listener to the loader, which does the
 * loading.
 */
package com.baidu.router.extapp;

import android.widget.ImageView;

import com.baidu.router.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ExtAppIconLoadHelper {
    private DisplayImageOptions displayOptions;
    private ImageLoadingListener loadingListener;
    /**
     * ImageLoader.getInstance() returns the library's process-wide loader, which must be
     * initialized with a configuration before displayImage is called.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    private void initDisplayOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.empty_app_icon)
                .showImageForEmptyUri(R.drawable.empty_app_icon)
                .showImageOnFail(R.drawable.empty_app_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * Package-private, so outside code gets the single instance through getInstance rather than
     * constructing its own.
     */
    ExtAppIconLoadHelper() {
        initDisplayOptions();
        loadingListener = new FadeInImageListener();
    }

    public static final ExtAppIconLoadHelper getInstance() {
        return IconHelperHolder.instance;
    }

    public void displayImage(String uri, ImageView view) {
        imageLoader.displayImage(uri, view, displayOptions, loadingListener);
    }

    /**
     * Builds a fresh options object on each call with the same caching as the default but with the
     * caller's drawable for loading, empty-URI and failure states.
     */
    public void displayImage(String uri, ImageView view, int resId) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        imageLoader.displayImage(uri, view, options, loadingListener);
    }

}
