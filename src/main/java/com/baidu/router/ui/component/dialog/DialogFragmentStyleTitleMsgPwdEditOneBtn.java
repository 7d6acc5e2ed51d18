/*
 * Builds a password prompt dialog with a title, a message, a password field with a show/hide
 * checkbox, one button and an optional close control. Callers get an instance from build and chain
 * setters that store texts and flags in the fragment's arguments Bundle. onCreateView then
 * inflates the layout and hands that Bundle to initUI, which applies it to the views, so setters
 * must run before the view is created. Subclasses can mark a wrong password with showPwdError and
 * clear the mark with hidePwdError.
 */
package com.baidu.router.ui.component.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;

/**
 * check pwd dialog
 */
public class DialogFragmentStyleTitleMsgPwdEditOneBtn extends AbstractRouterDialogFragment {

    public static final String TAG = DialogFragmentStyleTitleMsgPwdEditOneBtn.class
            .getSimpleName();

    /**
     * Keys into the arguments Bundle: each setter writes one and initUI reads the same one, so a
     * renamed key must change on both sides.
     */
    protected static final String BUNDLE_TITLE = "BUNDLE_TITLE";
    protected static final String BUNDLE_MESSAGE = "BUNDLE_MESSAGE";
    protected static final String BUNDLE_EDIT_HINT = "BUNDLE_EDIT_HINT";
    protected static final String BUNDLE_EDIT_TEXT = "BUNDLE_EDIT_TEXT";
    protected static final String BUNDLE_EDIT_SOFT_INPUT_JUMPABLE = "BUNDLE_EDIT_SOFT_INPUT_JUMPABLE";
    protected static final String BUNDLE_CLOSE_VISIBILTY = "BUNDLE_CLOSE_VISIBILTY";
    protected static final String BUNDLE_BTN_TEXT = "BUNDLE_BTN_TEXT";

    /**
     * Optional callback run after the close control's tap has gone through onClickDismiss; while
     * null, a tap only dismisses.
     */
    OnCloseClickListener mCloseListener;
    /**
     * View references assigned in initUI; they stay null until onCreateView has run, so
     * showPwdError and hidePwdError need the view to exist.
     */
    EditText mEdit;
    TextView mTitleView;
    TextView mMessageView;
    View mEditLayout;
    View mCloseView;
    TextView mBtnText;
    ProgressBar mProgress;
    View mBtn;
    CheckBox mCheckBox;

    public static interface OnCloseClickListener {
        public void onClick();
    }

    /**
     * Runs prepare with the activity before returning, so the chained setters can be called at
     * once; the int overloads resolve strings through mFragmentActivity and would throw
     * NullPointerException if it were null.
     */
    public static DialogFragmentStyleTitleMsgPwdEditOneBtn build(FragmentActivity fragmentactivity) {
        DialogFragmentStyleTitleMsgPwdEditOneBtn fragment = new DialogFragmentStyleTitleMsgPwdEditOneBtn();
        fragment.prepare(fragmentactivity);
        return fragment;
    }

