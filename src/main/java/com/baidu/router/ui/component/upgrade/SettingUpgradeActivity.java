/*
 * Builds the version-update screen: a title-less layout, a title bar fragment added only on first
 * creation, and a pull layout limited to loading. It then starts one load at once, so the check
 * runs as soon as the screen opens. RefreshCheckListener, set as the layout's refresh listener,
 * handles that first load and every later pull.
 */
package com.baidu.router.ui.component.upgrade;

import android.os.Bundle;
import android.view.Window;

import com.baidu.router.R;
import com.baidu.router.ui.SettingBaseActivity;
import com.baidu.router.ui.component.TitleBarFragment;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase;
import open.com.handmark.pulltorefresh.library.PullToRefreshLayout;

/**
 * The settings' update screen. Opening it (and every pull) checks for app and firmware updates;
 * UpgradeRequestListener then shows the result in the fragment container.
 */
public class SettingUpgradeActivity extends SettingBaseActivity {

    PullToRefreshLayout mPull;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features before setContentView, so this call must stay ahead of
        // the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting_upgrade);
        // On re-creation the fragment manager restores the title bar itself, so adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.title_bar, TitleBarFragment.newInstance(R.string.version_update)).commit();
        }

        mPull = (PullToRefreshLayout) findViewById(R.id.upgrade_pull_refresh_view);
        // LOAD_ONLY allows only the loading gesture on this layout.
        mPull.setMode(PullToRefreshBase.Mode.LOAD_ONLY);
        mPull.setOnRefreshListener(new RefreshCheckListener(this));
        mPull.doLoadingReFresh();
    }
}
