/*
 * Gives subclasses shared error handling and progress dialogs. Each call creates a new
 * UIProcessCommonError or CustomDialogUtil bound to this activity and delegates to it. The two
 * process methods return the helper's boolean result unchanged.
 */
package com.baidu.router.ui;

import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.component.UIProcessCommonError;
import com.baidu.router.util.ui.CustomDialogUtil;
import com.baidu.routerapi.RouterError;

/**
 * @Description: 错误处理基类
 */
public class ErrorHandlerBaseActivity extends BaseActivity {

    private static final String TAG = ErrorHandlerBaseActivity.class.getSimpleName();

    /**
     * 处理统一的RequestResult返回
     */
    protected boolean processRequestResult(RequestResult res) {
        UIProcessCommonError errorHandler = new UIProcessCommonError(this);
        return errorHandler.processRequestResult(res);
    }

    /**
     * 处理统一的Error返回
     */
    protected boolean processError(RouterError error) {
        UIProcessCommonError errorHandler = new UIProcessCommonError(this);
        return errorHandler.processError(error);
    }

    public void dismissProgressDialog() {
        final CustomDialogUtil customDialogUtil = new CustomDialogUtil(this);
        customDialogUtil.dismissProgressDialog();
    }

    protected void showProgressDialog(String message, boolean cancelable) {
        final CustomDialogUtil customDialogUtil = new CustomDialogUtil(this);
        customDialogUtil.showProgressDialog(message, cancelable);
    }
}
