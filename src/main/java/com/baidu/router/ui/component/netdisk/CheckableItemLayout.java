package com.baidu.router.ui.component.netdisk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

/**
 * A file row of the cloud-disk list that shows its checked state as selected.
 */
public class CheckableItemLayout extends RelativeLayout implements Checkable {
    private boolean mChecked;

    public CheckableItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        setSelected(checked);
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
