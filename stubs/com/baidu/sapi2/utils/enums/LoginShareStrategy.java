package com.baidu.sapi2.utils.enums;

/** Stand-in for the outside sign-in SDK's setting for sharing a session between apps. */
public enum LoginShareStrategy {
    DISABLED
}
