package com.baidu.router.ui.component;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * The download tabs only switch pages of the view pager, so each tab's own content is empty.
 */
class TabContentFactory implements TabHost.TabContentFactory {
    private final Context context;

    TabContentFactory(Context context) {
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        return new View(context);
    }
}
