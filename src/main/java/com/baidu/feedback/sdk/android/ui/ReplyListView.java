/*
 * Builds the reply list in code: a title bar with back, then one tappable row per reply. Taps
 * report only the row's position, so the host must look it up in the same list it passed to
 * setReplyData.
 */
package com.baidu.feedback.sdk.android.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.feedback.sdk.android.model.Reply;
import com.baidu.feedback.sdk.android.model.UserSet;

import java.util.List;

/**
 * The unread replies, one line each (the feedback they answer); a tapped line opens it.
 */
public class ReplyListView extends LinearLayout {
    private final Listener listener;
    private final LinearLayout items;

    public ReplyListView(Context context, UserSet userSet, Listener listener) {
        super(context);
        this.listener = listener;
        setOrientation(VERTICAL);
        CommonTitle title = new CommonTitle(context, "Replies", false);
        title.getLeftButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refers to the outer view's listener explicitly from inside the anonymous click
                // handler.
                ReplyListView.this.listener.onReplyBack();
            }
        });
        addView(title);
        items = new LinearLayout(context);
        items.setOrientation(VERTICAL);
        addView(items);
    }

    /**
     * Clears the old rows first, so repeated calls replace the list instead of adding to it.
     */
    public void setReplyData(List<Reply> replies) {
        items.removeAllViews();
        for (int i = 0; i < replies.size(); i++) {
            // A final copy of the index, which the click handler captures. The third row reports
            // 2.
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(replies.get(i).getContent());
            // 12 dp padding in pixels, e.g. 18 at density 1.5.
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
            items.addView(item);
        }
    }

    public void setFocus() {
        requestFocus();
    }

    /**
     * What the reply list tells its host.
     */
    public interface Listener {
        void onItemClick(int position);

        void onReplyBack();
    }
}
