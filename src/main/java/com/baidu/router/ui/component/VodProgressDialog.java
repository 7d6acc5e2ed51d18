package com.baidu.router.ui.component;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The waiting dialog of the cloud-disk and video screens: a spinner with a title and a message.
 */
public class VodProgressDialog extends ProgressDialog {

    public VodProgressDialog(Context context) {
        super(context);
        setIndeterminate(true);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(int resId) {
        setMessage(getContext().getString(resId));
    }
}
