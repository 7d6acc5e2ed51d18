/*
 * Builds the feedback form in code. initView must run first, because it creates every view that
 * setInfo, reSetInfoSumView and the getters use. The host then calls setInfo, which adds the
 * category buttons and fills the parallel btList, hintList and idList. It also wires selection,
 * the counters and the submit button through the getters, since this class attaches no listeners
 * to them. Taps on the replies line go to onSingleReplyClick or onMultiReplyClick, depending on
 * how many replies reSetInfoSumView was last given.
 */
package com.baidu.feedback.sdk.android.ui;

import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.feedback.sdk.android.model.Category;
import com.baidu.feedback.sdk.android.model.Reply;
import com.baidu.feedback.sdk.android.model.UserSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback form: title bar with the submit button, one button per category, the content box
 * (500 characters) with its counter, the contact box (70 characters) with its counter, and a
 * line telling of unread replies that opens them.
 */
public class SubmitView {
    /** Set when the replies were all read, so the screen hides the replies line on return. */
    public static boolean IS_NO_MSG = false;
    /** Whether the submit button takes clicks (there is content to send). */
    public static boolean IS_CLICKABLE = false;

    private final Context context;
    private final Listener listener;
    private CommonTitle title;
    private LinearLayout categoryRow;
    private EditText contentet;
    private TextView contentsum;
    private EditText addet;
    private TextView addtv;
    private LinearLayout msgll;
    private TextView msgText;
    private ImageView lineView;
    /**
     * The three lists stay index-aligned: entry i of each belongs to the i-th category shown.
     */
    private final List<TextView> btList = new ArrayList<TextView>();
    private final List<String> hintList = new ArrayList<String>();
    private final List<String> idList = new ArrayList<String>();
    /**
     * Kept from the last reSetInfoSumView call for the replies-line click handler.
     */
    private List<Reply> replies;

    public SubmitView(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Converts density-independent units to pixels and truncates, e.g. 12 at density 1.5 gives 18.
     */
    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    public View initView() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new CommonTitle(context, "Feedback", true);
        title.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSubmitBack();
            }
        });
        root.addView(title);
        ScrollView scroll = new ScrollView(context);
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(dp(12), dp(8), dp(12), dp(8));
        scroll.addView(form);
        root.addView(scroll);

        msgll = new LinearLayout(context);
        msgText = new TextView(context);
        msgll.addView(msgText);
        msgll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The line is visible only when replies is non-empty, so a tap always sees at
                // least one reply. Exactly one opens it directly, and more opens the list.
                if (replies.size() == 1) {
                    listener.onSingleReplyClick();
                } else {
                    listener.onMultiReplyClick();
                }
            }
        });
        form.addView(msgll);
        lineView = new ImageView(context);
        // A 1 dp divider, shown only while the replies line is hidden.
        form.addView(lineView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(1)));

        categoryRow = new LinearLayout(context);
        form.addView(categoryRow);
        contentet = new EditText(context);
        contentet.setGravity(Gravity.TOP);
        contentet.setLines(5);
        // Stops input at 500 characters. The counter text below is only initialised here, and the
        // host keeps it current.
        contentet.setFilters(new InputFilter[] {new InputFilter.LengthFilter(500)});
        form.addView(contentet);
        contentsum = new TextView(context);
        contentsum.setText("(0/500)");
        form.addView(contentsum);
        addet = new EditText(context);
        addet.setHint("Your e-mail or phone (optional)");
        addet.setSingleLine(true);
        addet.setFilters(new InputFilter[] {new InputFilter.LengthFilter(70)});
        form.addView(addet);
        addtv = new TextView(context);
        addtv.setText("(0/70)");
        form.addView(addtv);
        return root;
    }

    /** Shows the categories (at least one) and the replies line. */
    public void setInfo(List<Category> categories, UserSet userSet, List<Reply> replies) {
        // A null or empty list falls back to one built-in category with id "0", so hintList.get(0)
        // below always has an entry.
        if (categories == null || categories.isEmpty()) {
            categories = new ArrayList<Category>();
            categories.add(new Category("0", "Suggestion", "Tell us what to improve"));
        }
        // Appends without clearing, so a second call adds a second set of buttons and list
        // entries.
        for (Category category : categories) {
            TextView button = new TextView(context);
            button.setText(category.getName());
            button.setPadding(dp(10), dp(6), dp(10), dp(6));
            categoryRow.addView(button);
            btList.add(button);
            hintList.add(category.getHint());
            idList.add(category.getId());
        }
        // The first category's hint fills the empty content box until the host changes it.
        contentet.setHint(hintList.get(0));
        reSetInfoSumView(replies);
    }

    /** Shows how many unread replies there are, or hides the line when there are none. */
    public void reSetInfoSumView(List<Reply> replies) {
        this.replies = replies;
        // With no replies, the line hides and the divider shows; with replies, the line shows and
        // the divider hides.
        if (replies == null || replies.isEmpty()) {
            msgll.setVisibility(View.GONE);
            lineView.setVisibility(View.VISIBLE);
        } else {
            // Three replies show as "3 new replies to your feedback".
            msgText.setText(replies.size() + " new replies to your feedback");
            msgll.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.GONE);
        }
    }

    public void setFocus() {
        contentet.requestFocus();
    }

    public CommonTitle getTitle() {
        return title;
    }

    public EditText getContentet() {
        return contentet;
    }

    public TextView getContentsum() {
        return contentsum;
    }

    public EditText getAddet() {
        return addet;
    }

    public TextView getAddtv() {
        return addtv;
    }

    public LinearLayout getMsgll() {
        return msgll;
    }

    public ImageView getLineView() {
        return lineView;
    }

    /**
     * Returns the live list, so changes by the host affect the form's own state.
     */
    public List<TextView> getBtList() {
        return btList;
    }

    public List<String> getHintList() {
        return hintList;
    }

    public List<String> getIdList() {
        return idList;
    }

    /**
     * What the form tells its host.
     */
    public interface Listener {
        void onSubmitBack();

        void onSingleReplyClick();

        void onMultiReplyClick();
    }
}
