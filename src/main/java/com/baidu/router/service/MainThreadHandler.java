/*
 * Takes the messages that the plug-in service's router callbacks send on the given looper and
 * routes each kind to the ExtAppService. List-ready messages go to its dispatch methods; detail,
 * install status and errors go straight to its dataListener.
 */
package com.baidu.router.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.router.extapp.ExtAppsConstant;

/**
 * Hands the plug-in service's results to its data listener on the main thread.
 */
class MainThreadHandler extends Handler {
    final ExtAppService service;

    MainThreadHandler(ExtAppService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ExtAppsConstant.MSG_INSTALLED_APPS_READY:
                service.dispatchDataReady();
                break;
            case ExtAppsConstant.MSG_ALL_APPS_READY:
                service.notifyAllAvailableAppDataReady();
                break;
            case ExtAppsConstant.MSG_APP_DETAIL_READY:
            case ExtAppsConstant.MSG_APP_INSTALL_STATUS_READY:
                // dataListener may be unset, and such a message is then dropped, not queued.
                if (service.dataListener != null) {
                    service.dataListener.onDataSetReady(RequestResult.SUCCESS, msg.obj);
                }
                break;
            case ExtAppsConstant.MSG_REQUEST_ERROR_OCCUR:
                if (service.dataListener != null) {
                    // For errors, obj holds the converted RequestResult rather than data, so the
                    // listener gets null data.
                    service.dataListener.onDataSetReady((RequestResult) msg.obj, null);
                }
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
