/*
 * Shows the upgrade failure result with a retry action: title and message match the fail dialog,
 * but the text view shows the retry string and sends clicks to ResultRetryListener. build creates
 * it and calls prepare; onCreateView inflates the shared result layout, runs initUI, then calls
 * setBackExit before returning the view.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.router.R;

public class DialogFragmentUpgradeRouterResultRetry extends AbstractUpgradeDialog {
	
	public static final String TAG = DialogFragmentUpgradeRouterResultRetry.class.getSimpleName();
	
	TextView mTitleView;
	TextView mMessageView;
	TextView mTextView;
	
	public static DialogFragmentUpgradeRouterResultRetry build(FragmentActivity activity) {
		DialogFragmentUpgradeRouterResultRetry dialog = new DialogFragmentUpgradeRouterResultRetry();
		dialog.prepare(activity);
		return dialog;
	}

	@Override
	protected void initUI(View root, Bundle bundle) {
		mTitleView = (TextView) root.findViewById(R.id.update_left_title);
		mMessageView = (TextView) root.findViewById(R.id.update_changelog);
		mTextView = (TextView) root.findViewById(R.id.update_result_text);
		mTitleView.setText(R.string.upgrade_fail_title);
		mMessageView.setText(R.string.upgrade_fail_message);
		mTextView.setText(R.string.retry);
		mTextView.setOnClickListener(new ResultRetryListener(this));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.dialog_fragment_upgrade_result, container, false);
		initUI(root, getArguments());
		// Of the two result dialogs, only this one calls setBackExit, after the views have been
		// wired by initUI.
		setBackExit();
		return root;
	}

}
