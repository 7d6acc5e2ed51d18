/*
 * Holds a PPPoE user name and password for a verification request body; both fields are final and
 * set once in the constructor.
 */
package com.baidu.routerapi.internal.message;

/**
 * 请求验证PPPOE的Body
 */
public class PPPOEBody {
    private final String user;
    private final String password;

    public PPPOEBody(String user, String password) {
        this.user = user;
        this.password = password;
    }

}
