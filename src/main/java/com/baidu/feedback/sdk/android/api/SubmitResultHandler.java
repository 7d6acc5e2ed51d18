/*
 * Handles submit results for FeedbackFragmen, acting only on messages with what 0 and only while
 * refreshUi is true. It closes the progress dialog and restores the button, then shows a message
 * chosen by the errno code of the SummitResult.
 */
package com.baidu.feedback.sdk.android.api;

import android.os.Handler;
import android.os.Message;

import com.baidu.feedback.sdk.android.model.SummitResult;
import com.baidu.feedback.sdk.android.ui.CommonTitle;
import com.baidu.feedback.sdk.android.ui.SubmitView;

class SubmitResultHandler extends Handler{
    final FeedbackFragmen fragment;

    SubmitResultHandler(FeedbackFragmen fragment){
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.refreshUi) {
            switch (msg.what) {
                case 0:
                    // The button is re-enabled only if the dialog is still showing; after a
                    // cancel, ProgressCancelListener has already done this.
                    if (fragment.progressDialog.isShowing()) {
                    	fragment.progressDialog.dismiss();
                    	fragment.rightBt.setClickable(true);
                    	SubmitView.IS_CLICKABLE = true;
                    	if (CommonTitle.rightSelector!=null) {
        					fragment.rightBt.setBackgroundDrawable(fragment.getResources().getDrawable(fragment.getResID(CommonTitle.rightSelector,"drawable")));
        					}else {
                    	fragment.rightBt.setBackgroundDrawable(fragment.selector.createBgByImageIds(new String[]{"tijiao","tijiao_dianji"}));
        				}
                    }
                    // msg.obj must be a SummitResult, or the cast throws ClassCastException.
                    SummitResult result = (SummitResult) msg.obj;
                    // On success the button is disabled again and both fields are cleared; the
                    // cleared content makes MyWatcher see zero length, which keeps the button
                    // disabled.
                    if (result.getErrnoCode() == 0) {
                    	fragment.rightBt.setClickable(false);
                    	SubmitView.IS_CLICKABLE= false;
                    	if (CommonTitle.rightDisable!=null) {
        					fragment.rightBt.setBackgroundDrawable(fragment.getResources().getDrawable(fragment.getResID(CommonTitle.rightDisable,"drawable")));
        					}else {
                    	fragment.rightBt.setBackgroundDrawable(fragment.selector.getdrawble("disable",fragment.mActivity));
        				}
                    	fragment.contentEt.setText("");
                    	fragment.addET.setText("");
                    	fragment.makeDialog("提交成功，感谢您的建议！");
                    } else if(result.getErrnoCode() == 3004){
                        fragment.makeDialog("您提交的频率过高，请稍后提交！");
                    }else if(result.getErrnoCode() == -1){
                    	fragment.makeDialog("网络连接异常！");
                    }                    
                    else {
                    	fragment.makeDialog("提交失败，请您重新提交！");
                    }   
                    break;
                }
        }
    }
}
