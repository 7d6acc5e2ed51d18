/*
 * A dialog built as a RelativeLayout and meant to be added directly to the window manager. init
 * inflates the layout, keeps its title, message and two buttons in a view holder, and prepares
 * centered, dimmed window parameters. Callers read those parameters through
 * getWindowManagerParams. setupDialog fills in the texts and attaches the button listeners.
 */
package com.baidu.router.filemanager.ui.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.ui.component.DialogCtrListener;

public class FlowAlertDialog extends RelativeLayout {

    private WindowManager.LayoutParams params;
    private DialogViewHolder viewHolder;
    /**
     * Static, so all instances share one listener and the latest setupDialog call replaces it.
     */
    static DialogCtrListener mListener;

    public FlowAlertDialog(Context context) {
        super(context);
        init(context);
    }

    public FlowAlertDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflating with a null parent means the layout root's own layout attributes are not
        // applied, so addView gives it default layout parameters.
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_mobile_flow, null);
        addView(rootView);

        if (viewHolder == null) {
            viewHolder = new DialogViewHolder();
        }

        viewHolder.titleView = (TextView) rootView.findViewById(R.id.flow_dialog_title);
        viewHolder.messageView = (TextView) rootView.findViewById(R.id.flow_dialog_message);
        viewHolder.confirmButton = (Button) rootView.findViewById(R.id.flow_dialog_confirm);
        viewHolder.cancelButton = (Button) rootView.findViewById(R.id.flow_dialog_cancel);

        params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_DIM_BEHIND is what makes dimAmount take effect; 0.5 dims the content behind the
        // dialog by half.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        params.format = PixelFormat.TRANSLUCENT;
        params.dimAmount = 0.5f;
    }

    public WindowManager.LayoutParams getWindowManagerParams() {
        return params;
    }

    public void setupDialog(int titleRes, int messageRes, int confirmRes, int cancelRes,
            DialogCtrListener listener) {
        viewHolder.titleView.setText(titleRes);
        viewHolder.messageView.setText(messageRes);
        viewHolder.confirmButton.setText(confirmRes);
        viewHolder.cancelButton.setText(cancelRes);
        // The listener is stored before the button handlers are attached.
        mListener = listener;
        viewHolder.confirmButton.setOnClickListener(new ConfirmClickListener(this));
        viewHolder.cancelButton.setOnClickListener(new CancelClickListener(this));
    }
}
