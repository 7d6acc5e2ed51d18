/*
 * Holder with no behaviour: four view references that stay null until assigned.
 */
package com.baidu.router.filemanager.ui.widget;

import android.widget.Button;
import android.widget.TextView;

/**
 * Views of the mobile-data dialog.
 */
class DialogViewHolder {
    TextView titleView;
    TextView messageView;
    Button confirmButton;
    Button cancelButton;
}
