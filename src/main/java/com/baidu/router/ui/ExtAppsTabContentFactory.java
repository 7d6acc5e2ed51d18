package com.baidu.router.ui;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * The tabs only switch pages of the view pager, so each tab's own content is an empty view.
 */
class ExtAppsTabContentFactory implements TabHost.TabContentFactory {
    private final Context context;

    ExtAppsTabContentFactory(Context context) {
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        return new View(context);
    }
}
