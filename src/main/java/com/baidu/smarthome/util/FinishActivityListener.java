/*
 * A one-button dialog listener that finishes the activity it was built with. It keeps that
 * activity in a final field for its whole lifetime.
 */
package com.baidu.smarthome.util;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgOneBtn;

/**
 * 定义点击对话框按钮以后，执行finish方法。
 * 
 * 
 */
final class FinishActivityListener implements
        DialogFragmentStyleTitleMsgOneBtn.OnButtonClickListener {
    final FragmentActivity activity;

    FinishActivityListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
