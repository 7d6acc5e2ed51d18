/*
 * Builds one dialog fragment for several dialog kinds, chosen by a DialogStyle. The static
 * newInstance overloads pack the style, window gravity and texts into the arguments bundle and
 * store the click callback in a static field. onCreateView reads the style, inflates the matching
 * layout and calls an init method, which looks up that layout's views, fills them through initData
 * and attaches inner click listeners. Most button listeners call the static callback and then
 * dismiss; the password confirm button only calls back. Because the callbacks are static, every
 * instance shares the one most recently passed to a factory.
 */
package com.baidu.router.ui.component;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.util.RouterLog;

public class CustomDialogFragment extends DialogFragment {
    private static final String TAG = "CustomDialogFragment";

    /**
     * Right-button styles; initData checks only RED_BTN_STYLE, and any other value, including the
     * 0 read when the key is absent, leaves the layout's own background.
     */
    public static final int RED_BTN_STYLE = 1;
    public static final int BLUE_BTN_STYLE = 2;

    /**
     * Gravity aliases for the position argument, which onCreateView applies to the dialog window.
     */
    public static final int TOP = Gravity.TOP;
    public static final int BOTTOM = Gravity.BOTTOM;
    public static final int CENTER = Gravity.CENTER;

    /**
     * Keys for the arguments bundle written by newInstance and read in initData and onCreateView.
     */
    private static final String KEY_STYLE = "KEY_STYLE";
    private static final String KEY_POSITION = "KEY_POSITION";
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_CONTENT = "KEY_CONTENT";
    private static final String KEY_BTN = "KEY_BTN";
    private static final String KEY_BTN_LEFT = "KEY_BTN_LEFT";
    private static final String KEY_BTN_RIGHT = "KEY_BTN_RIGHT";
    private static final String KEY_BTN_STYLE = "KEY_BTN_STYLE";
    private static final String KEY_EDIT_CONTENT = "KEY_EDIT_CONTENT";

    /**
     * View references are assigned by the init method for the current style; the others stay null,
     * so the getters below can return null.
     */
    private TextView contentView;
    private Button btn;
    private Button btnLeft;
    private TextView titleView;
    EditText edit;
    Button btnRight;

    /**
     * Attached only to the edit field of EDIT_TWO_BUTTON dialogs, in initEditTwoButtonDialog.
     */
    TextWatcher mTextWatcher = new CustomDialogTextWatcher(this);

    /**
     * Static, so they are shared by all instances: each factory call with a listener replaces the
     * one before. If two dialogs of the same kind are created, both report to the later listener.
     * These fields are not saved in the arguments bundle.
     */
    static OnDialogTwoButtonClick mTwoButtonClickListener;
    static OnDialogOneButtonClick mOneButtonClickListener;
    static OnEditDialogTwoButtonClick mEditTwoButtonClickListener;

    /**
     * Per-instance listeners set through the setters; they are not in the arguments, so a fragment
     * rebuilt from its arguments starts without them.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;
    private DialogInterface.OnCancelListener mOnCancelListener;

    /**
     * Assigned only for PASSOWRD_EDIT_TWO_BUTTON dialogs.
     */
    EditText mPasswordEditText;
    private TextView mPasswordErrorTextView;

    /**
     * Picks the layout in onCreateView; PROGRESS and any value not listed there fall through to
     * the default progress layout.
     */
    public enum DialogStyle {
        TWO_BUTTON, EDIT_TWO_BUTTON, PASSOWRD_EDIT_TWO_BUTTON, PROGRESS, ONE_BUTTON, PROGRESS_IN_MIDDLE, NO_BUTTON
    }

    public interface OnDialogTwoButtonClick {
        public void onLeftClick();
        public void onRightClick();
    }

    public interface OnEditDialogTwoButtonClick {
        public void onLeftClick(CustomDialogFragment dialog);
        public void onRightClick(CustomDialogFragment dialog);
        public void onTextChanged(CustomDialogFragment dialog, EditText et, String text);
    }

    public interface OnDialogOneButtonClick {
        public void onClick();
    }

