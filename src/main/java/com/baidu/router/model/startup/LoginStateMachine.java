/*
 * Process-wide singleton that drives the login states and saves them in the "LoginStateMachine"
 * shared preferences. Each mutating call is forwarded to the current state, which may build a
 * successor and install it through setState. presist then writes out the resulting state and the
 * admin data held in AdminData. The constructor rebuilds the last saved state with restore, so the
 * stored state name must be empty or one of the known names.
 */
package com.baidu.router.model.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushManager;
import com.baidu.router.RouterApplication;
import com.baidu.router.model.AdminData;
import com.baidu.router.model.AdminData.AdminInfo;
import com.baidu.router.model.DeviceData.DeviceInfo;
import com.baidu.router.util.RouterLog;

public class LoginStateMachine implements ILoginState {

    private static final String TAG = "LoginStateMachine";
    private static final String CURRENT_DEVICE_ID_KEY = "current_device_id";
    private static final String CURRENT_DEVICE_NAME_KEY = "current_device_name";
    private static final String ADMIN_DEVICE_ID = "admin_device_id";
    private static final String ADMIN_DEVICE_NAME = "admin_device_name";
    private static final String ADMIN_SIGN = "admin_sign";
    private static final String ADMIN_REMOTE_SIGN = "admin_remote_sign";
    private static final String ADMIN_NAS_SIGN = "admin_nas_sign";
    private static final String STATE_NAME = "state_name";
    private static final String IS_DIRECT = "is_direct";
    private static final String LOGIN_STATE_MACHINE_PREFRENCE = "LoginStateMachine";

    /**
     * Holder idiom: the instance, and with it the restore from preferences, is created on the
     * first getInstance call, and class initialization guarantees a single instance.
     */
    private static class Holder {
        private Holder() {
        }
        public static final LoginStateMachine INSTANCE = new LoginStateMachine();
    }

    public static LoginStateMachine getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Every call is forwarded here; after construction only setState and reset replace it.
     */
    private ILoginState mCurrentState;

    LoginStateMachine() {
        mCurrentState = restore();
    }

    @Override
    public synchronized void adminHasLogin(AdminInfo adminInfo) {
    	
        // Persist runs after the AdminData write, so the saved admin fields are the ones of this
        // login.
        mCurrentState.adminHasLogin(adminInfo);
        // Runs after the state's own handling, so it overwrites whatever the state stored and also
        // covers states that store nothing.
        AdminData.getInstance().setAdminInfo(adminInfo.getDeviceId(), adminInfo.getSign(),
                adminInfo.getDeviceName(), adminInfo.getRemoteSign(), adminInfo.getNasSign());
        presist(mCurrentState);
    }

    @Override
    public synchronized void baiduHasBindRouter(DeviceInfo deviceInfo) {
        mCurrentState.baiduHasBindRouter(deviceInfo);
        presist(mCurrentState);
    }

    /**
     * Logs the admin info only when the current state reports an admin login, since getAdminInfo
     * returns null otherwise.
     */
    public void dump() {
        RouterLog.i(TAG, "dump-----------------------------------begin");
        RouterLog.i(TAG, "current state: " + mCurrentState.toString());
        AdminInfo adminInfo = getAdminInfo();
        if (adminInfo == null) {
            RouterLog.i(TAG, "AdminInfo: null");
        } else {
            RouterLog.i(TAG, adminInfo.toString());
        }
        DeviceInfo deviceInfo = getDeviceInfo();
        if (deviceInfo == null) {
            RouterLog.i(TAG, "DeviceInfo: null");
        } else {
            RouterLog.i(TAG, deviceInfo.toString());
        }
        RouterLog.i(TAG, "dump-----------------------------------end");
    }

    public synchronized AdminInfo getAdminInfo() {
        // AdminData can hold credentials in states without an admin login, for example after
        // restore loads them, so they are exposed only when the state reports one.
        if (mCurrentState.isAdminLogin()) {
            return AdminData.getInstance().getAdminInfo();
        } else {
            return null;
        }
    }

