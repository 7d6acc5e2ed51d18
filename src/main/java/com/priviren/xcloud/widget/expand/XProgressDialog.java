/*
 * Loading dialog that shows a message next to an image rotating with a preloaded animation. The
 * static show methods build it from a fixed layout and style, set message and cancel behavior, and
 * display it unless the owning activity is finishing. The animation is started whenever the dialog
 * is attached to a window and stopped on detach.
 */
package com.priviren.xcloud.widget.expand;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.priviren.xcloud.R;

public class XProgressDialog extends Dialog {
	private Animation anim;

	public XProgressDialog(Context context) {
		super(context);
		
		init(context);
	}

	public XProgressDialog(Context context, int theme) {
		super(context, theme);
		
		init(context);
	}

	private void init(Context context) {
		// Loaded once per dialog and reused on every attach.
		anim = AnimationUtils.loadAnimation(context, R.anim.public_rotate_anim);
	}

	public static XProgressDialog show(Context context, int id) {
		// Resource-id overloads resolve the string first; overloads without a cancel flag make the
		// dialog non-cancelable with no listener.
		return show(context, context.getString(id), false, null);
	}

	public static XProgressDialog show(Context context, int id, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		return show(context, context.getString(id), cancelable, cancelListener);
	}

	public static XProgressDialog show(Context context, CharSequence message) {
		return show(context, message, false, null);
	}

	public static XProgressDialog show(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		XProgressDialog dialog = new XProgressDialog(context, R.style.ProgressDialogCustom);
		// Must run before setMessage, which looks up the message view in this content; earlier,
		// the lookup finds nothing and the message is dropped.
		dialog.setContentView(R.layout.progress_dialog_view);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.setCanceledOnTouchOutside(false);
		
		// A finishing activity gets the dialog back unshown, so callers always receive an object.
		if (context instanceof Activity) {
			Activity act = (Activity) context;
			if (act.isFinishing()) {
				return dialog;
			}
		}
		
		// Exceptions from show are printed and swallowed; the dialog is returned either way.
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dialog;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onAttachedToWindow() {
		ImageView img = (ImageView) findViewById(R.id.progressDialogImg);
		if (img != null) {
			// Clearing first makes a re-shown dialog restart the rotation from the beginning.
			img.clearAnimation();
			img.startAnimation(anim);
		}

		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		ImageView img = (ImageView) findViewById(R.id.progressDialogImg);
		// Resetting and cancelling the shared animation lets the next attach start it cleanly.
		anim.reset();
		anim.cancel();
		if (img != null) {
			img.clearAnimation();
		}

		super.onDetachedFromWindow();
	}

	public XProgressDialog setMessage(CharSequence message) {
		TextView txv = (TextView) findViewById(R.id.msgTxv);
		if (txv != null) {
			txv.setText(message);
		}

		// Returns this for chaining; with no message view present the call does nothing.
		return this;
	}
}