    /**
     * Public no-argument constructor, which the framework uses when it recreates the fragment; the
     * arguments Bundle brings the setup back at that point.
     */
    public DialogFragmentStyleTitleMsgPwdEditOneBtn() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the fragment machinery,
        // not by the inflater.
        View view = inflater.inflate(R.layout.dialog_style_title_msg_pwd_edit_one_btn, container, false);
        initUI(view, getArguments());
        return view;
    }

    @Override
    protected void initUI(View v, Bundle bundle) {
        mCloseView = v.findViewById(R.id.dialog_dismiss);
        mCloseView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses first and only then notifies, so the listener runs after
                // onClickDismiss has been called.
                onClickDismiss(v);
                if (mCloseListener != null) {
                    mCloseListener.onClick();
                }
            }
        });
        mEdit = (EditText) v.findViewById(R.id.dialog_edit);
        mEditLayout = v.findViewById(R.id.dialog_edit_layout);
        mCheckBox = (CheckBox)v.findViewById(R.id.dialog_checkbox);
        mCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                // Checked shows the text with the visible password variation; unchecked masks it
                // again with the plain password variation.
                if(isChecked){
                    mEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);  
                }else{
                    mEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
            
        });

        mTitleView = (TextView) v.findViewById(R.id.dialog_title);
        mMessageView = (TextView) v.findViewById(R.id.dialog_msg);
        mProgress = (ProgressBar) v.findViewById(R.id.progress);
        mBtnText = (TextView) v.findViewById(R.id.second_text);
        mBtn = v.findViewById(R.id.second);
        // Starts from the normal field background, so an error shown by showPwdError is not
        // carried into a newly created view.
        hidePwdError();
        // A null Bundle means no setter was called: the layout texts stay, the close control keeps
        // its layout visibility, and the keyboard is always requested.
        if (bundle != null) {
            String title = bundle.getString(BUNDLE_TITLE);
            String message = bundle.getString(BUNDLE_MESSAGE);
            String btnText = bundle.getString(BUNDLE_BTN_TEXT);

            // Null or empty values are skipped, so the layout's own text stays in place, e.g.
            // setTitle("") leaves the default title.
            if (!TextUtils.isEmpty(title)) {
                mTitleView.setText(title);
            }
            if (!TextUtils.isEmpty(message)) {
                mMessageView.setText(message);
            }
            if (!TextUtils.isEmpty(btnText)) {
                mBtnText.setText(btnText);
            }
            
            String editHint = bundle.getString(BUNDLE_EDIT_HINT);
            if (!TextUtils.isEmpty(editHint)) {
                mEdit.setHint(editHint);
            }
            String editText = bundle.getString(BUNDLE_EDIT_TEXT);
            if (!TextUtils.isEmpty(editText)) {
                mEdit.setText(editText);
            }
            
            // getBoolean defaults to false, so once any setter has created the Bundle, the close
            // control is GONE unless setClosable(true) was called.
            boolean closable = bundle.getBoolean(BUNDLE_CLOSE_VISIBILTY);
            mCloseView.setVisibility(closable ? View.VISIBLE : View.GONE);
            // Defaults to true, so the keyboard is requested for the field unless
            // setSoftInputPoping(false) was called.
            boolean softInputJumpable = bundle.getBoolean(BUNDLE_EDIT_SOFT_INPUT_JUMPABLE, true);
            if(softInputJumpable) {
                showSoftInput(mEdit);
            } 
        }else{
            showSoftInput(mEdit);
        }

    }

    /**
     * Resolves the string resource now and stores the text, so the Bundle holds a String, not the
     * id.
     */
    public DialogFragmentStyleTitleMsgPwdEditOneBtn setTitle(int resId) {
        return setTitle(mFragmentActivity.getString(resId));
    }

    public DialogFragmentStyleTitleMsgPwdEditOneBtn setTitle(String title) {
        // Creates the arguments Bundle on the first setter call only; later setters reuse it
        // through getArguments, so all values end up in one Bundle and setArguments runs at most
        // once.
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

    public DialogFragmentStyleTitleMsgPwdEditOneBtn setButtonText(int resId) {
        return setButtonText(mFragmentActivity.getString(resId));
    }

    public DialogFragmentStyleTitleMsgPwdEditOneBtn setButtonText(String text) {
        Bundle bundle = null;
        if (getArguments() == null) {
            bundle = new Bundle();
            setArguments(bundle);
        } else {
            bundle = getArguments();
        }
        bundle.putString(BUNDLE_BTN_TEXT, text);
        return this;
    }

    public DialogFragmentStyleTitleMsgPwdEditOneBtn setMessage(int resId) {
        return setMessage(mFragmentActivity.getString(resId));
    }

    public DialogFragmentStyleTitleMsgPwdEditOneBtn setMessage(String msg) {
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
    
    public DialogFragmentStyleTitleMsgPwdEditOneBtn setEditText(int resId) {
        return setEditText(mFragmentActivity.getString(resId));
    }

    public DialogFragmentStyleTitleMsgPwdEditOneBtn setEditText(String editText) {
        Bundle bundle = null;
        if (getArguments() == null) {
            bundle = new Bundle();
            setArguments(bundle);
        } else {
            bundle = getArguments();
        }
        bundle.putString(BUNDLE_EDIT_TEXT, editText);
        return this;
    }
    
    public DialogFragmentStyleTitleMsgPwdEditOneBtn setEditHintText(int resId) {
        return setEditHintText(mFragmentActivity.getString(resId));
    }

    public DialogFragmentStyleTitleMsgPwdEditOneBtn setEditHintText(String hintText) {
        Bundle bundle = null;
        if (getArguments() == null) {
            bundle = new Bundle();
            setArguments(bundle);
        } else {
            bundle = getArguments();
        }
        bundle.putString(BUNDLE_EDIT_HINT, hintText);
        return this;
    }
    
    /**
     * Stores whether initUI should request the soft keyboard for the password field.
     */
    public DialogFragmentStyleTitleMsgPwdEditOneBtn setSoftInputPoping(boolean popSoftInput) {
        Bundle bundle = null;
        if (getArguments() == null) {
            bundle = new Bundle();
            setArguments(bundle);
        } else {
            bundle = getArguments();
        }
        bundle.putBoolean(BUNDLE_EDIT_SOFT_INPUT_JUMPABLE, popSoftInput);
        return this;
    }

    /**
     * Stores whether initUI shows the close control; false or never set hides it when a Bundle
     * exists.
     */
    public DialogFragmentStyleTitleMsgPwdEditOneBtn setClosable(boolean closable) {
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
     * Kept only in a field, not in the Bundle, so a recreated fragment has no close listener until
     * it is set again.
     */
    public void setOnCloseClickListener(OnCloseClickListener listener) {
        mCloseListener = listener;
    }

    /**
     * Marks the field with the error background and shakes it; the animation is loaded with the
     * application context, so it does not depend on the fragment's activity.
     */
    protected void showPwdError() {
        mEditLayout
                .setBackgroundResource(R.drawable.account_login_bg_password_error);
        Animation shake = AnimationUtils.loadAnimation(RouterApplication.getInstance(),
                R.anim.shake);
        mEditLayout.startAnimation(shake);
    }

    /**
     * Restores the normal field background without stopping a running shake.
     */
    protected void hidePwdError() {
        mEditLayout
                .setBackgroundResource(R.drawable.account_login_edit_background);
    }
}
