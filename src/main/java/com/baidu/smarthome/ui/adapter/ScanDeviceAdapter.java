/*
 * Lists scanned devices and lets each row start a bind through SmartDeviceManager. A row's
 * DeviceStatus decides its image, button text and whether the button can be pressed. Pressing sets
 * ADDING and redraws the list. The bind result is only posted to the handler, so changing the
 * status afterwards is left to whoever handles messages 7 and 8.
 */
package com.baidu.smarthome.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.smarthome.communication.CommunicationError;
import com.baidu.smarthome.communication.listener.CommonListener;
import com.baidu.smarthome.devicemanager.SmartDeviceManager;
import com.baidu.smarthome.ui.bean.DeviceStatus;
import com.baidu.smarthome.ui.bean.UISmartDevice;

import java.util.List;

/**
 * The devices found by a scan, each with its add button: add (and add again after a failure)
 * binds the device; the outcome reaches the scan screen's handler as message 7 (added) or 8
 * (failed, arg1 the error code) with the device as obj.
 */
public class ScanDeviceAdapter extends BaseAdapter {
    /**
     * These codes are private, so they match the receiving handler's cases by value alone.
     */
    private static final int BIND_DEVICE_SUCCESS = 7;
    private static final int BIND_DEVICE_FAILURE = 8;

    private final Context mContext;
    private final List<UISmartDevice> mDevices;
    private final SmartDeviceManager mManager;
    private final Handler mHandler;

    public ScanDeviceAdapter(Context context, List<UISmartDevice> devices,
            SmartDeviceManager manager, Handler handler) {
        mContext = context;
        mDevices = devices;
        mManager = manager;
        mHandler = handler;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every field below, the click listener included, is set each time
        // and a reused view keeps no stale state.
        View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(
                R.layout.smarthome_scan_device_item, parent, false);
        // Final, so the click listener and the bind callbacks hold this exact device object, which
        // travels on as the message's obj.
        final UISmartDevice device = mDevices.get(position);
        ((ImageView) view.findViewById(R.id.smarthome_item_icon))
                .setImageResource(device.status == DeviceStatus.READD ? device.failureImg
                        : device.successImg);
        ((TextView) view.findViewById(R.id.smarthome_item_name)).setText(device.name);
        Button add = (Button) view.findViewById(R.id.smarthome_item_add);
        add.setText(getStatusText(device.status));
        // Only ADD and READD rows accept a press; ADDING and SUCCESS rows are disabled, which
        // keeps a device from being bound twice at once.
        add.setEnabled(device.status == DeviceStatus.ADD || device.status == DeviceStatus.READD);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is set before binding, so the redraw disables the button at once.
                device.status = DeviceStatus.ADDING;
                notifyDataSetChanged();
                mManager.bindDevice(device, new CommonListener() {
                    @Override
                    public void onBindDevice(boolean success) {
                        // A false result posts failure with arg1 left at 0, unlike onError, which
                        // carries the error code.
                        mHandler.sendMessage(Message.obtain(mHandler,
                                success ? BIND_DEVICE_SUCCESS : BIND_DEVICE_FAILURE, device));
                    }

                    @Override
                    public void onError(CommunicationError error) {
                        // The error code rides in arg1 so the receiver can pick the message text.
                        mHandler.sendMessage(Message.obtain(mHandler, BIND_DEVICE_FAILURE,
                                error.errorCode, 0, device));
                    }
                });
            }
        });
        return view;
    }

    /**
     * Maps a status to the button's text; ADD and any status not listed fall to the default add
     * text.
     */
    private int getStatusText(DeviceStatus status) {
        switch (status) {
            case ADDING:
                return R.string.smarthome_scan_device_adding;
            case SUCCESS:
                return R.string.smarthome_scan_device_success;
            case READD:
                return R.string.smarthome_scan_device_readd;
            default:
                return R.string.smarthome_scan_device_add;
        }
    }
}
