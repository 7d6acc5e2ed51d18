/*
 * Builds a title-less feedback screen around a FeedbackFragmen. A background thread has
 * FeedbackAPI load the categories and then the replies for the product "router". Back on the UI
 * thread, the fragment then gets its user parameters.
 */
package com.baidu.router.ui;

import android.os.Bundle;
import android.view.Window;

import com.baidu.feedback.sdk.android.api.FeedbackAPI;
import com.baidu.feedback.sdk.android.api.FeedbackFragmen;
import com.baidu.feedback.sdk.android.model.ProducUserParam;
import com.baidu.feedback.sdk.android.model.UserParam;
import com.baidu.feedback.sdk.android.model.UserSet;
import com.baidu.router.R;

/**
 * The feedback screen: shows the feedback form, and once the service's categories and unread
 * replies are read (on a thread of their own) hands them to the form.
 */
public class FeedBackActivity extends BaseActivity {
    /**
     * The same product name goes to both loads and into the user parameters.
     */
    static final String PRODUCT_NAME = "router";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.feedback_activity);
        final FeedbackFragmen fragment;
        // A fresh start adds the fragment. After a recreation the fragment manager restores the
        // old one, so it is looked up by container id instead of being added a second time.
        if (savedInstanceState == null) {
            fragment = new FeedbackFragmen();
            getSupportFragmentManager().beginTransaction().add(R.id.feedback_container, fragment).commit();
        } else {
            fragment = (FeedbackFragmen) getSupportFragmentManager().findFragmentById(R.id.feedback_container);
        }
        // The two loads run one after the other off the main thread, and setUserParam is posted
        // only after both return.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FeedbackAPI.getInstance().loadCategories(FeedBackActivity.this, PRODUCT_NAME);
                FeedbackAPI.getInstance().loadReplies(FeedBackActivity.this, PRODUCT_NAME);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // By the time the loads finish, the activity may be closing or the commit
                        // may not have attached the fragment yet; then the parameters are skipped.
                        if (!isFinishing() && fragment.isAdded()) {
                            fragment.setUserParam(new UserParam(new ProducUserParam(PRODUCT_NAME, ""),
                                    new UserSet(), getString(R.string.feedback_service_name), false));
                        }
                    }
                });
            }
        }).start();
    }
}
