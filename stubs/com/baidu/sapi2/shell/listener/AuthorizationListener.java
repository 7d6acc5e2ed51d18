package com.baidu.sapi2.shell.listener;

/**
 * Stand-in for the outside sign-in SDK's result callback of the sign-in page.
 */
public abstract class AuthorizationListener {

    public abstract void onSuccess();

    public abstract void onFailed(int resultCode, String errorMsg);
}
