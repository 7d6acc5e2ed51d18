/*
 * A GridView inside a PullToRefreshGridView that sends empty-view setup through its owner.
 */
package com.baidu.router.ui.component.netdisk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.GridView;

class InternalGridView extends GridView implements EmptyViewMethodAccessor {

    final PullToRefreshGridView refreshView;

    public InternalGridView(PullToRefreshGridView refreshView, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.refreshView = refreshView;
    }

    /**
     * Exposes the protected context menu info as public.
     */
    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return super.getContextMenuInfo();
    }

    /**
     * The public setter hands the empty view to the owning refresh view. setEmptyViewInternal is
     * the only path here that reaches GridView's own implementation.
     */
    @Override
    public void setEmptyView(View emptyView) {
        refreshView.setEmptyView(emptyView);
    }

    @Override
    public void setEmptyViewInternal(View emptyView) {
        super.setEmptyView(emptyView); // GridView
    }
}
