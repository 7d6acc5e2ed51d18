/*
 * Base for admin-login listeners, keeping the login fragment their callbacks act on.
 */
package com.baidu.router.ui.component.startup;

public abstract class AbstractOnAdminLoginListener implements IOnAdminLoginListener {

	protected AdminLoginFragment mFragment;

	public AbstractOnAdminLoginListener(AdminLoginFragment fragment) {
		mFragment = fragment;
	}
}
