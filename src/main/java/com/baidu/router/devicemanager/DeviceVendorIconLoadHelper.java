/*
 * Sets up one shared image-loader configuration for vendor icons. List views and detail views each
 * get their own placeholder drawable, used while loading, for an empty URL and on failure, and
 * both cache in memory and on disk. Both display methods send results through one
 * VendorIconLoadingListener, so an icon fades in only the first time its URL loads. Callers get
 * the shared instance from getInstance.
 */
package com.baidu.router.devicemanager;

import android.widget.ImageView;

import com.baidu.router.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class DeviceVendorIconLoadHelper {

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    private ImageLoadingListener loadingListener;

    private DisplayImageOptions listOptions;

    private DisplayImageOptions detailOptions;

    /**
     * Package-private so the single instance comes from IconHelperHolder; the options are built
     * here, before any display call can read them.
     */
    DeviceVendorIconLoadHelper() {
        initOptions();
        this.loadingListener = new VendorIconLoadingListener();
    }

    // Raw numbers are drawable resource ids used as placeholder images
    private void initOptions() {
        listOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.device_vendor_default_list_icon)
                .showImageForEmptyUri(R.drawable.device_vendor_default_list_icon)
                .showImageOnFail(R.drawable.device_vendor_default_list_icon).cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        detailOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.device_vendor_default_detail_icon)
                .showImageForEmptyUri(R.drawable.device_vendor_default_detail_icon)
                .showImageOnFail(R.drawable.device_vendor_default_detail_icon).cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    public static final DeviceVendorIconLoadHelper getInstance() {
        return IconHelperHolder.helper;
    }

    /**
     * Starts an asynchronous load of url into the view using the detail placeholders; the shared
     * listener adds the fade-in on the first completed load.
     */
    public void displayDetailIcon(String url, ImageView villageAvatarView) {
        imageLoader.displayImage(url, villageAvatarView, detailOptions,
                loadingListener);
    }

    /**
     * Same as displayDetailIcon but with the list-size placeholders.
     */
    public void displayListIcon(String url, ImageView villageAvatarView) {
        imageLoader.displayImage(url, villageAvatarView, listOptions,
                loadingListener);
    }
}
