package com.baidu.feedback.sdk.android.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The unread replies to this user's feedback, as last read; the feedback screen shows these.
 */
public class ReplyResult {
    public static List<Reply> replies = new ArrayList<Reply>();
}
