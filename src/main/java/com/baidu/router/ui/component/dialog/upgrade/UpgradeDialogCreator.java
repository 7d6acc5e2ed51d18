/*
 * Chooses and builds the upgrade dialog that fits the given upgrade entity and the router hardware
 * info held by UpgradeDataPool. createUpgradeDialog tests, in order: missing hardware info with an
 * app upgrade, a hardware version rejected by HardWareInfoChecker while the app-vs-ROM switch is
 * on, both upgrades available, and either one available. createUpgradeDialogWithoutRomCheck skips
 * the hardware test. The overloads without a listener pass null, and a listener is attached only
 * when a dialog was built. createRouterUpgradingDialog builds the upgrading dialog and registers
 * it with an UpgradeRequest when one is given.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.support.v4.app.FragmentActivity;

import com.baidu.router.model.developer.EnviromentConfig;
import com.baidu.router.model.upgrade.UpgradeInfoEntity;
import com.baidu.router.model.upgrade.UpgradeRequest;
import com.baidu.router.util.upgrade.HardWareInfoChecker;
import com.baidu.router.util.upgrade.UpgradeDataPool;
import com.baidu.routerapi.model.HardWareInfo;

public class UpgradeDialogCreator {
	
	/**
	 * 根据UpgradeRequest，创建正在升级对话框
	 */
	public static AbstractUpgradeDialog createRouterUpgradingDialog(FragmentActivity activity) {
		return createRouterUpgradingDialog(activity, null, null);
	}
	
	public static AbstractUpgradeDialog createRouterUpgradingDialog(FragmentActivity activity, UpgradeRequest request) {
		return createRouterUpgradingDialog(activity, request, null);
	}
	
	/**
	 * A null listener or a null request skips the matching setup step; the dialog is returned
	 * either way.
	 */
	public static AbstractUpgradeDialog createRouterUpgradingDialog(FragmentActivity activity, UpgradeRequest request, AbstractUpgradeDialog.OnUpgradeClickListener listener) {
		AbstractUpgradeDialog dialog = DialogFragmentUpgradingRouter.build(activity);
		if (listener != null) {
			dialog.setOnUpgradeClickListener(listener);
		}
		if (request != null) {
			dialog.registerUpgradingStatusListener(request);
		}

		return dialog;
	}
	
	/**
	 * 根据升级信息，创建升级对话框
	 */
	public static AbstractUpgradeDialog createUpgradeDialog(FragmentActivity activity, UpgradeInfoEntity info) {
		return createUpgradeDialog(activity, info, null);
	}
	
	/**
	 * Returns null when the activity is null or no rule matches, for example a null entity with
	 * accepted hardware, or an entity with neither upgrade available.
	 */
	public static AbstractUpgradeDialog createUpgradeDialog(FragmentActivity activity, UpgradeInfoEntity info, AbstractUpgradeDialog.OnUpgradeClickListener listener) {
		AbstractUpgradeDialog dialog = null;
		HardWareInfo hardWareInfo = UpgradeDataPool.getInstance().getHardWareInfo();
		// The do-while(false) lets each rule break out as soon as it has chosen a dialog, so the
		// first matching rule wins.
		do {
			if (activity == null) {
				break;
			}
			
			// Without hardware info only the app is offered here; a router-only entity falls
			// through to the last rule and still gets a Single dialog.
			if (hardWareInfo == null && info != null && info.isAppUpgradeAvailable()) {
				dialog = DialogFragmentUpgradeSingle.build(activity).setUpgradeInfo(info);
				break;
			}
			// 路由器硬件版本不满足当前app要求(硬件信息为空时不进入这个流程)且开关打开时，弹出依赖路由器升级的对话框
			if (hardWareInfo != null && !HardWareInfoChecker.isHardwareVersionCodeValidate(hardWareInfo) &&
					(EnviromentConfig.getInstance().getAppVsRomEnable() == EnviromentConfig.APP_VS_ROM_ENABLE)) {
				// A null entity still gets a dialog in this branch, the one without changelog,
				// because the hardware check has failed.
				if (info == null) {
					dialog = DialogFragmentUpgradeRouterRelyWithNoLog.build(activity);
					break;
				}
				
				// Both available selects the Both dialog in APP_CURRENT_RELY mode; otherwise the
				// RouterRely dialog is used, even when only an app upgrade is available.
				if (info.isAppUpgradeAvailable() && info.isRouterUpgradeAvailable()) {
					dialog = DialogFragmentUpgradeBoth.build(activity).setUpgradeInfo(info).setMode(DialogFragmentUpgradeBoth.Mode.APP_CURRENT_RELY);
				} else {
					dialog = DialogFragmentUpgradeRouterRely.build(activity).setUpgradeInfo(info);
				}
				break;
			}
			
			if (info != null && info.isAppUpgradeAvailable() && info.isRouterUpgradeAvailable()){
				// Example: the new app needs router version 120 and Manager_version_code is 110,
				// so 120 > 110 selects APP_NEW_RELY; if it needs 110 or less, NORMAL is used.
				if (hardWareInfo != null && info.getAppNewNeedRouterVersionCode() > hardWareInfo.Manager_version_code) {
					dialog = DialogFragmentUpgradeBoth.build(activity).setUpgradeInfo(info).setMode(DialogFragmentUpgradeBoth.Mode.APP_NEW_RELY);
				} else {
					dialog = DialogFragmentUpgradeBoth.build(activity).setUpgradeInfo(info).setMode(DialogFragmentUpgradeBoth.Mode.NORMAL);
				}
				break;
			}
			
			if (info != null && (info.isAppUpgradeAvailable() || info.isRouterUpgradeAvailable())) {
				dialog = DialogFragmentUpgradeSingle.build(activity).setUpgradeInfo(info);
				break;
			}
			
		} while(false);
		
		// The listener is applied after construction, whichever dialog type was chosen.
		if (dialog != null && listener != null) {
			dialog.setOnUpgradeClickListener(listener);
		}
		
		return dialog;
	}
	
	/**
	 * 不进行路由器硬件版本检查，创建升级对话框
	 */
	public static AbstractUpgradeDialog createUpgradeDialogWithoutRomCheck(FragmentActivity activity, UpgradeInfoEntity info) {
		return createUpgradeDialogWithoutRomCheck(activity, info, null);
	}
	
	public static AbstractUpgradeDialog createUpgradeDialogWithoutRomCheck(FragmentActivity activity, UpgradeInfoEntity info, AbstractUpgradeDialog.OnUpgradeClickListener listener) {
		AbstractUpgradeDialog dialog = null;
		HardWareInfo hardWareInfo = UpgradeDataPool.getInstance().getHardWareInfo();
		do {
			if (activity == null) {
				break;
			}
			
			if (hardWareInfo == null && info != null && info.isAppUpgradeAvailable()) {
				dialog = DialogFragmentUpgradeSingle.build(activity).setUpgradeInfo(info);
				break;
			}
			

			// Same rules as createUpgradeDialog minus the hardware test, so a rejected hardware
			// version still yields a Both or Single dialog, and a null entity yields null.
			if (info != null && info.isAppUpgradeAvailable() && info.isRouterUpgradeAvailable()){
				if (hardWareInfo != null && info.getAppNewNeedRouterVersionCode() > hardWareInfo.Manager_version_code) {
					dialog = DialogFragmentUpgradeBoth.build(activity).setUpgradeInfo(info).setMode(DialogFragmentUpgradeBoth.Mode.APP_NEW_RELY);
				} else {
					dialog = DialogFragmentUpgradeBoth.build(activity).setUpgradeInfo(info).setMode(DialogFragmentUpgradeBoth.Mode.NORMAL);
				}
				break;
			}
			
			if (info != null && (info.isAppUpgradeAvailable() || info.isRouterUpgradeAvailable())) {
				dialog = DialogFragmentUpgradeSingle.build(activity).setUpgradeInfo(info);
				break;
			}
			
		} while(false);
		
		if (dialog != null && listener != null) {
			dialog.setOnUpgradeClickListener(listener);
		}
		
		return dialog;
	}

}
