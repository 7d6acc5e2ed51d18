/*
 * Shows the upgrade failure result with a fixed title, message and acknowledge text, all taken
 * from string resources rather than arguments. build creates it and calls prepare; onCreateView
 * inflates the shared result layout and runs initUI, which attaches ResultFailDismissListener to
 * the text view.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.router.R;

public class DialogFragmentUpgradeRouterResultFail extends AbstractUpgradeDialog {
	
	public static final String TAG = DialogFragmentUpgradeRouterResultFail.class.getSimpleName();
	
	TextView mTitleView;
	TextView mMessageView;
	TextView mTextView;
	
	public static DialogFragmentUpgradeRouterResultFail build(FragmentActivity activity) {
		DialogFragmentUpgradeRouterResultFail dialog = new DialogFragmentUpgradeRouterResultFail();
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
		mTextView.setText(R.string.known_text);
		mTextView.setOnClickListener(new ResultFailDismissListener(this));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The same layout is used by DialogFragmentUpgradeRouterResultRetry, so only the action
		// text and its listener differ; the message goes into the view with the changelog id.
		// Unlike that class, no setBackExit call is made here.
		View root = inflater.inflate(R.layout.dialog_fragment_upgrade_result, container, false);
		initUI(root, getArguments());
		return root;
	}

}
