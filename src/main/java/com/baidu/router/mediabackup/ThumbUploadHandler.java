/*
 * Drives the displayer's thumbnail queue one image at a time. Message 1001 starts a load if none
 * is running, 1002 marks the current load finished and starts the next, and 1003 empties the
 * queue; the loading flag stays true from displayImage until a 1002 arrives.
 */
package com.baidu.router.mediabackup;

import android.os.Handler;
import android.os.Message;

import com.baidu.router.R;
import com.baidu.router.util.RouterLog;

class ThumbUploadHandler extends Handler {
    final MediaBackupUploadThumbDisplayer displayer;
    boolean loading = false;

    ThumbUploadHandler(MediaBackupUploadThumbDisplayer displayer) {
        super();
        this.displayer = displayer;
    }

    private void loadNextThumb() {
        // While a load is in progress, requests are ignored; an empty queue shows default_img and
        // leaves loading false so the next 1001 tries again.
        if (!loading) {
            RouterLog.d("MediaBackupUploadThumbDisplayer", "urlList,size = "
                    + displayer.imageQueue.size() + ", header = " + displayer.imageQueue.peek());
            String lastUrl = displayer.imageQueue.poll();
            if (lastUrl != null) {
                displayer.imageLoader.displayImage(lastUrl, displayer.imageView,
                        displayer.displayOptions, displayer.loadingListener);
                loading = true;
            } else {
                displayer.imageView.setImageResource(R.drawable.default_img);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        int action = msg.what;
        switch (action) {
            case 1001:
                loadNextThumb();
                break;
            case 1002:
                loading = false;
                loadNextThumb();
                break;
            case 1003:
                displayer.imageQueue.clear();
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
