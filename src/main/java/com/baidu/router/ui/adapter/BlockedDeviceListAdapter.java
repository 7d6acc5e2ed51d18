/*
 * Backs a list of connected devices whose router access is off, binding to RouterService when
 * attached and unbinding when detached. referesh asks the service for the device list through a
 * BlockedDeviceListCallback built around this adapter, and update then replaces the shown rows and
 * redraws. processDeviceList splits a raw list into allowed and blocked devices and queues MAC
 * prefixes that have no cached vendor. getDeviceVendorIfNeed then asks the service to fetch those
 * vendors. Rows show a vendor icon or a default icon, a name and a speed, and unblock taps go to
 * listener objects holding this adapter.
 */
package com.baidu.router.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.router.R;
import com.baidu.router.devicemanager.DeviceVendorIconLoadHelper;
import com.baidu.router.devicemanager.DeviceVendorManger;
import com.baidu.router.devicemanager.SlideLeftButtonListener;
import com.baidu.router.model.ConnectDevice;
import com.baidu.router.model.DeviceVendor;
import com.baidu.router.service.Request;
import com.baidu.router.service.RouterService;
import com.baidu.router.util.RouterUtil;

import java.util.ArrayList;
import java.util.List;
import com.baidu.router.service.RequestResult;

public class BlockedDeviceListAdapter extends BaseAdapter implements IFragmentLifeCycle {
    private static final String TAG = "ConnectDeviceListAdapter";
    /**
     * Created once in the constructor and reused by every referesh call.
     */
    BlockedDeviceListCallback mDeviceListListener;
    IConnectDeviceDetailAdapterListener mListener;
    RouterService mRouterService;
    /**
     * Holds the last request made by referesh; onDestroy cancels its future, so only the most
     * recent request is cancelled.
     */
    Request mRequest;
    SlideLeftButtonListener mSlideLeftButtonListener;
    List<ConnectDevice> mBlockedDevices;
    private BlockedDeviceServiceConnection mRouterServiceConnection;
    /**
     * One listener shared by every row's unblock button; the row's device is read from the button
     * tag set in getView.
     */
    private View.OnClickListener mOnClickListener = new UnblockClickListener(this);

    private Context mContext;

    public BlockedDeviceListAdapter(Activity activity, IConnectDeviceDetailAdapterListener listener) {
        mContext = activity;
        mListener = listener;
        mBlockedDevices = new ArrayList<ConnectDevice>();
        mDeviceListListener = new BlockedDeviceListCallback(this);
    }

    public void addSlideLeftListener(SlideLeftButtonListener listener) {
        mSlideLeftButtonListener = listener;
    }

    /**
     * Needs mRouterService set first, since it is called without a null check. The MAC is captured
     * before the call and handed to the callback with this adapter.
     */
    public  void enableDeviceAccessRouter(ConnectDevice device) {
        String mac = device.getMac();
        mRouterService.updateDevRouterAccessable(device, true, new EnableAccessCallback(this, mac));
    }

    @Override
    public int getCount() {
        return mBlockedDevices.size();
    }

    /**
     * Skips the service call when no MAC prefix is waiting, e.g. after processDeviceList found
     * every prefix already cached.
     */
    public void getDeviceVendorIfNeed() {
        if (DeviceVendorManger.getInstance().getUnFetchedMacPrefix().size() > 0) {
            mRouterService.getDeviceVendor(new VendorFetchCallback(this));
        }
    }

    @Override
    public Object getItem(int position) {
        return mBlockedDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder stored in the row's tag when Android passes back a recycled view, and
        // inflates a new row with its holder only when convertView is null.
        BlockedDeviceViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listentry_blocked_device, parent, false);
            holder = new BlockedDeviceViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BlockedDeviceViewHolder) convertView.getTag();
        }

        ConnectDevice device = mBlockedDevices.get(position);

        //Vendor Icon here
        String macPrefix = RouterUtil.getMacAddrPrefix(device.getMac());
        // Falls back to the default icon when the MAC gives no prefix or the vendor is not cached
        // yet. Every branch sets the image, so a recycled row never keeps the previous device's
        // icon.
        if (macPrefix != null) {
            DeviceVendor vendor = DeviceVendorManger.getInstance().getDeviceVendorInfo(macPrefix);
            if (vendor != null) {
                DeviceVendorIconLoadHelper.getInstance().displayListIcon(vendor.getListIconUrl(), holder.iconView);
            } else {
                holder.iconView.setImageResource(R.drawable.device_vendor_default_list_icon);
            }
        } else {
            holder.iconView.setImageResource(R.drawable.device_vendor_default_list_icon);
        }

        // An empty or null nickname falls back to the device name.
        if (!TextUtils.isEmpty(device.getNickName())) {
            holder.nameText.setText(device.getNickName());
        } else {
            holder.nameText.setText(device.getDeviceName());
        }

        holder.speedText.setText(device.getDisplayCurrSpeed());
        holder.unblockArea.setOnClickListener(new BlockedItemClickListener(this, position));
        holder.unblockButton.setTag(device);
        holder.unblockButton.setOnClickListener(mOnClickListener);

        convertView.setBackgroundColor(Color.WHITE);
        return convertView;
    }

    @Override
    public void onAttach(Activity activity) {
        mRouterServiceConnection = new BlockedDeviceServiceConnection(this);
        activity.bindService(new Intent(activity, RouterService.class),
                mRouterServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onCreate() {
        // Do nothing
    }

    @Override
    public void onCreateView() {
        // Do nothing
    }

    @Override
    public void onDestroy() {
        if (mRequest != null) {
            mRequest.getFuture().cancel(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Do nothing
    }

    @Override
    public void onDetach() {
        // Uses the connection created in onAttach, so onAttach must run first.
        mContext.unbindService(mRouterServiceConnection);
    }

    public void processDeviceList(List<ConnectDevice> origList,
                                  List<ConnectDevice> unBlockedDeivce,
                                  List<ConnectDevice> blockedDeivce) {
        for (ConnectDevice device : origList) {
            String macPrefix = RouterUtil.getMacAddrPrefix(device.getMac());
            if (macPrefix != null && null == DeviceVendorManger.getInstance().getDeviceVendorInfo(macPrefix)) {
                DeviceVendorManger.getInstance().addUnFetchedMacPrefix(macPrefix);
            }

            // Only an access value of 1 counts as allowed and any other value lands in the blocked
            // list, e.g. values 1, 0, 1 give two allowed devices and one blocked.
            if (device.getRouterAccessable() == 1) {
                unBlockedDeivce.add(device);
            } else {
                blockedDeivce.add(device);
            }
        }
    }

    public void referesh() {
        // Does nothing until mRouterService is set, so a call made before then is dropped without
        // notice.
        if (mRouterService != null) {
            mRequest = mRouterService.getDeviceList(mDeviceListListener);
        }
    }

    public void update(List<ConnectDevice> data) {
        mBlockedDevices.clear();
        mBlockedDevices.addAll(data);
        notifyDataSetChanged();
    }

    public interface IConnectDeviceDetailAdapterListener extends IBindServiceAdapterListener {
        public void onRefreshComplete(RequestResult result, int count);
        public void onUnBlockButtonClicked(ConnectDevice device);
        public void onUpdateRouterAccessable(RequestResult result);
    }
}
