/*
 * Loads images, by default 100x100 thumbnails, off the calling thread through three levels of
 * cache. The first is an in-memory map of soft references, the second is a SQLite record that
 * points to a local file, and the third is a fresh download. The download either fetches the full
 * image over HTTP or goes through ConnectionUtil.downloadThumbnail. loadDrawable returns a memory
 * hit at once; on a miss it queues work on a single-thread executor and delivers the result, or
 * null on failure, by posting the callback to the Global handler. All three levels use the same
 * key, the URL followed by the width and the height. One shared instance comes from getInstance,
 * and after stopLoadingTask the next load creates a new executor.
 */
package com.priviren.xcloud.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.constant.FileConstant;
import com.priviren.xcloud.correspondence.ConnectionUtil;
import com.priviren.xcloud.database.CacheFileSqliteHelper;
import com.priviren.xcloud.domain.CacheFile;
import com.priviren.xcloud.interfaces.ImageCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncThumbnailLoader {
    /**
     * Created once in the constructor from the context of the first getInstance call; it reads,
     * saves and deletes file records keyed like imageCache.
     */
    CacheFileSqliteHelper mCacheFileSqliteHelper = null;
    /**
     * With one thread, queued loads run one at a time in the order they were submitted.
     */
    private final static int THREAD_COUNT = 1;
    // 设置默认的下载小图的长宽
    private static final int WIDTH = 100;
    private static final int HEIGHT = 100;

    /** 创建单例的对象 */
    private static AsyncThumbnailLoader asyncImageLoader = null;
    /**
     * The key is the URL plus the width plus the height, for example "a.jpg" at 100x100 gives
     * "a.jpg100100". The values are soft references, so the collector may clear a drawable while
     * its key stays. The map is synchronized because both the worker thread and callers use it.
     */
    public Map<String, SoftReference<Drawable>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
    private ExecutorService executorService = Executors.newFixedThreadPool(THREAD_COUNT);

    private AsyncThumbnailLoader(Context context) {
        mCacheFileSqliteHelper = new CacheFileSqliteHelper(context);
    }

    // 单例对象
    public synchronized static AsyncThumbnailLoader getInstance(Context context) {
        if (asyncImageLoader == null) {
            asyncImageLoader = new AsyncThumbnailLoader(context);
        }
        return asyncImageLoader;
    }

    /**
     * Returns null for a null drawable and treats a null type as NONE. The drawable is always
     * converted to a bitmap first. NONE returns the same instance, and every other type builds a
     * new drawable, using a corner radius of 10 for the rounded variants.
     */
    final Drawable handleImage(Drawable fDrawable, ImageHandleType type) {
        if (fDrawable == null) {
            return null;
        }
        if (type == null) {
            type = ImageHandleType.NONE;
        }

        Bitmap fBitmap = ImageUtil.convertDrawableToBitmap(fDrawable);

        Drawable drawable = null;
        switch (type) {
        case NONE:
            drawable = fDrawable;
            break;
        case BLACK_WHITE:
            drawable = ImageUtil.convertBitmapToDrawable(ImageUtil.getGrayPicture(fBitmap));
            break;
        case ROUND_CORNER:
            drawable = ImageUtil.convertBitmapToDrawable(ImageUtil.createRoundedCornerBitmap(fBitmap, 10));
            break;
        case BLACK_WHILE_AND_ROUND_CORNER:
            drawable = ImageUtil.convertBitmapToDrawable(ImageUtil.createRoundedCornerBitmap(
                    ImageUtil.getGrayPicture(fBitmap), 10));
            break;
        case REFLECT_SHADOW:
            drawable = ImageUtil.convertBitmapToDrawable(ImageUtil.createReflectionImageWithOrigin(fBitmap));
            break;
        }
        return drawable;
    }

    /**
     * Clears only the memory level; database records and downloaded files stay, so the next load
     * reads them from disk.
     */
    public void clearAllImageCache() {
    	imageCache.clear();
    }
    /**
     * Only checks that the key is present. The soft reference may already be cleared, or may hold
     * null after a failed load.
     */
    public boolean hasCacheFile(String imageUrl) {
        return hasCacheFile(imageUrl, WIDTH, HEIGHT);
    }

    public boolean hasCacheFile(String imageUrl, int width, int height) {
        // For example, "a.jpg" at 100x100 is looked up under "a.jpg100100".
        return imageCache.containsKey(imageUrl + String.valueOf(width) + String.valueOf(height));
    }

    // 加载指定路径的图片，并通过回调更新UI
    public Drawable loadDrawable(final String imageUrl, final ImageCallback callback) {
        // Uses the default 100x100 size, no image handling and the thumbnail download path.
        return loadDrawable(imageUrl, callback, null, null, false, WIDTH, HEIGHT);
    }

    // 加载指定路径的图片，并通过回调更新UI
    public Drawable loadDrawable(final String imageUrl, final ImageCallback callback, ImageHandleType type, int width,
            int height) {
        return loadDrawable(imageUrl, callback, type, null, false, width, height);
    }

    public Drawable loadDrawable(final String imageUrl, final ImageCallback callback, final ImageHandleType type,
            final String cachePath, final boolean isLoadHttpNetWorkImage, final int width, final int height) {
        // Passes no download listener.
        return loadDrawable(imageUrl, callback, type, cachePath, isLoadHttpNetWorkImage, width, height, null);
    }

    public Drawable loadDrawable(final String imageUrl, final ImageCallback callback, final ImageHandleType type,
            final String cachePath, final boolean isLoadHttpNetWorkImage, final int width, 
            final int height, final HttpUtil.OnDownloadFileListener listener) {
        // Returns the cached drawable, handled for type, at once if it is still referenced.
        // Otherwise it returns null and the result arrives through the callback, which also
        // receives null when loading fails.
        if (hasCacheFile(imageUrl, width, height)) {
            SoftReference<Drawable> softReference = imageCache.get(imageUrl + String.valueOf(width)
                    + String.valueOf(height));
            // A cleared reference falls through to the asynchronous load below instead of
            // returning null straight away.
            Drawable cached = softReference.get();
            if (cached != null) {
                return handleImage(cached, type);
            }

        }
        // 如果不存在，因为是在UI主线程中，所以我们需要开启一个异步线程进行图片下载的处理
        synchronized (this) {
        	// A pool stopped by stopLoadingTask rejects new tasks, so a new one is created here.
        	if (executorService.isShutdown() || executorService.isTerminated()) {
        		executorService = Executors.newFixedThreadPool(THREAD_COUNT);
        	}
        executorService.submit(new Runnable() {
            public void run() {
                try {
                    // 先判断数据库中是否有缓存
                    Drawable drawable = null;
                    // The database lookup uses the same key as the memory cache.
                    CacheFile cacheFile = mCacheFileSqliteHelper
                            .get(imageUrl + String.valueOf(width) + String.valueOf(height));
                    if (cacheFile != null) {
                        // 数据库存在缓存
                        String localAbsPath = cacheFile.getLocalAbsPath();
                        try {
                            // createFromPath gives null when the file is gone or cannot be
                            // decoded, and the record is then deleted, so later loads download
                            // again.
                            drawable = Drawable.createFromPath(localAbsPath);
                        } catch (Exception e) {
                            XLog.d("xCloud", "文件：" + localAbsPath + "，被删除，开始重新下载");
                        }
                        if (drawable == null) {
                            // 说明缓存无效，删除数据库中相关的缓存信息
                            mCacheFileSqliteHelper.delete(imageUrl + String.valueOf(width) + String.valueOf(height));
                        }
                    }
                    
                    // 加载网络图片
                    if (drawable == null) {
                        // Reached when there was no record or the recorded file was unusable. A
                        // failed download returns null here without throwing.
                        drawable = loadImageFromUrl(imageUrl, cachePath, isLoadHttpNetWorkImage, width, height, listener);
                    }
                    
                    // The memory cache stores the unhandled drawable, so later calls with another
                    // type reuse it. After a failed load the stored reference holds null, and the
                    // next call reloads.
                    final Drawable fDrawable = handleImage(drawable, type);
                    imageCache.put(imageUrl + String.valueOf(width) + String.valueOf(height),
                            new SoftReference<Drawable>(drawable));
                    // 开启Handler进行回调
                    Global.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (callback != null) {
                                    callback.imageLoaded(fDrawable);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Loading failed, so the callback receives null.
                    e.printStackTrace();
                    Global.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (callback != null) {
                                    callback.imageLoaded(null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            };
        });
        }
        // 缓存中不存在时返回null，图片通过异步回调返回
        return null;
    }

    // 按默认长宽加载，并监听下载进度
    public Drawable loadDrawable(final String imageUrl, final ImageCallback callback, final HttpUtil.OnDownloadFileListener listener) {
        // Uses the default 100x100 size with a progress listener, so downloads through
        // ConnectionUtil report progress.
        return loadDrawable(imageUrl, callback, null, null, false, WIDTH, HEIGHT, listener);
    }

    // 加载指定缓存路径的图片，并通过回调更新UI
    public Drawable loadDrawable(final String imageUrl, String cachePath, final ImageCallback callback) {
        // Downloaded files go under cachePath instead of the default cache folder on the SD card.
        return loadDrawable(imageUrl, callback, null, cachePath, false, WIDTH, HEIGHT);
    }

    // 加载指定路径的图片，并通过回调更新UI
    // isLoadHttpNetWorkImage==true表示直接加载网络图片
    public Drawable loadDrawable(final String imageUrl, final boolean isLoadHttpNetWorkImage, ImageHandleType type,
            final ImageCallback callback, int width, int height) {
        // Passes no cache path, so the default folder is used.
        return loadDrawable(imageUrl, callback, type, null, isLoadHttpNetWorkImage, width, height);
    }

    // 加载缩略图
    protected Drawable loadImageFromUrl(final String imageUrl, String cachePath, boolean isLoadHttpNetWorkImage, int width, int height, HttpUtil.OnDownloadFileListener listener) {
        boolean success;
        
        // The default folder is the SD card path plus FileConstant.FILE_CACHE_PATH, used when
        // cachePath is null or empty.
        String rootPath = FileUtil.getSDCardPath() + FileConstant.FILE_CACHE_PATH;
        if (TextUtils.isEmpty(cachePath)) {
            cachePath = rootPath;
        }
        File downloadFileTmp = new File(cachePath);
        if (!downloadFileTmp.exists()) {
            downloadFileTmp.mkdirs();
        }
        // Each download gets a new random file name, so files from earlier downloads are not
        // reused or overwritten.
        String uuid = StringUtils.getUUID();
        String downloadFilePath = downloadFileTmp + File.separator + uuid;
        downloadFileTmp = new File(downloadFilePath);
        // 加载原图
        if (isLoadHttpNetWorkImage) {
            FileOutputStream fileOutputStream = null;
            InputStream inputStream = null;
            HttpURLConnection conn = null;
            try {
                // The output file is created before connecting, so a failed connection leaves an
                // empty file, which the finally block removes.
                fileOutputStream = new FileOutputStream(downloadFileTmp);
                URL url = new URL(imageUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.connect();
                // getContentLength gives -1 when the server sends no length, and the listener
                // receives that value as it is.
                long length = conn.getContentLength();
                if (listener != null) {
                	listener.onDownloadFileStart(imageUrl, downloadFileTmp, length);
                }
                inputStream = conn.getInputStream();
                byte[] buf = new byte[1024];
                int num = 0;
                long hasDownLength = 0;
                long curTime = System.currentTimeMillis();
                while ( (num = inputStream.read(buf)) > 0) {
                	fileOutputStream.write(buf, 0, num);
                	hasDownLength += num;
                	if (listener != null) {
                		long temp = System.currentTimeMillis();
                		// Limits progress reports to one per 50 ms. For example, with reads at 20,
                		// 55 and 80 ms after connecting, only the read at 55 ms is reported. Reads
                		// within the last 50 ms are not reported, but onDownloadFileFinish
                		// follows.
                		if (temp - curTime >= 50) {
                			curTime = temp;
                			listener.onDownloadingFile(imageUrl, length, hasDownLength);
                		}
                	}
                }
                success = true;
                if (listener != null) {
                	listener.onDownloadFileFinish(imageUrl, downloadFileTmp);
                }
            } catch (Exception e) {
            	// A file partly written before the error is kept on disk but gets no database
            	// record.
            	success = false;
            	if (listener != null) {
            		listener.onDownloadError(imageUrl);
            	}
                 e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Runs only after the stream is closed, so a zero-byte body also counts as
                    // failure even when no exception occurred.
                    if (downloadFileTmp != null && downloadFileTmp.exists() && downloadFileTmp.length() == 0) {
                        downloadFileTmp.delete();
                        // 空文件视为下载失败
                        success = false;
                    }
                }
            }
        } else {
            // This path passes the requested width and height to the server and writes to the same
            // UUID path.
            success = ConnectionUtil.downloadThumbnail(imageUrl, downloadFilePath, width, height, listener);
        }
        if (success) {
            CacheFile cacheFile = new CacheFile(imageUrl + String.valueOf(width) + String.valueOf(height));
            cacheFile.setLocalAbsPath(downloadFilePath);
            mCacheFileSqliteHelper.save(cacheFile);
            // The decoded drawable goes back to loadDrawable, which puts it in the memory cache.
            return ImageUtil.convertBitmapToDrawable(LoadImageUtil.getFullSizeBitmap(downloadFilePath));
        }
        return null;
    }

    /**
     * Removes only the memory entry for the default 100x100 size.
     */
    public void removeDrawableFromCache(String imageUrl) {
        removeDrawableFromCache(imageUrl, WIDTH, HEIGHT);
    }

    /**
     * The database record and file stay, so the next load for this key reads the file again
     * instead of downloading it.
     */
    public void removeDrawableFromCache(String imageUrl, int width, int height) {
        imageCache.remove(imageUrl + String.valueOf(width) + String.valueOf(height));
    }

    /**
     * shutdownNow interrupts the running task and drops queued ones, whose callbacks are then
     * never called. The pool is not replaced until the next loadDrawable.
     */
    public synchronized void stopLoadingTask() {
    	if (!executorService.isShutdown() && !executorService.isTerminated()) {
    		executorService.shutdownNow();
    	}
    }

    /**
     * Selects the transform that handleImage applies each time a drawable is returned or
     * delivered.
     */
    public enum ImageHandleType {
    	/** 不做任何修改，原图显示 */
    	NONE,
    	/** 变成黑白图片 */
    	BLACK_WHITE,
    	/** 将原图的边角变成圆弧 */
    	ROUND_CORNER,
    	/** 将原图变成黑白色，并且四边变成圆弧 */
    	BLACK_WHILE_AND_ROUND_CORNER,
    	/** 将原图加上投影 */
    	REFLECT_SHADOW;
    }
}
