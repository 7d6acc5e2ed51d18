/*
 * Holds the icon, name, intro and badge views of one plug-in row. They are looked up once per
 * inflated row and reused on each later bind.
 */
package com.baidu.router.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.router.R;

/**
 * Views of one row of the all-plug-ins list.
 */
class ExtAppViewHolder {
    final ImageView iconView;
    final TextView appNameText;
    final TextView introText;
    final ImageView badgeView;

    /**
     * Each lookup assumes the row layout defines that id with the cast type.
     */
    ExtAppViewHolder(View row) {
        iconView = (ImageView) row.findViewById(R.id.extapp_item_icon);
        appNameText = (TextView) row.findViewById(R.id.extapp_item_name);
        introText = (TextView) row.findViewById(R.id.extapp_item_intro);
        badgeView = (ImageView) row.findViewById(R.id.extapp_item_badge);
    }
}
