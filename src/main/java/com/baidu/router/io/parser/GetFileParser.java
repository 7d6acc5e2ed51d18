/*
 * Streams an HTTP response body into a file in the app's SD-card cache directory and returns the
 * file's absolute path. It returns null when there is no cache directory or writing fails. An
 * optional Handler receives the content length first, then the running byte count after each read,
 * or a separate message when the cache directory is missing. Checked exceptions thrown before the
 * copy, such as from getContent, leave parse through rethrow.
 */
package com.baidu.router.io.parser;

import android.os.Handler;
import android.os.Message;

import com.baidu.router.util.DownloadApkHelper;
import com.baidu.router.util.RouterLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;

public class GetFileParser  implements IApiResultParseable<String>{

    /**
     * what codes sent to the Handler. The length message carries the length as a Long in obj, the
     * progress message carries bytes read so far, and the missing-directory message carries
     * nothing.
     */
    public static final int MSG_GET_FILE_LENGTH = 2;
    public static final int MSG_UPDATE_PROGRESS = 3;
    public static final int SDCARD_NOT_EXISTS = 11;

    private static final String TAG = "GetAppApkParser";
    private String mFilePath;
    private Handler mHandler;
    /**
     * When false, only the length and missing-directory messages are sent, never progress.
     */
    private boolean mIsNeedNotifyProgress;

    public GetFileParser(String filePath, Handler handler, boolean isNeedNotify) {
        mFilePath = filePath;
        mHandler = handler;
        mIsNeedNotifyProgress = isNeedNotify;
    }

    /**
     * Any pending progress message is removed before the new one is sent, so at most one progress
     * message from this parser waits in the queue, and a slow handler skips intermediate counts.
     */
    private void sendDownloadSchedule(long count) {
        if (null != mHandler && mIsNeedNotifyProgress) {
            Message msg = mHandler.obtainMessage();
            mHandler.removeMessages(MSG_UPDATE_PROGRESS);
            msg.what = MSG_UPDATE_PROGRESS;
            msg.obj = count;
            mHandler.sendMessage(msg);
        }
    }

    @SuppressWarnings({"resource", "finally"})
    @Override
    public String parse(HttpResponse httpResponse) {
        try {
            // An HttpEntity reports a negative length when it is unknown, and that value is sent
            // as it is.
            long length = httpResponse.getEntity().getContentLength();
            RouterLog.d(TAG, "length=" + length);
            if (null != mHandler) {
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_GET_FILE_LENGTH;
                msg.obj = length;
                mHandler.sendMessage(msg);
            }

            InputStream inputStream = null;
            inputStream = httpResponse.getEntity().getContent();
            File dir = DownloadApkHelper.getAppSdcardCacheDir();
            // With no cache directory, the handler is told, the stream is closed, and null is
            // returned without reading the body.
            if (dir == null) {
                if (null != mHandler) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = SDCARD_NOT_EXISTS;
                    mHandler.sendMessage(msg);
                }
                try {
                    inputStream.close();
                } catch (IOException e) {
                    RouterLog.e(TAG, "", e);
                }
                return null;
            }

            BufferedInputStream bis = new BufferedInputStream(inputStream);
            String dirPath = dir.getAbsolutePath();
            File dirFile = new File(dirPath);

            // mFilePath is appended directly to the directory path, so any separator must come
            // from mFilePath. For example, "/x.apk" yields <dir>/x.apk.
            File appApk = new File(dirPath+ mFilePath);
            FileOutputStream fos = null;
            try {
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                // An existing file is deleted and a new empty one is created, so each download
                // replaces earlier content.
                if (appApk.exists()) {
                    appApk.delete();
                }
                if (!appApk.exists()) {
                    appApk.createNewFile();
                    RouterLog.d(TAG, "create apk file");
                }

                fos = new FileOutputStream(appApk);
                // Copies in 10 KB reads. count reaches the total bytes written, for example 25600
                // for a 25 KB body.
                byte[] buffer = new byte[10 * 1024];
                int len = bis.read(buffer);
                long count = 0;

                while (len != -1) {
                    count += len;
                    sendDownloadSchedule(count);
                    fos.write(buffer, 0, len);
                    len = bis.read(buffer);
                }
                RouterLog.d(TAG, "count=" + count);
                return appApk.getAbsolutePath();
            } catch (IOException ex) {
                // An I/O error while creating or copying is logged; null is returned after the
                // streams close, and the partly written file is left in place.
                RouterLog.e(TAG, ex.getMessage(), ex);
            } finally {
                // The output stream is closed if it was opened, and the input stream always. A
                // close failure returns null from finally, overriding a path already being returned.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    RouterLog.e(TAG, "", e);
                    return null;
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        RouterLog.e(TAG, "", e);
                        return null;
                    }
                }
            }
            // Reached only after the IOException branch above.
            return null;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable propagates unchanged.
        // The return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
