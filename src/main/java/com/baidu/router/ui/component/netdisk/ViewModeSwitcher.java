/*
 * Keeps one MyNetdiskAdapter shared by a pull-down list and a grid, and shows whichever one the
 * view mode selects: LIST_MODE (0) or 1 for the grid. Both views start hidden. switchMode toggles
 * the mode and the two views' visibility, while setVisibility and setTop act only on the current
 * view. Cursor calls go to the shared adapter, so both views always show the same data.
 */
package com.baidu.router.ui.component.netdisk;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.baidu.router.provider.netdisk.FileSystemProviderHelper;
import com.baidu.router.ui.adapter.MyNetdiskAdapter;
import com.baidu.router.util.RouterLog;

public class ViewModeSwitcher {

    public static final int LIST_MODE = 0;
    private MyNetdiskAdapter adapter;
    private PullWidgetListView listView;
    PullToRefreshGridView gridView;
    /**
     * 0 for the list and 1 for the grid; these are the only values assigned.
     */
    private int viewMode = LIST_MODE;
    /**
     * Stored and returned for callers; nothing in this class reads it.
     */
    private int category = 0;

    public ViewModeSwitcher(Context context, PullWidgetListView list, PullToRefreshGridView grid, FileSystemProviderHelper helper) {
        this.listView = list;
        this.gridView = grid;
        // Both start hidden, so a caller must call setVisibility or switchMode before either view
        // appears.
        listView.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);
        adapter = new MyNetdiskAdapter(this, context, helper);
        listView.setAdapter(adapter);
        gridView.setAdapter(adapter);
    }

    public void changeCursor(Cursor cursor) {
        adapter.changeCursor(cursor);
    }

    public MyNetdiskAdapter getAdapter() {
        return adapter;
    }

    public int getCategory() {
        return category;
    }

    public int getCount() {
        return adapter.getCount();
    }

    public PullToRefreshGridView getGridView() {
        return gridView;
    }

    /**
     * In grid mode 0 is returned, since only the list has a pull header.
     */
    public int getHeaderViewsCount() {
        return viewMode == LIST_MODE ? listView.getHeaderViewsCount() : 0;
    }

    public PullWidgetListView getListView() {
        return listView;
    }

    public int getViewMode() {
        return viewMode;
    }
    
    public boolean isAdapterEmpty(){
        return adapter.isEmpty();
    }

    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * Does nothing on an empty adapter. For the grid, the reset is posted to run later on the
     * grid's message queue rather than applied at once.
     */
    public void setTop() {
        if (getCount() > 0) {
            if (viewMode == LIST_MODE) {
                RouterLog.d("ViewModeSwitcher", "listview setselection 0 count=" + getCount());
                listView.setSelection(0);
            } else if (viewMode == 1) {
                RouterLog.d("ViewModeSwitcher", "gridview setselection 0 count=" + getCount());
                gridView.post(new ResetSelectionRunnable(this));
            }
        }
    }

    public void setVisibility(int visibility) {
        if (viewMode == LIST_MODE) {
            listView.setVisibility(visibility);
        } else if (viewMode == 1) {
            gridView.setVisibility(visibility);
        }
    }

    public Cursor swapCursor(Cursor cursor) {
        return adapter.swapCursor(cursor);
    }

    /**
     * Any mode other than LIST_MODE switches back to the list.
     */
    public void switchMode() {
        if (viewMode == LIST_MODE) {
            viewMode = 1;
            listView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        } else {
            viewMode = LIST_MODE;
            listView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }
    }
}
