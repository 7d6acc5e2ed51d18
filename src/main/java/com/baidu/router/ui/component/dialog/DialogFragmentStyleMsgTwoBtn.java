/*
 * Message dialog with a close view and left and right buttons. The setters write texts and the
 * close flag into the arguments bundle, creating it when needed, because the view may not exist
 * yet; onCreateView inflates the layout and passes that bundle to initUI, which applies only
 * non-empty strings so the layout's own texts stay otherwise. Clicks go to listener objects that
 * hold this fragment, and the chosen callbacks are kept in package-private fields. Setters called
 * after the view exists change only the bundle, not the views on screen.
 */
package com.baidu.router.ui.component.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.router.R;

/**
 * A dialog style fragment with message and two buttons. Two buttons are named left and right.
 */
public class DialogFragmentStyleMsgTwoBtn extends AbstractRouterDialogFragment {
    public static final String TAG = DialogFragmentStyleMsgTwoBtn.class.getSimpleName();

    /**
     * Package-private so the click listener classes in this package can use these views.
     */
    View mCloseView;
    TextView mMessageView;
    Button mBtnLeft;
    Button mBtnRight;

    OnCloseClickListener mCloseListener;
    OnButtonClickListener mBtnClickListener;

    protected static final String BUNDLE_MESSAGE = "BUNDLE_MESSAGE";
    protected static final String BUNDLE_BTN_TEXT_LEFT = "BUNDLE_BTN_TEXT_LEFT";
    protected static final String BUNDLE_BTN_TEXT_RIGHT = "BUNDLE_BTN_TEXT_RIGHT";
    /**
     * Key spelled as it stands; setClosable writes it and initUI reads it.
     */
    protected static final String BUNDLE_CLOSE_VISIBILTY = "BUNDLE_CLOSE_VISIBILTY";

    public static DialogFragmentStyleMsgTwoBtn build(FragmentActivity act) {
        DialogFragmentStyleMsgTwoBtn dialogMsgTwoBtn = new DialogFragmentStyleMsgTwoBtn();
        dialogMsgTwoBtn.prepare(act);
        return dialogMsgTwoBtn;
    }

    @Override
    protected void initUI(View view, Bundle savedInstanceState) {
        mCloseView = view.findViewById(R.id.close_view);
        mCloseView.setOnClickListener(new CloseClickListener(this));

        mMessageView = (TextView) view.findViewById(R.id.msg_view);

        mBtnLeft = (Button) view.findViewById(R.id.btn1);
        mBtnLeft.setOnClickListener(new LeftButtonClickListener(this));

        mBtnRight = (Button) view.findViewById(R.id.btn2);
        mBtnRight.setOnClickListener(new RightButtonClickListener(this));

        // With no bundle the layout's own texts and close view visibility stay unchanged.
        if (savedInstanceState != null) {
            String mes = savedInstanceState.getString(BUNDLE_MESSAGE);
            String btnLeft = savedInstanceState.getString(BUNDLE_BTN_TEXT_LEFT);
            String btnRight = savedInstanceState.getString(BUNDLE_BTN_TEXT_RIGHT);
            if (!TextUtils.isEmpty(mes)) {
                mMessageView.setText(mes);
            }

            if (!TextUtils.isEmpty(btnLeft)) {
                mBtnLeft.setText(btnLeft);
            }

            if (!TextUtils.isEmpty(btnRight)) {
                mBtnRight.setText(btnRight);
            }

            // getBoolean defaults to false, so once any setter has created the bundle the close
            // view is hidden unless setClosable(true) ran; for example, setMessage alone gives a
            // dialog with no close view.
            boolean closable = savedInstanceState.getBoolean(BUNDLE_CLOSE_VISIBILTY);
            mCloseView.setVisibility(closable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_msg_twobtn, container, false);
        initUI(view, getArguments());
        return view;
    }

    /**
     * The resource id versions resolve the string through mFragmentActivity, so build or prepare
     * must have run first; every setter returns this for chaining.
     */
    public DialogFragmentStyleMsgTwoBtn setButtonTextLeft(int resId) {
        String message = mFragmentActivity.getString(resId);
        setButtonTextLeft(message);
        return this;
    }

    public DialogFragmentStyleMsgTwoBtn setButtonTextLeft(String content) {
        // The bundle is created on first use and reused by later setters, so several setters add
        // their keys to one bundle.
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }

        args.putString(BUNDLE_BTN_TEXT_LEFT, content);
        return this;
    }

    public DialogFragmentStyleMsgTwoBtn setButtonTextRight(int resId) {
        String message = mFragmentActivity.getString(resId);
        setButtonTextRight(message);
        return this;
    }

    public DialogFragmentStyleMsgTwoBtn setButtonTextRight(String content) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }

        args.putString(BUNDLE_BTN_TEXT_RIGHT, content);
        return this;
    }

    public DialogFragmentStyleMsgTwoBtn setClosable(boolean b) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }

        args.putBoolean(BUNDLE_CLOSE_VISIBILTY, b);
        return this;
    }

    public DialogFragmentStyleMsgTwoBtn setMessage(int resId) {
        String message = mFragmentActivity.getString(resId);
        setMessage(message);
        return this;
    }

    /**
     * Set message text word of the dialog
     *
     * @param content the text content
     * @return the dialog instance
     */
    public DialogFragmentStyleMsgTwoBtn setMessage(String content) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        // store message in bundle in case of view has not been initialized
        // when this method is called
        args.putString(BUNDLE_MESSAGE, content);
        return this;
    }

    /**
     * Read by the left and right button listener objects; it may stay null.
     */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mBtnClickListener = listener;
    }

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        mCloseListener = listener;
    }

    /**
     * Left goes with btn1 and right with btn2, as wired in initUI.
     */
    public interface OnButtonClickListener {
        void onLeftClick(View view);

        void onRightClick(View view);
    }

    public interface OnCloseClickListener {
        void onClick();
    }
}
