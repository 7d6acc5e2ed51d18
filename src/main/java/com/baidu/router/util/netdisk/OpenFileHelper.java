package com.baidu.router.util.netdisk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.database.Cursor;

import com.baidu.router.R;
import com.baidu.router.provider.netdisk.FileSystemContract.Query;
import com.baidu.router.ui.component.netdisk.OpenFileDialog;
import com.baidu.router.util.FileHelper;
import com.baidu.router.util.MimeTypes;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.Setting;
import com.baidu.router.util.ui.ToastUtil;

import java.io.File;

/**
 * Opens files: a cloud file is first fetched through OpenFileDialog, a file on the phone goes to
 * the app that views its type. It also holds the images the image viewer pages through.
 */
public class OpenFileHelper {
    private static final String TAG = "OpenFileHelper";
    private static final OpenFileHelper instance = new OpenFileHelper();

    private BaseImagePreviewBeanLoader imagePreviewBeanLoader;

    public static OpenFileHelper getInstance() {
        return instance;
    }

    public BaseImagePreviewBeanLoader getImagePreviewBeanLoader() {
        return imagePreviewBeanLoader;
    }

    public void setImagePreviewBeanLoader(BaseImagePreviewBeanLoader loader) {
        imagePreviewBeanLoader = loader;
    }

    public void clearImagePreviewBeanLoader() {
        imagePreviewBeanLoader = null;
    }

    /**
     * The extension with its dot, e.g. ".jpg"; "" when the name has none.
     */
    public String getExtension(String filename) {
        return FileHelper.getExtension(filename);
    }

    /**
     * Fetches the cloud file of the cursor's row (columns as in FileSystemContract.Query) and
     * opens it.
     */
    public void openIntentActivity(Cursor item, Activity activity) {
        String fileName = item.getString(Query.FILE_NAME);
        String serverPath = FileHelper.getFilePreferPath(item.getString(Query.FILE_SERVER_PATH), fileName);
        Intent intent = new Intent(activity, OpenFileDialog.class);
        intent.putExtra(OpenFileDialog.EXTRA_KEY_REMOTE_PATH, serverPath);
        intent.putExtra(OpenFileDialog.EXTRA_KEY_SIZE, item.getLong(Query.FILE_SIZE));
        intent.putExtra(OpenFileDialog.EXTRA_KEY_LM_TIME, item.getLong(Query.FILE_SERVER_MTIME));
        intent.putExtra(OpenFileDialog.EXTRA_KEY_LOCAL_PATH,
                Setting.getDefaultSaveDir(activity) + serverPath);
        intent.putExtra(OpenFileDialog.EXTRA_KEY_TASK_TYPE, "netdisk");
        intent.putExtra(OpenFileDialog.EXTRA_KEY_FILE_NAME, fileName);
        activity.startActivity(intent);
    }

    /**
     * Hands a file on the phone to the app that views its type.
     */
    public void openFile(File file, Context context) {
        String mimeType = new MimeTypes().getMimeType(file.getName());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mimeType == null ? "*/*" : mimeType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            RouterLog.w(TAG, "no app opens " + file.getName());
            ToastUtil.getInstance().showToast(R.string.open_file_no_app);
        }
    }
}
