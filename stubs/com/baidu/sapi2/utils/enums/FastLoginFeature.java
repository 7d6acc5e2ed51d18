package com.baidu.sapi2.utils.enums;

/** Stand-in for the outside sign-in SDK's list of third-party sign-in ways. */
public enum FastLoginFeature {
    SINA_WEIBO_WEBVIEW, TX_QQ_WEBVIEW, RENREN_WEBVIEW, TX_WEIBO_WEBVIEW
}
