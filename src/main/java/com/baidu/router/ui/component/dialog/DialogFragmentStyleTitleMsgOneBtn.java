/*
 * Builds a dialog with a title, a message, one button and an optional close icon. Each setter
 * stores a value in the fragment's arguments Bundle, creating and attaching it when missing.
 * onCreateView passes those arguments to initUI, which fills the views and wires the clicks. The
 * button forwards to OnButtonClickListener without dismissing, while the close icon calls
 * OnCloseClickListener and then dismisses.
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
 * Dialog fragment: style title, message, one button
 */
public class DialogFragmentStyleTitleMsgOneBtn extends AbstractRouterDialogFragment {
	public static interface OnCloseClickListener {
		public void onClick();
	}
	
	/**
	 * Receives the tapped button view. The dialog stays open after the call.
	 */
	public static interface OnButtonClickListener {
		public void onClick(View v);
	}
	
	protected static final String BUNDLE_TITLE = "BUNDLE_TITLE";
	protected static final String BUNDLE_MESSAGE = "BUNDLE_MESSAGE";
	protected static final String BUNDLE_BTN_TEXT = "BUNDLE_BTN_TEXT";
	protected static final String BUNDLE_CLOSE_VISIBILTY = "BUNDLE_CLOSE_VISIBILTY";
	
	public static final String TAG = DialogFragmentStyleTitleMsgOneBtn.class.getSimpleName();
	
	TextView mTitleView;
	View mCloseView;
	TextView mMessageView;
	Button mBtn;
	/**
	 * Assigned by setOnCloseClickListener further down. Like the button listener, it is held only
	 * in a field and is not kept in the arguments.
	 */
	OnCloseClickListener mCloseListener;
	
	OnButtonClickListener mBtnClickListener;
	public void setOnButtonClickListener(OnButtonClickListener l) {
		mBtnClickListener = l;
	}
	
	public static DialogFragmentStyleTitleMsgOneBtn build(FragmentActivity activity) {
		DialogFragmentStyleTitleMsgOneBtn dialog = new DialogFragmentStyleTitleMsgOneBtn();
		dialog.prepare(activity);
		
		return dialog;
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
				// Dismisses even when no close listener is set.
				dismiss();
			}
		});
		mTitleView = (TextView) v.findViewById(R.id.tv_title);
		mMessageView = (TextView) v.findViewById(R.id.tv_message);
		mBtn = (Button) v.findViewById(R.id.btn_of_common_style_title_msg_one_btn);
		mBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mBtnClickListener != null) {
					mBtnClickListener.onClick(view);
				}
			}
		});
		
		// The Bundle comes from getArguments in onCreateView. When it is null, no setter ran, and
		// the layout's text and close-icon visibility stay as inflated. Otherwise an absent
		// closable flag reads as false, so a dialog given only a title and message shows no close
		// icon.
		if (savedInstanceState != null) {
			String title = savedInstanceState.getString(BUNDLE_TITLE);
			String msg = savedInstanceState.getString(BUNDLE_MESSAGE);
			String btnText = savedInstanceState.getString(BUNDLE_BTN_TEXT);
			if (!TextUtils.isEmpty(title)) {
				mTitleView.setText(title);
			}
			if (!TextUtils.isEmpty(msg)) {
				mMessageView.setText(msg);
			}
			// Skipping empty or null values keeps the layout's default label.
			if (!TextUtils.isEmpty(btnText)) {
				mBtn.setText(btnText);
			}
			
			boolean closeVisibility = savedInstanceState.getBoolean(BUNDLE_CLOSE_VISIBILTY);
			mCloseView.setVisibility(closeVisibility ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.dialog_fragment_common_style_title_msg_one_btn, container, false);
        // This is the only place the arguments are read, so later setter calls do not refresh a
        // dialog already on screen.
        initUI(v, getArguments());
		
		return v;
	}
	
	public DialogFragmentStyleTitleMsgOneBtn setButtonText(int resId) {
		return setButtonText(mFragmentActivity.getString(resId));
	}
	
	public DialogFragmentStyleTitleMsgOneBtn setButtonText(String text) {
		// Reuses any attached arguments so earlier values stay, attaching a fresh Bundle only the
		// first time. Returns this so setters chain.
		Bundle arguments = getArguments() == null ?
				new Bundle() : getArguments();
		if (getArguments() == null) {
			setArguments(arguments);
		}
		arguments.putString(BUNDLE_BTN_TEXT, text);
		
		return this;
	}
	
	public DialogFragmentStyleTitleMsgOneBtn setClosable(boolean closable) {
		Bundle arguments = getArguments() == null ?
				new Bundle() : getArguments();
		if (getArguments() == null) {
			setArguments(arguments);
		}
		arguments.putBoolean(BUNDLE_CLOSE_VISIBILTY, closable);
		
		return this;
	}
	
	/**
	 * Resolves the id through mFragmentActivity and stores the resulting string.
	 */
	public DialogFragmentStyleTitleMsgOneBtn setMessage(int resId) {
		return setMessage(mFragmentActivity.getString(resId));
	}
	
	public DialogFragmentStyleTitleMsgOneBtn setMessage(String msg) {
		Bundle arguments = getArguments() == null ?
				new Bundle() : getArguments();
		if (getArguments() == null) {
			setArguments(arguments);
		}
		arguments.putString(BUNDLE_MESSAGE, msg);
		
		return this;
	}
	
	public void setOnCloseClickListener(OnCloseClickListener l) {
		mCloseListener = l;
	}
	
	public DialogFragmentStyleTitleMsgOneBtn setTitle(int resId) {
		return setTitle(mFragmentActivity.getString(resId));
	}
	
	public DialogFragmentStyleTitleMsgOneBtn setTitle(String title) {
		Bundle arguments = getArguments() == null ?
				new Bundle() : getArguments();
		if (getArguments() == null) {
			setArguments(arguments);
		}
		arguments.putString(BUNDLE_TITLE, title);
		
		return this;
	}
}
