/*
 * Toggles one row's selection in the adapter, updates that row's check box, then tells the
 * adapter's check-box listener when one is set.
 */
package com.baidu.router.filemanager.ui.adapter;

import android.view.View;

/**
 * Tapping a row's check area toggles that file and tells the adapter's listener.
 */
class ItemCheckClickListener implements View.OnClickListener {

    final LocalFileAdapter adapter;
    private final int position;
    private final ItemViewHolder holder;

    ItemCheckClickListener(LocalFileAdapter adapter, int position, ItemViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The box is set from isItemSelect after the toggle rather than flipped on its own, so it
        // shows what the adapter now holds for this position.
        adapter.toggleItem(position);
        holder.checkBox.setChecked(adapter.isItemSelect(position));
        if (adapter.mCheckBoxClickListener != null) {
            adapter.mCheckBoxClickListener.onCheckBoxClick(position);
        }
    }
}
