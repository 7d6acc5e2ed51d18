package com.baidu.smarthome.ui.component;

import android.view.View;

/**
 * The title bar's default back button: it goes back as the system back key does.
 */
class TitleBarBackClickListener implements View.OnClickListener {
    final TitleBarFragment fragment;

    TitleBarBackClickListener(TitleBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
