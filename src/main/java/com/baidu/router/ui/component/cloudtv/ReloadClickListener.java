/*
 * Click listener that, whenever the view it is attached to is clicked, calls reload on the
 * WebFragment passed to its constructor.
 */
package com.baidu.router.ui.component.cloudtv;

import android.view.View;

/**
 *  对事件进行监听
 *
 */
class ReloadClickListener implements View.OnClickListener {
    final WebFragment fragment;

    /**
     * 存储类WebFragment的对象
     */
    ReloadClickListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reload();
    }
}
