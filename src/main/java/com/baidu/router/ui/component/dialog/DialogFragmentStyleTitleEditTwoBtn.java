/*
 * Builds a dialog with a title, a text input, two buttons and an optional close icon, configured
 * through chained setters before it is shown. Each setter writes one value into the fragment's
 * arguments Bundle, creating and attaching that Bundle on first use. onCreateView inflates the
 * layout and hands those arguments to initUI, which applies the values to the views and wires the
 * clicks. Button taps go to OnButtonClickListener without dismissing, while the close icon calls
 * OnCloseClickListener and then dismisses. Callers read the typed text back through getEditText.
 */
package com.baidu.router.ui.component.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.router.R;

/**
 * Dialog fragment: style title, edit text, two button
 */
public class DialogFragmentStyleTitleEditTwoBtn extends AbstractRouterDialogFragment {
	/**
	 * Notified when the close icon is tapped, just before the dialog dismisses itself.
	 */
	public static interface OnCloseClickListener {
		public void onClick();
	}
	/**
	 * Receives both button taps. Neither tap dismisses the dialog, so the implementation decides
	 * whether to call dismiss.
	 */
	public static interface OnButtonClickListener {
		public void onLeftClick(View v);
		public void onRightClick(View v);
	}
	
	/**
	 * Keys into the arguments Bundle. Each setter writes one of them, and initUI reads the same
	 * key back.
	 */
	protected static final String BUNDLE_TITLE = "BUNDLE_TITLE";
	protected static final String BUNDLE_EDIT_HINT = "BUNDLE_EDIT_HINT";
	protected static final String BUNDLE_EDIT_TEXT = "BUNDLE_EDIT_TEXT";
	protected static final String BUNDLE_BTN_TEXT_LEFT = "BUNDLE_BTN_TEXT_LEFT";
	protected static final String BUNDLE_BTN_TEXT_RIGHT = "BUNDLE_BTN_TEXT_RIGHT";
	protected static final String BUNDLE_CLOSE_VISIBILTY = "BUNDLE_CLOSE_VISIBILTY";
	protected static final String BUNDLE_EDIT_SOFT_INPUT_JUMPABLE = "BUNDLE_EDIT_SOFT_INPUT_JUMPABLE";
	public static final String TAG = DialogFragmentStyleTitleEditTwoBtn.class.getSimpleName();
	
	TextView mTitleView;
	View mCloseView;
	EditText mEdit;
	Button mBtnLeft;
	Button mBtnRight;
	
	/**
	 * Listeners are held only in fields, not in the arguments, so a new instance of this fragment
	 * starts with none until they are set again.
	 */
	OnCloseClickListener mCloseListener;
	public void setOnCloseClickListener(OnCloseClickListener l) {
		mCloseListener = l;
	}
	
	OnButtonClickListener mBtnClickListener;
	public void setOnButtonClickListener(OnButtonClickListener l) {
		mBtnClickListener = l;
	}
	
	public static DialogFragmentStyleTitleEditTwoBtn build(FragmentActivity activity) {
		DialogFragmentStyleTitleEditTwoBtn dialog = new DialogFragmentStyleTitleEditTwoBtn();
		dialog.prepare(activity);
		
		return dialog;
	}
	
	/**
	 * Returns an empty string rather than null when the view has not been created yet.
	 */
	public String getEditText() {
		return mEdit != null ? mEdit.getText().toString() : "";
	}
	
