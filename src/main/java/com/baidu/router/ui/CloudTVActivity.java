/*
 * Shows the cloud TV mobile site in a WebFragment below a custom title bar. onCreate builds the
 * views and the fragment in initView, then wires the web listener and the title back click in
 * initListener. Back, from either the key or the title arrow, steps through web history and
 * finishes the activity only on the main page or when no history is left. Page time goes to
 * StatService on pause and resume, plus one view event per creation.
 */
package com.baidu.router.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.ui.component.cloudtv.DatabaseCacheConfigDecorator;
import com.baidu.router.ui.component.cloudtv.DefaultWebViewConfig;
import com.baidu.router.ui.component.cloudtv.WebFragment;
import com.baidu.router.util.RouterLog;

public class CloudTVActivity extends BaseActivity {

    public static final String CLOUD_TV_URL = "http://tv.baidu.com/m?from=xiaodu";

    TextView mTitleTextView;
    protected ImageView mWebViewTitleBack;

    private static final String TAG = "CloudTVActivity";
    private String mUrl;
    private CloudTvWebListener mWebListener;
    private WebFragment mWebFragment;
    private Handler mHandler = new Handler();
    private static final String HTTP_PREFIX = "http://";
    private RelativeLayout mTitleBar;

    /**
     * Case-insensitive match against the main page URL, with or without a trailing '#'. Null or
     * empty gives false.
     */
    final boolean isCloudTvMainPage(String url) {
        if (!TextUtils.isEmpty(url)
                && (url.equalsIgnoreCase(CLOUD_TV_URL) || url.equalsIgnoreCase("http://tv.baidu.com/m?from=xiaodu#"))) {
            return true;
        }
        return false;
    }

    /**
     * Example: on a page opened from the main page, back returns to the main page, and a second
     * back finishes because the URL now matches.
     */
    public void back() {
        RouterLog.d(TAG, "the current url is: " + mWebFragment.getUrl());
        if (isCloudTvMainPage(mWebFragment.getUrl())) {
            finish();
        } else if (mWebFragment.canGoBack()){
            mWebFragment.goBack();
        } else {
            finish();
        }
    }

    protected void initListener() {

        mWebListener = new CloudTvWebListener(this);
        mWebFragment.setWebListener(mWebListener);

        mWebViewTitleBack.setOnClickListener(new WebBackClickListener(this));
    }

    @SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
    protected void initView() {

        setContentView(R.layout.activity_cloud_tv);

        mUrl = CLOUD_TV_URL;

        // Reuses a fragment the manager restored into the container, so a recreated activity does
        // not add a second one. mUrl only matters when a new fragment is made.
        mWebFragment = (WebFragment) getSupportFragmentManager().findFragmentById(R.id.pull_refresh_scrollview);
        if (mWebFragment == null) {
            mWebFragment = WebFragment.newInstance(mUrl);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.pull_refresh_scrollview, mWebFragment).commit();
        }
        // Applied after the lookup, so restored and new fragments both get the cache config.
        mWebFragment.setWebViewConfig(new DatabaseCacheConfigDecorator(
                new DefaultWebViewConfig()));

        mTitleBar = (RelativeLayout) findViewById(R.id.titlebar_view);
        mTitleTextView = (TextView) findViewById(R.id.cloud_tv_title);
        mWebViewTitleBack = (ImageView) findViewById(R.id.webview_title_back);

        // Logged once per creation, so it is logged again when the activity is recreated.
        StatService
                .onEvent(RouterApplication.getInstance()
                        .getApplicationContext(), "view_cloudTV_resources",
                        "view cloudTV resource");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, which happens in initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // initView must run first: it sets mWebFragment and finds the back view that
        // initListener uses.
        initView();
        initListener();

    }

    @Override
    protected void onDestroy() {

        // Drops every pending callback and message on mHandler, so none runs after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Only the key-down of back is consumed, so one press triggers one back step.
        if ((KeyEvent.KEYCODE_BACK == event.getKeyCode())
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            back();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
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

    /**
     * GONE rather than INVISIBLE, so a hidden title bar takes no layout space.
     */
    public void setTitleBarVisible(boolean isVisible) {
        if (isVisible) {
            mTitleBar.setVisibility(View.VISIBLE);
        } else {
            mTitleBar.setVisibility(View.GONE);
        }
    }
}
