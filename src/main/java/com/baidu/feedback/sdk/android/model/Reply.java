package com.baidu.feedback.sdk.android.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A reply of the service to one feedback: the feedback sent, the answer and when it came.
 * readMsgIds holds the replies read on this screen.
 */
public class Reply {
    public static List<Integer> readMsgIds = new ArrayList<Integer>();
    /** Name shown as the author of the answers. */
    public static String FB_CUSTOMER_MANAGER_NAME;

    private final int msg_id;
    private final String content;
    private final String reply;
    private final String time;

    public Reply(int msgId, String content, String reply, String time) {
        this.msg_id = msgId;
        this.content = content;
        this.reply = reply;
        this.time = time;
    }

    public int getMsg_id() {
        return msg_id;
    }

    public String getContent() {
        return content;
    }

    public String getReply() {
        return reply;
    }

    public String getTime() {
        return time;
    }
}
