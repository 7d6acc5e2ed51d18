package com.baidu.feedback.sdk.android.api;

import com.baidu.feedback.sdk.android.model.SummitResult;

/**
 * Sends the written feedback on a pool thread and hands the answer to the screen's handler.
 */
class MovieInfoRunnable implements Runnable {
    final FeedbackFragmen.RinghtBtListener listener;

    MovieInfoRunnable(FeedbackFragmen.RinghtBtListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        FeedbackFragmen fragment = listener.fragment;
        SummitResult result = FeedbackAPI.getInstance().submit(fragment.mActivity, fragment.param,
                fragment.choseId, fragment.content, fragment.contactWay);
        fragment.handler.obtainMessage(0, result).sendToTarget();
    }
}
