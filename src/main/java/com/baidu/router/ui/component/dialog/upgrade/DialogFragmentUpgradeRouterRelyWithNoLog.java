/*
 * Shows a router-dependency dialog without version or changelog text, the one UpgradeDialogCreator
 * picks when the upgrade entity is null. build creates it and calls prepare; onCreateView inflates
 * its layout, lets initUI wire the left button to NoLogCloseExitListener and the right button to
 * NoLogCheckListener, then calls setBackExit.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.router.R;

public class DialogFragmentUpgradeRouterRelyWithNoLog extends AbstractUpgradeDialog {

	public static final String TAG = DialogFragmentUpgradeRouterRelyWithNoLog.class.getSimpleName();
	protected static final String BUNDLE_UPGRADEINFO = "BUNDLE_UPGRADEINFO";
	
	TextView mTitleView;
	Button mBtnLeft;
	Button mBtnRight;
	
	public static DialogFragmentUpgradeRouterRelyWithNoLog build(FragmentActivity activity) {
		DialogFragmentUpgradeRouterRelyWithNoLog dialog = new DialogFragmentUpgradeRouterRelyWithNoLog();
		dialog.prepare(activity);
		return dialog;
	}

	@Override
	protected void initUI(View root, Bundle bundle) {
		mTitleView = (TextView) root.findViewById(R.id.update_left_title);
		mBtnLeft = (Button) root.findViewById(R.id.update_left_button);
		mBtnLeft.setOnClickListener(new NoLogCloseExitListener(this));
		mBtnRight = (Button) root.findViewById(R.id.update_right_button);
		mBtnRight.setOnClickListener(new NoLogCheckListener(this));

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.dialog_fragment_upgrade_router_rely_with_no_log, container, false);
		// The arguments are passed to keep the shared initUI signature, but this dialog reads
		// nothing from them.
		initUI(root, getArguments());
		//设置退出监听
		setBackExit();
		return root;
	}

}
