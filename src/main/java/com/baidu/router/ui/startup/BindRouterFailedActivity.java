/*
 * Shows the bind-router failure screen as two fragments. A TitleBarFragment titled with
 * startup_login_failed goes into R.id.title_container, and a BindRouterFailedFragment goes into
 * R.id.content_container. Both are added on the first creation only.
 */
package com.baidu.router.ui.startup;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.baidu.router.R;
import com.baidu.router.ui.BaseActivity;
import com.baidu.router.ui.component.TitleBarFragment;
import com.baidu.router.ui.component.startup.BindRouterFailedFragment;

/**
 *
 * 绑定路由器失败页面
 *
 */
public class BindRouterFailedActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.startup_bind_router_failed_activity);
        // With saved state, the fragment manager restores both fragments into their containers, so
        // nothing is added again.
        if (savedInstanceState != null) {
            return;
        }

        TitleBarFragment titleBarFragment = TitleBarFragment.newInstance(R.string.startup_login_failed);
        BindRouterFailedFragment fragment = BindRouterFailedFragment.newInstance();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction;
        fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(R.id.title_container, titleBarFragment);
        fragmentTransaction.add(R.id.content_container, fragment);
        // One commit adds the title bar and the content together, so neither appears on screen
        // without the other.
        fragmentTransaction.commit();
    }
}
