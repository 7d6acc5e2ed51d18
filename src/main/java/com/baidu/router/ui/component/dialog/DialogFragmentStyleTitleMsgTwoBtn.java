/*
 * Builds a confirm dialog with a title, a message, a left button, a right button that contains a
 * progress bar, and an optional close control. Callers get an instance from build and chain
 * setters that write texts, background resource ids and a status text into the fragment's
 * arguments Bundle. onCreateView inflates the layout and passes that Bundle to initUI, which
 * applies it. Each of the three taps calls onClickDismiss and then, if set, the matching listener:
 * OnButtonClickListener for the buttons, OnCloseClickListener for the close control.
 */
package com.baidu.router.ui.component.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.router.R;

public class DialogFragmentStyleTitleMsgTwoBtn extends AbstractRouterDialogFragment {
    public static final String TAG = DialogFragmentStyleTitleMsgTwoBtn.class.getSimpleName();

    /**
     * Keys into the arguments Bundle, shared by the setters and initUI; a renamed key must change
     * on both sides.
     */
    protected static final String BUNDLE_TITLE = "BUNDLE_TITLE";
    protected static final String BUNDLE_MESSAGE = "BUNDLE_MESSAGE";
    protected static final String BUNDLE_CLOSE_VISIBILTY = "BUNDLE_CLOSE_VISIBILTY";
    protected static final String BUNDLE_BTN_TEXT_LEFT = "BUNDLE_BTN_TEXT_LEFT";
    protected static final String BUNDLE_BTN_TEXT_RIGHT = "BUNDLE_BTN_TEXT_RIGHT";
    protected static final String BUNDLE_BTN_BACKGROUND_LEFT = "BUNDLE_BTN_BACKGROUND_LEFT";
    protected static final String BUNDLE_BTN_BACKGROUND_RIGHT = "BUNDLE_BTN_BACKGROUND_RIGHT";
    /**
     * The stored key string differs from the constant's name, so code that reads the Bundle must
     * use the constant, not the name.
     */
    protected static final String BUNDLE_SECOND_STATUS_TEXT = "SECOND_STATUS_TEXT";

    /**
     * Listeners are held in fields, not in the Bundle, so a recreated fragment loses them until
     * they are set again.
     */
    OnButtonClickListener mBtnClickListener;
    OnCloseClickListener mCloseListener;

    Button mBtnLeft;
    /**
     * The right button is a layout that holds a text view and a progress bar, so its label goes to
     * mRightBtnTextView, not to this view.
     */
    RelativeLayout mBtnRight;
    TextView mRightBtnTextView;
    TextView mTitleView;
    TextView mMessageView;
    View mCloseView;
    ProgressBar mRightBtnProgress;
    
    /**
     * Set by initUI when a non-empty status text was stored; initUI only records them and does not
     * change the progress bar's visibility.
     */
    boolean mShowProgress = false;
    String mProgressStatusText;

    public static interface OnCloseClickListener {
        public void onClick();
    }

    /**
     * Runs prepare with the activity before returning, so the int setters, which read
     * mFragmentActivity, can be chained right away.
     */
    public static DialogFragmentStyleTitleMsgTwoBtn build(FragmentActivity fragmentactivity) {
        DialogFragmentStyleTitleMsgTwoBtn fragment = new DialogFragmentStyleTitleMsgTwoBtn();
        fragment.prepare(fragmentactivity);
        return fragment;
    }