	@Override
	protected void initUI(View v, Bundle savedInstanceState) {
		mCloseView = v.findViewById(R.id.iv_close);
		mCloseView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mCloseListener != null) {
					mCloseListener.onClick();
				}
				dismiss();
			}
		});
		mEdit = (EditText) v.findViewById(R.id.edit_of_common_style_title_edit_2_btn);
		mTitleView = (TextView) v.findViewById(R.id.tv_title);
		mBtnLeft = (Button) v.findViewById(R.id.btn_left_of_common_style_title_edit_2_btn);
		mBtnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mBtnClickListener != null) {
					mBtnClickListener.onLeftClick(view);
				}
			}
		});
		mBtnRight = (Button) v.findViewById(R.id.btn_right_of_common_style_title_edit_2_btn);
		mBtnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mBtnClickListener != null) {
					mBtnClickListener.onRightClick(view);
				}
			}
		});
		
		// The parameter is the arguments Bundle passed from onCreateView, not saved state. When it
		// is null, no setter was called: the layout defaults stay, the close icon keeps its layout
		// visibility and the keyboard is still requested. Once any setter has run, absent keys
		// take defaults. For example, setTitle("Rename") alone hides the close icon, since
		// getBoolean defaults to false, but still shows the keyboard, since that key defaults to
		// true.
		if (savedInstanceState != null) {
			String title = savedInstanceState.getString(BUNDLE_TITLE);
			String textLeft = savedInstanceState.getString(BUNDLE_BTN_TEXT_LEFT);
			String textRight = savedInstanceState.getString(BUNDLE_BTN_TEXT_RIGHT);
			// Null or empty values keep whatever text the layout supplies.
			if (!TextUtils.isEmpty(title)) {
				mTitleView.setText(title);
			}
			if (!TextUtils.isEmpty(textLeft)) {
				mBtnLeft.setText(textLeft);
			}
			if (!TextUtils.isEmpty(textRight)) {
				mBtnRight.setText(textRight);
			}
			
			String hint = savedInstanceState.getString(BUNDLE_EDIT_HINT);
			String eText = savedInstanceState.getString(BUNDLE_EDIT_TEXT);
			if (!TextUtils.isEmpty(eText)) {
				mEdit.setText(eText);
				// Puts the cursor after the preset text so typing appends to it.
				mEdit.setSelection(eText.length());
			}
			if (!TextUtils.isEmpty(hint)) {
				mEdit.setHint(hint);
			}
			
			boolean closeVisibility = savedInstanceState.getBoolean(BUNDLE_CLOSE_VISIBILTY);
			mCloseView.setVisibility(closeVisibility ? View.VISIBLE : View.GONE);
			
			// Defaults to true, so the keyboard appears unless setSoftInputPoping(false) was
			// called.
			boolean jumpable = savedInstanceState.getBoolean(BUNDLE_EDIT_SOFT_INPUT_JUMPABLE, true);
			if (jumpable) {
				showSoftInput(mEdit);
			}
		} else {
			showSoftInput(mEdit);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.dialog_fragment_common_style_title_edit_2_btn, container, false);
        // Arguments are read only here, so setter calls made after the view exists do not change
        // what is on screen until the view is inflated again.
        initUI(v, getArguments());
		
		return v;
	}
	
	/**
	 * Resolves the resource through mFragmentActivity and stores the resulting string, not the id.
	 */
	public DialogFragmentStyleTitleEditTwoBtn setButtonTextLeft(int resId) {
		return setButtonTextLeft(mFragmentActivity.getString(resId));
	}
	
	public DialogFragmentStyleTitleEditTwoBtn setButtonTextLeft(String text) {
		// Reuses the existing arguments so earlier setter values are kept, and attaches a new
		// Bundle only when none exists. Returns this so calls can be chained.
		Bundle arguments = getArguments() == null ?
				new Bundle() : getArguments();
		if (getArguments() == null) {
			setArguments(arguments);
		}
		arguments.putString(BUNDLE_BTN_TEXT_LEFT, text);
		
		return this;
	}
	
	public DialogFragmentStyleTitleEditTwoBtn setButtonTextRight(int resId) {
		return setButtonTextRight(mFragmentActivity.getString(resId));
	}
	
	public DialogFragmentStyleTitleEditTwoBtn setButtonTextRight(String text) {
		Bundle arguments = getArguments() == null ?
				new Bundle() : getArguments();
		if (getArguments() == null) {
			setArguments(arguments);
		}
		arguments.putString(BUNDLE_BTN_TEXT_RIGHT, text);
		
		return this;
	}
	
	public DialogFragmentStyleTitleEditTwoBtn setClosable(boolean closable) {
		Bundle arguments = getArguments() == null ?
				new Bundle() : getArguments();
		if (getArguments() == null) {
			setArguments(arguments);
		}
		arguments.putBoolean(BUNDLE_CLOSE_VISIBILTY, closable);
		
		return this;
	}
	
	public DialogFragmentStyleTitleEditTwoBtn setEditHintText(int resId) {
		return setEditHintText(mFragmentActivity.getString(resId));
	}
	
	public DialogFragmentStyleTitleEditTwoBtn setEditHintText(String text) {
		Bundle arguments = getArguments() == null ?
				new Bundle() : getArguments();
		if (getArguments() == null) {
			setArguments(arguments);
		}
		arguments.putString(BUNDLE_EDIT_HINT, text);
		
		return this;
	}
	
	public DialogFragmentStyleTitleEditTwoBtn setEditText(int resId) {
		return setEditText(mFragmentActivity.getString(resId));
	}
	
	public DialogFragmentStyleTitleEditTwoBtn setEditText(String text) {
		Bundle arguments = getArguments() == null ?
				new Bundle() : getArguments();
		if (getArguments() == null) {
			setArguments(arguments);
		}
		arguments.putString(BUNDLE_EDIT_TEXT, text);
		
		return this;
	}
	
	/**
	 * Controls whether initUI asks for the soft keyboard on the edit field.
	 */
	public DialogFragmentStyleTitleEditTwoBtn setSoftInputPoping(boolean jumpable) {
		Bundle arguments = getArguments() == null ?
				new Bundle() : getArguments();
		if (getArguments() == null) {
			setArguments(arguments);
		}
		arguments.putBoolean(BUNDLE_EDIT_SOFT_INPUT_JUMPABLE, jumpable);
		
		return this;
	}
	
	public DialogFragmentStyleTitleEditTwoBtn setTitle(int resId) {
		return setTitle(mFragmentActivity.getString(resId));
	}
	
	public DialogFragmentStyleTitleEditTwoBtn setTitle(String title) {
		Bundle arguments = getArguments() == null ?
				new Bundle() : getArguments();
		if (getArguments() == null) {
			setArguments(arguments);
		}
		arguments.putString(BUNDLE_TITLE, title);
		
		return this;
	}
}
