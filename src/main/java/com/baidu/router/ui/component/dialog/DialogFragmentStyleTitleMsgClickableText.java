/*
 * Builds a dialog with a title, a message, a tappable text line and an optional close icon.
 * Chained setters put each value into the fragment's arguments Bundle, creating and attaching it
 * on first use. onCreateView inflates the layout and passes those arguments to initUI, which fills
 * the views and wires the clicks. Tapping the text notifies OnTextClickListener and leaves the
 * dialog open, while the close icon notifies OnCloseClickListener and then dismisses.
 */
package com.baidu.router.ui.component.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.router.R;

/**
 * Dialog fragment: style title, message, clickable text
 */
public class DialogFragmentStyleTitleMsgClickableText extends AbstractRouterDialogFragment {
	public static interface OnCloseClickListener {
		public void onClick();
	}
	
	/**
	 * Receives the text view itself, so the handler can read or change its label.
	 */
	public static interface OnTextClickListener {
		public void onClick(TextView v);
	}
	
	protected static final String BUNDLE_TITLE = "BUNDLE_TITLE";
	protected static final String BUNDLE_MESSAGE = "BUNDLE_MESSAGE";
	protected static final String BUNDLE_BTN_TEXT = "BUNDLE_BTN_TEXT";
	protected static final String BUNDLE_CLOSE_VISIBILTY = "BUNDLE_CLOSE_VISIBILTY";
	
	public static final String TAG = DialogFragmentStyleTitleMsgClickableText.class.getSimpleName();
	
	TextView mTitleView;
	View mCloseView;
	TextView mMessageView;
	TextView mBtn;
	
	/**
	 * Both listeners live only in fields, so they are not restored from the arguments and must be
	 * set on each new instance.
	 */
	OnCloseClickListener mCloseListener;
	public void setOnCloseClickListener(OnCloseClickListener l) {
		mCloseListener = l;
	}
	
	OnTextClickListener mTextClickListener;
	public void setOnTextClickListener(OnTextClickListener l) {
		mTextClickListener = l;
	}
	
	public static DialogFragmentStyleTitleMsgClickableText build(FragmentActivity activity) {
		DialogFragmentStyleTitleMsgClickableText dialog = new DialogFragmentStyleTitleMsgClickableText();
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
				dismiss();
			}
		});
		mTitleView = (TextView) v.findViewById(R.id.tv_title);
		mMessageView = (TextView) v.findViewById(R.id.tv_message);
		mBtn = (TextView) v.findViewById(R.id.tv_btn_of_common_style_title_msg_clickable_text);
		mBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The callback gets mBtn rather than the click's view argument, though both refer
				// to the same view here. No dismiss follows, so the handler must close the dialog
				// if needed.
				if (mTextClickListener != null) {
					mTextClickListener.onClick(mBtn);
				}
			}
		});
		
		// This Bundle is the arguments from onCreateView. If no setter was called it is null, and
		// every view keeps its layout state. Otherwise a missing closable flag reads as false, so,
		// for example, calling setMessage alone hides the close icon.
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
			// An empty or null label keeps the layout's default text.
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
		final View v = inflater.inflate(R.layout.dialog_fragment_common_style_title_msg_clickable_text, container, false);
        // Arguments are applied only at view creation, so setters called afterwards take effect
        // only if the view is created again.
        initUI(v, getArguments());
		
		return v;
	}
	
	/**
	 * The string is resolved through mFragmentActivity and stored as text, not as the resource id.
	 */
	public DialogFragmentStyleTitleMsgClickableText setButtonText(int resId) {
		return setButtonText(mFragmentActivity.getString(resId));
	}
	
	public DialogFragmentStyleTitleMsgClickableText setButtonText(String text) {
		// Keeps the existing arguments so earlier values survive, attaching a new Bundle only the
		// first time. Returns this for chaining.
		Bundle arguments = getArguments() == null ?
				new Bundle() : getArguments();
		if (getArguments() == null) {
			setArguments(arguments);
		}
		arguments.putString(BUNDLE_BTN_TEXT, text);
		
		return this;
	}
	
	public DialogFragmentStyleTitleMsgClickableText setClosable(boolean closable) {
		Bundle arguments = getArguments() == null ?
				new Bundle() : getArguments();
		if (getArguments() == null) {
			setArguments(arguments);
		}
		arguments.putBoolean(BUNDLE_CLOSE_VISIBILTY, closable);
		
		return this;
	}
	
	public DialogFragmentStyleTitleMsgClickableText setMessage(int resId) {
		return setMessage(mFragmentActivity.getString(resId));
	}
	
	public DialogFragmentStyleTitleMsgClickableText setMessage(String msg) {
		Bundle arguments = getArguments() == null ?
				new Bundle() : getArguments();
		if (getArguments() == null) {
			setArguments(arguments);
		}
		arguments.putString(BUNDLE_MESSAGE, msg);
		
		return this;
	}
	
	public DialogFragmentStyleTitleMsgClickableText setTitle(int resId) {
		return setTitle(mFragmentActivity.getString(resId));
	}
	
	public DialogFragmentStyleTitleMsgClickableText setTitle(String title) {
		Bundle arguments = getArguments() == null ?
				new Bundle() : getArguments();
		if (getArguments() == null) {
			setArguments(arguments);
		}
		arguments.putString(BUNDLE_TITLE, title);
		
		return this;
	}
}
