/*
 * Keeps startup flags in a private SharedPreferences file named startup, reached through a lazily
 * built process-wide singleton. Each getter reads the file again and each setter commits
 * synchronously, so the object caches no flag values and every caller sees the last committed
 * value. Both file-name constants hold the same name, so the first-startup and bind flags share
 * one file with the config and direct flags.
 */
package com.baidu.router.model.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.baidu.router.RouterApplication;

public class StartupData {
    private static final String SHARE_PREFERENCE_FILE_NAME = "startup";
    private static final String SHARE_PREFRENCE_KEY_IS_FIRST_STARTUP = "is_first_startup";
    private static final String SHARE_PREFRENCE_KEY_NEVER_ASK_BIND = "never_ask_bind";
    private static final String STARTUP_IS_NET_CONFIG = "startup_is_net_config";
    private static final String STARTUP_DEVICE_ID = "startup_device_id";
    private static final String STARTUP_NET_CONNECT_TYPE = "startup_net_connect_type";
    private static final String STARTUP_IS_ADMIN_LOGIN = "startup_is_admin_login";
    private static final String STARTUP_IS_INTERNET = "startup_is_internet";
    private static final String STARTUP_BAIDU_ACCOUNT_LOGIN = "startup_baidu_account_login";
    private static final String STARTUP_BIND_ROUTER = "startup_bind_router";
    private static final String STARTUP_DIRECT = "startup_direct";
    
    private static final String STARTUP_SHAREPREFRENCE_NAME = "startup";

    /**
     * Context from RouterApplication.getInstance(), fetched once when the singleton is built; the
     * config and direct accessors call getInstance() again instead of using it.
     */
    private final Context mContext;

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and class
     * initialization guarantees that happens once even with concurrent callers.
     */
    static class StatupDataHolder {
        static final StartupData INSTANCE = new StartupData();

        private StatupDataHolder() {
        }
    }

    static public StartupData getInstance() {
        return StartupData.StatupDataHolder.INSTANCE;
    }

    /**
     * Package-private, so outside this package the instance comes only from getInstance; the final
     * field keeps whatever context exists at first use.
     */
    StartupData() {
    	mContext = RouterApplication.getInstance();
    }

    private void setIsFirstStartup(boolean isFirstStartup) {
        SharedPreferences sp = mContext.getSharedPreferences(SHARE_PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean(SHARE_PREFRENCE_KEY_IS_FIRST_STARTUP, isFirstStartup);
        editor.commit();
    }

    public boolean isFirstStartup() {
        SharedPreferences sp = mContext.getSharedPreferences(SHARE_PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install or cleared data reports a first startup until
        // setNotFirstStartup commits false.
        return sp.getBoolean(SHARE_PREFRENCE_KEY_IS_FIRST_STARTUP, true);
    }

    /**
     * Outside this class the flag can only be cleared, never set back to true.
     */
    public void setNotFirstStartup() {
        setIsFirstStartup(false);
    }

    public boolean isNeverAskBind() {
        SharedPreferences sp = mContext.getSharedPreferences(SHARE_PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        // Default false until setNeverAskBind(true) is committed.
        return sp.getBoolean(SHARE_PREFRENCE_KEY_NEVER_ASK_BIND, false);
    }

    public void setNeverAskBind(boolean isNeverAskBind) {
        SharedPreferences sp = mContext.getSharedPreferences(SHARE_PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean(SHARE_PREFRENCE_KEY_NEVER_ASK_BIND, isNeverAskBind);
        editor.commit();
    }
    
    public boolean isConfigStatus(){
    	SharedPreferences sp = RouterApplication.getInstance().
    			getSharedPreferences(STARTUP_SHAREPREFRENCE_NAME, Context.MODE_PRIVATE);
    	return sp.getBoolean(STARTUP_IS_NET_CONFIG, false);
    	
    }
    
    public void setConfigStatus(boolean isConfigStatus){
    	SharedPreferences sp = RouterApplication.getInstance().
    			getSharedPreferences(STARTUP_SHAREPREFRENCE_NAME, Context.MODE_PRIVATE);
    	Editor e = sp.edit();
    	e.putBoolean(STARTUP_IS_NET_CONFIG, isConfigStatus);
    	e.commit();
    }
    
    public boolean isDirectStatus(){
    	SharedPreferences sp = RouterApplication.getInstance().
    			getSharedPreferences(STARTUP_SHAREPREFRENCE_NAME, Context.MODE_PRIVATE);
    	// Default false, so direct mode is off until setDirectStatus(true) commits.
    	return sp.getBoolean(STARTUP_DIRECT, false);
    }
    
    public void setDirectStatus(boolean isDirect){
    	SharedPreferences sp = RouterApplication.getInstance().
    			getSharedPreferences(STARTUP_SHAREPREFRENCE_NAME, Context.MODE_PRIVATE);
    	Editor e = sp.edit();
    	e.putBoolean(STARTUP_DIRECT, isDirect);
    	e.commit();
    }
}
