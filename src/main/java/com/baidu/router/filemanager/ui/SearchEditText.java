/*
 * An edit text that takes its default style from the searchEditTextStyle theme attribute and can
 * change the level of its left compound drawable.
 */
package com.baidu.router.filemanager.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.baidu.router.R;

public final class SearchEditText extends BaiduEditText {

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.searchEditTextStyle);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public static final int LEFT_ICON_NOMAL = 0;
    public static final int LEFT_ICON_ONLINE = 1;
    /**
     * Sets the level of the left drawable, which level-aware drawables use to pick an image; does
     * nothing when there is no left drawable.
     */
    public void setLeftIcon(int iconCode)
    {
        Drawable[] drawables = getCompoundDrawables();
        if(drawables[0] != null)
        {
            drawables[0].setLevel(iconCode);
        }
    }
}
