/*
 * Backs the swipeable list of devices whose router access is on, binding to RouterService while
 * attached. referesh requests the device list through a ConnectDeviceListCallback holding this
 * adapter, and update replaces the rows. processDeviceList splits a raw list by access and queues
 * unknown MAC prefixes for getDeviceVendorIfNeed. Rename, block and vendor requests go to the
 * service with callbacks holding this adapter. Because the list has header rows, the header count
 * from registerPullToRefreshList offsets every list position the adapter computes.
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

import open.com.fortysevendeg.swipelistview.SwipeListView;
import open.com.handmark.pulltorefresh.library.PullToRefreshSwipeListView;
import com.baidu.router.service.RequestResult;

public class ConnectDeviceListAdapter extends BaseAdapter implements IFragmentLifeCycle {
    private static final String TAG = "ConnectDeviceListAdapter";
    ConnectDeviceListCallback mDeviceListListener;
    IConnectDeviceDetailAdapterListener mListener;
    RouterService mRouterService;
    Request mRequest;
    SlideLeftButtonListener mSlideLeftButtonListener;
    int mBlockedDeviceCount;
    ArrayList<ConnectDevice> mUnBlockedDevices;
    PullToRefreshSwipeListView mPullToRefreshList;
    private ConnectDeviceServiceConnection mRouterServiceConnection;
    /**
     * Shared by the block and delete buttons of every row; each button's tag carries its row's
     * device.
     */
    private View.OnClickListener mOnClickListener = new ConnectDeviceClickListener(this);
    private Context mContext;
    // Header view counts
    private int mHeaderViewCount;

    public ConnectDeviceListAdapter(Activity activity, IConnectDeviceDetailAdapterListener listener) {
        mContext = activity;
        mListener = listener;
        mUnBlockedDevices = new ArrayList<ConnectDevice>();
        mDeviceListListener = new ConnectDeviceListCallback(this);
    }

    public void addSlideLeftListener(SlideLeftButtonListener listener) {
        mSlideLeftButtonListener = listener;
    }

    public void changeDeviceName(String mac, String newName) {
        mRouterService.changeDeviceName(mac, newName, new ChangeDeviceNameCallback(this, mac, newName));
    }

    /**
     * Needs mRouterService set, since there is no null check. The MAC is taken before the call and
     * handed to the callback.
     */
    public void disableDeviceAccessRouter(ConnectDevice device) {
        String mac = device.getMac();
        mRouterService.updateDevRouterAccessable(device, false, new RouterAccessCallback(this, mac));
    }

    @Override
    public int getCount() {
        return mUnBlockedDevices.size();
    }

    public void getDeviceVendorIfNeed() {
        // Skips the request when no MAC prefix is queued.
        if (DeviceVendorManger.getInstance().getUnFetchedMacPrefix().size() > 0) {
            mRouterService.getDeviceVendor(new ConnectVendorFetchCallback(this));
        }
    }

    @Override
    public Object getItem(int position) {
        return mUnBlockedDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // IDs are positions, so they change when update reorders the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConnectDeviceViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listentry_connect_device2, parent, false);
            holder = new ConnectDeviceViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ConnectDeviceViewHolder) convertView.getTag();
        }

        // Assumes parent is a SwipeListView. recycle gets the position counted with header rows,
        // e.g. one header and adapter position 0 give list position 1.
        SwipeListView swipeListView = (SwipeListView) parent;
        swipeListView.recycle(convertView, position + mHeaderViewCount);

        ConnectDevice device = mUnBlockedDevices.get(position);

        //Vendor Icon here
        String macPrefix = RouterUtil.getMacAddrPrefix(device.getMac());
        // Uses the default icon when there is no prefix or no cached vendor. Every branch sets the
        // image, so a reused row drops the old icon.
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

        // Only a value of 1 shows the current-device marker; otherwise GONE clears it on a
        // recycled row.
        if (device.IsCurrDevice() == 1) {
            holder.currentDeviceView.setVisibility(View.VISIBLE);
        } else {
            holder.currentDeviceView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(device.getNickName())) {
            holder.nameText.setText(device.getNickName());
        } else {
            holder.nameText.setText(device.getDeviceName());
        }
        holder.speedText.setText(device.getDisplayCurrSpeed());
        // A fresh click listener per bind captures this row's position.
        holder.itemClickView.setOnClickListener(new ConnectItemClickListener(this, position));
        holder.blockButton.setTag(device);
        holder.deleteButton.setTag(device);
        holder.blockButton.setOnClickListener(mOnClickListener);
        holder.deleteButton.setOnClickListener(mOnClickListener);

        convertView.setBackgroundColor(Color.WHITE);
        return convertView;
    }

    @Override
    public void onAttach(Activity activity) {
        mRouterServiceConnection = new ConnectDeviceServiceConnection(this);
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
        // Relies on the connection made in onAttach, so onAttach must come first.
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

            // Only access value 1 counts as unblocked and any other value is treated as blocked,
            // e.g. values 1, 1, 0 give two unblocked devices and one blocked.
            if (device.getRouterAccessable() == 1) {
                unBlockedDeivce.add(device);
            } else {
                blockedDeivce.add(device);
            }
        }
    }

    /**
     * showRefreshAnim is not read. Nothing happens while mRouterService is null, and mRequest
     * keeps only the latest request for onDestroy to cancel.
     */
    public void referesh(boolean showRefreshAnim) {
        if (mRouterService != null) {
            mRequest = mRouterService.getDeviceList(mDeviceListListener);
        }
    }

    /**
     * Must be called before updateDeviceDisplayName, which reads mPullToRefreshList without a null
     * check.
     */
    public void registerPullToRefreshList(PullToRefreshSwipeListView listView, int headerViewCount) {
        mPullToRefreshList = listView;
        mHeaderViewCount = headerViewCount;
    }

    public void update(List<ConnectDevice> data) {
        mUnBlockedDevices.clear();
        mUnBlockedDevices.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Renames a row in place without rebinding the list. The child index is the adapter index plus
     * headers minus the first visible position, e.g. index 5, one header and first visible 3 give
     * child 3. Returns false when that row is not among the visible children and getChildAt
     * returns null.
     */
    public boolean updateDeviceDisplayName(int index, String displayName) {
        boolean result = false;
        SwipeListView realRefreshAbleView = mPullToRefreshList.getRefreshableView();
        View view = realRefreshAbleView.getChildAt(index + mHeaderViewCount
                - realRefreshAbleView.getFirstVisiblePosition());
        if (view != null) {
            ConnectDeviceViewHolder holder = (ConnectDeviceViewHolder) view.getTag();
            holder.nameText.setText(displayName);
            result = true;
        }
        return result;
    }

    public interface IConnectDeviceDetailAdapterListener extends IBindServiceAdapterListener {
        public void onRefreshComplete(RequestResult result, int count);
        public void onUpdateDeviceName(RequestResult result);
        public void onRemarkButtonClicked(String mac, String oldName);
        /**
         * blockedDeviceCount is the number of blocked devices after the access change.
         */
        public void onUpdateRouterAccessable(RequestResult result, int blockedDeviceCount);
        public void onBlockButtonClicked(ConnectDevice device);
    }
}
