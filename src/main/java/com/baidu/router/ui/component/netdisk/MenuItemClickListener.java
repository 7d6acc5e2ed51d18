/*
 * Handles a tap on a popup menu row. It closes the popup, reports the view, row id and view id to
 * the menu's listener, then marks that row selected in the adapter.
 */
package com.baidu.router.ui.component.netdisk;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final MyPopupMenu menu;

    MenuItemClickListener(MyPopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        menu.closePopupWindow();
        menu.itemClickListener.onPopupwindowItemClicked(view, id, view.getId());
        // The long row id is narrowed to int for the adapter.
        menu.adapter.setSelected((int) id);
    }
}
