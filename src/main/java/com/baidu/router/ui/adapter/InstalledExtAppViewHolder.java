/*
 * Holds the icon, name and uninstall views of one grid cell, found once per inflated cell.
 */
package com.baidu.router.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.router.R;

/**
 * Views of one cell of the installed-plug-ins grid.
 */
class InstalledExtAppViewHolder {
    final ImageView iconView;
    final TextView nameView;
    final View uninstallView;

    /**
     * The icon and name use the same extapp_item ids as the list row's holder, so both layouts
     * share those ids.
     */
    InstalledExtAppViewHolder(View cell) {
        iconView = (ImageView) cell.findViewById(R.id.extapp_item_icon);
        nameView = (TextView) cell.findViewById(R.id.extapp_item_name);
        uninstallView = cell.findViewById(R.id.extapp_item_uninstall);
    }
}
