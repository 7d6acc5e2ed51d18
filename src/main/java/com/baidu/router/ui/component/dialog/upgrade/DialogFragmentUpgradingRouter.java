/*
 * Shows a non-cancelable dialog while a router upgrade runs and closes itself when the upgrade
 * result arrives. initUI only turns off cancelation; onRouterUpgradingResulted first runs the base
 * handling and then dismisses the dialog, but only while the fragment is resumed.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.router.R;

public class DialogFragmentUpgradingRouter extends AbstractUpgradeDialog {

	public static final String TAG = DialogFragmentUpgradingRouter.class.getSimpleName();

    public static DialogFragmentUpgradingRouter build(FragmentActivity activity) {
        DialogFragmentUpgradingRouter dialog = new DialogFragmentUpgradingRouter();
        dialog.prepare(activity);
        return dialog;
    }

    @Override
    protected void initUI(View root, Bundle bundle) {
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.dialog_fragment_upgrading, container, false);
        initUI(root, getArguments());

        return root;
    }

    //回调处理
    @Override
    protected void onRouterUpgradingResulted() {
    	super.onRouterUpgradingResulted();
    	// If the fragment is not resumed when the result arrives, the dialog stays up;
    	// dismissAllowingStateLoss does not throw when state has already been saved.
    	if (isResumed()) {
    	    dismissAllowingStateLoss();
    	}
    }
	
}