    @Override
    public synchronized DeviceInfo getDeviceInfo() {
        return mCurrentState.getDeviceInfo();
    }

    @Override
    public synchronized boolean isAdminLogin() {
        return mCurrentState.isAdminLogin();
    }

    @Override
    public synchronized boolean isBaiduAccountBind() {
        return mCurrentState.isBaiduAccountBind();
    }

    /**
     * States read this while building their successor, so it reports the flag of the state being
     * left.
     */
    @Override
    public boolean isDirect() {
        return mCurrentState.isDirect();
    }

    @Override
    public synchronized void logout() {
        // Idel and DirectPrepare do nothing here, but the push service is stopped whatever the
        // state.
        mCurrentState.logout();
        presist(mCurrentState);
        PushManager.stopWork(RouterApplication.getInstance().getApplicationContext());
    }

    /**
     * Writes one snapshot and commits it: the state's toString as its name, its device, the admin
     * fields from AdminData and the state's direct flag. A null device or admin info is written as
     * empty strings. restore reads these keys back, so each state's toString must match a name
     * checked there.
     */
    protected void presist(ILoginState state) {
        Editor editor = RouterApplication.getInstance()
                .getSharedPreferences(LOGIN_STATE_MACHINE_PREFRENCE, Context.MODE_PRIVATE).edit();
        editor.putString(STATE_NAME, state.toString());
        DeviceInfo deviceinfo = state.getDeviceInfo();
        String currentDeviceId = "";
        String currentDeviceName = "";
        if (deviceinfo != null) {
            currentDeviceId = deviceinfo.getDeviceId();
            currentDeviceName = deviceinfo.getDeviceName();
        }
        editor.putString(CURRENT_DEVICE_ID_KEY, currentDeviceId);
        editor.putString(CURRENT_DEVICE_NAME_KEY, currentDeviceName);
        AdminInfo adminInfo = AdminData.getInstance().getAdminInfo();
        String adminName = "";
        String adminDeviceId = "";
        String sign = "";
        String remoteSign = "";
        String nasSign = "";
        if (adminInfo != null) {
            adminDeviceId = adminInfo.getDeviceId();
            adminName = adminInfo.getDeviceName();
            sign = adminInfo.getSign();
            remoteSign = adminInfo.getRemoteSign();
            nasSign = adminInfo.getNasSign();
        }
        editor.putString(ADMIN_DEVICE_NAME, adminName);
        editor.putString(ADMIN_DEVICE_ID, adminDeviceId);
        editor.putString(ADMIN_SIGN, sign);
        editor.putString(ADMIN_REMOTE_SIGN, remoteSign);
        editor.putString(ADMIN_NAS_SIGN, nasSign);
        editor.putBoolean(IS_DIRECT, state.isDirect());
        editor.commit();
        RouterLog.i(TAG, "prisist--------------------------begin");
        dump();
        RouterLog.i(TAG, "prisist--------------------------end");
    }

    /**
     * Installs a fresh Idel without writing preferences, so the saved state stays until the next
     * persisting call.
     */
    public void reset() {
        mCurrentState = new Idel(this);
        RouterLog.i(TAG, "initialize idel state");
    }

