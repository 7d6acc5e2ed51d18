/*
 * Callback for a successful admin login.
 */
package com.baidu.router.ui.component.startup;

public interface IOnAdminLoginListener {

	void onSuccess();

}
