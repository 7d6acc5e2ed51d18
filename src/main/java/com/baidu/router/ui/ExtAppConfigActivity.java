/*
 * Opens a web page for configuring a device app. onCreate reads the app name, id and version from
 * the intent, adds a title bar fragment, and builds a config URL for the current device. It then
 * sets the login cookie and loads the URL in a WebView with JavaScript on and caching off. Back
 * presses step through the page history before leaving the activity.
 */
package com.baidu.router.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.ui.component.TitleBarFragment;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.RouterUtil;
import com.baidu.routerapi.util.Configuration;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class ExtAppConfigActivity extends BaseActivity {
    private static final String TAG = "ExtAppConfigActivity";
    private HashMap<String, String> mHeadersMap;
    private WebView mWebview;

    private String mAppName;
    private int mAppId;
    private int mAppVersionCode;

    /**
     * Appends configApp and the URL-encoded appId, versionCode and deviceId query values to
     * Configuration.CURRENT_PLUGIN_CONTENT. For appId 7, versionCode 3 and deviceId abc, the
     * result is that base followed by configApp?appId=7&versionCode=3&deviceId=abc. A null
     * deviceId becomes the text null.
     */
    private String buildConfigUri(String ec, int appId, int versionCode, String deviceId) {
        StringBuilder s = new StringBuilder();
        try {
            s.append(Configuration.CURRENT_PLUGIN_CONTENT).append("configApp?")
                    .append("appId=").append(URLEncoder.encode(String.valueOf(appId), "UTF-8"))
                    .append("&versionCode=").append(URLEncoder.encode(String.valueOf(versionCode), "UTF-8"))
                    .append("&deviceId=").append(URLEncoder.encode(String.valueOf(deviceId), "UTF-8"));
        } catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return s.toString();
    }

    private void initWebView() {
        mWebview.setWebChromeClient(new ExtAppWebChromeClient(this));

        mWebview.setWebViewClient(new ExtAppWebViewClient(this));

        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Pages are always fetched from the network, not from the cache.
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ext_app_config);
        mAppName = getIntent().getStringExtra("appName");
        if (TextUtils.isEmpty(mAppName)) {
            mAppName = getString(R.string.device_app_default_name);
        }

        // The fragment is added only on first creation, since the fragment manager restores it
        // after re-creation and adding it again would duplicate the title bar.
        if (savedInstanceState == null) {
            TitleBarFragment titleBarFragment = TitleBarFragment.newInstance(mAppName);
            getSupportFragmentManager().beginTransaction().add(R.id.top
                    , titleBarFragment).commit();
        }

        mWebview = (WebView)findViewById(R.id.webview);
        initWebView();
        // A missing extra gives -1, which is still sent in the URL.
        mAppId = getIntent().getIntExtra("appId", -1);
        mAppVersionCode = getIntent().getIntExtra("versionCode", -1);

        String deviceId = LoginStateMachine.getInstance().getDeviceInfo().getDeviceId();
        String url = buildConfigUri(Configuration.CURRENT_PLUGIN_CONTENT, mAppId, mAppVersionCode, deviceId);

        // sets the login cookie for the web view; its value is not logged
        RouterUtil.webLogin(RouterApplication.getInstance().getApplicationContext(),
                AccountUtils.getInstance().getBduss());
        RouterLog.d(TAG, "set cookie, url = " + url);

        // The page is loaded only after webLogin has been called.
        mWebview.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history; the activity handles it only when there is no
        // history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) {
            mWebview.goBack();   //后退
            return true;    // 已处理
        }

        return super.onKeyDown(keyCode, event);
    }

}
