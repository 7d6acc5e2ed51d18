/*
 * Adapts the pull-to-refresh layout to an AbsListView. It decides when a pull may begin from the
 * list's first visible row and forwards adapter, click, selection and empty-view calls to the
 * wrapped list.
 */
package com.baidu.router.ui.component.netdisk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Pull to refresh around a list or grid: the calls a screen makes on the list go to it.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isReadyForPull() {
        // An empty list can always be pulled, so an empty screen can still be refreshed.
        if (refreshableView.getCount() == 0) {
            return true;
        }
        View first = refreshableView.getChildAt(0);
        // Ready only when item 0 is visible and its top has not scrolled above the list's top
        // padding. With padding 8, a first child at top 8 allows a pull and one at top 3 does not.
        return refreshableView.getFirstVisiblePosition() == 0
                && (first == null || first.getTop() >= refreshableView.getPaddingTop());
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    public void setSelection(int position) {
        refreshableView.setSelection(position);
    }

    /**
     * The cast requires the refreshable view created by a subclass to implement
     * EmptyViewMethodAccessor.
     */
    public void setEmptyView(View emptyView) {
        ((EmptyViewMethodAccessor) refreshableView).setEmptyViewInternal(emptyView);
    }
}
