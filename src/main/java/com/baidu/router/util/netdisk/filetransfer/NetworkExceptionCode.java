/*
 * Final-status codes for network problems; getUrl signals a missing locate URL with
 * NETWORK_VERIFY_CHECKING.
 */
package com.baidu.router.util.netdisk.filetransfer;

public interface NetworkExceptionCode {
    int NETWORK_NOT_AVAILABLE = 101;
    int NETWOIRK_NO_CONNECTION = 102;
    int WAITING_FOR_WIFI = 103;
    int NETWORK_VERIFY_CHECKING = 104;
}
