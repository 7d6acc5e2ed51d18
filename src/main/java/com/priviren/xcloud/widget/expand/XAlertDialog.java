/*
 * Builds an AlertDialog subclass. The Builder records a title, a message, a custom view and up to
 * two buttons, and create applies them all to a new dialog. With autoDismiss off, create rebinds
 * the buttons once the dialog is shown, so clicks reach the listeners without closing it.
 */
package com.priviren.xcloud.widget.expand;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 提示对话框, 由 Builder 创建
 */
public class XAlertDialog extends AlertDialog {

	protected XAlertDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context context;
		private CharSequence title;
		private CharSequence message;
		private View contentView;
		/**
		 * Defaults to AlertDialog's usual behaviour of closing on any button click.
		 */
		private boolean autoDismiss = true;
		/**
		 * 0 means no button, so create skips a button whose text id was never set.
		 */
		private int positiveTextId;
		private int negativeTextId;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(int titleId) {
			// The text is resolved at once with the builder's context.
			this.title = context.getText(titleId);
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setContentView(View view) {
			this.contentView = view;
			return this;
		}

		/**
		 * false: 点击按钮后对话框不自动关闭, 由按钮的监听决定
		 */
		public Builder setAutoDismiss(boolean autoDismiss) {
			this.autoDismiss = autoDismiss;
			return this;
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			this.positiveTextId = textId;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			this.negativeTextId = textId;
			this.negativeListener = listener;
			return this;
		}

		public XAlertDialog create() {
			final XAlertDialog dialog = new XAlertDialog(context);
			dialog.setTitle(title);
			if (message != null) {
				dialog.setMessage(message);
			}
			if (contentView != null) {
				dialog.setView(contentView);
			}
			if (positiveTextId != 0) {
				dialog.setButton(BUTTON_POSITIVE, context.getText(positiveTextId), positiveListener);
			}
			if (negativeTextId != 0) {
				dialog.setButton(BUTTON_NEGATIVE, context.getText(negativeTextId), negativeListener);
			}
			if (!autoDismiss) {
				// Buttons only exist after show, so their click handlers can be replaced only in
				// OnShowListener. The replacement skips AlertDialog's own handler, which is what
				// closes the dialog.
				dialog.setOnShowListener(new OnShowListener() {
					@Override
					public void onShow(DialogInterface d) {
						bind(dialog, BUTTON_POSITIVE, positiveListener);
						bind(dialog, BUTTON_NEGATIVE, negativeListener);
					}
				});
			}
			return dialog;
		}

		private static void bind(final XAlertDialog dialog, final int which,
				final DialogInterface.OnClickListener listener) {
			// A button without a listener keeps the default handler and still closes the dialog.
			if (listener != null && dialog.getButton(which) != null) {
				dialog.getButton(which).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passes the dialog and button id, just as a normal AlertDialog click
						// would.
						listener.onClick(dialog, which);
					}
				});
			}
		}
	}
}
