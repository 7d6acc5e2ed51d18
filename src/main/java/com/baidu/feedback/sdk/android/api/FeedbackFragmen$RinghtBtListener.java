package com.baidu.feedback.sdk.android.api;

import android.view.View;

import com.baidu.feedback.sdk.android.ui.CommonTitle;
import com.baidu.feedback.sdk.android.ui.SubmitView;

public class FeedbackFragmen$RinghtBtListener implements View.OnClickListener{

    final FeedbackFragmen fragment;

	public FeedbackFragmen$RinghtBtListener(FeedbackFragmen fragment){
	    this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
			// The static flag gates the click as well as setClickable. Whitespace-only content
			// gets a dialog instead, though the watcher enables submit for any non-newline
			// character.
			if (SubmitView.IS_CLICKABLE) {
			fragment.content = fragment.contentEt.getText().toString();
			fragment.contactWay = fragment.addET.getText().toString();
			if (fragment.content.trim().length() != 0) {
				fragment.progressDialog.show();
				// Disabled before queuing so a second tap cannot start another submission.
				// SubmitResultHandler or a cancel re-enables it.
				fragment.rightBt.setClickable(false);
				SubmitView.IS_CLICKABLE= false;
				if (CommonTitle.rightDisable!=null) {
					fragment.rightBt.setBackgroundDrawable(fragment.getResources().getDrawable(fragment.getResID(CommonTitle.rightDisable,"drawable")));
				}else {
				fragment.rightBt.setBackgroundDrawable(fragment.selector.getdrawble("disable",fragment.mActivity));					
				}
				// The runnable receives this listener, not the fragment.
				Thread thread  = new Thread(new MovieInfoRunnable( this));
				fragment.pool.execute(thread);
				
			} else {
				fragment.makeDialog("反馈内容不能为空！");
			}
		}
	}
}
