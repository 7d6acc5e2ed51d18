/*
 * Shared io constants: a timeout value, a package-private limit, and field names for the BDUSS
 * cookie and the access token.
 */
package com.baidu.router.io;

public class Constants {
    public static final int TIMEOUT = 60000;
    static final int MAX_LIMIT = 100;

    public static final String NETDISK_BDUSS_FIELD_NAME = "BDUSS";
    public static final String NETDISK_ACCESSTOKEN_TAG = "access_token";
    public static final String NETDISK_COOKIE_TAG = "Cookie";
}
