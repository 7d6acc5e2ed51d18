/*
 * Restarts the upgrade check each time the user pulls the refresh view. Every pull builds a new
 * Xlink engine and a new UpgradeRequestListener for the activity, and that listener ends the
 * refresh when the response arrives.
 */
package com.baidu.router.ui.component.upgrade;

import android.widget.FrameLayout;

import com.baidu.router.util.upgrade.xlink.UpgradeFactoryXlink;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshCheckListener implements PullToRefreshBase.OnRefreshListener<FrameLayout> {
	private final SettingUpgradeActivity activity;

	RefreshCheckListener(SettingUpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<FrameLayout> refreshView) {
		// Check for upgrades again on pull
		new UpgradeFactoryXlink().createEngine().check(new UpgradeRequestListener(activity));
	}
}
