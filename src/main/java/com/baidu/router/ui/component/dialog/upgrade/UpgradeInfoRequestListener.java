/*
 * Receives the upgrade-info request result and, if the activity is still alive, shows the matching
 * dialog or reports the failure. onResponse casts the response to UpgradeInfoEntity and hands it
 * to handleUpgradeInfo, which shows the dialog from UpgradeDialogCreator on success, a timeout
 * toast on FAIL_HTTP, and otherwise a check-failed toast unless UIProcessCommonError handles the
 * result.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.support.v4.app.FragmentActivity;

import com.baidu.router.R;
import com.baidu.router.model.upgrade.UpgradeInfoEntity;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.component.UIProcessCommonError;
import com.baidu.router.util.ui.ToastUtil;

import java.lang.ref.WeakReference;

class UpgradeInfoRequestListener extends AbstractRequestListener {
        
        /**
         * Held weakly so a pending request does not keep a closed activity in memory; the activity
         * may be gone by the time the response comes.
         */
        private final WeakReference<FragmentActivity> activityRef;
        
        public UpgradeInfoRequestListener(FragmentActivity activity) {
            this.activityRef = new WeakReference<FragmentActivity>(activity);
        }
        
        @Override
        public void onResponse(RequestResult result, Object response) {
            handleUpgradeInfo(result, (UpgradeInfoEntity) response);
        }
        
        public void handleUpgradeInfo(RequestResult result, UpgradeInfoEntity entity) {
            FragmentActivity activity = activityRef.get();
            // A collected or finishing activity drops the result, with no dialog and no toast.
            if (activity != null && !activity.isFinishing()) {
                AbstractUpgradeDialog dialog = null;
                if (result == RequestResult.SUCCESS) {
                    dialog = UpgradeDialogCreator.createUpgradeDialog(activity, entity);
                    // createUpgradeDialog returns null when no upgrade applies, so a successful
                    // check with nothing to offer shows nothing.
                    if (dialog != null) {
                        dialog.show();
                    }
                }  else if (result == RequestResult.FAIL_HTTP) {
                    ToastUtil.getInstance().showToast(R.string.request_time_out);
                } else {
                    if (!new UIProcessCommonError(activity).processRequestResult(result)) {
                        ToastUtil.getInstance().showToast(R.string.route_update_check_fail);
                    }

                }
                
            }
            
        }
}
