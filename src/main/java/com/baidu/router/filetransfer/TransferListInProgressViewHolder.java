/*
 * Looks up the views of one in-progress row once, when the holder is built from the inflated row
 * view.
 */
package com.baidu.router.filetransfer;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.baidu.router.R;

/**
 * Views of one in-progress row.
 */
class TransferListInProgressViewHolder {

    final ImageView typeIcon;
    final ImageView fileTypeIcon;
    final TextView fileNameText;
    final TextView sizeRateText;
    /**
     * Typed as a plain View, so any view type in the layout works here.
     */
    final View actionButton;
    final CheckBox checkBox;
    final ProgressBar progressBar;
    final TextView statusText;
    final ImageView statusIcon;

    /**
     * The row view must come from a layout holding all these ids; a missing id leaves its field
     * null, and a view of another type fails the cast.
     */
    TransferListInProgressViewHolder(View view) {
        typeIcon = (ImageView) view.findViewById(R.id.transfer_item_type_icon);
        fileTypeIcon = (ImageView) view.findViewById(R.id.transfer_item_file_icon);
        fileNameText = (TextView) view.findViewById(R.id.transfer_item_name);
        sizeRateText = (TextView) view.findViewById(R.id.transfer_item_size_rate);
        actionButton = view.findViewById(R.id.transfer_item_action);
        checkBox = (CheckBox) view.findViewById(R.id.transfer_item_check);
        progressBar = (ProgressBar) view.findViewById(R.id.transfer_item_progress);
        statusText = (TextView) view.findViewById(R.id.transfer_item_status_text);
        statusIcon = (ImageView) view.findViewById(R.id.transfer_item_status_icon);
    }
}
