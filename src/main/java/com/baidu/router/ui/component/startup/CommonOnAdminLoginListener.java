/*
 * Admin-login listener that finishes the host activity when login succeeds.
 */
package com.baidu.router.ui.component.startup;

public class CommonOnAdminLoginListener extends AbstractOnAdminLoginListener {

	public CommonOnAdminLoginListener(AdminLoginFragment fragment) {
		super(fragment);
	}

	@Override
	public void onSuccess() {
		// Finishes only while the fragment is added, so getActivity is not null.
		if (mFragment != null && mFragment.isAdded()) {
			mFragment.getActivity().finish();
		}
	}

}