    /**
     * No-argument constructor used when the framework recreates the fragment; the setup comes back
     * through the arguments Bundle.
     */
    public DialogFragmentStyleTitleMsgTwoBtn() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_style_title_msg_two_btn, container, false);
        initUI(view, getArguments());
        return view;
    }

    @Override
    protected void initUI(View v, Bundle bundle) {
        mCloseView = v.findViewById(R.id.dialog_dismiss);
        mCloseView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both buttons and the close control follow the same order: dismiss first, then
                // call the listener if one is set.
                onClickDismiss(v);
                if (mCloseListener != null) {
                    mCloseListener.onClick();
                }
            }
        });
        mTitleView = (TextView) v.findViewById(R.id.dialog_title);
        mMessageView = (TextView) v.findViewById(R.id.dialog_msg);
        mBtnLeft = (Button) v.findViewById(R.id.dialog_left_btn);
        mBtnLeft.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickDismiss(v);
                if (mBtnClickListener != null) {
                    mBtnClickListener.onLeftClick(v);
                }
            }
        });
        mBtnRight = (RelativeLayout) v.findViewById(R.id.dialog_right_btn);
        mRightBtnProgress = (ProgressBar) v. findViewById(R.id.right_btn_progress);
        mRightBtnTextView = (TextView) v.findViewById(R.id.right_btn_text);
        // The progress bar starts hidden, whatever the layout says.
        mRightBtnProgress.setVisibility(View.GONE);
        mBtnRight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickDismiss(v);
                if (mBtnClickListener != null) {
                    mBtnClickListener.onRightClick(v);
                }
            }
        });

        // A null Bundle means no setter ran, so all layout defaults stay, including the close
        // control's visibility.
        if (bundle != null) {
            String title = bundle.getString(BUNDLE_TITLE);
            String message = bundle.getString(BUNDLE_MESSAGE);
            String btnLeft = bundle.getString(BUNDLE_BTN_TEXT_LEFT);
            String btnRight = bundle.getString(BUNDLE_BTN_TEXT_RIGHT);

            // Null or empty texts are skipped, leaving the layout's text, e.g.
            // setButtonTextLeft("") keeps the default label.
            if (!TextUtils.isEmpty(title)) {
                mTitleView.setText(title);
            }
            if (!TextUtils.isEmpty(message)) {
                mMessageView.setText(message);
            }
            if (!TextUtils.isEmpty(btnLeft)) {
                mBtnLeft.setText(btnLeft);
            }
            if (!TextUtils.isEmpty(btnRight)) {
                mRightBtnTextView.setText(btnRight);
            }
            // getBoolean defaults to false, so with a Bundle present the close control is GONE
            // unless setClosable(true) was called.
            boolean closable = bundle.getBoolean(BUNDLE_CLOSE_VISIBILTY);
            mCloseView.setVisibility(closable ? View.VISIBLE : View.GONE);
            // -1 marks an unset background: with setButtonBackgroundLeft(id) getInt returns id and
            // it is applied; without it getInt returns -1 and the layout background stays.
            int resIdBgLeft = bundle.getInt(BUNDLE_BTN_BACKGROUND_LEFT, -1);
            if (resIdBgLeft != -1) {
                mBtnLeft.setBackgroundResource(resIdBgLeft);
            }
            int resIdBgRight = bundle.getInt(BUNDLE_BTN_BACKGROUND_RIGHT, -1);
            if (resIdBgRight != -1) {
                mBtnRight.setBackgroundResource(resIdBgRight);
            }
            // A non-empty status text switches mShowProgress on; null or empty leaves it false.
            String status = bundle.getString(BUNDLE_SECOND_STATUS_TEXT);
            if(!TextUtils.isEmpty(status)){
                mShowProgress = true;
                mProgressStatusText = status;
            }
        }
    }
    
    /**
     * Resolves the resource at call time and stores the resulting String under the status key.
     */
    public DialogFragmentStyleTitleMsgTwoBtn setProgressStatusText(int resId){
        return setProgressStatusText(mFragmentActivity.getString(resId));
    }
    /**
     * Creates the arguments Bundle on first use and reuses it afterwards, as every setter here
     * does, so all values share one Bundle.
     */
    public DialogFragmentStyleTitleMsgTwoBtn setProgressStatusText(String text){
        Bundle bundle = null;
        if (getArguments() == null) {
            bundle = new Bundle();
            setArguments(bundle);
        } else {
            bundle = getArguments();
        }
        bundle.putString(BUNDLE_SECOND_STATUS_TEXT, text);
        return this;
    }

    /**
     * Both callbacks receive the view that was tapped and run after onClickDismiss.
     */
    public static interface OnButtonClickListener {
        public void onLeftClick(View clickView);

        public void onRightClick(View clickView);
    }

    public DialogFragmentStyleTitleMsgTwoBtn setTitle(int resId) {
        return setTitle(mFragmentActivity.getString(resId));
    }

    public DialogFragmentStyleTitleMsgTwoBtn setTitle(String title) {
        Bundle bundle = null;
        if (getArguments() == null) {
            bundle = new Bundle();
            setArguments(bundle);
        } else {
            bundle = getArguments();
        }
        bundle.putString(BUNDLE_TITLE, title);
        return this;
    }

    public DialogFragmentStyleTitleMsgTwoBtn setButtonTextLeft(int resId) {
        return setButtonTextLeft(mFragmentActivity.getString(resId));
    }

    public DialogFragmentStyleTitleMsgTwoBtn setButtonTextLeft(String text) {
        Bundle bundle = null;
        if (getArguments() == null) {
            bundle = new Bundle();
            setArguments(bundle);
        } else {
            bundle = getArguments();
        }
        bundle.putString(BUNDLE_BTN_TEXT_LEFT, text);
        return this;
    }

    public DialogFragmentStyleTitleMsgTwoBtn setButtonTextRight(int resId) {
        return setButtonTextRight(mFragmentActivity.getString(resId));
    }

    public DialogFragmentStyleTitleMsgTwoBtn setButtonTextRight(String text) {
        Bundle bundle = null;
        if (getArguments() == null) {
            bundle = new Bundle();
            setArguments(bundle);
        } else {
            bundle = getArguments();
        }
        bundle.putString(BUNDLE_BTN_TEXT_RIGHT, text);
        return this;
    }

    /**
     * Stores a background resource id for the left button; initUI applies it unless it equals -1.
     */
    public DialogFragmentStyleTitleMsgTwoBtn setButtonBackgroundLeft(int resId) {
        Bundle bundle = null;
        if (getArguments() == null) {
            bundle = new Bundle();
            setArguments(bundle);
        } else {
            bundle = getArguments();
        }
        bundle.putInt(BUNDLE_BTN_BACKGROUND_LEFT, resId);
        return this;
    }

    public DialogFragmentStyleTitleMsgTwoBtn setButtonBackgroundRight(int resId) {
        Bundle bundle = null;
        if (getArguments() == null) {
            bundle = new Bundle();
            setArguments(bundle);
        } else {
            bundle = getArguments();
        }
        bundle.putInt(BUNDLE_BTN_BACKGROUND_RIGHT, resId);
        return this;
    }

    public DialogFragmentStyleTitleMsgTwoBtn setMessage(int resId) {
        return setMessage(mFragmentActivity.getString(resId));
    }

    public DialogFragmentStyleTitleMsgTwoBtn setMessage(String msg) {
        Bundle bundle = null;
        if (getArguments() == null) {
            bundle = new Bundle();
            setArguments(bundle);
        } else {
            bundle = getArguments();
        }
        bundle.putString(BUNDLE_MESSAGE, msg);
        return this;
    }

    /**
     * Stores whether initUI shows the close control; when unset it is hidden once a Bundle exists.
     */
    public DialogFragmentStyleTitleMsgTwoBtn setClosable(boolean closable) {
        Bundle bundle = null;
        if (getArguments() == null) {
            bundle = new Bundle();
            setArguments(bundle);
        } else {
            bundle = getArguments();
        }
        bundle.putBoolean(BUNDLE_CLOSE_VISIBILTY, closable);
        return this;
    }

    /**
     * Replaces any earlier button listener; null means taps only dismiss.
     */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mBtnClickListener = listener;
    }

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        mCloseListener = listener;
    }
}
