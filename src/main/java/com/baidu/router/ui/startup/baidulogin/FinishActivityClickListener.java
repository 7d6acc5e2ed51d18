/*
 * Button listener for a two-button error dialog. The right button finishes the activity captured
 * when the listener was created, and the left button does nothing.
 */
package com.baidu.router.ui.startup.baidulogin;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;

/**
 * 百度帐号登录-错误提示弹框结束事件.
 * 
 */
class FinishActivityClickListener implements DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener {
    /**
     * 外部监听对象.
     */
    final ErrorOnbindRouterListener outerListener;

    /**
     * {@link FragmentActivity}.
     */
    final FragmentActivity getActivity;

    /**
     * 构造.
     * 
     * @param outerListener 外部监听对象
     * @param getActivity 绑定路由fragment所在Activity
     */
    FinishActivityClickListener(ErrorOnbindRouterListener outerListener, FragmentActivity getActivity) {
        this.outerListener = outerListener;
        this.getActivity = getActivity;
    }

    @Override
    public void onRightClick(View v) {
        // finish() is skipped when the activity is null or already finishing, so a repeated click
        // does not call it again.
        if (getActivity != null && !getActivity.isFinishing()) {
            // The captured activity is finished directly.
            getActivity.finish();
        }
    }

    @Override
    public void onLeftClick(View v) {

    }
}
