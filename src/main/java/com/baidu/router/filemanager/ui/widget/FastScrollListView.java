/*
 * Wraps the caller's context in the scroll_indicator style before passing it to ListView, so the
 * list is built with that theme's attributes.
 */
package com.baidu.router.filemanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.ListView;

import com.baidu.router.R;

public class FastScrollListView extends ListView {

    public FastScrollListView(Context context, AttributeSet attrset) {
        super(new ContextThemeWrapper(context, R.style.scroll_indicator), attrset);
    }
}
