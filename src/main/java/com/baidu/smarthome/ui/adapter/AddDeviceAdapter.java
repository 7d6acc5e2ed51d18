/*
 * Adapts a list of UISmartDevice entries to a grid, position for position. The list is held as
 * passed, not copied, so later changes made by the caller show after notifyDataSetChanged.
 */
package com.baidu.smarthome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.smarthome.ui.bean.UISmartDevice;

import java.util.List;

/**
 * The add-device grid: one cell per entry, its image and name.
 */
public class AddDeviceAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<UISmartDevice> mDevices;

    public AddDeviceAdapter(Context context, List<UISmartDevice> devices) {
        mContext = context;
        mDevices = devices;
    }

    @Override
    public int getCount() {
        return mDevices.size();
    }

    @Override
    public Object getItem(int position) {
        return mDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so an id follows the position, not the device, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused, and both its image and its name are set anew; this grid
        // always shows successImg.
        View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(
                R.layout.smarthome_add_device_item, parent, false);
        UISmartDevice device = mDevices.get(position);
        ((ImageView) view.findViewById(R.id.smarthome_item_icon)).setImageResource(device.successImg);
        ((TextView) view.findViewById(R.id.smarthome_item_name)).setText(device.name);
        return view;
    }
}
