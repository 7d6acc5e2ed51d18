/*
 * Adapts a private copy of a virtual device list to list rows, showing each device's icon chosen
 * by its type. updateVirtualDeviceList replaces the whole copy and notifies observers; getView
 * reuses recycled rows and only sets the icon.
 */
package com.baidu.smarthome.virtualDevice.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.util.Assert;
import com.baidu.smarthome.virtualDevice.AbstractVirtualDevice;

import java.util.ArrayList;
import java.util.List;

public class VirtualDeviceListAdapter extends BaseAdapter {

    private List<AbstractVirtualDevice> mVirtualDevices = new ArrayList<AbstractVirtualDevice>();

    public VirtualDeviceListAdapter() {
    }

    /**
     * Types 1, 3 and 4 map to light, air detector and air cleaner icons; any other type goes to
     * Assert.assertOnly and the method returns 0.
     */
    private int getDeviceIconResId(int type) {
        int iconResId = 0;
        switch (type) {
            case 1:
                iconResId = R.drawable.smarthome_list_icon_light;
                break;
            case 3:
                iconResId = R.drawable.smarthome_list_icon_air_detector;
                break;
            case 4:
                iconResId = R.drawable.smarthome_list_icon_air_cleaner;
                break;
            default:
                Assert.assertOnly(type + " device type is not illegal!");
                break;
        }

        return iconResId;
    }

    @Override
    public int getCount() {
        return mVirtualDevices.size();
    }

    @Override
    public Object getItem(int position) {
        return mVirtualDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes meaning when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the layout root's layout parameters are not applied.
            convertView = LayoutInflater.from(RouterApplication.getInstance()).inflate(
                    R.layout.list_item_virtual_device, null);

        }

        AbstractVirtualDevice AbstractVirtualDevice = mVirtualDevices.get(position);
        int iconResId = getDeviceIconResId(AbstractVirtualDevice.getType());
        ImageView deviceIcon = (ImageView) convertView.findViewById(R.id.id_device_icon);
        deviceIcon.setImageResource(iconResId);

        return convertView;
    }

    public void updateVirtualDeviceList(List<AbstractVirtualDevice> devices) {
        // Clearing first means entries from earlier calls never accumulate; devices must be
        // non-null, since addAll rejects null.
        mVirtualDevices.clear();
        mVirtualDevices.addAll(devices);
        notifyDataSetChanged();
    }
}
