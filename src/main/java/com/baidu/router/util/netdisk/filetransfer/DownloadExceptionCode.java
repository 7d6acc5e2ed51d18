/*
 * Numeric failure codes for downloads, used in exceptions and status callbacks.
 */
package com.baidu.router.util.netdisk.filetransfer;

public interface DownloadExceptionCode {
    int SDCARD_NO_SPACE_ERROR = 1000;
    int DESTINATION_FILE_ERROR = 1001;
    int DLINK_EXPIRE_TIME = 1002;
    int UPDATE_BY_HTTP = 1003;
}
