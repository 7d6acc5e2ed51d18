/*
 * Shows a router-upgrade dialog whose version and changelog come from an UpgradeInfoEntity kept in
 * the fragment arguments. build creates the instance and calls prepare, setUpgradeInfo stores the
 * entity, and onCreateView inflates the layout, passes the arguments to initUI and then calls
 * setBackExit. initUI wires the left button to RouterRelyCloseExitListener and the right one to
 * RouterRelyUpgradeRouterListener, fills the router fields, and on API 11 and above attaches
 * FrameHeightLayoutListener to the changelog.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.annotation.SuppressLint;
import android.os.Build;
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

public class DialogFragmentUpgradeRouterRely extends AbstractUpgradeDialog {

	public static final String TAG = DialogFragmentUpgradeRouterRely.class.getSimpleName();
	
	/**
	 * Argument key for the parceled entity; setUpgradeInfo writes it and initUI reads it back, so
	 * both must use this same key.
	 */
	protected static final String BUNDLE_UPGRADEINFO = "BUNDLE_UPGRADEINFO";
	/**
	 * Minimum SDK level for registering the layout-change listener, since
	 * View.addOnLayoutChangeListener exists from API 11; this is why initTextView suppresses the
	 * NewApi lint check.
	 */
	public static final int ANIM_SUPPORT_VERSION = 11;
	
	View mLayout;
	Button mBtnLeft;
	Button mBtnRight;
	TextView mTitleView;
	TextView mVersionNameView;
	TextView mChangeLogView;
	FrameLayout mTextFrame;
	TextView mCoverTextView;
	View mCoverView;
	
	public static DialogFragmentUpgradeRouterRely build(FragmentActivity activity) {
		DialogFragmentUpgradeRouterRely dialog = new DialogFragmentUpgradeRouterRely();
		dialog.prepare(activity);
		return dialog;
	}
	
	/**
	 * Reuses an existing arguments Bundle instead of replacing it, so other arguments stay, and
	 * returns this so it can be chained after build.
	 */
	public DialogFragmentUpgradeRouterRely setUpgradeInfo(UpgradeInfoEntity info) {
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
	
	@SuppressLint("NewApi")
    private void initTextView(final FrameLayout layout, final TextView view) {
        view.addOnLayoutChangeListener(new FrameHeightLayoutListener(this, layout, view));
    }
	
	@Override
	protected void initUI(View root, Bundle bundle) {
		mLayout = root.findViewById(R.id.update_layout);
		mTitleView = (TextView) root.findViewById(R.id.update_left_title);
		mVersionNameView = (TextView) root.findViewById(R.id.update_version_view);
		mTextFrame = (FrameLayout) root.findViewById(R.id.description_frame);
		mChangeLogView = (TextView) root.findViewById(R.id.update_changelog);
		mCoverTextView = (TextView) root.findViewById(R.id.cover_text);
		mCoverView = root.findViewById(R.id.cover_layout);
		mLayout.setBackgroundResource(R.drawable.bg_update_rely);
		mBtnLeft = (Button) root.findViewById(R.id.update_left_button);
		mBtnLeft.setOnClickListener(new RouterRelyCloseExitListener(this));
		mBtnRight = (Button) root.findViewById(R.id.update_right_button);
		mBtnRight.setOnClickListener(new RouterRelyUpgradeRouterListener(this));
		// With no arguments or no entity the views keep their layout text, and only the newline
		// padding below is applied.
		if (bundle != null) {
			mInfo = bundle.getParcelable(BUNDLE_UPGRADEINFO);
			if (mInfo != null) {
				mVersionNameView.setText(mInfo.getRouterVersionName());
				mChangeLogView.setText(mInfo.getRouterDescription());
			}
		}
		//优化处理，增加滑动的长度
		mChangeLogView.setText("\n" + mChangeLogView.getText() + "\n");
		// ScrollingMovementMethod makes the changelog scroll inside the TextView's own bounds
		// instead of requiring a surrounding scroll view.
		mChangeLogView.setMovementMethod(new ScrollingMovementMethod());
		// Below API 11 no listener is registered, so the text frame keeps the height given by the
		// layout.
		if (Build.VERSION.SDK_INT >= ANIM_SUPPORT_VERSION) {
		    initTextView(mTextFrame, mChangeLogView);
		}
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.dialog_fragment_upgrade_router_rely, container, false);
		// getArguments is null when setUpgradeInfo was never called; initUI checks for that and
		// still wires both buttons.
		initUI(root, getArguments());
		//设置退出监听
		setBackExit();
		return root;
	}

}
