/*
 * Loads bitmaps for local image, video and APK files on a two-thread pool and delivers each result
 * through an ImageCallback posted to a Handler. Memory caching has two levels: an LruCache bounded
 * in bytes, and a map of soft references that receives every bitmap the LRU drops. Image and video
 * results are also stored in an SQLite table keyed by path, and a stored row is used only while
 * the file's length still matches the recorded size. A static task map keeps one queued load per
 * path until its callback has run. stopExecutorService shuts the pool down and clears that map,
 * and the next load creates a new pool.
 */
package com.priviren.xcloud.util;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.provider.BaseColumns;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Images.Thumbnails;
import android.provider.MediaStore.Video;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.R;
import com.priviren.xcloud.database.ImageCacheSqliteHelper;
import com.priviren.xcloud.domain.ImageCache;
import com.priviren.xcloud.domain.LocalFile;
import com.priviren.xcloud.type.FileType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Class Name: ImageCacheUtil  
 * Function: 图片加载缓存类
 */
public class ImageCacheUtil {

	/**
	 * Lazily created singleton; the Handler below is bound to the looper of whichever thread first
	 * calls getInstance, so every callback runs on that thread.
	 */
	private static ImageCacheUtil imageCacheUtil;

	/**
	 * Set of paths with a load queued or running, each key mapped to itself; an entry is removed
	 * only after that path's callback has run on the handler thread.
	 */
	private static ConcurrentHashMap<String, String> taskMap = new ConcurrentHashMap<String, String>();


	/**
	 * Holds bitmaps pushed out of the LRU by entryRemoved; the garbage collector may clear any of
	 * them, and loadBitmapFromCache drops entries it finds cleared.
	 */
	Map<String, SoftReference<Bitmap>> imageSoftCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();

	private int THREAD_POOL_SIZE = 2;
	/**
	 * Replaced with a new pool by loadBitmap or loadRealBitmap whenever it is found shut down.
	 */
	private ExecutorService executorService = Executors
			.newFixedThreadPool(THREAD_POOL_SIZE);
	final Handler handler = new Handler();
	
	/**
	 * Field initializers run in textual order before the constructor body, so this must stay above
	 * the SQLite helper and imageTargetSize, which both read it.
	 */
	Context context = Global.getInstance().getApplicationContext();
	
	ImageCacheSqliteHelper imageCacheSqliteHelper=new ImageCacheSqliteHelper(context);
	
	/**
	 * Capacity is counted in bytes because sizeOf returns each bitmap's byte count.
	 */
	public LruCache<String, Bitmap> imageLruCache;
	
	/**
	 * Target length in pixels of the shorter side of bitmaps produced by decodeBitmap.
	 */
	private int imageTargetSize = (int) context.getResources().getDimension(R.dimen.photo_target_size);

	public interface ImageCallback {
		public void imageLoaded(Bitmap bitmap);
	}

	public static synchronized ImageCacheUtil getInstance() {

		if (imageCacheUtil == null) {
			
			imageCacheUtil = new ImageCacheUtil();
			
		}
		
		return imageCacheUtil;
	}
	
	private void clearKey() {
		taskMap.clear();
	}

	private boolean containsKey(String key) {
		return taskMap.containsKey(key);
	}

	private void putKey(String key) {
		taskMap.put(key, key);
	}

	
	private final int CACHE_SIZE;

