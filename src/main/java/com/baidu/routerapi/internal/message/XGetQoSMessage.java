/*
 * Message for QoS mode status, with a QoSModeStatus object at body.description.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.QoSModeStatus;

public class XGetQoSMessage extends XBaseMessage {

    public Body body;

    public static class Body extends XBaseBody {

        public QoSModeStatus description;

    }

}
