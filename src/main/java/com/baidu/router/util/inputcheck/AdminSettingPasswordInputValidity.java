package com.baidu.router.util.inputcheck;

/**
 * The router admin password set from the settings: the same rules as the first one.
 */
public class AdminSettingPasswordInputValidity extends WifiAndAdminInitialPasswordInputValidity {
}
