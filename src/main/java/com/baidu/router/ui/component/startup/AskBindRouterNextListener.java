package com.baidu.router.ui.component.startup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.router.account.AccountUtils;
import com.baidu.router.ui.startup.baidulogin.StartupBaiduAccountLoginActivity;

/**
 * "Bind" on the ask-bind screen: with an account signed in the bind confirmation replaces this
 * screen; otherwise the account sign-in opens, which binds the router once signed in.
 */
class AskBindRouterNextListener implements View.OnClickListener {

    final AskBindRouterFragment fragment;

    AskBindRouterNextListener(AskBindRouterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (AccountUtils.getInstance().isLogin()) {
            fragment.getFragmentManager().beginTransaction()
                    .replace(fragment.getId(), BindRouterFragment.newInstance()).commit();
        } else {
            Activity activity = fragment.getActivity();
            activity.startActivity(new Intent(activity, StartupBaiduAccountLoginActivity.class));
            activity.finish();
        }
    }
}
