package com.baidu.sapi2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the outside sign-in SDK's account manager. It keeps one session (uid, display
 * name, bduss, ptoken) in the app's private preferences, so it survives a restart; the stand-in
 * sign-in page (SapiWebView) creates it and logout removes it. No server is asked, so the account
 * names of the sessions it handed out are kept here too, for the router stand-in's cloud.
 */
public class SapiAccountManager {

    private static final String PREFS = "sapi_stand_in_session";

    private static final SapiAccountManager INSTANCE = new SapiAccountManager();

    private SapiConfiguration mConfiguration;

    /** The account name of each session handed out, by its bduss. */
    private static final Map<String, String> NAMES = new ConcurrentHashMap<String, String>();

    /** The name of the account whose session bduss is; null for one not handed out here. */
    public static String accountName(String bduss) {
        return NAMES.get(bduss);
    }

    public static SapiAccountManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(SapiConfiguration configuration) {
        mConfiguration = configuration;
    }

    private SharedPreferences prefs() {
        if (mConfiguration == null) {
            throw new IllegalStateException("SapiAccountManager.init was not called");
        }
        return mConfiguration.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized boolean isLogin() {
        return !TextUtils.isEmpty(prefs().getString("bduss", null));
    }

    /** Returns null when no account is signed in. */
    public synchronized SapiAccount getSession() {
        SharedPreferences p = prefs();
        if (TextUtils.isEmpty(p.getString("bduss", null))) {
            return null;
        }
        return new SapiAccount(p.getString("uid", null), p.getString("displayname", null),
                p.getString("bduss", null), p.getString("ptoken", null), null);
    }

    /** One session value (uid, displayname, bduss, ptoken); null when no account is signed in. */
    public synchronized String getSession(String key) {
        return prefs().getString(key, null);
    }

    public synchronized void logout() {
        prefs().edit().clear().commit();
    }

    /** Called by the stand-in sign-in page once an account name and a password were entered. */
    synchronized void signIn(String accountName) {
        // The session values follow from the account name, so one account always has the same
        // session wherever it signs in (the router stand-in keeps its binding by it).
        String uid = String.valueOf(Math.abs((long) accountName.hashCode()));
        String bduss = "bduss" + UUID.nameUUIDFromBytes(("bduss:" + accountName).getBytes()).toString().replace("-", "");
        NAMES.put(bduss, accountName);
        prefs().edit()
                .putString("uid", uid)
                .putString("displayname", accountName)
                .putString("bduss", bduss)
                .putString("ptoken", "ptoken" + UUID.nameUUIDFromBytes(("ptoken:" + accountName).getBytes()).toString().replace("-", ""))
                .commit();
    }
}
