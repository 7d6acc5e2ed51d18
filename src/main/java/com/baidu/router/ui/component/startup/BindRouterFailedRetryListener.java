package com.baidu.router.ui.component.startup;

import android.view.View;

/**
 * Retry on the bind-failed screen: closes it, back to the screen that tried the bind.
 */
class BindRouterFailedRetryListener implements View.OnClickListener {

    final BindRouterFailedFragment fragment;

    BindRouterFailedRetryListener(BindRouterFailedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
