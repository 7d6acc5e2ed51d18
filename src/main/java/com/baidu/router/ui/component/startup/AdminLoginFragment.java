/*
 * Admin-password login screen that shows the router's name, a password field with a show-password
 * check box, an OK button and an optional Baidu-login tail, under a title bar with an optional
 * back button. The flags chosen in newInstance travel in the argument Bundle and are read in
 * onCreate, which runs before onCreateView uses them. Input and clicks are handled by separate
 * listener objects built with this fragment, which reach back into its package-level fields and
 * show or dismiss methods. A listener set from outside is exposed through getAdminLoginListener,
 * and a stored service connection is unbound on detach.
 */
package com.baidu.router.ui.component.startup;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.service.StartupService;
import com.baidu.router.ui.component.BaseFragment;
import com.baidu.router.ui.component.TitleBarFragment;

public class AdminLoginFragment extends BaseFragment {

	private static final String TAG = "AdminLoginFragment";

	/**
	 * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back.
	 */
	public static final String IS_SHOW_BAIDU_LOGIN = "is_show_baidu_login";
	public static final String IS_SHOW_BACK = "is_show_back";

	EditText mPasswordEditText;
	TextView mRouterNameTextView;
	TextView mErrorTextView;
	IOnAdminLoginListener mOnAdminLoginListener;

	StartupService mStartupService;
	AdminLoginServiceConnection mConnection;

	private View mOkButton;
	private TextView mBaiduLoginButton;
	private CheckBox mPasswordCheckBox;
	private ProgressBar mProgress;
	private ViewGroup mBaiduLoginTailLayout;

	/**
	 * Copies of the argument flags, set in onCreate and read when the view is built.
	 */
	private boolean mIsShowBaiduLogin;
	private boolean mIsShowBack;

	/**
	 * Shortcut overload that always hides the title bar's back button.
	 */
	public static AdminLoginFragment newInstance(boolean isShowBaiduLogin) {
		return AdminLoginFragment.newInstance(isShowBaiduLogin, false);
	}

	/**
	 * Builds the fragment with its flags in an argument Bundle, which the framework keeps across
	 * re-creation.
	 */
	public static AdminLoginFragment newInstance(boolean isShowBaiduLogin, boolean isShowBack) {
		Bundle args = new Bundle();
		args.putBoolean(IS_SHOW_BAIDU_LOGIN, isShowBaiduLogin);
		args.putBoolean(IS_SHOW_BACK, isShowBack);

		AdminLoginFragment fragment = new AdminLoginFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Both progress methods need onCreateView to have run first, since mProgress is only found
	 * there.
	 */
	final void showLoginProgressDialog() {
		mProgress.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the error and re-enables OK, undoing showErrorMsg; INVISIBLE keeps the error's space
	 * so the layout does not shift.
	 */
	public void dismissErrorMsg() {
		mErrorTextView.setVisibility(View.INVISIBLE);

		mOkButton.setEnabled(true);
	}

	protected final void dismissLoginProgressDialog() {
		mProgress.setVisibility(View.GONE);
	}

	public IOnAdminLoginListener getAdminLoginListener() {
		return mOnAdminLoginListener;
	}

	public StartupService getStartupService() {
		return mStartupService;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle arguments = getArguments();
		// getArguments gives null unless arguments were set, so the fragment must be built through
		// newInstance; a missing key reads as false here.
		mIsShowBaiduLogin = arguments.getBoolean(IS_SHOW_BAIDU_LOGIN);
		mIsShowBack = arguments.getBoolean(IS_SHOW_BACK, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_admin_login, container, false);

		// The title bar goes into container_top of the activity's fragment manager, replacing
		// whatever title is already there.
		final TitleBarFragment fragment = TitleBarFragment.newInstance(TitleBarFragment.Args.build().setTitle(R.string.enter_admin_account).setIsShowBack(mIsShowBack));
		final FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.container_top, fragment);
		ft.commit();

		mErrorTextView = (TextView) view.findViewById(R.id.error_message);
		mErrorTextView.setVisibility(View.INVISIBLE);

		mRouterNameTextView = (TextView) view.findViewById(R.id.admin_login_router_name);
		// The name comes from the LoginStateMachine singleton, so its device info must be loaded
		// before this view is built.
		final String routerName = LoginStateMachine.getInstance().getDeviceInfo().getDeviceName();

		mRouterNameTextView.setText(routerName);
		mOkButton = view.findViewById(R.id.button_ok);
		mBaiduLoginButton = (TextView) view.findViewById(R.id.button_baidu_login);
		mPasswordEditText = (EditText) view.findViewById(R.id.admin_login_password);
		// Each listener gets this fragment so it can read the password field and toggle the error,
		// progress and button state.
		mPasswordEditText.addTextChangedListener(new PasswordTextWatcher(this));
		mPasswordCheckBox = (CheckBox) view.findViewById(R.id.admin_login_show_password);
		mPasswordCheckBox.setOnCheckedChangeListener(new AlertLeftClickListener(this));
		mOkButton.setOnClickListener(new MovieInfoRunnable(this));
		mBaiduLoginButton.setOnClickListener(new AlertRightClickListener(this));
		mProgress = (ProgressBar) view.findViewById(R.id.progress_bar);
		mBaiduLoginTailLayout = (ViewGroup) view.findViewById(R.id.baidu_login_tail_layout);
		// GONE rather than INVISIBLE so the hidden Baidu tail also gives up its space in the
		// layout.
		if (mIsShowBaiduLogin) {
			mBaiduLoginTailLayout.setVisibility(View.VISIBLE);
		} else {
			mBaiduLoginTailLayout.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public void onDetach() {
		// unbind service
		if (mConnection != null) {
			// Unbinds only when a connection was stored, and must run before super.onDetach, while
			// getActivity still returns the activity.
			getActivity().unbindService(mConnection);
		}
		super.onDetach();
	}

	public void setOnAdminLoginListener(IOnAdminLoginListener listener) {
		mOnAdminLoginListener = listener;
	}

	/**
	 * Shows the error and disables OK until dismissErrorMsg enables it again.
	 */
	public void showErrorMsg() {
		mErrorTextView.setVisibility(View.VISIBLE);

		mOkButton.setEnabled(false);
	}
}
