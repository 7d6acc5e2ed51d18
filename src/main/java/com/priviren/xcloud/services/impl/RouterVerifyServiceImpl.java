/*
 * Authenticates the app against the currently connected router, keeping one shared instance whose
 * isAuthenticate flag records the last success and is cleared when the device disconnects.
 * startVerifyRouterUser is the entry point: it first tries the logged-in account's credentials
 * silently, then the credentials held on the connected Device or in the local device database,
 * then root with the router default password. verifyRouterUser runs the check on a background
 * thread and handles the result on the UI thread, either saving credentials that worked or
 * reopening a credential dialog after a rejection. Only one check runs at a time, and the dialog's
 * confirm button loops back into verifyRouterUser until the check succeeds or the user cancels.
 */
package com.priviren.xcloud.services.impl;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.R;
import com.priviren.xcloud.constant.RouterConstant;
import com.priviren.xcloud.correspondence.ConnectionUtil;
import com.priviren.xcloud.database.DeviceSqliteHelper;
import com.priviren.xcloud.domain.Device;
import com.priviren.xcloud.interfaces.OnDeviceConnectChangedListener;
import com.priviren.xcloud.services.BaseService;
import com.priviren.xcloud.type.router.RouterResponseType;
import com.priviren.xcloud.util.XLog;
import com.priviren.xcloud.widget.expand.XAlertDialog;
import com.priviren.xcloud.widget.expand.XProgressDialog;
import com.priviren.xcloud.widget.expand.XToast;

public class RouterVerifyServiceImpl implements BaseService {
    
    /**
     * Set once by getInstance; the disconnect listener and the result handler both reach the
     * service through it and check it for null first.
     */
    static RouterVerifyServiceImpl instance;
    
    private Global global = Global.getInstance();
    
    /**
     * Static so it can be registered once, when getInstance first creates the instance; a
     * disconnect clears the authentication flag, while a new connection leaves the flag as it is
     * until a check succeeds.
     */
    private static OnDeviceConnectChangedListener onDeviceConnectChangedListener = new OnDeviceConnectChangedListener() {
        
        @Override
        public void onDeviceConnected(Device connectedDevice, boolean isAutoConnect) {
        }
        
        @Override
        public void onDeviceDisconnect() {
            if (instance != null)
                instance.disableAuthenticate();
        }
    };
    
    /**
     * Synchronized so concurrent first calls create only one instance and register the listener
     * only once.
     */
    public static synchronized RouterVerifyServiceImpl getInstance() {
        if (instance == null) {
            instance = new RouterVerifyServiceImpl();
            Global.getInstance().registerOnDeviceConnectChangedListener(onDeviceConnectChangedListener);
        }
        return instance;
    }
    
