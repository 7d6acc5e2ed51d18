package com.baidu.router.ui.component;

import android.view.View;

/**
 * The link of the empty finished tab reads the router's downloaded files again.
 */
class AllFileEmptyTextClickListener implements View.OnClickListener {
    final AllFileFragment fragment;

    AllFileEmptyTextClickListener(AllFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startLoading();
    }
}
