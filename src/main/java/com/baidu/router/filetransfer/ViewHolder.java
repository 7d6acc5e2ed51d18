/*
 * Looks up the views of one finished-list row once, when the holder is built from the inflated row
 * view.
 */
package com.baidu.router.filetransfer;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import com.baidu.router.R;

/**
 * Views of one finished row.
 */
class ViewHolder {

    final ImageView typeIcon;
    final ImageView fileIcon;
    final TextView nameText;
    final TextView timeText;
    final TextView sizeText;
    final CheckBox checkBox;
    final View deleteButton;

    /**
     * The view must come from a layout with all these ids; a missing id leaves that field null,
     * and a view of another type fails its cast.
     */
    ViewHolder(View view) {
        typeIcon = (ImageView) view.findViewById(R.id.transfer_item_type_icon);
        fileIcon = (ImageView) view.findViewById(R.id.transfer_item_file_icon);
        nameText = (TextView) view.findViewById(R.id.transfer_item_name);
        timeText = (TextView) view.findViewById(R.id.transfer_item_time);
        sizeText = (TextView) view.findViewById(R.id.transfer_item_size);
        checkBox = (CheckBox) view.findViewById(R.id.transfer_item_check);
        deleteButton = view.findViewById(R.id.transfer_item_delete);
    }
}
