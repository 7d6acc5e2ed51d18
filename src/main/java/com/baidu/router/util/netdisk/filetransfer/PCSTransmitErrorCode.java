/*
 * Server error numbers parsed from PCS error bodies; PCSDownloadTransmitter.isRetryableError
 * matches them, some together with message text, to choose which HTTP errors stop a download.
 */
package com.baidu.router.util.netdisk.filetransfer;

public interface PCSTransmitErrorCode {
    public static final int OBJECT_NOT_EXISTS = 31202;
    public static final int FILE_DOES_NOT_EXISTS = 31066;
    public static final int BDUSS_IS_INVALID = 31041;
    public static final int USER_NOT_EXISTS = 31045;
    public static final int USER_IS_NOT_AUTHORIZED = 31044;
    public static final int USER_IS_NOT_LOGIN = 31042;
    public static final int DIGEST_NOT_MATCH = 31327;
    public static final int FILE_IS_NOT_AUTHORIZED = 31064;
}
