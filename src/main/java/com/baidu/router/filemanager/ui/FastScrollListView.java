/*
 * A ListView whose context wraps the caller's with the FixedScrollbar style, so scrollbar
 * attributes come from that theme overlay.
 */
package com.baidu.router.filemanager.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.ListView;

import com.baidu.router.R;

public class FastScrollListView extends ListView {

    public FastScrollListView(Context context, AttributeSet attrs) {
        super(new ContextThemeWrapper(context, R.style.FixedScrollbar), attrs);
    }
}
