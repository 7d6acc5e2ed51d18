/*
 * Looks up all seven views of one album row once, when the holder is constructed. Keeping the
 * holder with the row then lets a caller set the views without calling findViewById again.
 */
package com.baidu.router.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.router.R;

/**
 * The views of one album row: name, photo count, four preview thumbnails and the selected mark.
 */
class AlbumViewHolder {
    final ImageView checkedMark;
    final TextView titleView;
    final TextView countView;
    final ImageView thumbView1;
    final ImageView thumbView2;
    final ImageView thumbView3;
    final ImageView thumbView4;

    /**
     * The row must come from a layout that has these ids; a missing id leaves its field null,
     * because findViewById returns null when nothing matches.
     */
    AlbumViewHolder(View row) {
        checkedMark = (ImageView) row.findViewById(R.id.album_checked_mark);
        titleView = (TextView) row.findViewById(R.id.album_title);
        countView = (TextView) row.findViewById(R.id.album_count);
        thumbView1 = (ImageView) row.findViewById(R.id.album_thumb1);
        thumbView2 = (ImageView) row.findViewById(R.id.album_thumb2);
        thumbView3 = (ImageView) row.findViewById(R.id.album_thumb3);
        thumbView4 = (ImageView) row.findViewById(R.id.album_thumb4);
    }
}