    /**
     * An empty or missing state name yields Idel, while an unknown name throws a RuntimeException
     * that aborts creation of the singleton.
     */
    protected ILoginState restore() {
        SharedPreferences pref = RouterApplication.getInstance()
                .getSharedPreferences(LOGIN_STATE_MACHINE_PREFRENCE, Context.MODE_PRIVATE);
        String stateName = pref.getString(STATE_NAME, "");
        String currentDeviceId = pref.getString(CURRENT_DEVICE_ID_KEY, "");
        String currentDeviceName = pref.getString(CURRENT_DEVICE_NAME_KEY, "");
        // Any named state receives this object, with empty strings for missing keys, rather than a
        // null device.
        DeviceInfo deviceinfo = new DeviceInfo(currentDeviceId, currentDeviceName);
        String adminDeviceName = pref.getString(ADMIN_DEVICE_NAME, "");
        String adminDeviceId = pref.getString(ADMIN_DEVICE_ID, "");
        String sign = pref.getString(ADMIN_SIGN, "");
        String remoteSign = pref.getString(ADMIN_REMOTE_SIGN, "");
        String nasSign = pref.getString(ADMIN_NAS_SIGN, "");
        boolean isDirect = pref.getBoolean(IS_DIRECT, false);
        AdminInfo adminInfo = new AdminInfo(adminDeviceId,
                sign, adminDeviceName, remoteSign, nasSign);
        // AdminData is loaded even for Idel; getAdminInfo hides it unless the state reports an
        // admin login.
        AdminData.getInstance().setAdminInfo(adminDeviceId, sign, adminDeviceName, remoteSign, nasSign);
        ILoginState state = null;
        if (!TextUtils.isEmpty(stateName)) {
            if (stateName.equals(Idel.NAME)) {
                state = new Idel(this, deviceinfo, adminInfo);
            } else if (stateName.equals(UnDirectPrepare.NAME)) {
                state = new UnDirectPrepare(this, deviceinfo, adminInfo);
            } else if (stateName.equals(DirectPrepare.NAME)) {
                state = new DirectPrepare(this, deviceinfo, adminInfo);
            } else if (stateName.equals(AdminReady.NAME)) {
                state = new AdminReady(this, deviceinfo, adminInfo);
            } else if (stateName.equals(AdminBaiduBindRouterReady.NAME)) {
                state = new AdminBaiduBindRouterReady(this, deviceinfo, adminInfo);
            } else if (stateName.equals(BaiduBindRouterReady.NAME)) {
                state = new BaiduBindRouterReady(this, deviceinfo, adminInfo);
            } else {
                throw new RuntimeException("error state name: " + stateName);
            }
        } else {
            state = new Idel(this);
        }
        // Set after construction because the constructors leave the flag false; for example, a
        // saved AdminReady with is_direct true restores with isDirect returning true.
        state.setIsDirect(isDirect);
        RouterLog.i(TAG, "state is " + state.toString() + ", stateName is " + stateName);
        return state;
    }

    /**
     * Saves the new device straight away. In Idel the device is ignored, so the saved device id
     * and name become empty strings.
     */
    @Override
    public void setDeviceInfo(DeviceInfo deviceinfo) {
        mCurrentState.setDeviceInfo(deviceinfo);
        presist(mCurrentState);
    }
    @Override
    public synchronized void setDirect(boolean isDirect, DeviceInfo oldDeviceInfo) {
        mCurrentState.setDirect(isDirect, oldDeviceInfo);
        presist(mCurrentState);
    }

    /**
     * Left empty because the machine keeps no flag of its own; isDirect reads the current state's
     * flag.
     */
    @Override
    public void setIsDirect(boolean isDirect) {
    }

    /**
     * getAdminInfo and getDeviceInfo still read the old state here, so the log shows what is being
     * left. The calling public method persists afterwards.
     */
    public synchronized void setState(ILoginState state) {
        RouterLog.i(TAG, mCurrentState.toString() + " ==> " + state);
        AdminInfo adminInfo = getAdminInfo();
        if (adminInfo == null) {
            RouterLog.i(TAG, "AdminInfo: null");
        } else {
            RouterLog.i(TAG, adminInfo.toString());
        }
        DeviceInfo deviceInfo = getDeviceInfo();
        if (deviceInfo == null) {
            RouterLog.i(TAG, "DeviceInfo: null");
        } else {
            RouterLog.i(TAG, deviceInfo.toString());
        }
        mCurrentState = state;
    }

    @Override
    public synchronized void unbindRouter(String deviceName) {
        mCurrentState.unbindRouter(deviceName);
        presist(mCurrentState);
    }

    public void updateDeviceInfo(DeviceInfo deviceInfo) {
        setDeviceInfo(deviceInfo);
    }
}
