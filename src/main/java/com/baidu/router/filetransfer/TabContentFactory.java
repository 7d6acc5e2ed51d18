package com.baidu.router.filetransfer;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Empty tab content: the pages are shown by the view pager.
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
