/*
 * Restores the submit button when the user cancels the progress dialog, and clears refreshUi so
 * that SubmitResultHandler ignores a result arriving later.
 */
package com.baidu.feedback.sdk.android.api;

import android.content.DialogInterface;

import com.baidu.feedback.sdk.android.ui.CommonTitle;
import com.baidu.feedback.sdk.android.ui.SubmitView;

class ProgressCancelListener implements DialogInterface.OnCancelListener{
    final FeedbackFragmen fragment;

    ProgressCancelListener(FeedbackFragmen fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    	fragment.refreshUi = false;
    	fragment.rightBt.setClickable(true);
    	SubmitView.IS_CLICKABLE = true;
    	// A configured CommonTitle.rightSelector name takes precedence over the built-in
    	// tijiao/tijiao_dianji pair.
    	if (CommonTitle.rightSelector!=null) {
			fragment.rightBt.setBackgroundDrawable(fragment.getResources().getDrawable(fragment.getResID(CommonTitle.rightSelector,"drawable")));
			}else {
    	fragment.rightBt.setBackgroundDrawable(fragment.selector.createBgByImageIds(new String[]{"tijiao","tijiao_dianji"}));
		}
    }
}
