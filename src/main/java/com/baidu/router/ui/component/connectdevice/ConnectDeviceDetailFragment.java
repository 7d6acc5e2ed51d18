/*
 * Shows the detail screen for one connected device. newInstance packs the ConnectDevice into the
 * arguments, and onAttach reads it back to build a ConnectDeviceDetailAdapter that has this
 * fragment as its listener. onCreateView binds the views and fills them at once from the passed
 * device and its vendor entry. When the adapter calls onReady, a fresh detail request starts
 * behind a progress dialog. onUpdateDetail redraws the screen with the returned device and
 * dismisses that dialog.
 */
package com.baidu.router.ui.component.connectdevice;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.devicemanager.DeviceVendorIconLoadHelper;
import com.baidu.router.devicemanager.DeviceVendorManger;
import com.baidu.router.model.ConnectDevice;
import com.baidu.router.model.DeviceVendor;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.adapter.ConnectDeviceDetailAdapter;
import com.baidu.router.ui.component.BaseFragment;
import com.baidu.router.ui.component.CustomDialogFragment;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.RouterUtil;
import com.baidu.router.util.ui.ProgressBarUtil;

public class ConnectDeviceDetailFragment extends BaseFragment implements
        ConnectDeviceDetailAdapter.ConnectDeviceDetailListener {
    private static final String TAG = "ConnectDeviceDetailFragment";

    /**
     * Argument key shared by newInstance and onAttach.
     */
    private static final String CONNECT_DEVICE = "connect_device";

    private ImageView mBackButton;

    private TextView mTitleName;

    private View mVendorIconBgView;

    private ImageView mVendorImageView;

    private TextView mWifiTypeTextView;

    private ImageView mConnectTypeIcon;

    private TextView mConnectTimeTextView;

    private TextView mDownloadAmountTextView;

    private TextView mCurrentDownloadSpeedTextView;

    private TextView mMacTextView;

    private RelativeLayout mLinkedTimeGroup;

    private ConnectDeviceDetailAdapter mAdapter;

    private ConnectDevice mConnectDevice;

    /**
     * The progress dialog opened here stays up until onUpdateDetail dismisses it.
     */
    private void fetchDeviceDetail() {
        mAdapter.fetchDeviceDetail();
        ProgressBarUtil.showProgressDialog(getActivity(),
                R.string.fetching_device_detail);
    }

    /**
     * Create the fragment through this method: onAttach reads the device from the arguments, and
     * getArguments returns null if no arguments were ever set.
     */
    public static ConnectDeviceDetailFragment newInstance(ConnectDevice device) {
        ConnectDeviceDetailFragment fragment = new ConnectDeviceDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(CONNECT_DEVICE, device);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills every text and icon view from connectDevice. The title falls back to the device name
     * when the nickname is null or empty; for example, a nickname of "" and a device name of
     * "phone" give the title "phone".
     */
    private void updateUIDetail(ConnectDevice connectDevice) {
        String nickName = connectDevice.getNickName();
        if (TextUtils.isEmpty(nickName)) {
            nickName = connectDevice.getDeviceName();
        }
        mTitleName.setText(nickName);

        String wifiType = connectDevice.getDisplayLinkedType();
        mWifiTypeTextView.setText(wifiType);

        // linked type 2 is a wired connection
        if (connectDevice.getLinkedType() == ConnectDevice.LINKED_TYPE_WIRE) {
            mConnectTypeIcon
                    .setImageResource(R.drawable.connect_device_detail_wire_icon);
            // Wired devices hide the connection-time row; any other link type shows it.
            mLinkedTimeGroup.setVisibility(View.GONE);
        } else {
            mConnectTypeIcon
                    .setImageResource(R.drawable.connect_device_detail_wifi_icon);

            mLinkedTimeGroup.setVisibility(View.VISIBLE);
        }

        mDownloadAmountTextView.setText(connectDevice.getDisplayTotalFlow());

        mCurrentDownloadSpeedTextView.setText(connectDevice
                .getDisplayCurrSpeed());

        mConnectTimeTextView.setText(connectDevice.getDisplayUpTime());

        // The MAC always comes from the device passed in the arguments, not from the connectDevice
        // parameter.
        mMacTextView.setText(mConnectDevice.getMac());
    }

    /**
     * Looks up vendor info by MAC prefix and applies the vendor's background color and detail
     * icon. The method returns without changes when the prefix or the vendor is null.
     */
    private void updateVendorIcon(String mac) {
        String prefix = RouterUtil.getMacAddrPrefix(mac);
        if (prefix == null) {
            return;
        }
        DeviceVendorManger manger = DeviceVendorManger.getInstance();
        DeviceVendor vendor = manger.getDeviceVendorInfo(prefix);
        if (vendor != null) {
            if (!TextUtils.isEmpty(vendor.getDetailBg())) {
                // -1 marks a failed parse, because Color.parseColor throws
                // IllegalArgumentException on strings it cannot read; the background is then left
                // as laid out.
                int color = -1;
                try {
                    color = Color.parseColor(vendor.getDetailBg());
                } catch (IllegalArgumentException e) {
                    RouterLog
                            .w(TAG,
                                    "parse background color IllegalArgumentException"
                                            + vendor.getDetailBg());
                }
                if (color != -1) {
                    mVendorIconBgView.setBackgroundColor(color);
                }
            }
            // The icon is requested whether or not a background color was applied.
            String detailIconUrl = vendor.getDetailIconUrl();
            DeviceVendorIconLoadHelper.getInstance().displayDetailIcon(
                    detailIconUrl, mVendorImageView);
        }
    }

    /**
     * Dismisses the dialog fragment tagged "dialog" if one is attached; it does nothing when none
     * is found.
     */
    public void dismissAlertDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        CustomDialogFragment dialogFragment = (CustomDialogFragment) fm.findFragmentByTag("dialog");
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reads the device placed in the arguments by newInstance before building the adapter that
        // uses it.
        mConnectDevice = getArguments().getParcelable(CONNECT_DEVICE);
        mAdapter = new ConnectDeviceDetailAdapter(mConnectDevice, this);
        mAdapter.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.connect_device_detail,
                container, false);
        mBackButton = (ImageView) rootView
                .findViewById(R.id.connected_device_detail_back);
        mTitleName = (TextView) rootView
                .findViewById(R.id.connect_device_detail_title_name);
        mVendorIconBgView = rootView
                .findViewById(R.id.connect_device_detail_icon_bg_layout);
        mVendorImageView = (ImageView) rootView
                .findViewById(R.id.connect_device_detail_vendor_icon);
        mWifiTypeTextView = (TextView) rootView
                .findViewById(R.id.connect_device_detail_wifi_type_txt);
        mConnectTypeIcon = (ImageView) rootView
                .findViewById(R.id.connect_device_detail_connect_type_icon);
        mConnectTimeTextView = (TextView) rootView
                .findViewById(R.id.connect_device_detail_connect_time_txt);
        mDownloadAmountTextView = (TextView) rootView
                .findViewById(R.id.connect_device_detail_download_amount_txt);
        mCurrentDownloadSpeedTextView = (TextView) rootView
                .findViewById(R.id.connect_device_detail_current_download_speed_txt);
        mMacTextView = (TextView) rootView
                .findViewById(R.id.connect_device_detail_mac_txt);
        mLinkedTimeGroup = (RelativeLayout) rootView
                .findViewById(R.id.connect_device_detail_connect_time_layout);
        mBackButton.setOnClickListener(new ConnectDeviceDetailBackListener(
                this));
        // Both calls use the argument device, so the screen shows data before the adapter's fetch
        // returns.
        updateVendorIcon(mConnectDevice.getMac());
        updateUIDetail(mConnectDevice);
        return rootView;
    }

    @Override
    public void onDetach() {
        mAdapter.onDetach();
        super.onDetach();
    }

    @Override
    public void onReady() {
        // The adapter signals readiness here, and only then is the detail request sent.
        fetchDeviceDetail();
    }

    @Override
    public void onUpdateDetail(RequestResult result, ConnectDevice connectDevice) {
        // A null device leaves the current views as they are, but the progress dialog is dismissed
        // either way; the result itself is not inspected.
        if (connectDevice != null) {
            updateUIDetail(connectDevice);
        }
        ProgressBarUtil.dismissProgressDialog(getActivity());
    }

    @Override
    public void onUpdateDiskAccessable(RequestResult result, boolean useable) {

    }

}
