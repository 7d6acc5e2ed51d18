/*
 * Builds the image list for the viewer from the rows the netdisk screen currently shows, and
 * remembers where the tapped row falls in that list. The loader is then published through
 * OpenFileHelper, and ImagePagerActivity is started. Nothing opens if there is no cursor or the
 * screen is finishing.
 */
package com.baidu.router.ui;

import android.content.Intent;
import android.os.AsyncTask;

import com.baidu.router.model.netdisk.FileWrapper;
import com.baidu.router.provider.ObjectCursor;
import com.baidu.router.util.RouterUtil;
import com.baidu.router.util.netdisk.BaseImagePreviewBeanLoader;
import com.baidu.router.util.netdisk.ImagePreviewBean;
import com.baidu.router.util.netdisk.OpenFileHelper;

import java.util.ArrayList;

/**
 * Collects the images of the shown list, hands them to the image viewer and opens it at the
 * tapped one.
 */
class ShowItemImageTask extends AsyncTask<Void, Void, BaseImagePreviewBeanLoader> {
    private final MyNetdiskActivity activity;
    private final int position;
    private BaseImagePreviewBeanLoader previewLoader;

    ShowItemImageTask(MyNetdiskActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    protected void onPreExecute() {
        // The loader is built here, so doInBackground only passes it through to onPostExecute.
        previewLoader = collectImages();
    }

    @Override
    protected BaseImagePreviewBeanLoader doInBackground(Void... params) {
        return previewLoader;
    }

    private BaseImagePreviewBeanLoader collectImages() {
        ObjectCursor<FileWrapper> cursor = activity.mViewModeSwitcher.getAdapter().getCursor();
        if (cursor == null) {
            // A null result makes onPostExecute return without opening anything.
            return null;
        }
        ArrayList<ImagePreviewBean> beans = new ArrayList<ImagePreviewBean>();
        int start = -1;
        // The loop also stops early if moveToPosition fails, so getString and getModel are never
        // read from an unpositioned cursor.
        for (int i = 0; i < cursor.getCount() && cursor.moveToPosition(i); i++) {
            // The string in column 11 decides whether a row counts as an image; other rows are
            // left out of the list.
            if (RouterUtil.isImage(cursor.getString(11))) {
                if (i == position) {
                    // start is an index into beans, not a cursor position. For example, with rows
                    // 0 image, 1 not an image and 2 image, tapping position 2 gives start 1. If
                    // the tapped row is not an image, start stays -1.
                    start = beans.size();
                }
                beans.add(new ImagePreviewBean(cursor.getModel()));
            }
        }
        return new BaseImagePreviewBeanLoader(1000, beans, start);
    }

    @Override
    protected void onPostExecute(BaseImagePreviewBeanLoader loader) {
        if (loader == null || activity.isFinishing()) {
            return;
        }
        // The intent carries only the loader's type, so the image list itself is handed over
        // through the OpenFileHelper instance.
        OpenFileHelper.getInstance().setImagePreviewBeanLoader(loader);
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra(ImagePagerActivity.KEY_CURRENT_TYPE, loader.getType());
        activity.startActivity(intent);
    }
}
