package com.baidu.router.ui.adapter;

import android.view.View;

/**
 * The menu button of a file row opens or closes that row's menu.
 */
class MenuButtonClickListener implements View.OnClickListener {
    private final MyNetdiskAdapter adapter;
    private final MyNetdiskAdapter.ListViewHolder holder;

    MenuButtonClickListener(MyNetdiskAdapter adapter, MyNetdiskAdapter.ListViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.MenuItemButtonClick(holder);
    }
}
