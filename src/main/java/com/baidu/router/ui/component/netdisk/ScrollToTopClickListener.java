/*
 * A click handler that jumps the refreshable view of a pull-to-refresh adapter view back to its
 * first item.
 */
package com.baidu.router.ui.component.netdisk;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

class ScrollToTopClickListener implements View.OnClickListener {

    final PullToRefreshAdapterViewBase adapterView;

    ScrollToTopClickListener(PullToRefreshAdapterViewBase adapterView) {
        this.adapterView = adapterView;
    }

    @Override
    public void onClick(View view) {
        // Only ListView and GridView are handled; for any other view type the click does nothing.
        if (adapterView.refreshableView instanceof ListView) {
            ((ListView) adapterView.refreshableView).setSelection(0);
        } else if (adapterView.refreshableView instanceof GridView) {
            ((GridView) adapterView.refreshableView).setSelection(0);
        }
    }
}
