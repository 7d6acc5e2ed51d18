/*
 * Handles bind results by passing both callbacks to one helper that either finishes the host
 * activity or shows a bind-failed dialog offering back and re-login.
 */
package com.baidu.router.ui.startup.baidulogin;

import android.support.v4.app.FragmentActivity;

import com.baidu.router.R;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;

public class ErrorOnbindRouterListener implements IOnBindRouterListener {

    BaiduAccountLoginFragment fragment;

    public ErrorOnbindRouterListener(BaiduAccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Finishes only when valid is true and the activity exists and is not already finishing; every
     * other case shows the dialog. Example: valid true with an activity that is already finishing
     * leads to the dialog, not to finish.
     */
    private void finishOrShowDialog(boolean valid) {
        FragmentActivity activity = fragment.getActivity();
        if (valid && activity != null && !activity.isFinishing()) {
            activity.finish();
        } else {
            DialogFragmentStyleTitleMsgTwoBtn dialog = DialogFragmentStyleTitleMsgTwoBtn
                    .build(activity)
                    .setTitle(R.string.bind_router_failed)
                    .setMessage(R.string.startup_login_failed)
                    .setButtonTextLeft(R.string.back)
                    .setButtonTextRight(R.string.re_login);

            // Button clicks go to FinishActivityClickListener, which is given both this listener
            // and the activity.
            dialog.setOnButtonClickListener(new FinishActivityClickListener(this, activity));
            dialog.setAnimation(R.style.DialogBottom2top);
            dialog.show();
        }
    }

    @Override
    public void onGetDefaultBindRouter(boolean valid) {
        finishOrShowDialog(valid);
    }

    @Override
    public void onDoBindRouter(boolean valid) {
        finishOrShowDialog(valid);
    }
}
