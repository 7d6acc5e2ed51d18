/*
 * Builds in-memory indexes of the device's external images, videos and audio by querying
 * MediaStore, skipping rows whose file is empty, missing, a directory or hidden, and grouping the
 * rest by parent folder. getInstance hands out one shared object that holds the per-folder file
 * lists, the per-folder month buckets for images and videos, and the folder lists returned to
 * callers. scanAllLocalMedia or a single-type scan method replaces this data and then notifies the
 * registered OnScanFileListener objects. Static row-count baselines, written by scanAllLocalMedia,
 * let fileCountHasChange detect a changed MediaStore count without rebuilding anything.
 * openScanFileService starts ScanFileService with the requested media type as an extra.
 */
package com.priviren.xcloud.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.priviren.xcloud.domain.LocalFile;
import com.priviren.xcloud.domain.LocalMediaFolder;
import com.priviren.xcloud.domain.LocalMonthMedia;
import com.priviren.xcloud.interfaces.OnScanFileListener;
import com.priviren.xcloud.type.FileType;
import com.priviren.xcloud.widget.service.ScanFileService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ScanUtil {
	/************ 全局 常量声明 Start ************/
	public static final String FILE_TYPE_ALL = "all";
	public static final String FILE_TYPE_IMAGE = "image";
	public static final String FILE_TYPE_VIDEO = "video";
	public static final String FILE_TYPE_AUDIO = "audio";
	/**
	 * Intent extra key read by ScanFileService; openScanFileService sets its value to one of the
	 * four FILE_TYPE_* strings above.
	 */
	public static final String FILE_TYPE_PARAM = "fileType";
	/**
	 * Passed as the ORDER BY of each query. Images and videos come newest-modified first, so the
	 * first row a refresh method sees for a folder is that folder's most recently modified file
	 * according to MediaStore.
	 */
	public static final String DEFAULT_IMAGE_SORT_ORDER = "date_modified DESC";
	public static final String DEFAULT_VIDEO_SORT_ORDER = "date_modified DESC";
	public static final String DEFAULT_AUDIO_SORT_ORDER = "date_added DESC";
	/************ 全局 常量声明 End ************/
	
	public static final String[] PROJECTION_IMAGES = {
		MediaStore.Images.Media._ID,//0
		MediaStore.Images.Media.TITLE,//1
		MediaStore.Images.Media.DATA//2
	};
	private static final String[] PROJECTION_VIDEOS = {
		MediaStore.Video.Media._ID,//0
		MediaStore.Video.Media.TITLE,//1
		MediaStore.Video.Media.DATA//2
	};
	private static final String[] PROJECTION_AUDIOS = {
		MediaStore.Audio.Media._ID,//0
		MediaStore.Audio.Media.TITLE,//1
		MediaStore.Audio.Media.DATA//2
	};
	/**
	 * Appending a row _ID to one of these strings gives the content Uri stored on each LocalFile.
	 */
	public static final String BASE_CONTENT_STRING_IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + "/";
	public static final String BASE_CONTENT_STRING_VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString() + "/";
	public static final String BASE_CONTENT_STRING_AUDIOS = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString() + "/";
	
	/**
	 * Column positions into the PROJECTION_* arrays, which all list _ID, TITLE and DATA in that
	 * order. Reordering a projection breaks every getLong and getString call below; TITLE is
	 * fetched but never read here.
	 */
	private static final int MEDIA_ID_INDEX = 0;
	private static final int MEDIA_TITLE_INDEX = 1;
	private static final int MEDIA_DATA_INDEX = 2;
	
	/**
	 * SimpleDateFormat pattern for month bucket keys: a four-digit year, a slash and a two-digit
	 * month.
	 */
	private static final String monthFormat = "yyyy/MM";
	/**
	 * prev* holds the last known MediaStore row count per type and is set by scanAllLocalMedia and
	 * fileCountHasChange. The counters without the prefix are only scratch values inside
	 * fileCountHasChange.
	 */
	private static int imageCount = 0;
	private static int prevImageCount = 0;
	private static int videoCount = 0;
	private static int prevVideoCount = 0;
	private static int audioCount = 0;
	private static int prevAudioCount = 0;
	/**
	 * Created lazily by getInstance.
	 */
	private static ScanUtil instance = null;
	/**
	 * scanFileFinish notifies these in registration order; registerOnScanFileListener keeps out
	 * null and duplicates.
	 */
	private List<OnScanFileListener> onScanFileListenerList = new ArrayList<OnScanFileListener>();
	/**
	 * Keyed by the absolute path of each file's parent folder; each list holds that folder's
	 * accepted files in cursor order.
	 */
	private Map<String, List<LocalFile>> localImageMap = new HashMap<String, List<LocalFile>>();
	private Map<String, List<LocalFile>> localVideoMap = new HashMap<String, List<LocalFile>>();
	private Map<String, List<LocalFile>> localAudioMap = new HashMap<String, List<LocalFile>>();
	/**
	 * Folder entries returned to callers. Each refresh rebuilds its list, then removes folders
	 * that no longer exist, are hidden, or end up with no files.
	 */
	private List<LocalMediaFolder> albumsFolderList = new ArrayList<LocalMediaFolder>();
	private List<LocalMediaFolder> audiosFolderList = new ArrayList<LocalMediaFolder>();
	private List<LocalMediaFolder> videosFolderList = new ArrayList<LocalMediaFolder>();
	/**
	 * Maps folder path to month key to LocalMonthMedia bucket, for images and videos respectively;
	 * the month counts stored here feed getImageFileNum and getVideoFileNum.
	 */
	private Map<String, Map<String, LocalMonthMedia>> localAlbumMonthMap = new HashMap<String, Map<String, LocalMonthMedia>>();
	private Map<String, Map<String, LocalMonthMedia>> localVideoMonthMap = new HashMap<String, Map<String, LocalMonthMedia>>();
	/**
	 * Holds the same folder objects as albumsFolderList when built, but it is not pruned after the
	 * scan, so it keeps every folder that had at least one accepted image.
	 */
	private List<LocalMediaFolder> photoSrcFolderList = new ArrayList<LocalMediaFolder>();
	
	/**
	 * Private, so getInstance is the only way to obtain the shared object.
	 */
	private ScanUtil(){
	}
	
	/**
	 * Returns true only when the current MediaStore row count for the type differs from its stored
	 * baseline, and then adopts the new count as the baseline. Example: prevImageCount is 10 and
	 * the query returns 12, so the method returns true and prevImageCount becomes 12; an immediate
	 * second call sees 12 against 12 and returns false. A null context or type returns false
	 * without querying.
	 */
	public static boolean fileCountHasChange(Context ctx, FileType fileType){
		boolean hasChange = false;
		if(ctx != null && fileType != null){
			switch (fileType) {
			case IMAGE:
				Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.
								buildUpon().appendQueryParameter("distinct", "true").build();
				Cursor cursor = null;
				ContentResolver resolver = ctx.getContentResolver();
				// The leading ") " and trailing " ( " only balance if the provider wraps the
				// selection in parentheses; the result appends a GROUP BY on the file path after
				// the WHERE clause, giving one row per distinct path. Every query method builds
				// the same string.
				String selectionImages = "  1 = 1 )" + " group by ( " + MediaStore.Images.Media.DATA;
				imageCount = prevImageCount;
				try {
					cursor = resolver.query(external, PROJECTION_IMAGES, selectionImages, null, DEFAULT_IMAGE_SORT_ORDER);
					// If the query throws, imageCount keeps the baseline value set above, so no
					// change is reported.
					imageCount = cursor.getCount();
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					if(cursor != null){
						cursor.close();
					}
				}
				// Resetting the scratch count to 0 does not affect later results, because the next
				// call overwrites it with the baseline before querying.
				if(prevImageCount != imageCount){
					hasChange = true;
					prevImageCount = imageCount;
					imageCount = 0;
				}
				break;
			// Same steps as the image case, against the video table and its own pair of counters.
			case VIDEO:
				external = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.
							buildUpon().appendQueryParameter("distinct", "true").build();
				cursor = null;
				resolver = ctx.getContentResolver();
				String selectionVideos = "  1 = 1 )" + " group by ( " + MediaStore.Video.Media.DATA;
				videoCount = prevVideoCount;
				try {
					cursor = resolver.query(external, PROJECTION_VIDEOS, selectionVideos, null, DEFAULT_VIDEO_SORT_ORDER);
					videoCount = cursor.getCount();
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					if(cursor != null){
						cursor.close();
					}
				}
				if(prevVideoCount != videoCount){
					hasChange = true;
					prevVideoCount = videoCount;
					videoCount = 0;
				}
				break;
			// Audio rows are sorted by date_added rather than date_modified, which does not change
			// the count.
			case AUDIO:
				external = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.
							buildUpon().appendQueryParameter("distinct", "true").build();
				cursor = null;
				resolver = ctx.getContentResolver();
				String selectionAudios = "  1 = 1 )" + " group by ( " + MediaStore.Audio.Media.DATA;
				audioCount = prevAudioCount;
				try {
					cursor = resolver.query(external, PROJECTION_AUDIOS, selectionAudios, null, DEFAULT_AUDIO_SORT_ORDER);
					audioCount = cursor.getCount();
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					if(cursor != null){
						cursor.close();
					}
				}
				if(prevAudioCount != audioCount){
					hasChange = true;
					prevAudioCount = audioCount;
					audioCount = 0;
				}
				break;
			}
		}
		return hasChange;
	}
	
	/**
	 * Appends the file to the folder's list, creating and registering an empty list the first time
	 * a folder path is seen.
	 */
	private static void addToFolderMap(Map<String, List<LocalFile>> map, String folderPath, LocalFile localFile){
		List<LocalFile> list = map.get(folderPath);
		if(list == null){
			list = new ArrayList<LocalFile>();
			map.put(folderPath, list);
		}
		list.add(localFile);
	}
	
	//获取音频文件夹中文件数量
	private int getAudioFileNum(String audioFolder){
		// Audio folders have no month buckets, so the count is just the size of the folder's list;
		// an unknown folder gives 0.
		int num = 0;
		List<LocalFile> audios = getLocalAudioListByFolder(audioFolder);
		if(audios != null && !audios.isEmpty()){
			num = audios.size();
		}
		return num;
	}
	
	//获取图片文件夹中文件数量
	private int getImageFileNum(String imageFolder){
		// Sums the count stored on each of the folder's month buckets. Example: 3 files in one
		// month and 2 in another give 5. It relies on the counts written by the pass that follows
		// the cursor loop in refreshLocalImages.
		int num = 0;
		Map<String, LocalMonthMedia> images = getLocalMonthAlbumMapByFolder(imageFolder);
		if(images != null && !images.isEmpty()){
			for(LocalMonthMedia m : images.values()){
				num += m.getCount();
			}
		}
		return num;
	}
	/**
	 * Creates the single instance on the first call; synchronized on the class, so concurrent
	 * first calls receive the same object.
	 */
	public static synchronized ScanUtil getInstance(){
		if(instance == null){
			instance = new ScanUtil();
		}
		return instance;
	}
	
	//获取视频文件夹中文件数量
	private int getVideoFileNum(String videoFolder){
		// Same summing as getImageFileNum, over the video month buckets.
		int num = 0;
		Map<String, LocalMonthMedia> videos = getLocalMonthVideoMapByFolder(videoFolder);
		if(videos != null && !videos.isEmpty()){
			for(LocalMonthMedia m : videos.values()){
				num += m.getCount();
			}
		}
		return num;
	}
	
	/**
	 * Starts ScanFileService with the FILE_TYPE_PARAM extra. A null type, or any FileType other
	 * than IMAGE, VIDEO or AUDIO, is sent as FILE_TYPE_ALL; a null context does nothing.
	 */
	public static void openScanFileService(Context context, FileType fileType){
		if(context != null){
			Intent intent = new Intent(context, ScanFileService.class);
			if(fileType != null){
				switch (fileType) {
				default:
					intent.putExtra(FILE_TYPE_PARAM, FILE_TYPE_ALL);
					break;
				case IMAGE:
					intent.putExtra(FILE_TYPE_PARAM, FILE_TYPE_IMAGE);
					break;
				case VIDEO:
					intent.putExtra(FILE_TYPE_PARAM, FILE_TYPE_VIDEO);
					break;
				case AUDIO:
					intent.putExtra(FILE_TYPE_PARAM, FILE_TYPE_AUDIO);
					break;
				}
			}else{
				intent.putExtra(FILE_TYPE_PARAM, FILE_TYPE_ALL);
			}
			context.startService(intent);
		}
	}
	
	//更新本地音频列表
	private void refreshLocalAudios(Cursor audios){
		// A null cursor leaves the existing audio data untouched. Otherwise the map and folder
		// list are cleared first, so the result reflects only this cursor, and the cursor is
		// closed in the finally block, so callers must not use it afterwards.
		if(audios != null){
			localAudioMap.clear();
			audiosFolderList.clear();
			try{
				String rowAudioData = null;
				File file = null;
				long id = 0;
				LocalFile localFile = null;
				List<LocalFile> localAudioList = null;
				LocalMediaFolder audioFolder = null;
				String audioFolderPath = null;
				// On an empty cursor moveToFirst leaves it after the last row, so the loop body
				// never runs and the cleared collections stay empty.
				audios.moveToFirst();
				while(!audios.isAfterLast()){
					localFile = new LocalFile();
					id = audios.getLong(MEDIA_ID_INDEX);
					localFile.setId(id);
					rowAudioData = audios.getString(MEDIA_DATA_INDEX);//id,title,data...
					file = new File(rowAudioData);
					// Rows whose path no longer points to a non-empty, visible regular file are
					// skipped, so files that MediaStore still lists but that are gone from disk
					// are left out.
					if (file != null
							&& file.length() != 0
							&& file.exists()
							&& !file.isDirectory()// 不是文件夹
							&& !file.isHidden()
						) {
						localFile.setFile(file);
						localFile.setUri(Uri.parse(ScanUtil.BASE_CONTENT_STRING_AUDIOS + id));
						audioFolderPath = file.getParentFile().getAbsolutePath();
						// The first accepted file in a folder creates its LocalMediaFolder entry;
						// later files only join the existing list, so each folder appears once in
						// audiosFolderList.
						if(localAudioMap.containsKey(audioFolderPath)){
							localAudioList = localAudioMap.get(audioFolderPath);
							localAudioList.add(localFile);
						}else{
							localAudioList = new ArrayList<LocalFile>();
							localAudioList.add(localFile);
							audioFolder = new LocalMediaFolder();
							audioFolder.setFile(file.getParentFile());
							audioFolder.setFolderName(file.getParentFile().getName());
							audiosFolderList.add(audioFolder);
							localAudioMap.put(audioFolderPath, localAudioList);
						}
					}
					audios.moveToNext();
				}
			} catch (Exception e){
				// If reading fails partway, the rows already processed stay in the map and folder
				// list, and the pruning below still runs on them.
				e.printStackTrace();
			} finally {
				if(audios != null){
					audios.close();
				}
			}
			
			// Folders that vanished, are hidden or have no files are collected first and removed
			// after the loop, because removing from audiosFolderList while iterating over it would
			// throw ConcurrentModificationException.
			List<LocalMediaFolder> invalidAudiosFolderList = new ArrayList<LocalMediaFolder>(); 
			File audios_folder = null;
			int audios_folder_num = 0;
			for(LocalMediaFolder audiosFolder : audiosFolderList){
				audios_folder = audiosFolder.getFile();
				if(audios_folder != null 
						&& audios_folder.exists() 
						&& !audios_folder.isHidden()){
					audios_folder_num = getAudioFileNum(audios_folder.getAbsolutePath());
					if(audios_folder_num <= 0){
						invalidAudiosFolderList.add(audiosFolder);
					}else{
						audiosFolder.setFileNum(audios_folder_num);
					}
				}else{
					invalidAudiosFolderList.add(audiosFolder);
				}
			}
			
			for(LocalMediaFolder invalidAudiosFolder : invalidAudiosFolderList){
				if(audiosFolderList.contains(invalidAudiosFolder)){
					audiosFolderList.remove(invalidAudiosFolder);
				}
			}
			
			invalidAudiosFolderList.clear();
		}
	}

	//更新本地图片列表
	private void refreshLocalImages(Context ctx, Cursor images){
		// A null cursor leaves all previous image data untouched. Otherwise the four image
		// collections are cleared and rebuilt: each accepted file goes both into its folder list
		// and into a month bucket under that folder, and the cursor is closed in the finally
		// block.
		if(images != null){
			localAlbumMonthMap.clear();
			localImageMap.clear();
			albumsFolderList.clear();
			photoSrcFolderList.clear();
			
			SimpleDateFormat format = new SimpleDateFormat(monthFormat);
			try{
				String rowImageData = null;
				File file = null;
				long id = 0;
				LocalFile localFile = null;
				LocalMediaFolder imageFolder = null;
				String imageFolderPath = null;
				Map<String, LocalMonthMedia> localAlbumMonthMap2 = null;
				LocalMonthMedia localMonthAlbum = null;//本地媒体数据按月归档
				List<LocalFile> localFileList = null;
				long lastModifiedTime = 0;
				String currentMonth = null;
				Date currentDate = null;
				images.moveToFirst();
				while(!images.isAfterLast()){
					localFile = new LocalFile();
					id = images.getLong(MEDIA_ID_INDEX);
					localFile.setId(id);
					rowImageData = images.getString(MEDIA_DATA_INDEX);
					file = new File(rowImageData);
					if (file != null
							&& file.length() != 0 
							&& file.exists()
							&& !file.isDirectory()// 不是文件夹
							&& !file.isHidden()
						) {
						localFile.setFile(file);
						// Month keys and create times come from the file's lastModified time on
						// disk, not from a MediaStore column.
						lastModifiedTime = file.lastModified();
						currentMonth = format.format(lastModifiedTime);
						currentDate = new Date(lastModifiedTime);
						localFile.setUri(Uri.parse(ScanUtil.BASE_CONTENT_STRING_IMAGES + id));
						localFile.setCreateTime(currentDate);
						//按父目录分档
						imageFolderPath = file.getParentFile().getAbsolutePath();
						// The flat per-folder list gets every accepted file, independently of the
						// month buckets below.
						addToFolderMap(localImageMap, imageFolderPath, localFile);
						// For a folder already seen, the code finds or creates the bucket for this
						// file's month and appends the file. Example: a folder whose files fall in
						// two months ends up with two LocalMonthMedia entries, each holding its
						// own files.
						if(localAlbumMonthMap.containsKey(imageFolderPath)){
							localAlbumMonthMap2 = localAlbumMonthMap.get(imageFolderPath);
							if(localAlbumMonthMap2 == null){
								localAlbumMonthMap2 = new HashMap<String, LocalMonthMedia>();
							}
							localMonthAlbum = localAlbumMonthMap2.get(currentMonth);
							if(localMonthAlbum == null){
								localMonthAlbum = new LocalMonthMedia();
								localMonthAlbum.setMonth(currentMonth);
								localMonthAlbum.setCreateDate(currentDate);
								//缓存月分档数据
								localAlbumMonthMap2.put(currentMonth, localMonthAlbum);
							}
							localFileList = localMonthAlbum.getLocalFileList();
							if(localFileList == null){
								localFileList = new ArrayList<LocalFile>();
								localFileList.add(localFile);
								localMonthAlbum.setLocalFileList(localFileList);
							}else{
								localFileList.add(localFile);
							}
						}else{
							//该文件夹第一条记录，没有分档数据
							localFileList = new ArrayList<LocalFile>();
							localFileList.add(localFile);
							
							localMonthAlbum = new LocalMonthMedia();//缓存月分档数据
							localMonthAlbum.setLocalFileList(localFileList);
							localMonthAlbum.setMonth(currentMonth);
							localMonthAlbum.setCreateDate(currentDate);
							
							// The first accepted image of a folder becomes its thumbnail and
							// picId; with the newest-first sort, that is the folder's most
							// recently modified image according to MediaStore.
							imageFolder = new LocalMediaFolder();
							imageFolder.setFile(file.getParentFile());
							imageFolder.setPicId(id);
							imageFolder.setThumbnailPath(rowImageData);
							imageFolder.setFolderName(file.getParentFile().getName());
							
							albumsFolderList.add(imageFolder);
							// The same LocalMediaFolder object goes into both lists, so the
							// setFileNum call below is also visible through photoSrcFolderList.
							photoSrcFolderList.add(imageFolder);
							
							localAlbumMonthMap2 = new HashMap<String, LocalMonthMedia>();
							localAlbumMonthMap2.put(currentMonth, localMonthAlbum);
							localAlbumMonthMap.put(imageFolderPath, localAlbumMonthMap2);
						}
					}
					images.moveToNext();
				}
			} catch (Exception e){
				e.printStackTrace();
			} finally {
				if(images != null){
					images.close();
				}
			}
			
			Collection<Map<String, LocalMonthMedia>> c = null;
			Collection<LocalMonthMedia> l = null;
			
			
			// Second pass: each month bucket's count is set to the size of its list, and
			// getImageFileNum later sums these, so a folder's total is the number of its accepted
			// images.
			c = localAlbumMonthMap.values();
			Iterator<Map<String, LocalMonthMedia>> i = c.iterator();
			while (i.hasNext()) {
				l = i.next().values();
				Iterator<LocalMonthMedia> j = l.iterator();
				while (j.hasNext()) {
					LocalMonthMedia monthMedia = j.next();
					List<LocalFile> localFiles = monthMedia.getLocalFileList();
					if(localFiles != null && !localFiles.isEmpty()){
						monthMedia.setCount(localFiles.size());
					}
				}
			}
			// Same pruning as for audio: folders that vanished, are hidden or have a zero count
			// leave albumsFolderList, and the rest receive their file count.
			List<LocalMediaFolder> invalidAlbumFolderList = new ArrayList<LocalMediaFolder>(); 
			File albums_folder = null;
			int albums_folder_num = 0;
			for(LocalMediaFolder alubmFolder : albumsFolderList){
				albums_folder = alubmFolder.getFile();
				if(albums_folder != null 
						&& albums_folder.exists() 
						&& !albums_folder.isHidden()){
					albums_folder_num = getImageFileNum(albums_folder.getAbsolutePath());
					if(albums_folder_num <= 0){
						invalidAlbumFolderList.add(alubmFolder);
					}else{
						alubmFolder.setFileNum(albums_folder_num);
					}
				}else{
					invalidAlbumFolderList.add(alubmFolder);
				}
			}
			
			for(LocalMediaFolder invalidAlbumFolder : invalidAlbumFolderList){
				if(albumsFolderList.contains(invalidAlbumFolder)){
					albumsFolderList.remove(invalidAlbumFolder);
				}
			}
			
			invalidAlbumFolderList.clear();
		}
	}
	
	//更新本地视频列表
	private void refreshLocalVideos(Cursor videos){
		// Mirrors refreshLocalImages for the video table and collections, except that no second,
		// unpruned folder list is kept.
		if(videos != null){
			localVideoMonthMap.clear();
			localVideoMap.clear();
			videosFolderList.clear();
			
			SimpleDateFormat format = new SimpleDateFormat(monthFormat);
			try{
				String rowVideoData = null;
				File file = null;
				long id = 0;
				LocalFile localFile = null;
				LocalMediaFolder videoFolder = null;
				String videoFolderPath = null;
				Map<String, LocalMonthMedia> localVideoMonthMap2 = null;
				LocalMonthMedia localMonthMedia = null;//本地媒体数据按月归档
				List<LocalFile> localFileList = null;
				long lastModifiedTime = 0;
				String currentMonth = null;
				Date currentDate = null;
				videos.moveToFirst();
				while(!videos.isAfterLast()){
					localFile = new LocalFile();
					id = videos.getLong(MEDIA_ID_INDEX);
					localFile.setId(id);
					rowVideoData = videos.getString(MEDIA_DATA_INDEX);
					file = new File(rowVideoData);
					if (file != null
							&& file.length() != 0 
							&& file.exists()
							&& !file.isDirectory()// 不是文件夹
							&& !file.isHidden()
						) {
						localFile.setFile(file);
						lastModifiedTime = file.lastModified();
						currentMonth = format.format(lastModifiedTime);
						currentDate = new Date(lastModifiedTime);
						localFile.setCreateTime(currentDate);
						localFile.setUri(Uri.parse(ScanUtil.BASE_CONTENT_STRING_VIDEOS + id));
						//按父目录分档
						videoFolderPath = file.getParentFile().getAbsolutePath();
						addToFolderMap(localVideoMap, videoFolderPath, localFile);
						if(localVideoMonthMap.containsKey(videoFolderPath)){
							localVideoMonthMap2 = localVideoMonthMap.get(videoFolderPath);
							if(localVideoMonthMap2 == null){
								localVideoMonthMap2 = new HashMap<String, LocalMonthMedia>();
							}
							localMonthMedia = localVideoMonthMap2.get(currentMonth);
							if(localMonthMedia == null){
								localMonthMedia = new LocalMonthMedia();
								localMonthMedia.setMonth(currentMonth);
								localMonthMedia.setCreateDate(currentDate);
								//缓存月分档数据
								localVideoMonthMap2.put(currentMonth, localMonthMedia);
							}
							localFileList = localMonthMedia.getLocalFileList();
							if(localFileList == null){
								localFileList = new ArrayList<LocalFile>();
								localFileList.add(localFile);
								localMonthMedia.setLocalFileList(localFileList);
							}else{
								localFileList.add(localFile);
							}
						}else{
							//该文件夹第一条记录，没有分档数据
							localFileList = new ArrayList<LocalFile>();
							localFileList.add(localFile);
							
							localMonthMedia = new LocalMonthMedia();//缓存月分档数据
							localMonthMedia.setLocalFileList(localFileList);
							localMonthMedia.setMonth(currentMonth);
							localMonthMedia.setCreateDate(currentDate);
							
							videoFolder = new LocalMediaFolder();
							videoFolder.setFile(file.getParentFile());
							videoFolder.setPicId(id);
							videoFolder.setThumbnailPath(rowVideoData);
							videoFolder.setFolderName(file.getParentFile().getName());
							
							videosFolderList.add(videoFolder);
							
							localVideoMonthMap2 = new HashMap<String, LocalMonthMedia>();
							localVideoMonthMap2.put(currentMonth, localMonthMedia);
							localVideoMonthMap.put(videoFolderPath, localVideoMonthMap2);
						}
					}
					videos.moveToNext();
				}
			} catch (Exception e){
				e.printStackTrace();
			} finally {
				if(videos != null){
					videos.close();
				}
			}
			
			
			Collection<Map<String, LocalMonthMedia>> c = null;
			Collection<LocalMonthMedia> l = null;
			
			
			// Sets each video month bucket's count from its list size; getVideoFileNum sums these
			// per folder during the pruning below.
			c = localVideoMonthMap.values();
			Iterator<Map<String, LocalMonthMedia>> i = c.iterator();
			while (i.hasNext()) {
				l = i.next().values();
				Iterator<LocalMonthMedia> j = l.iterator();
				while (j.hasNext()) {
					LocalMonthMedia monthMedia = j.next();
					List<LocalFile> localFiles = monthMedia.getLocalFileList();
					if(localFiles != null && !localFiles.isEmpty()){
						monthMedia.setCount(localFiles.size());
					}
				}
			}
			List<LocalMediaFolder> invalidVideosFolderList = new ArrayList<LocalMediaFolder>(); 
			File videos_folder = null;
			int videos_folder_num = 0;
			for(LocalMediaFolder videoFolder2 : videosFolderList){
				videos_folder = videoFolder2.getFile();
				if(videos_folder != null 
						&& videos_folder.exists() 
						&& !videos_folder.isHidden()){
					videos_folder_num = getVideoFileNum(videos_folder.getAbsolutePath());
					if(videos_folder_num <= 0){
						invalidVideosFolderList.add(videoFolder2);
					}else{
						videoFolder2.setFileNum(videos_folder_num);
					}
				}else{
					invalidVideosFolderList.add(videoFolder2);
				}
			}
			
			for(LocalMediaFolder invalidVideosFolder : invalidVideosFolderList){
				if(videosFolderList.contains(invalidVideosFolder)){
					videosFolderList.remove(invalidVideosFolder);
				}
			}
			
			invalidVideosFolderList.clear();
		}
	}

	/**
	 * When allFinish is true, every listener gets (true, null). Otherwise listeners get (false,
	 * fileType) only when a type is given, and a null type notifies nobody. Every call shown here
	 * comes from a synchronized scan method, so listeners run on the scanning thread while it
	 * holds the lock.
	 */
	private void scanFileFinish(boolean allFinish, FileType fileType){
			if(allFinish){
				for(OnScanFileListener listener : onScanFileListenerList){
					listener.onScanFileFinished(allFinish, null);
				}
			}else{
				if(fileType != null){
					for(OnScanFileListener listener : onScanFileListenerList){
						listener.onScanFileFinished(allFinish, fileType);
					}
				}
			}
	}
	
	/**
	 * Returns the live list, not a copy; the next image refresh clears and refills this same
	 * object.
	 */
	public List<LocalMediaFolder> getAlbumsFolderList() {
		return albumsFolderList;
	}
	
	public List<LocalMediaFolder> getAudiosFolderList() {
		return audiosFolderList;
	}

	//获取指定文件夹内本地音频列表
	public List<LocalFile> getLocalAudioListByFolder(String folderPath) {
		// A null or empty path gives null, as does any folder not seen in the last audio scan. The
		// key must be the absolute parent path as built during the scan.
		List<LocalFile> localAudioList = null;
		if(!TextUtils.isEmpty(folderPath)){
			localAudioList = localAudioMap.get(folderPath);
		}
		return localAudioList;
	}

	//获取指定文件夹内本地图片列表
	public List<LocalFile> getLocalImageListByFolder(String folderPath) {
		List<LocalFile> localImageList = null;
		if(!TextUtils.isEmpty(folderPath)){
			localImageList = localImageMap.get(folderPath);
		}
		return localImageList;
	}
	
	//获取本地按月归档图片列表
	public synchronized Map<String, LocalMonthMedia> getLocalMonthAlbumMapByFolder(String folderPath){
		// Synchronized on the instance, so this waits while a scan method holds the lock. It
		// returns the live month map for the folder, or null.
		Map<String, LocalMonthMedia> monthMap = null;
		if(!TextUtils.isEmpty(folderPath)){
			monthMap = localAlbumMonthMap.get(folderPath);
		}
		return monthMap;
	}
	
	//获取本地按月归档视频列表
	public Map<String, LocalMonthMedia> getLocalMonthVideoMapByFolder(String folderPath){
		Map<String, LocalMonthMedia> monthMap = null;
		if(!TextUtils.isEmpty(folderPath)){
			monthMap = localVideoMonthMap.get(folderPath);
		}
		return monthMap;
	}

	//获取指定文件夹内本地视频列表
	public List<LocalFile> getLocalVideoListByFolder(String folderPath){
		List<LocalFile> localVideoList = null;
		if(!TextUtils.isEmpty(folderPath)){
			localVideoList = localVideoMap.get(folderPath);
		}
		return localVideoList;
	}
	
	public List<LocalMediaFolder> getPhotoSrcFolderList(){
		return photoSrcFolderList;
	}

	public List<LocalMediaFolder> getVideosFolderList() {
		return videosFolderList;
	}

	/**
	 * True when any static baseline count is positive, meaning a full scan or a change check has
	 * recorded MediaStore rows.
	 */
	public boolean isPreHasData(){
		int count = 0;
		count = prevImageCount + prevAudioCount + prevVideoCount;
		return (count > 0)?true:false;
	}
	
	/**
	 * Ignores null and already-registered listeners, so each listener is notified once per scan.
	 */
	public void registerOnScanFileListener(OnScanFileListener onScanFileListener){
		if(onScanFileListener != null && !onScanFileListenerList.contains(onScanFileListener)){
			onScanFileListenerList.add(onScanFileListener);
		}
	}
	
	/**
	 * True when MediaStore rows were recorded but the album, video and audio folder lists are all
	 * empty. Example: prevImageCount is 5 and all three lists are empty, so it returns true; if
	 * any list has an entry, it returns false.
	 */
	public boolean restoreData(){
		boolean restore = false;
		boolean albumsDataMissing = getAlbumsFolderList() == null || getAlbumsFolderList().isEmpty();
		boolean audiosDataMissing = getAudiosFolderList() == null || getAudiosFolderList().isEmpty();
		boolean videosDataMissing = getVideosFolderList() == null || getVideosFolderList().isEmpty();
		restore = isPreHasData() && albumsDataMissing && videosDataMissing && audiosDataMissing;
		return restore;
	}
	
	/**
	 * Rebuilds all three indexes and notifies listeners with allFinish true. It holds the instance
	 * lock throughout, so it cannot interleave with the single-type scans. A null context does
	 * nothing and notifies no one.
	 */
	public synchronized void scanAllLocalMedia(Context ctx){
		if(ctx != null){
			Uri images_external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter("distinct", "true").build();
			Uri video_external = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter("distinct", "true").build();
			Uri audio_external = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter("distinct", "true").build();
			
			String selectionImages = "  1 = 1 )" + " group by ( " + MediaStore.Images.Media.DATA;
			String selectionVideos = "  1 = 1 )" + " group by ( " + MediaStore.Video.Media.DATA;
			String selectionAudios = "  1 = 1 )" + " group by ( " + MediaStore.Audio.Media.DATA;
			Cursor images = null, videos = null, audios = null;
			ContentResolver resolver = ctx.getContentResolver();
			// All three queries share one try block, so if an earlier query throws, the later
			// cursors stay null and their refresh calls leave the old data in place.
			try {
				images = resolver.query(images_external, PROJECTION_IMAGES, selectionImages, null, DEFAULT_IMAGE_SORT_ORDER);//所有本地图片
				videos = resolver.query(video_external, PROJECTION_VIDEOS, selectionVideos, null, DEFAULT_VIDEO_SORT_ORDER);//所有本地视频
				audios = resolver.query(audio_external, PROJECTION_AUDIOS, selectionAudios, null, DEFAULT_AUDIO_SORT_ORDER);//所有本地音频
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The baselines take the raw row counts before file filtering, which is what
			// fileCountHasChange compares against, so a following change check returns false
			// unless MediaStore changed.
			if(images != null){
				prevImageCount = images.getCount();
			}
			if(videos != null){
				prevVideoCount = videos.getCount();
			}
			if(audios != null){
				prevAudioCount = audios.getCount();
			}
			
			// Each refresh closes its cursor, so the counts above must be read before these calls.
			refreshLocalImages(ctx, images);
			refreshLocalVideos(videos);
			refreshLocalAudios(audios);
			scanFileFinish(true, null);
		}
	}
	
	/**
	 * Rebuilds only the audio index and notifies with (false, AUDIO). Unlike scanAllLocalMedia, it
	 * leaves prevAudioCount unchanged, and ctx must be non-null.
	 */
	public synchronized void scanLocalAudio(Context ctx){
		Uri audio_external = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter("distinct", "true").build();
		
		String selectionAudios = "  1 = 1 )" + " group by ( " + MediaStore.Audio.Media.DATA;
		Cursor audios = null;
		ContentResolver resolver = ctx.getContentResolver();
		try {
			audios = resolver.query(audio_external, PROJECTION_AUDIOS, selectionAudios, null, DEFAULT_AUDIO_SORT_ORDER);
		} catch (Exception e) {
			e.printStackTrace();
		}
		refreshLocalAudios(audios);
		scanFileFinish(false, FileType.AUDIO);
	}
	
	/**
	 * Same flow for images, notifying with (false, IMAGE); the baselines are left unchanged and
	 * ctx must be non-null.
	 */
	public synchronized void scanLocalImage(Context ctx){
		Uri images_external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter("distinct", "true").build();
		
		String selectionImages = "  1 = 1 )" + " group by ( " + MediaStore.Images.Media.DATA;
		Cursor images = null;
		ContentResolver resolver = ctx.getContentResolver();
		try {
			images = resolver.query(images_external, PROJECTION_IMAGES, selectionImages, null, DEFAULT_IMAGE_SORT_ORDER);
		} catch (Exception e) {
			e.printStackTrace();
		}
		refreshLocalImages(ctx, images);
		scanFileFinish(false, FileType.IMAGE);
	}

	/**
	 * Same flow for video, notifying with (false, VIDEO); ctx must be non-null.
	 */
	public synchronized void scanLocalVideo(Context ctx){
		Uri video_external = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter("distinct", "true").build();
		
		// The spacing differs from the other selections, but it builds the same closing
		// parenthesis and GROUP BY on the file path.
		String selectionVideos = " 1 = 1 ) "+" group by ( " + MediaStore.Video.Media.DATA;
		Cursor videos = null;
		ContentResolver resolver = ctx.getContentResolver();
		try {
			videos = resolver.query(video_external, PROJECTION_VIDEOS, selectionVideos, null, DEFAULT_VIDEO_SORT_ORDER);
		} catch (Exception e) {
			e.printStackTrace();
		}
		refreshLocalVideos(videos);
		scanFileFinish(false, FileType.VIDEO);
	}
	
	/**
	 * Removes the listener if present; null or unknown listeners are ignored.
	 */
	public void unregisterOnScanFileListener(OnScanFileListener onScanFileListener){
		if(onScanFileListener != null && onScanFileListenerList.contains(onScanFileListener)){
			onScanFileListenerList.remove(onScanFileListener);
		}
	}
}
