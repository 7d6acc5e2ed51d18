/*
 * Shows the dongle-not-found screen. Retry returns RESULT_OK to the caller, while the title's left
 * button just finishes and leaves the default cancelled result. When the launching intent carries
 * retry_times above 2, a two-button notice dialog also appears, and both of its buttons only
 * dismiss it.
 */
package com.baidu.router.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.router.R;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;

public class DongleNotFoundActivity extends BaseActivity {
	private Button mRightBtn;
private final int ACTIVITY_EXIT = 1001;
	
	private void init() {
		// A missing extra reads as 1, so the dialog appears only when the caller passes 3 or more.
		int retry = getIntent().getIntExtra("retry_times", 1);
		if (retry > 2) {
			final DialogFragmentStyleTitleMsgTwoBtn dialog = DialogFragmentStyleTitleMsgTwoBtn.build(this)
							.setTitle(R.string.backtime_dialog_title)
							.setMessage(R.string.backtime_dialog_message)
							.setButtonTextLeft(R.string.is_cancel)
							.setButtonTextRight(R.string.is_ok);
			dialog.setOnButtonClickListener(new DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener(){

				@Override
				public void onLeftClick(View clickView) {
					dialog.dismiss();
				}

				@Override
				public void onRightClick(View clickView) {
					dialog.dismiss();
				}
				
			});
			dialog.setAnimation(R.style.customDialogAnimStyle);
			dialog.show();
		}
	}
	
	private void initUI() {
		findViewById(R.id.dongle_notfound_retry).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The search screen answers RESULT_OK by resetting its retry count and cycling
				// Wi-Fi.
				setResult(RESULT_OK);
				finish();
			}
		});
		
		mRightBtn = (Button) findViewById(R.id.title_right_btn);
		mRightBtn.setVisibility(View.GONE);
		
		findViewById(R.id.title_left_btn_group).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Finishing without setResult returns RESULT_CANCELED, and the search screen
				// answers that with a fresh scan.
				finish();
			}
		});
		((TextView) findViewById(R.id.title)).setText(R.string.dongle_notfound);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dongle_notfound);
		initUI();
		init();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
