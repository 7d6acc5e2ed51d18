/*
 * Looks up each view of one connected-device row once, when the row is inflated. A recycled row is
 * then refilled through these fields without calling findViewById again.
 */
package com.baidu.router.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.router.R;

/**
 * Views of one row of the connected-device list.
 */
class ConnectDeviceViewHolder {
    final ImageView iconView;
    final View currentDeviceView;
    final TextView nameText;
    final TextView speedText;
    final View itemClickView;
    final View blockButton;
    final View deleteButton;

    ConnectDeviceViewHolder(View row) {
        // Each cast assumes the row layout gives that id a view of this type.
        iconView = (ImageView) row.findViewById(R.id.connect_device_vendor_icon);
        currentDeviceView = row.findViewById(R.id.connect_device_current_flag);
        nameText = (TextView) row.findViewById(R.id.connect_device_name);
        speedText = (TextView) row.findViewById(R.id.connect_device_speed);
        // The slide button is kept as the row's click target.
        itemClickView = row.findViewById(R.id.connect_device_slide_button);
        blockButton = row.findViewById(R.id.connect_device_block_button);
        // The delete button is the view found under the remark id.
        deleteButton = row.findViewById(R.id.connect_device_remark_button);
    }
}
