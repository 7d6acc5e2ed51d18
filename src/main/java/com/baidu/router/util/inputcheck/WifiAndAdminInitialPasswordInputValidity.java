package com.baidu.router.util.inputcheck;

/**
 * The first password, set for both the wifi and the router's admin: the wifi password rules.
 */
public class WifiAndAdminInitialPasswordInputValidity extends WifiSettingPasswordInputValidity {
}
