package com.baidu.feedback.sdk.android.api;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.feedback.sdk.android.ui.CommonTitle;
import com.baidu.feedback.sdk.android.ui.SubmitView;

/**
 * Counts characters with newlines removed, so "ab\ncd" counts 4. Mode 0 is the content box and
 * also toggles submit. Any other mode is the contact box.
 */
public class FeedbackFragmen$MyWatcher implements TextWatcher{
    final FeedbackFragmen fragment;

	private int mode = 0;

	public FeedbackFragmen$MyWatcher(FeedbackFragmen fragment, int mode){
	    this.fragment = fragment;
	    this.mode = mode;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String str = s.toString();
	    String newStr=str.replaceAll("\n", "");
	    // number lives on the fragment and holds the count of whichever box changed last.
	    fragment.number = newStr.length();
		if (mode == 0) {
			// Empty content disables submit and keeps the static IS_CLICKABLE in step. A drawable
			// name set in CommonTitle wins over the built-in one.
			if (fragment.number == 0) {
				fragment.rightBt.setClickable(false);
				SubmitView.IS_CLICKABLE= false;
				if (CommonTitle.rightDisable!=null) {
					fragment.rightBt.setBackgroundDrawable(fragment.getResources().getDrawable(fragment.getResID(CommonTitle.rightDisable,"drawable")));
				}else {					
				fragment.rightBt.setBackgroundDrawable(fragment.selector.getdrawble("disable",fragment.mActivity));
				}
				
			}else {
				fragment.rightBt.setClickable(true);
				SubmitView.IS_CLICKABLE= true;
				if (CommonTitle.rightSelector!=null) {
				fragment.rightBt.setBackgroundDrawable(fragment.getResources().getDrawable(fragment.getResID(CommonTitle.rightSelector,"drawable")));
				}else {
				fragment.rightBt.setBackgroundDrawable(fragment.selector.createBgByImageIds(new String[]{"tijiao","tijiao_dianji"}));
				}
			}
			fragment.contentTv.removeTextChangedListener(this);
			// The counts are shown against 500 here and 70 for the contact box. The limits are
			// displayed only.
			fragment.contentTv.setText("("+fragment.number+"/500)");
		}else {
			fragment.addTv.removeTextChangedListener(this);
			fragment.addTv.setText("("+(fragment.number)+"/70)");
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
	        int after) {
	    
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
	        int count) {
	    
	}
}
