/*
 * Wraps the Universal Image Loader singleton for the app. initImageLoader configures the library
 * with a custom downloader and creates the ThumbnailHelper, so it must run before any method that
 * builds a URL from a path or drawable id. The main displayImage gets a thumbnail URL either from
 * ThumbnailHelper or from the router's file operation. It then passes that URL to
 * displayImageFromNetwork with per-call placeholder and caching options, or falls back to a
 * drawable when no URL comes out. Callers reach all of this through one lazily created instance.
 */
package com.baidu.router.util.imageloader;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.router.R;
import com.baidu.router.filemanager.fileoperation.FileOperationFactory;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.util.RouterLog;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 提供图片显示所需的方法
 *
 */
public class ImageLoaderHelper {

    /**
     * use PCS dilvery the thumbnail.
     */
    public static final int PCS_THUMBNAIL = 1;
    /**
     * use router dilvery the thumbnail.
     */
    public static final int ROUTER_THUMBNAIL = 2;

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile ImageLoaderHelper instance = null;

    private DisplayImageOptions emptyUriDisplayOptions;
    private DisplayImageOptions stubDisplayOptions;
    /**
     * Set only by initImageLoader and null until then, so the URL-building methods throw
     * NullPointerException if they are called first.
     */
    private ThumbnailHelper thumbnailHelper;

    private ImageLoaderHelper() {
        emptyUriDisplayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.file_loading_01)
                .showStubImage(R.drawable.file_loading_01)
                .cacheOnDisk(true).build();
        stubDisplayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.file_loading_01).cacheOnDisk(true)
                .build();
    }

    public static ImageLoaderHelper getInstance() {
        // The outer check avoids locking once the instance exists; the inner one, under the class
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ImageLoaderHelper.class) {
                if (instance == null) {
                    instance = new ImageLoaderHelper();
                }
            }
        }

        return instance;
    }

    public void initImageLoader(Context context) {
        // Three download threads run at Thread.NORM_PRIORITY - 2, which is 5 - 2 = 3. The memory
        // cache takes 12 percent of the app's available memory, and the disk cache 1024 * 1024 *
        // 20 = 20,971,520 bytes.
        int threadPoolSize = 3;
        int threadPriority = Thread.NORM_PRIORITY - 2;
        int memoryCacheSizePercentage = 12;
        int diskCacheSize = 1024 * 1024 * 20;

        // Only one decoded size per URI is kept in memory, MD5 hashes of the URI name the disk
        // cache files, and the custom downloader adds account credentials for pcs.baidu.com.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(threadPoolSize).threadPriority(threadPriority)
                .memoryCacheSizePercentage(memoryCacheSizePercentage).diskCacheSize(diskCacheSize)
                .denyCacheImageMultipleSizesInMemory()
                .imageDownloader(new ImagePreviewDefaultImageDownloader(context))
                .diskCacheFileNameGenerator((new Md5FileNameGenerator()))
                .build();

        ImageLoader.getInstance().init(config);
        // Guarded so a repeated init keeps the first helper, whose pixel sizes came from the first
        // context's display metrics.
        if (thumbnailHelper == null) {
            thumbnailHelper = new ThumbnailHelper(context);
        }
    }

    public void clearDiskCache() {
        ImageLoader.getInstance().clearDiscCache();
    }

    public void clearMemoryCache() {
        ImageLoader.getInstance().clearMemoryCache();
    }

    public void displayImage(int thumbnailType, String serverPath, boolean isFileModeUrl, int stubImageResId,
            int emptyUriShowImageId, int failedImageResId, boolean cacheWholeImage,
            ThumbnailSizeType thumbnailSizeType, ImageView imageView, ImageLoadingListener listener) {
        String imageUrl = null;
        // Any thumbnailType other than the two constants leaves imageUrl null.
        switch (thumbnailType) {
            case PCS_THUMBNAIL:
                imageUrl = thumbnailHelper.makeUrlByPath(serverPath, isFileModeUrl, thumbnailSizeType);
                break;
            case ROUTER_THUMBNAIL:
                imageUrl = FileOperationFactory.creatFileOperation(
                        RouterFileHelper.getFileOperationType()).getMediaPath(serverPath, false).mediaPath;
                break;
            default:

                break;

        }
        RouterLog.d("ImageLoaderHelper", "thumbnail image url is: " + imageUrl);
        // Null or empty URLs show emptyUriShowImageId as a drawable with stub 0 and a null
        // listener, so the caller's listener is not notified on this path.
        if (!TextUtils.isEmpty(imageUrl)) {
            displayImageFromNetwork(imageUrl, stubImageResId, emptyUriShowImageId, failedImageResId, cacheWholeImage,
                    thumbnailSizeType, imageView, listener);
        } else {
            displayImageFromDrawable(emptyUriShowImageId, 0, thumbnailSizeType, imageView, null);
        }

    }

    public void displayImage(String url, ImageView imageView, DisplayImageOptions options,
            ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, options, listener);
    }

    /**
     *
     * @param drawableId
     * @param imageType
     *            {@link ThumbnailSizeType}
     * @param imageView
     * @param defaultImageId
     *            drawableId for the stub image shown while loading.
     */
    public void displayImageFromDrawable(int drawableId, int defaultImageId,
            ThumbnailSizeType imageType, ImageView imageView,
            ImageLoadingListener listener) {
        // A drawableId of 0 yields a null URL, and with both caches off each display decodes the
        // resource again.
        String imageUrl = thumbnailHelper.makeUrlByID(drawableId, imageType);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(defaultImageId).cacheInMemory(false)
                .cacheOnDisc(false).build();
        ImageLoader.getInstance().displayImage(imageUrl, imageView, options, listener);
    }

    /**
     *
     * @param path
     * @param imageType
     *            {@link ThumbnailSizeType}
     * @param imageView
     * @param defaultImageId
     *            drawableId for the stub image shown while loading.
     */
    public void displayImageFromFile(String path, ThumbnailSizeType imageType,
            ImageView imageView, int defaultImageId,
            ImageLoadingListener listener) {
        String imageUrl = thumbnailHelper.makeUrlByPath(path, true, imageType);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(defaultImageId).cacheInMemory(true)
                .cacheOnDisc(false).build();
        ImageLoader.getInstance().displayImage(imageUrl, imageView, options, listener);
    }

    public void displayImageFromNetwork(String imageUrl, int stubImageResId, int emptyUriShowImageId,
            int failedImageResId, boolean cacheWholeImage,
            ThumbnailSizeType imageType, ImageView imageView, ImageLoadingListener listener) {
        // cacheWholeImage switches memory and disk caching together; with false, every display
        // downloads the image again.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(stubImageResId)
                .showImageForEmptyUri(emptyUriShowImageId)
                .showImageOnFail(failedImageResId)
                .cacheInMemory(cacheWholeImage).cacheOnDisc(cacheWholeImage)
                .build();
        ImageLoader.getInstance().displayImage(imageUrl, imageView, options, listener);
    }

    public void getThumbnail(String path, int maxSize, ImageLoadingListener listener) {
        // Loads without a view: the URL and the target size both use the full-screen type, and the
        // decoded bitmap goes to the listener. A null path gives a null URL.
        String imageUrl = thumbnailHelper.makeUrlByPath(path, false,
                ThumbnailSizeType.FULL_SCREEN_THUMBNAIL_SIZE);
        ImageSize imageSize = thumbnailHelper
                .getImageSizeByType(ThumbnailSizeType.FULL_SCREEN_THUMBNAIL_SIZE);
        ImageLoader.getInstance().loadImage(imageUrl, imageSize, listener);
    }
}
