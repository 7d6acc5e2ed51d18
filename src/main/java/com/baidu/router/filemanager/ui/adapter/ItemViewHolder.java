/*
 * Holds one row's icon, name, size, time and check views together with the owning adapter. Only
 * the adapter is set by the constructor; the view fields start null.
 */
package com.baidu.router.filemanager.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one row of LocalFileAdapter.
 */
class ItemViewHolder {

    final LocalFileAdapter adapter;
    ImageView icon;
    TextView name;
    TextView size;
    TextView time;
    CheckBox checkBox;
    LinearLayout checkLayout;

    ItemViewHolder(LocalFileAdapter adapter) {
        this.adapter = adapter;
    }
}
