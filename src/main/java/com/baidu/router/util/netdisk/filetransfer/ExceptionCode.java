/*
 * Gives a short readable message for a transfer stop code, such as the one Transmitter puts into
 * its StopRequestException.
 */
package com.baidu.router.util.netdisk.filetransfer;

/**
 * Log text for the transfer stop and retry codes.
 */
class ExceptionCode {

    static String getExceptionMsg(int code) {
        switch (code) {
        case NetworkExceptionCode.NETWORK_NOT_AVAILABLE:
            return "network not available";
        case NetworkExceptionCode.NETWOIRK_NO_CONNECTION:
            return "no connection";
        case NetworkExceptionCode.WAITING_FOR_WIFI:
            return "waiting for wifi";
        case DownloadExceptionCode.SDCARD_NO_SPACE_ERROR:
            return "no space on storage";
        case DownloadExceptionCode.DESTINATION_FILE_ERROR:
            return "cannot write destination file";
        // Any code without its own text reads as "error " plus the number, e.g. code 42 gives
        // "error 42".
        default:
            return "error " + code;
        }
    }
}
