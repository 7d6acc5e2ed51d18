/*
 * Chooses what the upgrade screen shows from the check result and from the router hardware info
 * kept in UpgradeDataPool. showUpgrade runs its tests in a fixed order, and the first match
 * returns. The order is: hardware type mismatch, then a router version too old for this app, then
 * a new app that needs a newer router, then a plain display. Apart from the mismatch screen, the
 * no-data dialog and the toast, each outcome goes through showUpgradeFragment. That method swaps a
 * FragmentUpgradeBoth into the activity's container in one of three modes.
 */
package com.baidu.router.ui.component.upgrade;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.baidu.router.R;
import com.baidu.router.model.developer.EnviromentConfig;
import com.baidu.router.model.upgrade.UpgradeInfoEntity;
import com.baidu.router.ui.AppNotMatchRomActivity;
import com.baidu.router.ui.BaseActivity;
import com.baidu.router.ui.component.dialog.upgrade.DialogFragmentUpgradeRouterRelyWithNoLog;
import com.baidu.router.util.ui.ToastUtil;
import com.baidu.router.util.upgrade.HardWareInfoChecker;
import com.baidu.router.util.upgrade.UpgradeDataPool;
import com.baidu.routerapi.model.HardWareInfo;

class UpgradeDisplayHandler {
	/**
	 * Replaces whatever fragment is in R.id.fragment_container. If any argument is null or the
	 * activity is already finishing, it returns without starting a transaction.
	 */
	private void showUpgradeFragment(FragmentActivity activity, UpgradeInfoEntity upgradeInfoEntity,
	                                 FragmentUpgradeBoth.Mode mode) {
		if (mode == null || upgradeInfoEntity == null
				|| activity == null || activity.isFinishing()) {
			return;
		}
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.fragment_container,
				FragmentUpgradeBoth.newInstance(upgradeInfoEntity, mode));
		transaction.commit();
	}

	/**
	 * If hardwareInfo is null, every hardware-based branch is skipped, and only whether
	 * upgradeInfoEntity is present decides between NORMAL and the toast.
	 */
	public void showUpgrade(FragmentActivity activity, UpgradeInfoEntity upgradeInfoEntity) {
		HardWareInfo hardwareInfo = UpgradeDataPool.getInstance()
				.getHardWareInfo();

		if (activity == null) {
			return;
		}

		// The type check runs before the version check, and each one returns. Both apply only when
		// the flag equals APP_VS_ROM_ENABLE.
		if (EnviromentConfig.getInstance().getAppVsRomEnable() == EnviromentConfig.APP_VS_ROM_ENABLE) {
			// App does not match the router's hardware type: close and show the mismatch screen
			if (hardwareInfo != null && !HardWareInfoChecker.isHardwareVersionTypeValidate(hardwareInfo)) {
				// The application is closed before the mismatch screen starts, and the hardware
				// info goes to that screen as a string extra named hardware_info_data.
				BaseActivity.closeApplication();
				Intent intent = new Intent(activity, AppNotMatchRomActivity.class);
				intent.putExtra("hardware_info_data", hardwareInfo.toString());
				activity.startActivity(intent);
				return;
			}
		}

		if (EnviromentConfig.getInstance().getAppVsRomEnable() == EnviromentConfig.APP_VS_ROM_ENABLE) {
			// Current app relies on a newer router version
			if (hardwareInfo != null && !HardWareInfoChecker.isHardwareVersionCodeValidate(hardwareInfo)) {
				// With no upgrade data there is nothing for the fragment to show, so a dialog
				// replaces the APP_CURRENT_RELY fragment.
				if (upgradeInfoEntity == null) {
					DialogFragmentUpgradeRouterRelyWithNoLog.build(activity).show();
				} else {
					this.showUpgradeFragment(activity, upgradeInfoEntity, FragmentUpgradeBoth.Mode.APP_CURRENT_RELY);
				}
				return;
			}
		}

		// For example, a new app that needs router version 20 while Manager_version_code is 18,
		// with an app upgrade available, selects APP_NEW_RELY. If the app needs version 18
		// instead, the code falls through to NORMAL.
		if (upgradeInfoEntity != null && hardwareInfo != null
				&& upgradeInfoEntity.getAppNewNeedRouterVersionCode() > hardwareInfo.Manager_version_code
				&& upgradeInfoEntity.isAppUpgradeAvailable()) {
			showUpgradeFragment(activity, upgradeInfoEntity, FragmentUpgradeBoth.Mode.APP_NEW_RELY);
		} else {
			if (upgradeInfoEntity != null) {
				showUpgradeFragment(activity, upgradeInfoEntity, FragmentUpgradeBoth.Mode.NORMAL);
			} else {
				// Reached only when there is no upgrade data and no earlier hardware branch has
				// returned.
				ToastUtil util = ToastUtil.getInstance();
				util.showToast(R.string.tip_no_push_available);
			}
		}
	}
}
