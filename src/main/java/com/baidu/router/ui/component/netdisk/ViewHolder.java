/*
 * Holds the icon and title views for one row of a TypeAdapter, alongside a reference to that
 * adapter.
 */
package com.baidu.router.ui.component.netdisk;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

    final TypeAdapter adapter;
    ImageView iconView;
    TextView titleView;

    ViewHolder(TypeAdapter adapter) {
        this.adapter = adapter;
    }
}
