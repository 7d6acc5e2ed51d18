package com.baidu.router.ui.component;

import android.view.View;

/**
 * The link of the empty downloading tab reads the router's download list again.
 */
class EmptyTextClickListener implements View.OnClickListener {
    final DownLoadFileFragment fragment;

    EmptyTextClickListener(DownLoadFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startLoading();
    }
}
