package com.baidu.router.ui.component;

import android.os.Handler;
import android.os.Message;

/**
 * The no-argument Handler binds to the looper of the creating thread, which is the thread running
 * onCreateView.
 */
public class DownLoadFileFragment$MainHandler extends Handler {
    final DownLoadFileFragment fragment;

    public DownLoadFileFragment$MainHandler(DownLoadFileFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cases match the fragment's SHOW_EMPTY_VIEW (0), SHOW_LIST_VIEW (1) and
        // SHOW_LOADING_VIEW (2). Visibility 0 is View.VISIBLE and 8 is View.GONE.
        switch (msg.what) {
            case 0:
                fragment.mContentView.setVisibility(8);
                fragment.mProgressView.setVisibility(8);
                fragment.mEmptyView.setVisibility(0);
                break;
            case 1:
                fragment.mContentView.setVisibility(0);
                fragment.mEmptyView.setVisibility(8);
                fragment.mProgressView.setVisibility(8);
                break;
            case 2:
                fragment.mContentView.setVisibility(8);
                fragment.mEmptyView.setVisibility(8);
                fragment.mProgressView.setVisibility(0);
                // This delay equals TIME_OUT. The runnable is not removed by the other cases.
                postDelayed(new TimeoutRunnable(this), 10000L);
                break;
            default:
                break;
        }
    }
}