	/**
	 * 初始化图片加载缓存类
	 */
	private ImageCacheUtil() {
		
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		int memClass = am.getMemoryClass();
		XLog.d("xCloud", "memClass:" + memClass);
		// Takes 20% of the app's heap class in MB: memClass 64 gives (int) 12.8 = 12, so
		// CACHE_SIZE = 12 * 1048576 = 12582912 bytes; memClass 192 gives 38, which is capped to
		// 32.
		int imageCacheMemClass = (int) (memClass * 0.2f);
		// the image cache never takes more than 32 MB
		if (imageCacheMemClass > 32) {
			imageCacheMemClass = 32;
		}
		XLog.d("xCloud", "image cache memClass:" + imageCacheMemClass);
		CACHE_SIZE = 1024 * 1024 * imageCacheMemClass;
		imageLruCache = new LruCache<String, Bitmap>(CACHE_SIZE) {
			
			/**
			 * 每次删除会调用
			 */
			@Override
			protected void entryRemoved(boolean evicted, String key,
					Bitmap oldValue, Bitmap newValue) {
				// Runs on eviction and also when put replaces a key or remove deletes one, so each
				// of those moves the old bitmap into the soft map unless it is already recycled.
				super.entryRemoved(evicted, key, oldValue, newValue);
				if (oldValue!= null && !oldValue.isRecycled()) {
					/*
					 * 当从lrucache中移除时，将bitmap保存到软引用map中
					 */
					imageSoftCache.put(key, new SoftReference<Bitmap>(oldValue));
				}
			}
			
			/**
			 * 返回bitmap占用的byte大小
			 */
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Byte size of the pixel data; a 200x300 ARGB_8888 bitmap has 800 bytes per row,
				// so it counts as 240000.
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	/**
	 * 加载真实大小图片
	 * @param context
	 * @param iconImageLoader
	 * @return
	 */
	final Bitmap getRealBitmap(Context context,LocalFile iconImageLoader){
		Bitmap bitmap = null;
		if (iconImageLoader != null&&context!=null) {
			// Moves every LRU entry into the soft map, so the cache no longer holds them strongly
			// and the following gc can reclaim them before the full-size decode.
			evictAllToSoft();
			System.gc();
			File imageFile=iconImageLoader.getFile();
			bitmap =LoadImageUtil.getFullSizeBitmap(imageFile.getAbsolutePath());
		}
		return bitmap;
	}
	/**
	 * 根据原图路径加载缩略图，如果没有则新建对应的缩略图
	 * 
	 * @param cr
	 * @param originalId
	 * @return
	 */
	private Bitmap getImageThumbnail(ContentResolver cr, String originalId) {
		if (cr == null || TextUtils.isEmpty(originalId)) {
			return null;
		}
		Cursor cursor = null;
		Bitmap bitmap = null;
		try {
			// Matches the file path against the MediaStore DATA column ignoring case; only the
			// first row's _ID is used, and any exception yields null.
			String sqlStr = ImageColumns.DATA + " = ? COLLATE NOCASE";
			Uri uri = Images.Media.EXTERNAL_CONTENT_URI;
			String[] projection = { ImageColumns._ID };
			cursor = cr.query(uri, projection, sqlStr, new String[] { originalId }, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					final int columnIndex = cursor
							.getColumnIndex(BaseColumns._ID);
					final long origId = cursor.getLong(columnIndex);
					bitmap = Thumbnails.getThumbnail(cr, origId,
							Thumbnails.MICRO_KIND, null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return bitmap;
	}

	/**
	 * 根据原图路径加载缩略图，如果没有则新建对应的缩略图
	 * 
	 * @param cr
	 * @param originalId
	 * @return
	 */
	final Bitmap getVideoThumbnail(ContentResolver cr, String originalId) {
		if (cr == null || TextUtils.isEmpty(originalId)) {
			return null;
		}
		Bitmap bitmap = null;
		Cursor cursor = null;
		try {
			Options options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			String sqlStr = Video.VideoColumns.DATA + " = ? COLLATE NOCASE";
			Uri uri = Video.Media.EXTERNAL_CONTENT_URI;
			String[] projection = { ImageColumns._ID };
			// Same path lookup in the video table; the MINI_KIND thumbnail is requested only for a
			// positive _ID, and any exception yields null.
			cursor = cr.query(uri, projection, sqlStr, new String[] { originalId }, null);
			cursor.moveToFirst();
			if (uri != null) {
				if (cursor.getCount() != 0) {
					final long origId = cursor.getLong(cursor
							.getColumnIndex(BaseColumns._ID));
					if (origId > 0) {
						bitmap = Video.Thumbnails.getThumbnail(cr, origId,
								Video.Thumbnails.MINI_KIND, options);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bitmap;
	}

	/**
	 * 根据原图路径加载缩略图，如果没有则新建对应的缩略图
	 * 
	 * @param cr
	 * @param originalId
	 * @param width
	 *            期望的大概宽
	 * @return
	 */
	private Bitmap getImageThumbnail(ContentResolver cr, String originalId,
			int width) {
		if (cr == null || TextUtils.isEmpty(originalId)) {
			return null;
		}
		Bitmap bmp = null;
		Cursor cursor = null;
		Cursor minCursor = null;
		try {
			Options options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inSampleSize = 1;
			String sqlStr = ImageColumns.DATA + " = ? COLLATE NOCASE";
			Uri uri = Images.Media.EXTERNAL_CONTENT_URI;
			String[] projection = { ImageColumns._ID };

			cursor = cr.query(uri, projection, sqlStr, new String[] { originalId }, null);
			long origId = -1;
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					final int columnIndex = cursor
							.getColumnIndex(BaseColumns._ID);
					origId = cursor.getLong(columnIndex);
				}
			}

			if (origId > 0) {

				// A width of 0 or less skips the mini-thumbnail query, so inSampleSize stays 1.
				if (width > 0) {
					minCursor = Thumbnails.queryMiniThumbnail(cr, origId,
							Images.Thumbnails.MINI_KIND, null);
				}
				if (minCursor != null) {
					if (minCursor.moveToFirst()) {
						final int originWidth = minCursor.getInt(minCursor
								.getColumnIndex(Thumbnails.WIDTH));
						final int originHeight = minCursor.getInt(minCursor
								.getColumnIndex(Thumbnails.HEIGHT));
						int minSize = Math.min(originWidth, originHeight);
						// Scales the mini thumbnail's shorter side down to about width: a 512x384
						// thumbnail with width 100 gives 384 / 100 = 3, while width 500 gives 0,
						// which is raised to 1.
						options.inSampleSize = minSize / width;
						if (options.inSampleSize < 1) {
							options.inSampleSize = 1;
						}
					}
				}
				bmp = Thumbnails.getThumbnail(cr, origId,
						Thumbnails.MINI_KIND, options);

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();

			}
			if (minCursor != null) {
			    minCursor.close();
			}
		}
		return bmp;
	}

	/**
	 * 图片压缩
	 * 
	 * @param path
	 * @return
	 */
	public Bitmap decodeBitmap(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// First pass reads only the dimensions; for an unreadable file they are -1, so the sample
		// size becomes 0 and is reset to 1.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int picWidth = opts.outWidth;
		int picHeight = opts.outHeight;
		int min = picHeight < picWidth ? picHeight : picWidth;
		// A 4000x3000 photo with imageTargetSize 200 gives 3000 / 200 = 15.
		opts.inSampleSize = min / imageTargetSize;
		if (opts.inSampleSize <= 0) {
			opts.inSampleSize = 1;
		}
		opts.inJustDecodeBounds = false;
		Bitmap bmp = null;
		FileInputStream fs = null;
		try {
			fs = new FileInputStream(path);
			bmp = BitmapFactory.decodeFileDescriptor(
					fs.getFD(), null, opts);
			if (bmp != null) {
				int targetWidth;
				int targetHeight;
				// Sets the shorter side to imageTargetSize and keeps the aspect ratio: a 500x375
				// decode with target 200 gives 266x200.
				if (bmp.getWidth() > bmp.getHeight()) {
					targetHeight = imageTargetSize;
					targetWidth = (int) ( ((float) bmp.getWidth() / (float)bmp.getHeight()) * targetHeight);
				} else {
					targetWidth = imageTargetSize;
					targetHeight = (int) ( ((float)bmp.getHeight()/ (float)bmp.getWidth()) * targetWidth);
				}
				Bitmap target = ThumbnailUtils.extractThumbnail(bmp, targetWidth,
								targetHeight);
				// extractThumbnail may hand back the same bitmap, which must not be recycled then.
				if (target != bmp) {
					bmp.recycle();
				}
				bmp = target;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			// Frees the LRU and returns whatever bmp holds at that moment, possibly null.
			evictAllToSoft();
		} finally {
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		}
		return bmp;
	}

	public synchronized void evictAllToSoft() {
		imageLruCache.evictAll();
	}

	public synchronized boolean hasBitmapInCache(String path) {
		// The snapshot check leaves LRU recency unchanged when the key is absent. A recycled LRU
		// entry returns false without consulting the soft map, and a key that vanished between
		// snapshot and get falls through to it.
		if (imageLruCache.snapshot().containsKey(path)) {
			if ((imageLruCache.get(path) != null) && (!imageLruCache.get(path).isRecycled())) {
				return true;
			}else if ((imageLruCache.get(path) != null) && (imageLruCache.get(path).isRecycled())) {
				return false;
			}
		}
		if(imageSoftCache.containsKey(path)){
			// True only while the soft referent has not been collected.
			Bitmap bitmap=imageSoftCache.get(path).get();
			return bitmap!=null;
		}
		return false;
	}

	/**
	 * Returns a cached bitmap at once and queues no task. Otherwise it returns null and the
	 * callback receives the result later, unless the path is already in taskMap; then nothing is
	 * queued and this callback is never called.
	 */
	public Bitmap loadBitmap(final String filePath, final ImageCallback callback) {
		Bitmap bmp = null;
		if (hasBitmapInCache(filePath)) {
			bmp = loadBitmapFromCache(filePath);
		}
		if (bmp == null) {
			synchronized (this) {
				if (executorService.isShutdown()||executorService.isTerminated()) {
					executorService = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
				}
			if (!containsKey(filePath)) {
				putKey(filePath);
				executorService.submit(new Runnable() {
					@Override
					public void run() {
						try {
							File file = new File(filePath);
							// A missing file delivers a null bitmap through the callback.
							if (!file.exists()) {
								postResult(filePath, null, callback);
							} else {
								Bitmap bmp = null;
								// A null file type, and any type other than IMAGE, VIDEO or
								// INSTALLPACKAGE, leaves bmp null, so the callback receives null.
								FileType currentFileType=FileType.getFileType(filePath);
								if (currentFileType!=null) {
									switch (currentFileType) {
									case IMAGE:
										//find local cached information for the current specified image
										ImageCache imageCache=imageCacheSqliteHelper.get(filePath);
										if (imageCache!=null) {
											//The same file path exists locally
											long recordFileSize=imageCache.getFileSize();
											// A stored row counts as valid only while the stored
											// size equals the current file length; otherwise the
											// row is deleted and the bitmap is rebuilt.
											if (file.length()!=recordFileSize) {
												//The same file path exists locally.
												//However,its file size has been changed
												imageCacheSqliteHelper.delete(filePath);
											}else {
												//The same file path exists locally.
												//Its file size remains unchanged
												bmp=imageCache.getBitmap();
											}
										}
										if (bmp==null) {
											//The current file is not cached locally.
											bmp=decodeBitmap(filePath);
											try {
												// If getNormalBitmap throws, the bitmap from
												// decodeBitmap is kept and saved.
												bmp=ImageUtil.getNormalBitmap(filePath,bmp);
											} catch (Exception e) {
												e.printStackTrace();
											}
											//cache the current image
											imageCacheSqliteHelper.save(new ImageCache(filePath,bmp,file.length()));
										}
										break;
									case VIDEO:
										//find local cached information for the current specified video
										imageCache=imageCacheSqliteHelper.get(filePath);
										if (imageCache!=null) {
											//The same file path exists locally
											long recordFileSize=imageCache.getFileSize();
											if (file.length()!=recordFileSize) {
												//The same file path exists locally.
												//However,its file size has been changed
												imageCacheSqliteHelper.delete(filePath);
											}else {
												//The same file path exists locally.
												//Its file size remains unchanged
												bmp=imageCache.getBitmap();
											}
										}
										if (bmp==null) {
											//The current video is not cached locally.
											bmp = getVideoThumbnail(context.getContentResolver(), filePath);
											//cache the current image
											imageCacheSqliteHelper.save(new ImageCache(filePath,bmp,file.length()));
										}
										break;
									case INSTALLPACKAGE:
										Drawable drawable = SystemUtil.getUninstallAPKIcon(context,filePath);
										if (drawable != null) {
											bmp = ImageUtil.convertDrawableToBitmap(drawable);
										}
										break;

									default:
										break;
									}
								}
								// Stored in the LRU before the callback is posted, so the callback
								// can already find it there.
								if (bmp != null) {
									imageLruCache.put(filePath, bmp);
								}
								final Bitmap finalBitmap = bmp;
								handler.post(new Runnable() {
									@Override
									public void run() {
										try {
											callback.imageLoaded(finalBitmap);

										} catch (Exception e) {
											e.printStackTrace();
										}
										// Runs after the callback, so a request for the same path
										// made while the result is waiting on the handler is
										// dropped without a callback.
										removeKey(filePath);
									}
								});
							}
						} catch (OutOfMemoryError e) {
							// Frees the LRU so later loads have memory, then reports null for this
							// path.
							evictAllToSoft();
							postResult(filePath, null, callback);
						} catch (Exception e) {
							e.printStackTrace();
							postResult(filePath, null, callback);
						}
					}


				});
			}
			}
		}
		return bmp;
	}

	public Bitmap loadBitmapFromCache(String path) {
		// A recycled LRU entry yields null without checking the soft map.
		Bitmap bmp = imageLruCache.get(path);
		if (bmp != null) {
			if (bmp.isRecycled()) {
				bmp=null;
			}
		} else if (imageSoftCache.containsKey(path)) {
			SoftReference<Bitmap> cacheBitmap = imageSoftCache.get(path);
			if (cacheBitmap.get() != null) {
				bmp = cacheBitmap.get();
			} else {
				imageSoftCache.remove(path);
			}
		}
		return bmp;
	}

	final void removeKey(String filePath) {
		taskMap.remove(filePath);
	}

	/**
	 * Delivers a failure or missing-file result on the handler thread and then releases the path
	 * in taskMap, as the success path does.
	 */
	private void postResult(final String filePath, final Bitmap bitmap, final ImageCallback callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					callback.imageLoaded(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
				removeKey(filePath);
			}
		});
	}

	/**
	 * Unlike loadBitmap, neither caches nor deduplicates: each call submits a task, and the result
	 * stays out of both caches.
	 */
	public synchronized void loadRealBitmap(final LocalFile iconImageLoader, final ImageCallback callback) {
		if (iconImageLoader != null && iconImageLoader.getFile()!=null) {
			if (executorService == null||executorService.isShutdown()) {
				executorService = Executors
						.newFixedThreadPool(THREAD_POOL_SIZE);
			}
			executorService.submit(new Runnable() {
				@Override
				public void run() {
					try {
						String filePath = iconImageLoader.getFile().getAbsolutePath();
						Bitmap bitmap= getRealBitmap(context,iconImageLoader);
						
						// Falls back to the downscaled decode when the full-size load returns
						// null.
						if (bitmap==null) {
							//Image extraction faults, create thumbnails
							bitmap= decodeBitmap(filePath);
						}
						final Bitmap realBitmap=ImageUtil.getNormalBitmap(filePath,bitmap);
						handler.post(new Runnable() {
							@Override
							public void run() {
								try {
									callback.imageLoaded(realBitmap);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					} catch (Exception e) {
						// Tasks go through submit(), so this exception is captured in the
						// discarded Future, after the callback receives null.
						handler.post(new Runnable() {
							@Override
							public void run() {
								try {
									callback.imageLoaded(null);
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
						});
						throw new RuntimeException(e);
					}
				}
			});
		}
	}

	/**
	 * Empty keys and null bitmaps are ignored; replacing an existing key moves the old bitmap into
	 * the soft map through entryRemoved.
	 */
	public void putCacheImage(String key, Bitmap bmp) {
		if (!TextUtils.isEmpty(key)&&bmp!=null) {
			imageLruCache.put(key, bmp);
		}
	}

	public void removeBitmapFromCache(String key){
		Bitmap bitmap=imageLruCache.remove(key);
		// Must follow the LRU removal, because that removal triggers entryRemoved, which puts the
		// same bitmap into the soft map.
		imageSoftCache.remove(key);
		// Recycles the bitmap, so any view still drawing it must not use it afterwards.
		if (bitmap!=null&&!bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
	
	public synchronized void stopExecutorService() {
		if (!executorService.isShutdown()&&!executorService.isTerminated()) {
			// Queued tasks never run and never call back, and running ones are interrupted;
			// clearing taskMap lets those paths be submitted again.
			executorService.shutdownNow();
			clearKey();
		}
	}
	
}
