/*
 * Asks whether to bind the router by hosting an AskBindRouterFragment in the R.id.local container
 * of the startup_ask_bind_router layout. The fragment is added only when there is no saved state;
 * on recreation the fragment manager restores it.
 */
package com.baidu.router.ui.startup;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.baidu.router.R;
import com.baidu.router.ui.BaseActivity;
import com.baidu.router.ui.component.startup.AskBindRouterFragment;

/**
 *
 * 询问是否绑定路由器页面
 *
 */
public class AskBindRouterActivity extends BaseActivity {

    /**
     * Called when the activity is first created.
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.startup_ask_bind_router);

        // The return comes after setContentView, so the container exists for the fragment manager
        // to restore the fragment into; adding a new fragment here would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }

        AskBindRouterFragment fragment;

        fragment = AskBindRouterFragment.newInstance();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction;
        fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(R.id.local, fragment);
        fragmentTransaction.commit();
    }
}
