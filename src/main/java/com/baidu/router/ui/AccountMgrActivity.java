/*
 * Account settings screen. On each resume it fills in the account type and display name from the
 * current SapiAccountManager session, and its listeners lead to a confirmation dialog and then to
 * logout. Logging out clears this user's cached router list, shuts down the shared router client
 * and ends the session. It then calls closeApplication, opens the login/register screen and
 * finishes this one.
 */
package com.baidu.router.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.router.R;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.ui.component.DongleAlert;
import com.baidu.router.ui.component.TitleBarFragment;
import com.baidu.router.util.RouteCacheManager;
import com.baidu.routerapi.AsyncBaiduRouterFactory;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.utils.enums.SocialType;

/**
 * 
 * 用户相关信息设
 */
public class AccountMgrActivity extends BaseActivity {

	private static final String TAG = "AccountMgrActivity";

	private RelativeLayout mProfileUserName;

	private TextView mAccountType;

	private TextView mUserNameText;
	private Button mLogoutButton;

	/**
	 * All three arguments are ignored; only closeApplication from the base activity is called.
	 */
	private void cleanActivityAndCache(final Activity activity, final boolean isCleanCache,
			final boolean isAccountExpired) {

		closeApplication();

	}

	private void initView() {
		mProfileUserName = (RelativeLayout) findViewById(R.id.pfile_of_user);
		mAccountType = (TextView) findViewById(R.id.userAccountType);
		mUserNameText = (TextView) findViewById(R.id.userName);
		mLogoutButton = (Button) findViewById(R.id.logout_button);
		
		mProfileUserName.setOnClickListener(new ProfileNameClickListener(this));
		
		mLogoutButton.setOnClickListener(new LogoutButtonClickListener(this));
	}

	/**
	 * Writes the session display name and uid to the log at warning level.
	 */
	private void logAcountInfo() {
		// session tokens are not written to the log
		Log.w(TAG,
				"displayname: " + SapiAccountManager.getInstance().getSession("displayname")
						+ "\n uid: " + SapiAccountManager.getInstance().getSession("uid"));
	}

	final void logout(Activity activity, boolean isCleanCache, boolean isAccountExpired) {

		// Read at the start, while the session is still active, so the cached router list cleared
		// is the one for the user being logged out.
		final String uid = AccountUtils.getInstance().getUid();
		RouteCacheManager.getInstance(activity).clearCachedRouterList(uid);

		// Shuts down the shared router client, looked up with the application context, before the
		// session is ended.
		AsyncBaiduRouterFactory.getInstance(activity.getApplicationContext()).shutDown(false);
		
		SapiAccountManager.getInstance().logout();

		cleanActivityAndCache(activity, isCleanCache, isAccountExpired);

		final Intent intent = new Intent(this, IntroLoginRegisterActivity.class);
		
		startActivity(intent);

		// Finishing removes this screen, so Back from the login screen does not return to it.
		finish();
	}

	/**
	 * Confirm is wired to AccountLogoutClickListener and cancel to LogoutCancelListener; each one
	 * receives this activity and the alert.
	 */
	final void onLogoutClicked() {
		final DongleAlert alert = new DongleAlert(this);

		alert.setAlertTitle(getString(R.string.account_logout_strategy_title));
		alert.setAlertContent(getString(R.string.log_out_strategy));
		
		alert.setrghtButton(getString(R.string.sure),new AccountLogoutClickListener(this,
				alert));
		alert.setlftButton(getString(R.string.cancel),new LogoutCancelListener(this,
						alert));
		alert.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);


		setContentView(R.layout.account_mgr_ui);

		
		if (savedInstanceState == null) {
			TitleBarFragment fragment = TitleBarFragment.newInstance(R.string.account_management);
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.add(R.id.title_fragment, fragment);
			fragmentTransaction.commit();
		}
		
		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with StatService.onPause in onPause.
		StatService.onResume(this);
		final SapiAccountManager accountManager = SapiAccountManager.getInstance();
		// A social account shows its social type name, and the label is left unchanged if that
		// type is null. Any other account shows the no-social-account text.
		if (accountManager.getSession().isSocialAccount()) {
			final SocialType socialType = accountManager.getSession().getSocialType();
			if (socialType != null) {
				mAccountType.setText(socialType.getName());
			}
		} else {
			mAccountType.setText(R.string.no_social_account);
		}
		String mUserName = accountManager.getSession("displayname");
		// An empty or missing display name shows the not-filled-in text instead.
		if (!TextUtils.isEmpty(mUserName)) {
			mUserNameText.setText(mUserName);
		} else {
			mUserNameText.setText(R.string.not_filled_in);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

}
