/*
 * Startup screen that shows a spinning progress image while the router state is checked, then
 * fades in the admin-password and Baidu-login controls. onAttach records the start time, resets
 * the login state machine and binds StartupService through a CheckingServiceConnection, which is
 * unbound again in onDetach. Showing the login controls or leaving for another activity is held
 * back until at least three seconds have passed since attach, using a handler on the main looper.
 * Password entry, visibility, focus and Baidu-login clicks are handled by listener objects that
 * hold this fragment and call its package-level show and hide methods.
 */
package com.baidu.router.ui.component.startup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.service.StartupService;
import com.baidu.router.ui.RouterActivity;
import com.baidu.router.ui.component.BaseFragment;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.anim.IAnimationHelper;
import com.baidu.router.util.anim.ProgressMiddleAnimationHelper;

public class CheckingFragment extends BaseFragment {

	private static final String TAG = "CheckingFragment";

	/**
	 * Shortest time, in milliseconds from onAttach, the checking screen stays up before login
	 * shows or another activity starts.
	 */
	private static final long DELAY_START_ACTIVITY_TIME_OUT = 3000L;
	/**
	 * Built in onCreateView, so the progress show and hide methods need the view to exist.
	 */
	private IAnimationHelper mAnimProgress;
	View mAdminLoginPwdView;
	private View mAdminLoginComboundView;
	private View mAdminLoginParentLayout;
	private View mAdminLoginProcessingView;
	private View mAdminLoginView;
	/**
	 * Tracks whether the error background is showing, so hidePasswordError only resets the
	 * background once.
	 */
	private boolean mIsShowPasswordError;
	private View mBaiduLoginView;
	private ImageView mAdminLoginShowImageView;
	private CheckBox mPasswordShowCheckBox;
	private ImageView mCheckingProgressView;

	private View mLayoutView;

	private TextView mBaiduLoginTextView;
	private ImageView mBaiduLoginImageView;
	EditText mPasswordEditText;

	/**
	 * Bound to the main looper so delayed runnables run on the UI thread and may touch views.
	 */
	private final Handler mUIHandler = new Handler(Looper.getMainLooper());
	/**
	 * Set in onAttach; the three delay methods measure elapsed time from it.
	 */
	private long mStartTime;

	StartupService mStartupService;
	CheckingServiceConnection mConnection;