    /**
     * Copies the bundle's texts into the views for the current layout. A view is made visible and
     * filled only when its text is non-empty and the view exists, so empty or missing texts leave
     * the layout's own visibility. The single button is the exception: it is set INVISIBLE,
     * keeping its space, when it has no text.
     */
    private final void initData(Bundle bundle) {
        String mTitle = bundle.getString(KEY_TITLE);
        String mContent = bundle.getString(KEY_CONTENT);
        String mEditContent = bundle.getString(KEY_EDIT_CONTENT);
        String mBtn = bundle.getString(KEY_BTN);
        String mBtnLeft = bundle.getString(KEY_BTN_LEFT);
        String mBtnRight = bundle.getString(KEY_BTN_RIGHT);
        // Stored with putSerializable as a boxed Integer, which getInt still reads; factories that
        // never store it give 0, which matches no style.
        int btnStyle = bundle.getInt(KEY_BTN_STYLE);

        if (!TextUtils.isEmpty(mTitle) && titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(mTitle);
        }

        if (!TextUtils.isEmpty(mContent) && contentView != null) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(mContent);
        }

        if (!TextUtils.isEmpty(mEditContent) && edit != null) {
            edit.setVisibility(View.VISIBLE);
            edit.setText(mEditContent);
            // Moves the cursor to the end of the preset text, for example position 3 for "abc".
            edit.setSelection(mEditContent.length());
        }

        if (!TextUtils.isEmpty(mBtn) && btn != null) {
            btn.setVisibility(View.VISIBLE);
            btn.setText(mBtn);
        } else if (btn != null) {
        	btn.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(mBtnLeft) && btnLeft != null) {
            btnLeft.setVisibility(View.VISIBLE);
            btnLeft.setText(mBtnLeft);
        }

