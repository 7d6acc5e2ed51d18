/*
 * Launches the system image or video capture activity, turns the result sent back to the activity
 * into a file path, and passes that path with the matching FileType to every registered
 * OnCameraListener. It also opens a hardware Camera directly. It writes bitmaps, raw bytes or
 * downloaded URL content to files under the SD card path. For images, the path returned by
 * openSysImageCamera must be kept and given back to dealWithFile together with the activity
 * result. The listener list, the isCamera flag and one SimpleDateFormat used for timestamped photo
 * names are static and shared by all callers.
 */
package com.priviren.xcloud.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.priviren.xcloud.constant.FileConstant;
import com.priviren.xcloud.interfaces.OnCameraListener;
import com.priviren.xcloud.type.FileType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CameraUtil {
    /**
     * Request codes given to startActivityForResult; dealWithFile and callBack switch on them, so
     * any other code gives a null result and no callback.
     */
    public static final int IMAGE_REQUEST_CODE = 1;
    public static final int VIDEO_REQUEST_CODE = 2;
    
    /**是否开启摄像头*/
    private static boolean isCamera = false;
    /**
     * Listeners notified by callBack in registration order; registration rejects null and
     * duplicates.
     */
    private static List<OnCameraListener> cameraListenerList = new ArrayList<OnCameraListener>();
    
    /**
     * Gives names with one-second resolution in the pattern xCloud_yyyyMMdd_HHmmss.jpg, so two
     * photos stored within the same second get the same name.
     */
    private static SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    /**
     * Maps the request code to a FileType and hands the path to each listener; a null or empty
     * path, or an unknown code, notifies nobody.
     */
    private static void callBack(int requestCode, String path) {
        if (!TextUtils.isEmpty(path)) {
            FileType fileType = null;
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    fileType = FileType.IMAGE;
                    break;
                    
                case VIDEO_REQUEST_CODE:
                    fileType = FileType.VIDEO;
                    break;
                    
                default:
                    break;
            }
            if (fileType != null) {
                for (OnCameraListener listener : cameraListenerList) {
                    listener.onCameraListener(fileType, path);
                }
            }
        }
    }

    /**
     * Routes by request code, then calls callBack with whatever path came out, so listeners only
     * hear about results that produced a path. Returns null when nothing usable was produced.
     */
    public static String dealWithFile(int requestCode, int resultCode, Intent data, String path) {
        String result = null;
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                result = dealWithPhoto(requestCode, resultCode, data, path);
                break;
                
            case VIDEO_REQUEST_CODE:
                result = dealWithVideo(requestCode, resultCode, data, path);
                break;
                
            default:
                break;
        }
        callBack(requestCode, result);
        return result;
    }

    /**
     * Only RESULT_OK counts. With no Intent data, the capture app wrote to the EXTRA_OUTPUT file,
     * so the path is accepted only if it names an existing, visible, regular file.
     */
    private static String dealWithPhoto(int requestCode, int resultCode, Intent data, String path) {
        String result = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file != null && file.exists() && !file.isDirectory() && !file.isHidden()) {
                        result = path;
                    }
                }
            } else {
                // Even when an Intent comes back, an existing output file wins; only otherwise is
                // the bitmap in the "data" extra saved as a new JPEG.
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file != null && file.exists() && !file.isDirectory() && !file.isHidden()) {
                        return path;
                    }
                }
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap bmp = (Bitmap) extras.getParcelable("data");
                    result = storeImageToFile(bmp, new StringBuilder(String.valueOf(FileUtil.getSDCardPath())).append(FileConstant.FILE_PHOTO_SAVE_PATH).toString());
                }
            }
        }
        return result;
    }

    private static String dealWithVideo(int requestCode, int resultCode, Intent data, String path) {
        String result = null;
        // On cancel, any file at path is deleted and null is returned; on success the path comes
        // from the returned Uri; other result codes give null.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (!TextUtils.isEmpty(path)) {
                FileUtil.deleteFileByPath(path);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            result = getVideoPath(data);
        }
        return result;
    }

    private static String getVideoPath(Intent data) {
        String result = null;
        if (data != null) {
            Uri uri = data.getData();
            // Only file: Uris give a path; a content: Uri or any other scheme gives null, so the
            // video is then not reported to listeners.
            if (uri != null && uri.toString().startsWith("file:")) {
                result = uri.getPath();
            }
        }
        return result;
    }

    /**判断当前Android手机是否支持摄像头功能*/
    public static boolean hasCamera(Context context) {
        // This feature flag refers to a back-facing camera, so a device with only a front camera
        // reports false.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }
    
    /**是否已开启摄像头*/
    public static boolean isCamera() {
        // Set to true by openSysImageCamera; nothing in this class clears it except setCamera.
        return isCamera;
    }

    /**使用系统函数打开摄像头*/
    public static Camera openDefaultCamera() {
        // Looks up the multi-camera API by reflection; any caught reflection error is only logged,
        // and the code falls back to the no-argument Camera.open().
        Camera camera = null;

        try {
            Method method_number_of_cameras = Camera.class.getMethod("getNumberOfCameras");
            int number_of_cameras = (Integer) method_number_of_cameras.invoke(null);
            // counts the cameras that face back or front
            int index_of_selected_camera = 0;
            // -1 means no camera with that facing was seen.
            int index_of_camera_facing_back = -1;
            int index_of_camera_facing_front = -1;

            Class[] declared_classes = Camera.class.getDeclaredClasses();
            Class obj_class_camera_info = null;
            // CameraInfo is found by its binary name among Camera's nested classes; if it is
            // absent, null is returned at once and the Camera.open() fallback is skipped.
            for (Class inner_class : declared_classes) {
                if (inner_class.getName().equals("android.hardware.Camera$CameraInfo")) {
                    obj_class_camera_info = inner_class;
                    break;
                }
            }
            if (null == obj_class_camera_info) {
                return null;
            }

            Field field_facing_back = obj_class_camera_info.getField("CAMERA_FACING_BACK");
            Field field_facing_front = obj_class_camera_info.getField("CAMERA_FACING_FRONT");
            // These are static fields, so the object passed to getInt is ignored.
            int value_of_camera_facing_back = field_facing_back.getInt(obj_class_camera_info);
            int value_of_camera_facing_front = field_facing_front.getInt(obj_class_camera_info);

            Constructor constructor = obj_class_camera_info.getConstructor();
            if (null == constructor) {
                return null;
            }
            // One CameraInfo instance is reused; each getCameraInfo call overwrites its facing
            // field for the current index.
            Object obj_camera_info = constructor.newInstance();

            Method method_get_camera_info = Camera.class.getMethod("getCameraInfo",
                    new Class[] { int.class, obj_class_camera_info });
            for (int i = 0; i < number_of_cameras; ++i)
            {
                method_get_camera_info.invoke(null, new Object[] { i, obj_camera_info });

                if (null == obj_camera_info) {
                    continue;
                }

                Field camera_info_facing_field = obj_class_camera_info.getDeclaredField("facing");
                int value_of_camera_facing = camera_info_facing_field.getInt(obj_camera_info);

                // The stored index is the counter, not i; for two cameras facing back and then
                // front this gives back index 0 and front index 1. A later camera with the same
                // facing overwrites the earlier index.
                if (value_of_camera_facing == value_of_camera_facing_back) {
                    index_of_camera_facing_back = index_of_selected_camera;
                    index_of_selected_camera++;
                } else if (value_of_camera_facing == value_of_camera_facing_front) {
                    index_of_camera_facing_front = index_of_selected_camera;
                    index_of_selected_camera++;
                }
            }

            Method method_open = Camera.class.getMethod("open", new Class[] { int.class });
            // The back camera is preferred; the front camera is opened only if no back camera was
            // seen.
            if (index_of_camera_facing_back != -1) {
                camera = (Camera) method_open.invoke(null, index_of_camera_facing_back);
            } else if (index_of_camera_facing_front != -1) {
                camera = (Camera) method_open.invoke(null, index_of_camera_facing_front);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        // Reached after a caught reflection error or when no facing matched; Camera.open() opens
        // the first back-facing camera and returns null if the device has none.
        if (null == camera) {
            camera = Camera.open();
        }

        return camera;
    }

    /**使用系统图片摄像头拍照*/
    public static synchronized String openSysImageCamera(Activity activity) {
        // Builds a timestamped target in the photo directory and asks the capture activity to
        // write there through EXTRA_OUTPUT. The path is returned for the caller to pass to
        // dealWithFile later. No file is created here; it exists only if the capture app saves
        // one.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String photoDir = new StringBuilder(String.valueOf(FileUtil.getSDCardPath())).append(FileConstant.FILE_PHOTO_SAVE_PATH).toString();
        Date date = new Date();
        String photoName = "xCloud_" + sDateFormat.format(date) + ".jpg";
        File photoFile = new File(photoDir);
        if (!photoFile.exists()) {
            photoFile.mkdirs();
        }
        String absolutePath = new StringBuilder(photoDir).append("/").append(photoName).toString();
        File file = new File(absolutePath);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, IMAGE_REQUEST_CODE);
        isCamera = true;
        return absolutePath;
    }
    
    /**使用系统视频摄像头摄像*/
    public static synchronized String openSysVideoCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // No output location is given, so the capture app chooses it and reports it in the result
        // Intent's Uri. The null return means dealWithVideo has no file to delete on cancel.
        activity.startActivityForResult(intent, VIDEO_REQUEST_CODE);
        return null;
    }

    /**注册摄像头回调接口*/
    public static void registerOnCameraListener(OnCameraListener listener) {
        // Duplicates are judged by equals, so registering the same listener twice keeps one entry.
        if (listener != null && !cameraListenerList.contains(listener)) {
            cameraListenerList.add(listener);
        }
    }

    public static void setCamera(boolean isCamera) {
        CameraUtil.isCamera = isCamera;
    }

    /**保存位图到本地文件*/
    public static String storeBitmapToLocalFile(Bitmap bitmap, String dirPath, String fileName, Bitmap.CompressFormat format) {
        String absolutePath = null;
        // Returns null for a missing bitmap, an empty directory or file name, or when FileUtil
        // reports no SD card.
        if (bitmap == null || TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(fileName) || !FileUtil.isExistSDCard()) {
            return absolutePath;
        }
        boolean result = false;
        File photoFile = new File(dirPath);
        if (!photoFile.exists()) {
            photoFile.mkdirs();
        }
        absolutePath = new StringBuilder(dirPath).append(File.separator).append(fileName).toString();
        File file = new File(absolutePath);
        // An existing file is returned as it is and is not overwritten, so a repeated name reuses
        // the old image.
        if (file.exists()) {
            return absolutePath;
        }
        FileOutputStream outputStream = null;
        try {
            // 创建文件
            file.createNewFile();
            outputStream = new FileOutputStream(file);
            if (format == null) {
                // A null format defaults to JPEG; quality 100 is the highest and is ignored for
                // lossless PNG.
                result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            } else {
                result = bitmap.compress(format, 100, outputStream);
            }
            outputStream.flush();
            if (result) {
                return absolutePath;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // After a false compress or an IOException, result stays false and the file is
            // deleted; on success the early return still runs this block without deleting
            // anything.
            if (!result && file.exists()) {
                file.delete();
            }
        }
        return null;
    }

    /**保存相机位图到本地文件*/
    public static String storeCameraBitmapToFile(final Bitmap bitmap) {
        // Writes the bitmap as JPEG to a new timestamped file. Returns null if compression fails
        // or an exception is thrown; in that case any file already opened is left in place.
        if (bitmap == null) {
            return null;
        }
        String photoDir = new StringBuilder(String.valueOf(FileUtil.getSDCardPath())).append(FileConstant.FILE_PHOTO_SAVE_PATH).toString();
        Date date = new Date();
        String photoName = "xCloud_" + sDateFormat.format(date) + ".jpg";
        File photoFile = new File(photoDir);
        if (!photoFile.exists()) {
            photoFile.mkdirs();
        }
        String absolutePath = new StringBuilder(photoDir).append("/").append(photoName).toString();
        final File file = new File(absolutePath);
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file.getPath());
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)) {
                absolutePath = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            absolutePath = null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The bitmap is recycled whether or not the write succeeded, so callers must not use it
        // after this call.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return absolutePath;
    }

    /**保存相机数据流到文件*/
    public static String storeCameraToFile(final byte[] data) {
        String absolutePath = null;
        // The bytes are written unchanged, so the .jpg name is only correct if data is already
        // JPEG-encoded.
        if (data != null) {
            String photoDir = new StringBuilder(String.valueOf(FileUtil.getSDCardPath())).append(FileConstant.FILE_PHOTO_SAVE_PATH).toString();
            Date date = new Date();
            String photoName = "xCloud_" + sDateFormat.format(date) + ".jpg";
            File photoFile = new File(photoDir);
            // If the directory neither exists nor can be created, null is returned and nothing is
            // written.
            if (photoFile.exists() || photoFile.mkdirs()) {
                absolutePath = new StringBuilder(photoDir).append("/").append(photoName).toString();
                File file = new File(absolutePath);
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(file.getPath());
                    outputStream.write(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed write sets the path to null, but a partly written file may remain.
                    absolutePath = null;
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return absolutePath;
    }
    
    /**从Url流中保存图片到指定路径*/
    public static String storeImageFromUrl(String url, String dir, String name) {
        String fileName = "";


        HttpURLConnection httpConn = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        File file = null;
        try {
            // When dir or name is empty, the cache directory and a UUID name are used instead.
            String defaultDir = new StringBuilder(String.valueOf(FileUtil.getSDCardPath())).append(FileConstant.FILE_CACHE_PATH).toString();
            String saveDir = TextUtils.isEmpty(dir) ? defaultDir : dir;
            File fileDir = new File(saveDir);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            String saveName = TextUtils.isEmpty(name) ? StringUtils.getUUID() : name;
            fileName = fileDir + File.separator + saveName;
            file = new File(fileName);
            // The output file is opened before connecting, so it exists even if the connection
            // fails.
            fileOutputStream = new FileOutputStream(file);

            URL httpUrl = new URL(url);
            httpConn = (HttpURLConnection) httpUrl.openConnection();
            httpConn.setDoInput(true);
            httpConn.connect();
            inputStream = httpConn.getInputStream();
            
            byte[] buf = new byte[1024];
            int read = 0;

            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            while ((read = inputStream.read(buf)) > 0) {
                fileOutputStream.write(buf, 0, read);
            }

        } catch (Exception e) {
            // Any failure returns null; the finally block below still runs and releases the
            // connection and streams.
            e.printStackTrace();
            fileName = null;
            return fileName;
        } finally {
            if (httpConn != null) {
                httpConn.disconnect();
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
                // An empty result, such as a response with no body bytes, deletes the file and
                // gives null; a non-empty partial file left by an error is not removed here.
                if (file.exists() && file.length() == 0) {
                    file.delete();
                    file = null;
                    fileName = null;
                }
            }
        }

        return fileName;
    }

    /**从拍照保存图片到文件*/
    private static String storeImageToFile(Bitmap bmp, String dir) {
        // Used by dealWithPhoto for the returned bitmap. dir is only checked for emptiness; the
        // file is always written to the photo directory under the SD card path with a timestamped
        // name.
        String filePath = null;
        if (bmp == null || TextUtils.isEmpty(dir) || !FileUtil.isExistSDCard()) {
            return filePath;
        }
        String photoDir = new StringBuilder(String.valueOf(FileUtil.getSDCardPath())).append(FileConstant.FILE_PHOTO_SAVE_PATH).toString();
        Date date = new Date();
        String photoName = "xCloud_" + sDateFormat.format(date) + ".jpg";
        File localFile = new File(photoDir);
        if (!localFile.exists()) {
            localFile.mkdirs();
        }
        photoDir = new StringBuilder(photoDir).append("/").append(photoName).toString();
        File photoFile = new File(photoDir);
        // An existing file with the same timestamped name is returned unchanged.
        if (photoFile.exists()) {
            return photoDir;
        }
        FileOutputStream outputStream = null;
        try {
            // 创建文件
            photoFile.createNewFile();
            outputStream = new FileOutputStream(photoFile);
            boolean compressed = bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            if (compressed) {
                return photoDir;
            }
            // A false compress deletes the file and falls through to return null.
            photoFile.delete();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return filePath;
    }

    /**注销摄像头回调接口*/
    public static void unregisterOnCameraListener(OnCameraListener listener) {
        // Removes the single matching entry, since registration never stores duplicates.
        if (listener != null && cameraListenerList.contains(listener)) {
            cameraListenerList.remove(listener);
        }
    }
}
