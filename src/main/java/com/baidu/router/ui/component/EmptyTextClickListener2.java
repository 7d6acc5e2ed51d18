package com.baidu.router.ui.component;

import android.view.View;

/**
 * The link of the empty finished tab reads the router's downloaded files again.
 */
class EmptyTextClickListener2 implements View.OnClickListener {
    final AllFileFragment fragment;

    EmptyTextClickListener2(AllFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startLoading();
    }
}
