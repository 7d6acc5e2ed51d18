package com.baidu.router.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Remembers the sort rule picked in the sort dialog until it is confirmed.
 */
class SortRuleClickListener implements AdapterView.OnItemClickListener {
    private final MyNetdiskActivity activity;

    SortRuleClickListener(MyNetdiskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.mSortRuleListPosition = position;
    }
}
