/*
 * Settings screen that hosts a title bar and a SettingFragment. The hardware back key ends in
 * backFinish, which finishes the screen with a left-in, right-out transition, and the title bar's
 * back gets SettingBackClickListener. onCreate starts a background thread running
 * SettingInitRunnable, and onAttachFragment keeps a reference to the SettingFragment as it
 * attaches. Resume and pause are reported to the statistics service.
 */
package com.baidu.router.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.Window;

import com.baidu.mobstat.StatService;
import com.baidu.router.R;
import com.baidu.router.ui.component.TitleBarFragment;
import com.baidu.router.ui.component.main.SettingFragment;
import com.baidu.router.util.FeedBackHelper;

public class SettingActivity extends SettingBaseActivity {

    private static final String TAG = "SettingActivity";
    /**
     * Package-visible; created in onCreate before the init thread is started.
     */
    FeedBackHelper mFeedBackHelper;
    private SettingFragment mSettingFragment;
    /**
     * Each call returns a new, unstarted thread; onCreate starts one, so every creation or
     * recreation of the activity runs the init once.
     */
    private Thread createInitThread() {
        return new Thread(new SettingInitRunnable(this));
    }

    public void backFinish() {
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    private void initView() {
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Other fragments, such as the title bar, are ignored.
        if (fragment instanceof SettingFragment) {
            mSettingFragment = (SettingFragment) fragment;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting_layout);
        mFeedBackHelper = new FeedBackHelper();
        TitleBarFragment titleBarFragment;
        if (savedInstanceState == null) {
            titleBarFragment = TitleBarFragment.newInstance(R.string.settings);
            getSupportFragmentManager().beginTransaction().add(R.id.root_container, titleBarFragment).commit();
        } else {
            // After recreation the restored title bar is looked up instead; on either path the
            // back listener is set again below.
            titleBarFragment = (TitleBarFragment) getSupportFragmentManager().findFragmentById(R.id.root_container);
        }
        titleBarFragment.setBackClickListener(new SettingBackClickListener(this));
        initView();
        createInitThread().start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of back is consumed, so finishing always goes through backFinish and
        // its transition.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            backFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

}
