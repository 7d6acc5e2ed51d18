/*
 * Message dialog body in code. Its OK button does nothing by itself, so the host attaches the
 * click through getSureBt; AlertLeftClickListener closes the dialog.
 */
package com.baidu.feedback.sdk.android.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Content of the feedback screen's message dialog: a message and an OK button.
 */
public class MyDialog extends LinearLayout {
    private final TextView titleText;
    private final Button sureBt;

    public MyDialog(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 16 dp converted to pixels and truncated, e.g. 32 px at density 2.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        titleText = new TextView(context);
        addView(titleText);
        sureBt = new Button(context);
        sureBt.setText(android.R.string.ok);
        addView(sureBt);
    }

    public void SetTitleText(String text) {
        titleText.setText(text);
    }

    public Button getSureBt() {
        return sureBt;
    }
}
