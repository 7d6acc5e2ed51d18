/*
 * Looks up the views of one blocked-device row once, so they can be reused each time the row is
 * bound.
 */
package com.baidu.router.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.router.R;

/**
 * Views of one row of the blocked-device list.
 */
class BlockedDeviceViewHolder {
    final ImageView iconView;
    final TextView nameText;
    final TextView speedText;
    final View unblockArea;
    final View unblockButton;

    BlockedDeviceViewHolder(View row) {
        iconView = (ImageView) row.findViewById(R.id.blocked_device_vendor_icon);
        nameText = (TextView) row.findViewById(R.id.blocked_device_name);
        speedText = (TextView) row.findViewById(R.id.blocked_device_speed);
        // The slide area and the unblock button are kept as plain Views, so any view type with
        // these ids fits.
        unblockArea = row.findViewById(R.id.blocked_device_slide_button);
        unblockButton = row.findViewById(R.id.blocked_device_unblock_button);
    }
}
