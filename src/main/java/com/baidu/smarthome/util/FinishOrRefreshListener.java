/*
 * A two-button dialog listener. The left button finishes the held activity and the right one calls
 * back to refresh the screen.
 */
package com.baidu.smarthome.util;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;

/**
 * 定义点击对话框按钮以后，执行finish方法或者将当前界面刷新。
 * 
 * 
 */
final class FinishOrRefreshListener implements DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener {

    final FragmentActivity activity;
    final CommonCodeUtil.OnFreshStatusListener refreshListener; 

    FinishOrRefreshListener(FragmentActivity activity, CommonCodeUtil.OnFreshStatusListener listener) {
        this.activity = activity;
        this.refreshListener = listener;
    }

	@Override
	public void onLeftClick(View view) {
		activity.finish();
	}

	@Override
	public void onRightClick(View view) {
		// The listener is not checked, so a null passed to the constructor fails here on a right
		// click.
		refreshListener.onFreshStatus();
	}
}
