package com.baidu.router.ui.component.startup;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the next screen once the checking screen has been up long enough, and closes it.
 */
class DelayedStartIntentRunnable implements Runnable {

    final CheckingFragment fragment;
    final Intent intent;

    DelayedStartIntentRunnable(CheckingFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void run() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
