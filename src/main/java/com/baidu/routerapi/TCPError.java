/*
 * Final, non-instantiable holder of the two TCP error codes, 14000 for an invalid IP and 14001 for
 * I/O failure, with their messages.
 */
package com.baidu.routerapi;

/**
 * TCP错误码
 */
public final class TCPError {

    /*
    * 输入ip不合法
    */
    public final static int ERR_TCP_IP_INVALID = 14000;
    public final static String ERR_TCP_IP_INVALID_MSG = "ip invalid";

    /*
    * IO异常
    */
    public final static int ERR_TCP_IO_EXCEPTION = 14001;
    public final static String ERR_TCP_IO_EXCEPTION_MSG = "IO Exception";

    private TCPError() {
    }
}
