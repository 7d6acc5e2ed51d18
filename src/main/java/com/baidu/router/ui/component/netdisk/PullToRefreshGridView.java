package com.baidu.router.ui.component.netdisk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The image grid of the cloud disk, pulled down to refresh. Grid attributes of the layout go to
 * the inner grid.
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView = new InternalGridView(this, context, attrs);
        gridView.setId(android.R.id.list);
        return gridView;
    }
}
