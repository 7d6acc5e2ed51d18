/*
 * Binds ServiceUpgrade and, once connected, chains two calls: getRouterVersion, then checkUpgrade
 * with the hardware info it returned. An error at either step ends the chain with the converted
 * error and a null entity; success stores both answers before reporting. check must run first,
 * since it sets the listener and starts the binding that drives the rest.
 */
package com.baidu.router.util.upgrade.xlink;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.router.RouterApplication;
import com.baidu.router.model.upgrade.UpgradeInfoEntity;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.CommonConvertSdkError;
import com.baidu.router.service.RequestResult;
import com.baidu.router.service.upgrade.ServiceOnUpgradeListener;
import com.baidu.router.service.upgrade.ServiceUpgrade;
import com.baidu.router.util.upgrade.UpgradeDataPool;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.HardWareInfo;
import com.baidu.routerapi.model.UpgradeInfo;

/**
 * One update check through ServiceUpgrade: the router's hardware info first, then the check for
 * app and firmware updates with it. Both answers go to UpgradeDataPool; the listener gets the
 * UpgradeInfoEntity (or the error) on the main thread.
 */
public class UpgradeEngineXlink {

    private AbstractRequestListener mListener;
    private ServiceUpgrade mService;

    /**
     * All the work starts here rather than in check, because the service object exists only once
     * the binding connects.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mService = ((ServiceUpgrade.UpgradeBinder) binder).getService();
            mService.getRouterVersion(new ServiceOnUpgradeListener<HardWareInfo>() {
                @Override
                public void onGetRouterCurrentVersion(HardWareInfo info) {
                    // Stored before the second call, so the hardware info stays available even if
                    // the update check then fails.
                    UpgradeDataPool.getInstance().setHardWareInfo(info);
                    mService.checkUpgrade(info, new ServiceOnUpgradeListener<UpgradeInfo>() {
                        @Override
                        public void onCheckUpgrade(UpgradeInfo upgradeInfo) {
                            UpgradeInfoEntity entity = new UpgradeInfoEntity(upgradeInfo);
                            // Stored before the listener runs, so prompt listeners are already
                            // updated when the caller sees the result.
                            UpgradeDataPool.getInstance().setUpgradeInfoEntity(entity);
                            finish(mUiHandler, RequestResult.SUCCESS, entity);
                        }

                        @Override
                        public void onError(RouterError error) {
                            finish(mUiHandler, new CommonConvertSdkError().convert(error), null);
                        }
                    });
                }

                @Override
                public void onError(RouterError error) {
                    finish(mUiHandler, new CommonConvertSdkError().convert(error), null);
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only clears the reference; the listener is not told when the service drops.
            mService = null;
        }
    };

    @SuppressWarnings("unchecked")
    private void finish(android.os.Handler uiHandler, final RequestResult result, final UpgradeInfoEntity entity) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Unbinding on every outcome, before the listener runs, releases the service after
                // one check; a later check binds again.
                RouterApplication.getInstance().unbindService(mConnection);
                mListener.onResponse(result, entity);
            }
        });
    }

    public void check(AbstractRequestListener listener) {
        mListener = listener;
        Context context = RouterApplication.getInstance();
        context.bindService(new Intent(context, ServiceUpgrade.class), mConnection, Context.BIND_AUTO_CREATE);
    }
}
