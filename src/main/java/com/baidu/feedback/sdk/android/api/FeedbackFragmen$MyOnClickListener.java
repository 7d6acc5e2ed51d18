package com.baidu.feedback.sdk.android.api;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * Highlights the clicked category, shows its hint in the content box and records its id. Every
 * other button reverts to no background and grey text.
 */
public class FeedbackFragmen$MyOnClickListener implements View.OnClickListener{

    final FeedbackFragmen fragment;

	private int index;
    public FeedbackFragmen$MyOnClickListener(FeedbackFragmen fragment, int index){
	    this.fragment = fragment;
	    this.index = index;
	}

	@Override
	public void onClick(View v) {
		((TextView) v).setBackgroundDrawable(fragment.selector.getdrawble("lan_sekuang", fragment.mActivity));
	    ((TextView)v).setTextColor(Color.parseColor("#2773dc"));
	    fragment.contentEt.setHint(fragment.desList.get(index));
	    fragment.choseId = fragment.idList.get(index);
		for (int i = 0; i < fragment.list.size(); i++) {
			if (!fragment.list.get(i).equals(v)) {
				fragment.list.get(i).setBackgroundDrawable(null);
				fragment.list.get(i).setTextColor(Color.parseColor("#333333"));
			}
		}
		
	}
}
