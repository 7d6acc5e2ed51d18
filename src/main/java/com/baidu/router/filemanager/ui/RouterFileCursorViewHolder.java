package com.baidu.router.filemanager.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one row of MyRouterFileCursorAdapter, with the row's position, kind and menu state.
 */
class RouterFileCursorViewHolder {

    final MyRouterFileCursorAdapter adapter;
    RelativeLayout container;
    CheckBox checkBox;
    ImageView icon;
    TextView nameText;
    TextView sizeText;
    TextView dateText;
    ImageView moreButton;
    int position;
    boolean directory;
    boolean menuOpened;

    RouterFileCursorViewHolder(MyRouterFileCursorAdapter adapter) {
        this.adapter = adapter;
    }
}