        if (!TextUtils.isEmpty(mBtnRight) && btnRight != null) {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText(mBtnRight);

            if (btnStyle == RED_BTN_STYLE) {
                btnRight.setBackgroundResource(R.drawable.red_btn_selector);
            }
        }
    }

    /**
     * Calls the shared one-button callback if one is set, then always dismisses the dialog.
     */
    class OneButtonClickListener implements OnClickListener {
        CustomDialogFragment dialog;

        public OneButtonClickListener(CustomDialogFragment dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (mOneButtonClickListener != null) {
                mOneButtonClickListener.onClick();
            }

            dialog.dismiss();
        }
    }

    /**
     * The layout must contain R.id.btn, because the listener is attached to it without a null
     * check; texts are filled before the listener is attached.
     */
    private void initOneButtonDialog(View v, Bundle bundle) {
        titleView = (TextView)v.findViewById(R.id.dialog_title);
        contentView = (TextView)v.findViewById(R.id.dialog_content);
        btn = (Button)v.findViewById(R.id.btn);

        initData(bundle);
        btn.setOnClickListener(new OneButtonClickListener(this));
    }

    private void initNoButtonDialog(View v, Bundle bundle) {
        titleView = (TextView)v.findViewById(R.id.dialog_title);
        contentView = (TextView)v.findViewById(R.id.dialog_content);

        initData(bundle);
    }

    /**
     * Progress layouts have only a content text, so setTitle and the button getters do nothing or
     * return null for these dialogs.
     */
    private void initProgressDialog(View v, Bundle bundle) {
        contentView = (TextView)v.findViewById(R.id.dialog_progress_content);

        initData(bundle);
    }

    /**
     * Left button of the two-button style: shared callback first, then dismiss, even when no
     * callback is set.
     */
    class TwoButtonLeftClickListener implements OnClickListener {
        CustomDialogFragment dialog;

        public TwoButtonLeftClickListener(CustomDialogFragment dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (mTwoButtonClickListener != null) {
                mTwoButtonClickListener.onLeftClick();
            }

            dialog.dismiss();
        }
    }

    class TwoButtonRightClickListener implements OnClickListener {
        CustomDialogFragment dialog;

        public TwoButtonRightClickListener(CustomDialogFragment dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (mTwoButtonClickListener != null) {
                mTwoButtonClickListener.onRightClick();
            }

            dialog.dismiss();
        }
    }

    /**
     * Uses the two-button layout's own view ids, which differ from the one-button ids.
     */
    private void initTwoButtonDialog(View v, Bundle bundle) {
        titleView = (TextView)v.findViewById(R.id.dialog_title_two_btn);
        contentView = (TextView)v.findViewById(R.id.dialog_content_two_btn);
        btnLeft = (Button)v.findViewById(R.id.btn_left);
        btnRight = (Button)v.findViewById(R.id.btn_right);

        initData(bundle);
        btnLeft.setOnClickListener(new TwoButtonLeftClickListener(this));
        btnRight.setOnClickListener(new TwoButtonRightClickListener(this));
    }

    class EditTwoButtonLeftClickListener implements OnClickListener {
        CustomDialogFragment dialog;

        public EditTwoButtonLeftClickListener(CustomDialogFragment dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (mEditTwoButtonClickListener != null) {
                mEditTwoButtonClickListener.onLeftClick(dialog);
            }

            dialog.dismiss();
        }
    }

    class EditTwoButtonRightClickListener implements OnClickListener {
        CustomDialogFragment dialog;

        public EditTwoButtonRightClickListener(CustomDialogFragment dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (mEditTwoButtonClickListener != null) {
                mEditTwoButtonClickListener.onRightClick(dialog);
            }

            dialog.dismiss();
        }
    }

    private void initEditTwoButtonDialog(View v, Bundle bundle) {
        titleView = (TextView)v.findViewById(R.id.dialog_title_edit_two_btn);
        contentView = (TextView)v.findViewById(R.id.dialog_content_edit_two_btn);
        edit = (EditText)v.findViewById(R.id.dialog_edit_text);
        btnLeft = (Button)v.findViewById(R.id.btn_edit_left);
        btnRight = (Button)v.findViewById(R.id.btn_edit_right);

        // The right button starts disabled. The end of this method decides its final state from
        // the preset edit text.
        btnRight.setEnabled(false);

        initData(bundle);
        btnLeft.setOnClickListener(new EditTwoButtonLeftClickListener(this));
        btnRight.setOnClickListener(new EditTwoButtonRightClickListener(this));
        // The watcher is added after initData, so the preset text written by setText does not
        // trigger it.
        edit.addTextChangedListener(mTextWatcher);

        String mEditContent = bundle.getString(KEY_EDIT_CONTENT);
        // Empty preset text leaves the confirm button disabled and grey; any preset text, for
        // example "abc", enables it.
        if (TextUtils.isEmpty(mEditContent)) {
            btnRight.setEnabled(false);
            btnRight.setTextColor(getResources().getColor(R.color.light_gray));
        } else {
            btnRight.setEnabled(true);
        }
    }

    /**
     * Cancel button of the password dialog: shared edit callback, then dismiss.
     */
    class PasswordLeftClickListener implements OnClickListener {
        CustomDialogFragment dialog;

        public PasswordLeftClickListener(CustomDialogFragment dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (mEditTwoButtonClickListener != null) {
                mEditTwoButtonClickListener.onLeftClick(dialog);
            }

            dialog.dismiss();
        }
    }

    /**
     * Unlike the other buttons, this one does not dismiss; the dialog stays open until the
     * callback or something else closes it.
     */
    class PasswordConfirmClickListener implements OnClickListener {
        CustomDialogFragment dialog;

        public PasswordConfirmClickListener(CustomDialogFragment dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (mEditTwoButtonClickListener != null) {
                mEditTwoButtonClickListener.onRightClick(dialog);
            }
        }
    }

    /**
     * After each edit, reports the full password text and clears the error tip. Both happen only
     * while a shared edit callback is set.
     */
    class PasswordEditTextWatcher implements TextWatcher {
        CustomDialogFragment dialog;

        public PasswordEditTextWatcher(CustomDialogFragment dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mEditTwoButtonClickListener != null) {
                mEditTwoButtonClickListener.onTextChanged(dialog, mPasswordEditText, mPasswordEditText.getText().toString());
                mPasswordErrorTextView.setText("");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Checked shows the password as plain text; unchecked masks it again.
     */
    class PasswordVisibilityCheckListener implements OnCheckedChangeListener {
        CustomDialogFragment dialog;

        public PasswordVisibilityCheckListener(CustomDialogFragment dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                mPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    /**
     * Reuses the edit layout's ids and adds the password field, error tip and visibility checkbox.
     * The password watcher is attached before initData, but initData fills only the plain edit
     * field, so it does not fire at setup.
     */
    private void initPasswordEditTwoButtonDialog(View v, Bundle bundle) {
        titleView = (TextView)v.findViewById(R.id.dialog_title_edit_two_btn);
        contentView = (TextView)v.findViewById(R.id.dialog_content_edit_two_btn);
        edit = (EditText)v.findViewById(R.id.dialog_edit_text);
        btnLeft = (Button)v.findViewById(R.id.btn_edit_left);
        btnRight = (Button)v.findViewById(R.id.btn_edit_right);
        mPasswordErrorTextView =(TextView)v.findViewById(R.id.error_passwd_tips_text_view);
        mPasswordEditText =(EditText)v.findViewById(R.id.dialog_edit_password);
        mPasswordEditText.addTextChangedListener(new PasswordEditTextWatcher(this));

        CheckBox checkBox =(CheckBox)v.findViewById(R.id.password_visibility_checkbox);
        checkBox.setOnCheckedChangeListener(new PasswordVisibilityCheckListener(this));

        initData(bundle);
        btnLeft.setOnClickListener(new PasswordLeftClickListener(this));
        btnRight.setOnClickListener(new PasswordConfirmClickListener(this));

    }

    /**
     * No callback and no title; used for dialogs that only show text, such as progress styles. The
     * Bundle size is only a capacity hint.
     */
    public static CustomDialogFragment newInstance (DialogStyle style,
            int gravity, String content) {
        CustomDialogFragment f = new CustomDialogFragment();

        Bundle args = new Bundle(3);
        args.putSerializable(KEY_STYLE, style);
        args.putString(KEY_CONTENT, content);
        args.putInt(KEY_POSITION, gravity);

        f.setArguments(args);

        return f;
    }

    /**
     * The static one-button callback is replaced as soon as this factory runs, before the dialog
     * is shown.
     */
    public static CustomDialogFragment newInstance (DialogStyle style, int gravity,
            String title, String content, String mBtn, OnDialogOneButtonClick l) {
        CustomDialogFragment f = new CustomDialogFragment();

        Bundle args = new Bundle(5);
        args.putSerializable(KEY_STYLE, style);
        args.putInt(KEY_POSITION, gravity);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_CONTENT, content);
        args.putString(KEY_BTN, mBtn);
        mOneButtonClickListener = l;
        f.setArguments(args);

        return f;
    }

    /**
     * Defaults the right button to BLUE_BTN_STYLE, which initData treats as the plain background.
     */
    public static CustomDialogFragment newInstance (DialogStyle style, int gravity,
            String title, String content, String mBtnLeft, String mBtnRight,
            OnDialogTwoButtonClick l) {
        return newInstance(style, gravity, title, content, mBtnLeft, mBtnRight,
                CustomDialogFragment.BLUE_BTN_STYLE, l);
    }

    public static CustomDialogFragment newInstance (DialogStyle style, int gravity,
            String title, String content, String mBtnLeft, String mBtnRight,
            int rightBtnStyle, OnDialogTwoButtonClick l) {
        CustomDialogFragment f = new CustomDialogFragment();

        Bundle args = new Bundle(6);
        args.putSerializable(KEY_STYLE, style);
        args.putInt(KEY_POSITION, gravity);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_CONTENT, content);
        args.putString(KEY_BTN_LEFT, mBtnLeft);
        args.putString(KEY_BTN_RIGHT, mBtnRight);
        // The int is boxed to an Integer; initData reads it back with getInt.
        args.putSerializable(KEY_BTN_STYLE, rightBtnStyle);

        mTwoButtonClickListener = l;
        f.setArguments(args);

        return f;
    }

    /**
     * Serves both edit styles. No button style is stored, so the right button keeps its layout
     * background.
     */
    public static CustomDialogFragment newInstance (DialogStyle style, int gravity,
            String title, String content, String mEditContent, String mBtnLeft, String mBtnRight,
            OnEditDialogTwoButtonClick l) {
        CustomDialogFragment f = new CustomDialogFragment();

        Bundle args = new Bundle(6);
        args.putSerializable(KEY_STYLE, style);
        args.putInt(KEY_POSITION, gravity);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_CONTENT, content);
        args.putString(KEY_EDIT_CONTENT, mEditContent);
        args.putString(KEY_BTN_LEFT, mBtnLeft);
        args.putString(KEY_BTN_RIGHT, mBtnRight);

        mEditTwoButtonClickListener = l;
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before the dialog is built, so the no-title style and the DialogStyle theme apply to
        // it.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = null;
        Bundle args = getArguments();
        // Assumes the fragment is shown as a dialog, because getDialog() is used without a null
        // check. All factories store a position; Gravity.CENTER, TOP or BOTTOM are the intended
        // values.
        getDialog().getWindow().setGravity(args.getInt(KEY_POSITION));

        DialogStyle style = (DialogStyle) args.getSerializable(KEY_STYLE);
        LayoutInflater inflate = LayoutInflater.from(getActivity());
        // Every factory stores a style; a null style here would throw when the switch runs.
        switch (style) {
            case TWO_BUTTON:
                v = inflate.inflate(R.layout.layout_dialog_custom_two_btn, container, false);
                initTwoButtonDialog(v, args);
                break;
            case ONE_BUTTON:
                v = inflate.inflate(R.layout.layout_dialog_custom, container, false);
                initOneButtonDialog(v, args);
                break;
            case EDIT_TWO_BUTTON:
                v = inflate.inflate(R.layout.layout_dialog_edit_two_button, container, false);
                initEditTwoButtonDialog(v, args);
                break;
            case PASSOWRD_EDIT_TWO_BUTTON:
                v = inflate.inflate(R.layout.layout_dialog_password_edit_two_button, container, false);
                initPasswordEditTwoButtonDialog(v, args);
                break;
            case NO_BUTTON:
                v = inflate.inflate(R.layout.layout_dialog_custom_no_btn, container, false);
                initNoButtonDialog(v, args);
                break;
            case PROGRESS_IN_MIDDLE:
                // Applies the full-width size already while the view is created; onStart applies
                // it again.
                final Dialog dialog = getDialog();
                if (dialog != null) {
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                v = inflate.inflate(R.layout.dialog_progress_in_middle, container, false);
                initProgressDialog(v, args);
                break;
            case PROGRESS:
            default:
                v = inflate.inflate(R.layout.dialog_progress, container, false);
                initProgressDialog(v, args);
                break;
        }

        return v;
    }

    /**
     * Does nothing when the current style has no content view.
     */
    public void setContent(String content) {
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    /**
     * Does nothing for styles without a title, such as the progress layouts.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Each getter returns null for styles whose layout lacks that view.
     */
    public Button getButton() {
        return btn;
    }

    public Button getLeftButton() {
        return btnLeft;
    }

    public Button getRightButton() {
        return btnRight;
    }

    public EditText getEditText() {
        return edit;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public void setOnCancleListener(DialogInterface.OnCancelListener l) {
        mOnCancelListener = l;
    }

    public void setOnDissmissListener(DialogInterface.OnDismissListener l) {
        mOnDismissListener = l;
    }

    /**
     * Runs the fragment's own cancel handling first, then the listener set through
     * setOnCancleListener.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(dialog);
        }
    }

    /**
     * Runs the fragment's own dismiss handling first, then the listener set through
     * setOnDissmissListener.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (edit != null) {
            // Only for styles with an edit field, which onCreateView has just assigned. The focus
            // task runs 500 ms later on a Handler tied to the current thread's looper.
            new Handler().postDelayed(new ShowEditFocusRunnable(this), 500);
        }
    }

    @Override
    public void dismiss() {
        // Dismisses with the state-loss variant, so closing after the activity has saved its state
        // does not throw; the dismissal may then be missing from the saved state.
        dismissAllowingStateLoss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A show that throws IllegalStateException, for example after the host's state was saved,
        // is logged and skipped instead of crashing.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            RouterLog.w(TAG, "show dialog , IllegalStateException", e);
        }

        // Requests focus only if an edit field has been assigned by then.
        if (edit != null) {
            edit.requestFocus();
        }
    }
}
