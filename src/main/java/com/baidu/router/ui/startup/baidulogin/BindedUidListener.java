/*
 * Handles the reply to a check of whether the current Baidu account uid is already bound to a
 * router, and turns each result into a message for the user. On success, UIProcessCommonError
 * shows one of two alerts depending on the reply's isExist flag. An invalid admin signature opens
 * the admin login dialog, an HTTP failure shows the network error toast, and any other result
 * shows a fixed error toast. The fragment is held weakly, and replies after it is gone or detached
 * are ignored.
 */
package com.baidu.router.ui.startup.baidulogin;

import com.baidu.router.R;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.component.UIProcessCommonError;
import com.baidu.router.ui.component.dialog.DialogFragmentAdminInvalidate;
import com.baidu.router.util.ui.ToastUtil;
import com.baidu.routerapi.model.BindedBaiduUidInfo;

import java.lang.ref.WeakReference;

/**
 * 百度帐号登录-检查当前百度帐号uid是否已经被绑定到其他路由器上.
 * 
 */
class BindedUidListener extends AbstractRequestListener {

    /**
     * fragment弱引用.
     */
    private final WeakReference<BaiduAccountLoginFragment> fragmentRef;

    /**
     * 初始化弱引用fragment.
     * 
     * @param fragment
     */
    public BindedUidListener(BaiduAccountLoginFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * 处理是否存在百度帐号已被绑定.
     * 
     * @param result {@link RequestResult}
     * @param info {@link BindedBaiduUidInfo}
     */
    public void handleBindedUid(RequestResult result, BindedBaiduUidInfo info) {
        BaiduAccountLoginFragment fragment = fragmentRef.get();
        if (fragment == null || !fragment.isAdded()) {
            return;
        }

        // The progress dialog is closed for every result before branching, so each branch only has
        // to show its own message.
        fragment.dismissProgressDialog();
        if (result == RequestResult.SUCCESS) {
            if (info.isExist) {// 已经绑定
                UIProcessCommonError processError = new UIProcessCommonError(fragment.getActivity());
                processError.showBindAlert(info);
            } else {// 未绑定
                UIProcessCommonError processError = new UIProcessCommonError(fragment.getActivity());
                processError.showUnbindAlert();
            }
        } else if (result == RequestResult.FAIL_INVALIDATE_ADMIN_SIGN) {
            DialogFragmentAdminInvalidate checkAdminLoginDialog = (DialogFragmentAdminInvalidate) DialogFragmentAdminInvalidate
                    .build(fragment.getActivity())
                    .setButtonText(R.string.admin_login_bind_btn)
                    .setTitle(R.string.admin_login_dialog_title).setMessage(R.string.adbmin_login_dialog_message);
            checkAdminLoginDialog.setAnimation(R.style.dialogSlideFromBottomAnim);
            checkAdminLoginDialog.show();
        } else if (result == RequestResult.FAIL_HTTP) {
            ToastUtil.getInstance().showToast(R.string.common_network_error);
        } else {
            ToastUtil.getInstance().showToast("出错了");
        }
    }

    @Override
    public void onResponse(RequestResult result, Object data) {
        // The data is cast to BindedBaiduUidInfo, and on success its isExist field is read
        // directly.
        handleBindedUid(result, (BindedBaiduUidInfo) data);
    }

}