	/**
	 * Fades the view from transparent to opaque over durationTime after a beginTime offset;
	 * fill-after keeps it opaque once the fade ends.
	 */
	private void animShow(final View view, final long beginTime, final long durationTime) {
		final AnimationSet animPop = new AnimationSet(true);
		final AlphaAnimation animAlphaShow = new AlphaAnimation(0.0f, 1.0f);
		animAlphaShow.setDuration(durationTime);
		animAlphaShow.setStartOffset(beginTime);
		animAlphaShow.setInterpolator(new DecelerateInterpolator());
		animPop.addAnimation(animAlphaShow);
		animPop.setFillBefore(false);
		animPop.setFillAfter(true);
		view.startAnimation(animPop);
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Starting state: only the progress image shows, and both login areas are GONE until
	 * showLogin.
	 */
	private void checkingStatus() {
		showCheckingProgressBar();
		mAdminLoginComboundView.setVisibility(View.GONE);
		mBaiduLoginView.setVisibility(View.GONE);
	}

	/**
	 * Finishing the host activity after starting RouterActivity keeps the startup screen off the
	 * back stack.
	 */
	final void entryMain() {
		final Intent intent = new Intent(getActivity(), RouterActivity.class);
		startActivity(intent);
		getActivity().finish();
	}

	private void hideCheckingProgressBar() {
		mAnimProgress.stop();
		mCheckingProgressView.setVisibility(View.INVISIBLE);
	}

	final void hideLoginProcessing() {
		mAdminLoginComboundView.setVisibility(View.VISIBLE);
		mAdminLoginProcessingView.setVisibility(View.GONE);

		mAdminLoginView.setVisibility(View.VISIBLE);
	}

	/**
	 * Restores the normal field background set aside by showPasswordError.
	 */
	final void hidePasswordError() {
		if (mIsShowPasswordError) {
			mIsShowPasswordError = false;
			mAdminLoginPwdView.setBackgroundResource(R.drawable.edit_txt_bg);
		}
	}

	/**
	 * Making the password view focusable in touch mode lets it take focus when tapped.
	 */
	private void initViewListener() {
		mAdminLoginPwdView.setFocusable(true);
		mAdminLoginPwdView.setFocusableInTouchMode(true);
		mAdminLoginShowImageView.setOnClickListener(new AdminShowPasswordListener(this));

		mPasswordEditText.addTextChangedListener(new HeadDownAnimationListener(this));
		mPasswordShowCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
		mBaiduLoginImageView.setOnClickListener(new BaiduLoginListener(this));
		// Logo and text share the same listener type, so tapping either one starts the Baidu
		// login.
		mBaiduLoginTextView.setOnClickListener(new BaiduLoginListener(this));
		mLayoutView.setOnClickListener(new LayoutClickListener(this));
		mPasswordEditText.setOnFocusChangeListener(new PasswordFocusListener(this));
	}

	public static CheckingFragment newInstance() {
		return new CheckingFragment();
	}

	private void showCheckingProgressBar() {
		mCheckingProgressView.setVisibility(View.VISIBLE);
		mAnimProgress.start();
	}

	/**
	 * Staggered fades: the password view and its parent fade in over 0–200 ms, then the Baidu area
	 * over 200–500 ms.
	 */
	final void showLogin() {
		hideCheckingProgressBar();

		mAdminLoginProcessingView.setVisibility(View.GONE);

		animShow(mAdminLoginPwdView, 0L, 200L);
		animShow(mAdminLoginParentLayout, 0L, 200L);
		animShow(mBaiduLoginView, 200L, 300L);

		mAdminLoginComboundView.setVisibility(View.VISIBLE);
		mAdminLoginView.setVisibility(View.VISIBLE);
		mBaiduLoginView.setVisibility(View.VISIBLE);
	}

	final void showLoginForDelay() {
		// For example, if 1200 ms have passed since onAttach the delay is 3000 − 1200 = 1800 ms
		// and the show is posted; after 3500 ms it is −500, so login shows at once.
		final long delayTime = DELAY_START_ACTIVITY_TIME_OUT - (System.currentTimeMillis() - mStartTime);
		RouterLog.i(TAG, "delayTime = " + delayTime);
		if (delayTime <= 0) {
			showLogin();
		} else {
			mUIHandler.postDelayed(new DelayedShowLoginRunnable(this), delayTime);
		}
	}

	/**
	 * Same timing rule as showLoginForDelay, but the posted runnable is
	 * DelayedShowLoginBaiduRunnable.
	 */
	private void showLoginForDelayWithBaiduBrand() {
		final long delayTime = DELAY_START_ACTIVITY_TIME_OUT - (System.currentTimeMillis() - mStartTime);
		RouterLog.i(TAG, "delayTime = " + delayTime);
		if (delayTime <= 0) {
			showLogin();
		} else {
			mUIHandler.postDelayed(new DelayedShowLoginBaiduRunnable(this), delayTime);
		}
	}

	/**
	 * Swaps the login form for the processing indicator within the same combined area.
	 */
	final void showLoginProcessing() {
		mAdminLoginComboundView.setVisibility(View.VISIBLE);
		mAdminLoginProcessingView.setVisibility(View.VISIBLE);
		mAdminLoginView.setVisibility(View.GONE);
	}

	/**
	 * Marks the error, switches to the error background and shakes the field sideways.
	 */
	final void showPasswordError() {
		mIsShowPasswordError = true;
		mAdminLoginPwdView.setBackgroundResource(R.drawable.edit_txt_error_bg);
		mAdminLoginPwdView.startAnimation(AnimationUtils.loadAnimation(RouterApplication.getInstance(), R.anim.shake_x));
	}

	/**
	 * Same three-second rule, so the checking screen never leaves sooner than three seconds after
	 * attach.
	 */
	final void startActivityForDelayTime(final Intent intent) {
		final long delayTime = DELAY_START_ACTIVITY_TIME_OUT - (System.currentTimeMillis() - mStartTime);
		RouterLog.i(TAG, "delayTime = " + delayTime + ", intent " + intent.getComponent());
		if (delayTime <= 0) {
			final Activity activity = getActivity();
			// getActivity is null once the fragment is detached, so starting and finishing are
			// skipped then.
			if (activity != null) {
				RouterLog.d(TAG, "1 start intent: " + intent.getComponent());
				activity.startActivity(intent);
				activity.finish();
			}
		} else {
			mUIHandler.postDelayed(new DelayedStartIntentRunnable(this, intent), delayTime);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Start of the minimum display time used by every delay calculation.
		mStartTime = System.currentTimeMillis();

		// Clears any earlier login state before the service connection begins a new check.
		LoginStateMachine.getInstance().reset();

		// bind service
		mConnection = new CheckingServiceConnection(this);
		final Intent intent = new Intent(activity, StartupService.class);
		// BIND_AUTO_CREATE creates the service if needed; the result is only logged, and
		// mConnection is still unbound on detach.
		final boolean result = activity.bindService(intent, mConnection, Activity.BIND_AUTO_CREATE);
		RouterLog.d(TAG, "result: " + result);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_checking, container, false);

		mCheckingProgressView = (ImageView) view.findViewById(R.id.checking_progress_bar);
		mAnimProgress = new ProgressMiddleAnimationHelper(getActivity(), mCheckingProgressView);

		mAdminLoginComboundView = view.findViewById(R.id.admin_login_combound_layout);
		mAdminLoginProcessingView = view.findViewById(R.id.admin_login_processing_layout);
		mAdminLoginView = view.findViewById(R.id.admin_login_view);
		mBaiduLoginView = view.findViewById(R.id.baidu_login_view);
		mPasswordEditText = (EditText) view.findViewById(R.id.admin_login_password);
		mAdminLoginPwdView = view.findViewById(R.id.admin_login_pwd_view);
		mPasswordShowCheckBox = (CheckBox) view.findViewById(R.id.admin_login_show_password);
		mAdminLoginShowImageView = (ImageView) view.findViewById(R.id.admin_login_show_password_backgroud);

		mIsShowPasswordError = false;
		mBaiduLoginTextView = (TextView) view.findViewById(R.id.baidu_login_button);
		mBaiduLoginImageView = (ImageView) view.findViewById(R.id.baidu_router_logo_image);

		mLayoutView = view.findViewById(R.id.checking_layout);
		mAdminLoginParentLayout = view.findViewById(R.id.admin_login_parent_layout);

		// Puts the view into its checking state before the listeners are attached.
		checkingStatus();
		initViewListener();

		return view;
	}

	@Override
	public void onDetach() {
		RouterLog.d(TAG, "onDetach");
		// unbind service
		if (mConnection != null) {
			getActivity().unbindService(mConnection);
		}
		super.onDetach();
	}
}
