package com.baidu.feedback.sdk.android.api;

import android.view.View;

/**
 * Swaps the edit box background for its "h" variant on focus and back on blur. Any view other than
 * contentEt is treated as addET, so only those two should use it.
 */
public class FeedbackFragmen$MyOnFouceListener implements View.OnFocusChangeListener {

    final FeedbackFragmen fragment;

	public FeedbackFragmen$MyOnFouceListener(FeedbackFragmen fragment){
	    this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	    if (v.equals(fragment.contentEt)) {
	        if (hasFocus) {
	            fragment.contentEt.setBackgroundDrawable(fragment.selector.getdrawble("kuang_zi_1h",fragment.mActivity));
	        }else {
	            fragment.contentEt.setBackgroundDrawable(fragment.selector.getdrawble("kuang_zi_1", fragment.mActivity));
	        }
	    }else {
	        if (hasFocus) {
	            fragment.addET.setBackgroundDrawable(fragment.selector.getdrawble("kuang_zi_2h", fragment.mActivity));
	        }else {
	            fragment.addET.setBackgroundDrawable(fragment.selector.getdrawble("kuang_zi_2", fragment.mActivity));
	        }
	    }
	}
	
}
