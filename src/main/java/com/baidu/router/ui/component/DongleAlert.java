/*
 * Custom AlertDialog with a title, content text, an optional checkbox, and either a left/right
 * button row or a three-button row, chosen once in the constructor. Construction displays the
 * dialog at once, then installs the layout and routes each button of the chosen row to this
 * class's onClick. onClick forwards a click to the listener registered by the matching set…Button
 * method, or dismisses the dialog when none was registered. The other setters change text,
 * visibility, margins and colors on views that are already showing.
 */
package com.baidu.router.ui.component;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.router.R;

public class DongleAlert extends AlertDialog implements View.OnClickListener {

    private View.OnClickListener mLeftListener;
    private View.OnClickListener mRightListener;
    private View.OnClickListener firstListener;
    private View.OnClickListener secondListener;
    private View.OnClickListener thirdListener;
    /**
     * Set by the constructor and read only by initUI, so the button layout cannot be switched
     * afterwards.
     */
    private boolean three_button = false;

    public DongleAlert(Context context) {
        super(context);
        three_button = false;
        initUI();
        // Unlike DialogBuilder's dialogs, this alert closes on a touch outside it.
        setCanceledOnTouchOutside(true);
    }

    public DongleAlert(Context context, boolean three_button) {
        super(context);
        this.three_button = three_button;
        initUI();
        setCanceledOnTouchOutside(true);
    }

    /**
     * show() must run before setContentView, because AlertDialog installs its own content when it
     * is first created and would overwrite a layout set earlier. The views the other methods look
     * up exist only after this step. The row that was not chosen is set GONE.
     */
    private void initUI() {
        show();
        setContentView(R.layout.dongle_alert_dlg);
        if (three_button) {
            (findViewById(R.id.two_button_layout))
                    .setVisibility(View.GONE);
            (findViewById(R.id.three_button_layout))
                    .setVisibility(View.VISIBLE);
            (findViewById(R.id.three_button_first))
                    .setOnClickListener(this);
            (findViewById(R.id.three_button_second))
                    .setOnClickListener(this);
            (findViewById(R.id.three_button_third))
                    .setOnClickListener(this);
        } else {
            (findViewById(R.id.two_button_layout))
                    .setVisibility(View.VISIBLE);
            (findViewById(R.id.three_button_layout))
                    .setVisibility(View.GONE);
            (findViewById(R.id.dongle_alert_lft_btn)).setOnClickListener(this);
            (findViewById(R.id.dongle_alert_rgh_btn)).setOnClickListener(this);
        }
    }

    /**
     * These toggles reach only the three-button row; in the two-button layout those views are
     * present but hidden.
     */
    public void enableFirstButton(boolean enable) {
        if (enable) {
            ((TextView) findViewById(R.id.three_button_first)).setEnabled(true);
        } else {
            ((TextView) findViewById(R.id.three_button_first)).setEnabled(false);
        }
    }

    public void enableSecondButton(boolean enable) {
        if (enable) {
            ((TextView) findViewById(R.id.three_button_second)).setEnabled(true);
        } else {
            ((TextView) findViewById(R.id.three_button_second)).setEnabled(false);
        }
    }

    public void enableThirdButton(boolean enable) {
        if (enable) {
            ((TextView) findViewById(R.id.three_button_third)).setEnabled(true);
        } else {
            ((TextView) findViewById(R.id.three_button_third)).setEnabled(false);
        }
    }

    /**
     * Gives direct access to the content view, for example to set styled text or change its
     * visibility.
     */
    public TextView getAlertContent() {
        return (TextView) this.findViewById(R.id.dongle_alert_dlg_content);
    }

    public CheckBox getCheckbox() {
        return (CheckBox) this.findViewById(R.id.checkbox);
    }

    @Override
    public void onClick(View v) {
        // A button with no listener just dismisses the dialog. A registered listener replaces that
        // behavior, so it must call dismiss() itself if the dialog should close.
        switch (v.getId()) {
            case R.id.dongle_alert_lft_btn:
                if (null == mLeftListener) {
                    dismiss();
                } else {
                    mLeftListener.onClick(v);
                }
                break;
            case R.id.dongle_alert_rgh_btn:
                if (null == mRightListener) {
                    dismiss();
                } else {
                    mRightListener.onClick(v);
                }
                break;
            case R.id.three_button_first:
                if (null == firstListener) {
                    dismiss();
                } else {
                    firstListener.onClick(v);
                }
                break;
            case R.id.three_button_second:
                if (null == secondListener) {
                    dismiss();
                } else {
                    secondListener.onClick(v);
                }
                break;
            case R.id.three_button_third:
                if (null == thirdListener) {
                    dismiss();
                } else {
                    thirdListener.onClick(v);
                }
                break;
        }
    }

