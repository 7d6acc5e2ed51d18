/*
 * Builds a dialog showing a title, a message and an optional close icon, with no other buttons.
 * Setters store values in the fragment's arguments Bundle, creating it when absent. onCreateView
 * passes those arguments to initUI, which fills the views and wires the close icon to call
 * OnCloseClickListener and then dismiss.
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
 * Dialog fragment: style title, message
 */
public class DialogFragmentStyleTitleMsg extends AbstractRouterDialogFragment {
	public static interface OnCloseClickListener {
		public void onClick();
	}
	
	protected static final String BUNDLE_TITLE = "BUNDLE_TITLE";
	protected static final String BUNDLE_MESSAGE = "BUNDLE_MESSAGE";
	protected static final String BUNDLE_CLOSE_VISIBILTY = "BUNDLE_CLOSE_VISIBILTY";
	
	public static final String TAG = DialogFragmentStyleTitleMsg.class.getSimpleName();
	
	TextView mTitleView;
	View mCloseView;
	TextView mMessageView;
	/**
	 * Set through setOnCloseClickListener and kept only in this field, so it is not carried in the
	 * arguments.
	 */
	OnCloseClickListener mCloseListener;
	
	public static DialogFragmentStyleTitleMsg build(FragmentActivity activity) {
		DialogFragmentStyleTitleMsg dialog = new DialogFragmentStyleTitleMsg();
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
		
		// The Bundle here is the fragment's arguments. With no setter called it is null, and the
		// layout text and close-icon visibility are left untouched. Once any setter has run, a
		// missing closable flag reads as false and hides the icon.
		if (savedInstanceState != null) {
			String title = savedInstanceState.getString(BUNDLE_TITLE);
			String msg = savedInstanceState.getString(BUNDLE_MESSAGE);
			// Null or empty strings leave the layout's own text.
			if (!TextUtils.isEmpty(title)) {
				mTitleView.setText(title);
			}
			if (!TextUtils.isEmpty(msg)) {
				mMessageView.setText(msg);
			}
			
			boolean closeVisibility = savedInstanceState.getBoolean(BUNDLE_CLOSE_VISIBILTY);
			mCloseView.setVisibility(closeVisibility ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.dialog_fragment_common_style_title_msg, container, false);
        // Values are applied only when the view is created, so setters called later do not update
        // the visible dialog.
        initUI(v, getArguments());
		
		return v;
	}
	
	public DialogFragmentStyleTitleMsg setClosable(boolean closable) {
		// Reuses the attached arguments so values from earlier setters survive. Returns this for
		// chaining.
		Bundle arguments = getArguments() == null ?
				new Bundle() : getArguments();
		if (getArguments() == null) {
			setArguments(arguments);
		}
		arguments.putBoolean(BUNDLE_CLOSE_VISIBILTY, closable);
		
		return this;
	}
	
	/**
	 * Looks up the string through mFragmentActivity and stores the text itself.
	 */
	public DialogFragmentStyleTitleMsg setMessage(int resId) {
		return setMessage(mFragmentActivity.getString(resId));
	}
	
	public DialogFragmentStyleTitleMsg setMessage(String msg) {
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
	
	public DialogFragmentStyleTitleMsg setTitle(int resId) {
		return setTitle(mFragmentActivity.getString(resId));
	}
	
	public DialogFragmentStyleTitleMsg setTitle(String title) {
		Bundle arguments = getArguments() == null ?
				new Bundle() : getArguments();
		if (getArguments() == null) {
			setArguments(arguments);
		}
		arguments.putString(BUNDLE_TITLE, title);
		
		return this;
	}
}
