/*
 * Non-instantiable holder of three int codes for how an extension app click is handled: activity,
 * web or remote file.
 */
package com.baidu.router.model;

public final class ExtAppOnClickHandlerType {
    private ExtAppOnClickHandlerType() {

    }
    public final static int ACTIVITY_TYPE = 0;
    public final static int WEB_TYPE = 1;
    public final static int REMOTE_FILE = 2;
}
