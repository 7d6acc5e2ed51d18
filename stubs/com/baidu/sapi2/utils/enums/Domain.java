package com.baidu.sapi2.utils.enums;

/** Stand-in for the outside sign-in SDK's server environment choice. */
public enum Domain {
    DOMAIN_ONLINE
}