    /**
     * null hides the content view. A non-null string only sets the text and does not make a hidden
     * view visible again.
     */
    public void setAlertContent(String s) {
        if (s == null) {
            ((TextView)this.findViewById(R.id.dongle_alert_dlg_content))
                    .setVisibility(View.GONE);
        } else {
            ((TextView)this.findViewById(R.id.dongle_alert_dlg_content))
                    .setText(s);
        }

    }

    public void setAlertTitle(String s) {
        ((TextView)this.findViewById(R.id.dongle_alert_dlg_title)).setText(s);
    }

    public void setCheckboxText(String s) {
        ((CheckBox)this.findViewById(R.id.checkbox)).setText(s);
    }

    /**
     * Any value other than View.VISIBLE, including INVISIBLE, hides the checkbox with GONE.
     */
    public void setCheckboxVisible(int visible) {
        if (View.VISIBLE == visible) {
            ((CheckBox)this.findViewById(R.id.checkbox))
                    .setVisibility(View.VISIBLE);
        } else {
            ((CheckBox)this.findViewById(R.id.checkbox))
                    .setVisibility(View.GONE);
        }
    }

    /**
     * A null listener keeps the earlier one, or the default dismiss, while the label still
     * changes. The second, third, left and right setters follow the same rule.
     */
    public void setFirstButton(String s, View.OnClickListener l) {
        if (null != l) {
            firstListener = l;
        }
        ((TextView) findViewById(R.id.three_button_first)).setText(s);
    }

    public void setSecondButton(String s, View.OnClickListener l) {
        if (null != l) {
            secondListener = l;
        }
        ((TextView) findViewById(R.id.three_button_second)).setText(s);
    }

    /**
     * Only "red" is recognized; theme must be non-null for the equals call. It colors the top
     * line, title and content with RGB (0xd0, 0, 0) and gives the right button the red background
     * drawable. Any other string leaves the look unchanged.
     */
    public void setTheme(String theme) {
        if (theme.equals("red")) {
            ImageView upper_line = (ImageView) findViewById(R.id.dongle_alert_upper_line);
            upper_line.setBackgroundColor(Color.rgb(0xd0, 0x00, 0x00));
            TextView title = (TextView) findViewById(R.id.dongle_alert_dlg_title);
            title.setTextColor(Color.rgb(0xd0, 0x00, 0x00));
            TextView content = (TextView) findViewById(R.id.dongle_alert_dlg_content);
            content.setTextColor(Color.rgb(0xd0, 0x00, 0x00));
            TextView button = (TextView) findViewById(R.id.dongle_alert_rgh_btn);
            button.setBackgroundResource(R.drawable.alert_dialog_red_btn);
        }
    }

    public void setThirdButton(String s, View.OnClickListener l) {
        if (null != l) {
            thirdListener = l;
        }
        ((TextView) findViewById(R.id.three_button_third)).setText(s);
    }

    /**
     * Besides the label and listener, this makes the left button visible again if
     * setlftButtonVisibility had hidden it.
     */
    public void setlftButton(String s, View.OnClickListener l) {
        if (l != null) {
            mLeftListener = l;
        }

        TextView b = (TextView)this.findViewById(R.id.dongle_alert_lft_btn);
        b.setText(s);
        b.setVisibility(View.VISIBLE);
    }

    /**
     * Zeroes the right button's margins, which setrghtButton sets to a left gap. Call this after
     * setrghtButton, or that call restores the gap.
     */
    public void setlftButtonVisibility(int visibility) {
        ((TextView)findViewById(R.id.dongle_alert_lft_btn)).setVisibility(visibility);
        
        ((LinearLayout.LayoutParams)((TextView)findViewById(R.id.dongle_alert_rgh_btn)).getLayoutParams()).setMargins(
                0, 0, 0, 0);
    }

    /**
     * Adds a left margin equal to the textsize_1_5 dimension between the two buttons. The button's
     * layout params must be LinearLayout params or the cast fails.
     */
    public void setrghtButton(String s, View.OnClickListener l) {
        if (null != l) {
            mRightListener = l;
        }
        
        TextView b = (TextView)this.findViewById(R.id.dongle_alert_rgh_btn);
        b.setText(s);
        
        ((LinearLayout.LayoutParams)b.getLayoutParams()).setMargins(b.getContext().getResources()
                .getDimensionPixelSize(R.dimen.textsize_1_5),
                0, 0, 0);
        
        b.setVisibility(View.VISIBLE);
    }
    
    public void setrghtButtonVisibility(int visibility) {
        ((TextView)this.findViewById(R.id.dongle_alert_rgh_btn)).setVisibility(visibility);
    }
}
