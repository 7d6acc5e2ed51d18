/*
 * Grid cell view that inflates its own layout and keeps a checked flag, shown as the selected
 * state of the inner item layout so a selector drawable can draw it. Through Checkable, a grid can
 * call setChecked and toggle on it. setChoiceMode stores the mode and clears the check when
 * switching to none or multiple mode, while single mode keeps the current state.
 */
package com.baidu.router.ui.component.netdisk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.router.R;

/**
 * GridView的itemView
 * 1.可以实现选中状态判断
 * 2.选择模式可切换
 */
public class GridCheckableLayout extends RelativeLayout implements Checkable {

    public static final int CHOICE_MODE_NONE = 0;
    public static final int CHOICE_MODE_SINGLE = 1;
    public static final int CHOICE_MODE_MULTIPLE = 2;

    public View mGridItemLayout;
    public ImageView mThumbnail;
    public ImageView mDeletingView;
    public ImageView mCheckView;

    private boolean mChecked;
    /**
     * Read only inside setChoiceMode; it does not change how setChecked or toggle behave.
     */
    private int mChoiceMode = CHOICE_MODE_NONE;

    public GridCheckableLayout(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.mynetdisk_item_grid, this);

        mGridItemLayout = findViewById(R.id.grid_item_layout);
        mThumbnail = (ImageView) findViewById(R.id.grid_item_img);
        mDeletingView = (ImageView) findViewById(R.id.deleting_view);

        // The check view is the thumbnail itself, not a separate check mark image.
        mCheckView = mThumbnail;
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;

        // The check is shown only through the selected state of the item layout; the thumbnail is
        // not changed.
        mGridItemLayout.setSelected(checked);
    }

    public void setChoiceMode(int choiceMode) {
        mChoiceMode = choiceMode;

        if (mChoiceMode == CHOICE_MODE_MULTIPLE) {
            setChecked(false);
        } else if (mChoiceMode == CHOICE_MODE_NONE) {
            setChecked(false);
        }
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
