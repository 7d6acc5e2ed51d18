package com.baidu.router.filemanager.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one row of MyRouterFileAdapter, with the row's position, kind and menu state.
 */
class RouterFileViewHolder {

    final MyRouterFileAdapter adapter;
    RelativeLayout container;
    ImageView icon;
    TextView nameText;
    TextView sizeText;
    TextView dateText;
    ImageView moreButton;
    int position;
    boolean directory;
    boolean menuOpened;

    RouterFileViewHolder(MyRouterFileAdapter adapter) {
        this.adapter = adapter;
    }
}
