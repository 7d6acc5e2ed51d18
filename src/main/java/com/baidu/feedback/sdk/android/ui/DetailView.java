/*
 * Builds the single-reply page in code. initView must run before setInfo or setFocus, because the
 * views are created there. The back button forwards to the host's Listener, and setInfo can be
 * called again to show another reply in the same views.
 */
package com.baidu.feedback.sdk.android.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.feedback.sdk.android.model.Reply;
import com.baidu.feedback.sdk.android.model.UserSet;

/**
 * One reply: the feedback sent, and the service's answer with its author and time.
 */
public class DetailView {
    private final Context context;
    private final Listener listener;
    private LinearLayout root;
    private TextView contentText;
    private TextView replyText;

    public DetailView(Context context, UserSet userSet, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public LinearLayout initView() {
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        CommonTitle title = new CommonTitle(context, "Reply", false);
        title.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDetailBack();
            }
        });
        root.addView(title);
        contentText = new TextView(context);
        root.addView(contentText);
        replyText = new TextView(context);
        root.addView(replyText);
        return root;
    }

    public void setInfo(Reply reply) {
        contentText.setText(reply.getContent());
        // With no name set, the prefix is dropped. For example, name "Support", reply "Fixed" and
        // time "10:00" show as "Support: Fixed  (10:00)".
        String author = Reply.FB_CUSTOMER_MANAGER_NAME == null ? "" : Reply.FB_CUSTOMER_MANAGER_NAME + ": ";
        replyText.setText(author + reply.getReply() + "  (" + reply.getTime() + ")");
    }

    public void setFocus() {
        root.requestFocus();
    }

    /**
     * What the reply view tells its host.
     */
    public interface Listener {
        void onDetailBack();
    }
}