    /**
     * Last dialog built; kept so that a second call while it is showing does not stack another
     * dialog.
     */
    XAlertDialog authenticationDialog;
    /**
     * 说明：显示认证弹窗
     * @param activity
     * @param t
     * @param layoutId
     * @param userNameId
     * @param passwordId 
     */
    final void showRouterAuthenticationDialog(final Activity activity, final CallBackVerifyRouterUser t, final int layoutId, final int userNameId, final int passwordId) {
        // If a dialog is already showing, it is left as is and this call invokes no callback;
        // otherwise a fresh view is inflated each time.
        if (authenticationDialog == null || !authenticationDialog.isShowing()) {
            View view = activity.getLayoutInflater().inflate(layoutId, null);
            final EditText userNameET = (EditText) view.findViewById(userNameId);
            final EditText passwordET = (EditText) view.findViewById(passwordId);
            
            // The user name is prefilled with root and focus goes to the password, the field the
            // user usually has to type.
            userNameET.setText("root");
            passwordET.requestFocus();
            
            XAlertDialog.Builder builder = new XAlertDialog.Builder(activity);
            builder.setTitle(R.string.router_manager_authentication_dialog_title);
            builder.setContentView(view);
            // Buttons do not close the dialog by themselves, so the confirm handler can keep it
            // open when a field is empty; each handler calls dismiss explicitly.
            builder.setAutoDismiss(false);
            builder.setNegativeButton(R.string.global_cancel, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (t != null)
                        t.call(RouterResponseType.FAILED);
                }
            });
            builder.setPositiveButton(R.string.global_confirm,  new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String userName = userNameET.getText().toString();
                    String password = passwordET.getText().toString();
                    
                    // An empty user name or password only moves focus to the empty field; no check
                    // is started and the callback is not called.
                    if (TextUtils.isEmpty(userName)) {
                        userNameET.requestFocus();
                    } else if (TextUtils.isEmpty(password)) {
                        passwordET.requestFocus();
                    } else {
                        dialog.dismiss();
                        // The password goes through ConnectionUtil.getDesEncrypt, the same form
                        // used for the account password, and dialog and tip stay enabled so
                        // another rejection reopens this dialog.
                        verifyRouterUser(activity, userName, ConnectionUtil.getDesEncrypt(password), t, layoutId, userNameId, passwordId, true, true, true);
                    }
                }
            });
            
            authenticationDialog = builder.create();
            // Cancelling by back key or outside touch reports FAILED, just as the cancel button
            // does.
            authenticationDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (t != null)
                        t.call(RouterResponseType.FAILED);
                }
            });
            authenticationDialog.show();
        }
    }
    
    /**
     * 说明：通过设备验证用户
     */
    final void verifyByDevice(final Activity activity, final CallBackVerifyRouterUser t, final int layoutId, final int userNameId, final int passwordId) {
        // Credentials on the connected Device are used only when both are non-empty; otherwise the
        // record stored under the last login device key is read from the database.
        Device device = global.getCurConnectedDevice();
        String userName = null;
        String password = null;
        
        if (device == null || TextUtils.isEmpty(device.getDeviceUserName())
                || TextUtils.isEmpty(device.getDevicePassword())) {
        
            DeviceSqliteHelper helper = null;
            try {
                helper = new DeviceSqliteHelper(activity);
                device = helper.getByKey(global.getLastLoginDeviceKey());
                
                if (device != null) {
                    userName = device.getDeviceUserName();
                    password = device.getDevicePassword();
                }
            } catch (Exception e) {
                // fall back to the default credentials below
            } finally {
                // The helper is closed even when the lookup threw.
                if (helper != null) {
                    helper.close();
                }
            }
            
        } else {
            userName = device.getDeviceUserName();
            password = device.getDevicePassword();
        }
        
        // Worked case: the device has user name admin but an empty password, so the database is
        // read; if that record is missing or also incomplete, root and the router default password
        // are used.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            userName = "root";
            password = RouterConstant.ROUTER_DEFAULT_PASSOWRD;
        }
        
        // Stored credentials are sent as they are, without encrypting them here, and a rejection
        // opens the credential dialog.
        verifyRouterUser(activity, userName, password, t, layoutId, userNameId, passwordId, true, true, true);
    }
    
    /**
     * Progress dialog and worker of the running check; the worker reference is cleared by its own
     * result handler so that a later call can start a new check.
     */
    XProgressDialog routerAuthenticationProgressDialog;
    Thread routerAuthenticationThread;
    /**
     * 说明：验证路由器用户
     * @param activity
     * @param userName
     * @param password
     * @param t
     * @param layoutId
     * @param userNameId
     * @param passwordId
     * @param isShowDialog 是否显示弹窗
     * @param isShowTip 是否显示提示
     * @param isSaveData 是否保存数据
     */
    synchronized final void verifyRouterUser(final Activity activity, final String userName, final String password, final CallBackVerifyRouterUser t, final int layoutId, final int userNameId, final int passwordId, final boolean isShowDialog, final boolean isShowTip, final boolean isSaveData) {
        // While a check is still running, a second call does nothing, so its callback is never
        // invoked.
        if (routerAuthenticationThread != null && routerAuthenticationThread.isAlive()) {
        } else {
            final Device curConnectedDevice = global.getCurConnectedDevice();
            
            // With no connected device the method returns without showing progress or calling t.
            if (curConnectedDevice == null) 
                return;
            
            // A leftover progress dialog is dismissed before a new one is shown, so only one is on
            // screen.
            if (routerAuthenticationProgressDialog != null && routerAuthenticationProgressDialog.isShowing()) {
                routerAuthenticationProgressDialog.dismiss();
            }
            
            routerAuthenticationProgressDialog = XProgressDialog.show(activity, activity.getString(R.string.router_manager_authenticating));
            routerAuthenticationThread = new Thread() {
                @Override
                public void run() {
                    final RouterResponseType responseType = RouterManger.getInstance(activity).authentication(curConnectedDevice.getKey(), userName, password);
                    // Captured so that the UI handler clears the field only if it still holds this
                    // worker and not a newer one.
                    final Thread worker = Thread.currentThread();
                    
                    activity.runOnUiThread(new Runnable() {
                        
                        @Override
                        public void run() {
                            // Uses the same monitor as this synchronized method, so the clear
                            // cannot interleave with a new call checking the field; clearing
                            // before the switch lets a callback start a fresh check, as the
                            // fallback in startVerifyRouterUser does.
                            synchronized (RouterVerifyServiceImpl.this) {
                                if (routerAuthenticationThread == worker)
                                    routerAuthenticationThread = null;
                            }
                            
                            if (routerAuthenticationProgressDialog != null && routerAuthenticationProgressDialog.isShowing()) {
                                routerAuthenticationProgressDialog.dismiss();
                            }
                            
                            XLog.d("认证路由器responseType：" + responseType);
                            
                            switch (responseType) {
                            case SUCCESS:
                                if (t != null) {
                                    t.call(responseType);
                                }
                                
                                // Set through the static instance, the same object this method
                                // runs on.
                                if (instance != null)
                                    instance.isAuthenticate = true;
                                // Credentials that worked are copied onto the connected Device,
                                // which is then updated or inserted by key; failures here are
                                // ignored and do not change the reported SUCCESS.
                                if (isSaveData) {
                                    DeviceSqliteHelper helper = null;
                                    try {
                                        helper = new DeviceSqliteHelper(activity);
                                        curConnectedDevice.setDeviceUserName(userName);
                                        curConnectedDevice.setDevicePassword(password);
                                        
                                        if (helper.hasData(curConnectedDevice.getKey())) {
                                            helper.update(curConnectedDevice);
                                        } else {
                                            helper.save(curConnectedDevice);
                                        }
                                    } catch (Exception e) {
                                        // saving the credentials is best effort
                                    } finally {
                                        if (helper != null)
                                            helper.close();
                                    }
                                }
                                
                                break;
                            case FAILED_AUTHENTICATION:
                                // A rejection of root with the default password gets its own tip,
                                // since these are the fallback credentials rather than the user's
                                // input.
                                if ("root".equals(userName) && RouterConstant.ROUTER_DEFAULT_PASSOWRD.equals(password)) {
                                    if (isShowTip)
                                        XToast.showToast(R.string.router_manager_authentication_default_error_tip, Toast.LENGTH_SHORT);
                                    if (isShowDialog)
                                        showRouterAuthenticationDialog(activity, t, layoutId, userNameId, passwordId);
                                } else {
                                    if (isShowTip)
                                        XToast.showToast(R.string.router_manager_authentication_error_tip, Toast.LENGTH_SHORT);
                                    if (isShowDialog)
                                        showRouterAuthenticationDialog(activity, t, layoutId, userNameId, passwordId);
                                }
                                
                                // When the dialog is shown, t is called later by the dialog, with
                                // FAILED on cancel or with the result of the next check; otherwise
                                // the rejection is reported now.
                                if (!isShowDialog && t != null) {
                                    t.call(responseType);
                                }
                                break;
                            // Any other response is reported to t and then shown as a generic
                            // failure toast, without a dialog.
                            default:
                                if (t != null) {
                                    t.call(responseType);
                                }
                                XToast.showToast(R.string.router_manager_authentication_failed_tip, Toast.LENGTH_SHORT);
                                break;
                            }
                        }
                    });
                }
            };
            
            routerAuthenticationThread.start();
        }
    }
    
    /**
     * 说明：禁用认证
     */
    void disableAuthenticate() {
        isAuthenticate = false;
    }
    
    /**
     * Volatile because it is written on the UI thread and may be read from any thread.
     */
    volatile boolean isAuthenticate = false;
    public boolean isAuthenticate() {
        return isAuthenticate;
    }
    
    /**
     * 说明：开始验证
     * @param activity
     * @param t
     * @param layoutId
     * @param userNameId
     * @param passwordId 
     */
    public void startVerifyRouterUser(final Activity activity, final CallBackVerifyRouterUser t, final int layoutId, final int userNameId, final int passwordId) {
        // When not connected, FAILED is reported at once on the caller's thread.
        if (global.isConnected()) {
            if (global.isLogin()) {
                String userName = global.getUser().getUserName();
                String password = ConnectionUtil.getDesEncrypt(global.getUser().getPassword());
                // The first attempt sends the logged-in account's user name and encrypted password
                // silently: no dialog, no tip and nothing saved.
                verifyRouterUser(activity, userName, password, new CallBackVerifyRouterUser() {
                    @Override
                    public void call(RouterResponseType responseType) {
                        // Only a credential rejection falls through to verifyByDevice; success and
                        // other failures go straight to t. Trace: account rejected, stored device
                        // credentials tried next, and if those are rejected the dialog opens.
                        if (responseType == RouterResponseType.FAILED_AUTHENTICATION) {
                            verifyByDevice(activity, t, layoutId, userNameId, passwordId);
                        } else {
                            if (t != null)
                                t.call(responseType);
                        }
                    }
                }, layoutId, userNameId, passwordId, false, false, false);
            } else {
                // Without a login, the device or default credentials are tried directly.
                verifyByDevice(activity, t, layoutId, userNameId, passwordId);
            }
        } else {
            if (t != null)
                t.call(RouterResponseType.FAILED);
        }
    }
    
    /**
     * 说明：回调路由器用户验证。
     *
     */
    public interface CallBackVerifyRouterUser {

        /**
         * Receives the final result; on the verify paths it runs on the UI thread.
         */
        void call(RouterResponseType responseType);
        
    }
}
