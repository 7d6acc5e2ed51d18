/*
 * Base activity for the Baidu account login screens. It requests a window with no title, sets the
 * shared startup_baidu_account_login_activity layout, and then calls onInitializeFragment so that
 * each subclass adds its own configured login fragment.
 */
package com.baidu.router.ui.startup.baidulogin;

import android.os.Bundle;
import android.view.Window;

import com.baidu.router.R;
import com.baidu.router.ui.BaseActivity;

public abstract class AbstractBaiduAccountLoginActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.startup_baidu_account_login_activity);
        // Runs after setContentView, so the layout's containers exist when the subclass adds its
        // fragment.
        onInitializeFragment();
    }

    /**
     * Called from every onCreate with no saved-state check, including after recreation; each
     * subclass shown here adds a new fragment to R.id.local.
     */
    protected abstract void onInitializeFragment();
}
