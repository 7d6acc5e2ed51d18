package com.baidu.feedback.sdk.android.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar of the feedback views: a back button on the left, the title, and a right button.
 * rightSelector and rightDisable name host drawables for the right button when the host sets
 * them; otherwise the SDK's own backgrounds are used.
 */
public class CommonTitle extends RelativeLayout {
    public static String rightSelector;
    public static String rightDisable;

    private final ImageView leftButton;
    private final ImageView rightButton;

    public CommonTitle(Context context, String title, boolean withRightButton) {
        super(context);
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        leftButton = new ImageView(context);
        leftButton.setContentDescription("back");
        leftButton.setBackgroundDrawable(new BackGroundSelector(context).getdrawble("kuang_zi_2", context));
        addView(leftButton, new LayoutParams(height, height));
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);
        rightButton = new ImageView(context);
        rightButton.setContentDescription("submit");
        LayoutParams rightParams = new LayoutParams(height * 3 / 2, height);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightButton, rightParams);
        rightButton.setVisibility(withRightButton ? VISIBLE : GONE);
    }

    public ImageView getLeftButton() {
        return leftButton;
    }

    public ImageView getRightButton() {
        return rightButton;
    }
}
