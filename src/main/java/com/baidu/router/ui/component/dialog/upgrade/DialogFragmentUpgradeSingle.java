/*
 * Shows a single upgrade, of either the app or the router, chosen from the UpgradeInfoEntity kept
 * in the fragment arguments. build creates the instance and calls prepare, setUpgradeInfo stores
 * the entity, and onCreateView inflates the layout and passes the arguments to initUI. initUI
 * attaches SingleCloseListener to the close view, fills title, version and changelog, gives the
 * button SingleUpgradeAppListener or SingleUpgradeRouterListener, and registers
 * LayoutHeightResetListener on the changelog.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.model.upgrade.UpgradeInfoEntity;

public class DialogFragmentUpgradeSingle extends AbstractUpgradeDialog {

	public static final String TAG = DialogFragmentUpgradeSingle.class.getSimpleName();
	/**
	 * Same key string as in the other dialogs; each fragment has its own arguments Bundle, so the
	 * shared value does not collide.
	 */
	protected static final String BUNDLE_UPGRADEINFO = "BUNDLE_UPGRADEINFO";
	
	View mCloseView;
	TextView mTitleView;
	TextView mVersionNameView;
	TextView mChangeLogView;
	FrameLayout mTextFrame;
	Button mBtn;
	
	public static DialogFragmentUpgradeSingle build(FragmentActivity activity) {
		DialogFragmentUpgradeSingle dialog = new DialogFragmentUpgradeSingle();
		dialog.prepare(activity);
		return dialog;
	}
	
	@SuppressLint("NewApi")
    private void initTextView(final FrameLayout layout, final TextView view) {
        //textview的高度不等于framelayout的高度时，将framelayout的高度设置为wrap_content。
        view.addOnLayoutChangeListener(new LayoutHeightResetListener(this, layout, view));
    }

	@Override
	protected void initUI(View root, Bundle bundle) {
		mCloseView = root.findViewById(R.id.single_close);
		mCloseView.setOnClickListener(new SingleCloseListener(this));
		mTitleView = (TextView) root.findViewById(R.id.update_left_title);
		mVersionNameView = (TextView) root.findViewById(R.id.update_version_view);
		mChangeLogView = (TextView) root.findViewById(R.id.update_changelog);
		mTextFrame = (FrameLayout) root.findViewById(R.id.description_frame);
		mBtn = (Button) root.findViewById(R.id.single_btn);
		// Without arguments or entity the button gets no click listener and the views keep their
		// layout text.
		if (bundle != null) {
			mInfo = bundle.getParcelable(BUNDLE_UPGRADEINFO);
			if (mInfo != null) {
				// The app wins: when both upgrades are available this dialog shows the app. The
				// router branch prefixes the version, so a router name 1.2.3 is shown as v1.2.3,
				// while an app name is shown unchanged.
				if (mInfo.isAppUpgradeAvailable()) {
					mBtn.setOnClickListener(new SingleUpgradeAppListener(this));
					mTitleView.setText(R.string.single_app_new);
					mVersionNameView.setText(mInfo.getAppVersionName());
					mChangeLogView.setText(mInfo.getAppDescription());
				} else {
					mBtn.setOnClickListener(new SingleUpgradeRouterListener(this));
					mTitleView.setText(R.string.single_rom_new);
					mVersionNameView.setText("v" + mInfo.getRouterVersionName());
					mChangeLogView.setText(mInfo.getRouterDescription());
				}
			}
			
		}
		mChangeLogView.setText("\n" + mChangeLogView.getText() + "\n");
		mChangeLogView.setMovementMethod(new ScrollingMovementMethod());
		// Unlike the router-dependency dialog, the listener is registered here with no API level
		// check.
		initTextView(mTextFrame, mChangeLogView);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.dialog_fragment_upgrade_single, container, false);
		initUI(root, getArguments());
		return root;
	}

	public DialogFragmentUpgradeSingle setUpgradeInfo(UpgradeInfoEntity info) {
		Bundle bundle;
		if (getArguments() == null) {
			bundle = new Bundle();
			setArguments(bundle);
		} else {
			bundle = getArguments();
		}
		bundle.putParcelable(BUNDLE_UPGRADEINFO, info);
		
		return this;
	}
	
}
