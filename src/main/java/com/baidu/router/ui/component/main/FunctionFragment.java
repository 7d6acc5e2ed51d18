/*
 * Shows four function tiles (file transfer, file manager, connected devices, extension apps) and
 * fills their summary text from router status callbacks. A RouterAdapter created in onCreate, with
 * this fragment as its listener, supplies the data. onResume requests router status, onPause stops
 * the requests, and onDestroy detaches the listener before destroying the adapter. Each handled
 * IRouterAdapterListener callback passes to a setter that formats a string resource into one
 * tile's TextView; the other callbacks are empty. mDiskStatus is reset to checking on each resume
 * and updated from the disk report.
 */
package com.baidu.router.ui.component.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.filetransfer.task.RouterTaskManager;
import com.baidu.router.filetransfer.task.TaskManager;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.adapter.RouterAdapter;
import com.baidu.router.ui.adapter.RouterAdapter.IRouterAdapterListener;
import com.baidu.router.ui.component.BaseFragment;
import com.baidu.router.ui.component.UIProcessCommonError;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.UnitConversion;

public class FunctionFragment extends BaseFragment implements IRouterAdapterListener {
    private static final String TAG = "FunctionFragment";

    private RouterAdapter mRouterAdapter;
    private TextView mFileTransferListInfoTextView;
    private TextView mFileManagerInfoTextView;
    private TextView mConnectedDeviceManagerInfoTextView;
    private TextView mExtAppsInfoTextView;
    /**
     * Holds one of the three constants below; it is set only in onResume and onDiskInfo.
     */
    private int mDiskStatus = DISK_CHECKING;

    private static final int DISK_CHECKING = 0;
    private static final int DISK_UNMOUNT = 1;
    private static final int DISK_AVAIABLE = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The setters below write to TextViews that exist only after onCreateView, so they need
        // the view to be built first.
        mRouterAdapter = new RouterAdapter(getActivity(), this);
        mRouterAdapter.onCreate(getActivity(), savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_function, container, false);

        View fileTransferContainer = contentView.findViewById(R.id.file_transfer_container);
        // Each tile gets its own listener holding this fragment, so that tile's clicks can reach
        // this fragment.
        fileTransferContainer.setOnClickListener(new FileTransferClickListener(this));
        mFileTransferListInfoTextView = (TextView) contentView.findViewById(R.id.file_transfer_info);

        View fileManagerContainer = contentView.findViewById(R.id.file_manager_container);
        fileManagerContainer.setOnClickListener(new FileManagerClickListener(this));
        mFileManagerInfoTextView = (TextView) contentView.findViewById(R.id.file_manager_info);

        View connectedDeviceManagerContainer = contentView.findViewById(R.id.connected_device_manager_container);
        connectedDeviceManagerContainer.setOnClickListener(new DeviceControlClickListener(this));
        mConnectedDeviceManagerInfoTextView = (TextView) contentView.findViewById(R.id.connected_device_manager_info);

        View extAppsContainer = contentView.findViewById(R.id.ext_apps_container);
        extAppsContainer.setOnClickListener(new ExtAppsClickListener(this));
        mExtAppsInfoTextView = (TextView) contentView.findViewById(R.id.ext_apps_info);

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The listener is cleared before teardown, so the adapter no longer calls back into this
        // fragment while it is destroyed.
        mRouterAdapter.setListener(null);
        mRouterAdapter.onDestroy(getActivity());
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume returns to the checking state until a fresh onDiskInfo report arrives.
        mDiskStatus = DISK_CHECKING;
        mRouterAdapter.getRouterStatus();
    }

    @Override
    public void onPause() {
        // Status requests stop while the fragment is paused, and onResume starts them again.
        mRouterAdapter.stopGetRouterStatus();
        super.onPause();
    }

    @Override
    public void onConnectedRouter() {
    }

    @Override
    public void onDisconnectedRouter() {
    }

    @Override
    public void onDeviceName(String deviceName) {
    }

    @Override
    public void onDownloadNumber(int downloadNumber) {
        setRemoteDonwloadInfo(downloadNumber);
    }

    @Override
    public void onSpeed(long speed) {
    }

    @Override
    public void onRemoteOrLocalStatus(boolean isRemote) {
    }

    @Override
    public void onConnectedDevice(int connectedDevice) {
        setConnectedDeviceInfo(connectedDevice);
    }

    @Override
    public void onDiskInfo(boolean readonly, long total, long used) {
        RouterLog.d(TAG, "isReadOnly: " + readonly + ", total: " + total + ", used: " + used);

        // A read-only disk takes precedence: it shows the read-only label and no sizes, even when
        // total is above zero. Otherwise a total above zero means a usable disk, and zero or a
        // negative total means no disk.
        if (readonly) {
            setReadOnlyDiskInfo();
            mDiskStatus = DISK_AVAIABLE;
        } else if (total > 0) {
            mDiskStatus = DISK_AVAIABLE;
            // unit: MB
            setFileManagerInfo(total * 1024 * 1024, used * 1024 * 1024);
        } else {
            mDiskStatus = DISK_UNMOUNT;
            setNoDiskInfo();
        }
    }

    @Override
    public void onRouterInstalledExtApp(int extApps) {
        // Adds the newly reported count to the adapter's own count; for example, 3 known plus 2
        // reported shows 5.
        setExtAppsInfo(mRouterAdapter.getExtAppsNumber() + extApps);
    }

    @Override
    public void onReady() {
        // Once the adapter is ready, the tile shows its current extension count and router status
        // is requested again.
        setExtAppsInfo(mRouterAdapter.getExtAppsNumber());
        mRouterAdapter.getRouterStatus();
    }

    /**
     * Returns true whatever mDiskStatus holds.
     */
    final boolean checkFileManagerAvaiable() {
        return true;
    }

    /**
     * Reuses the common error handler by passing the not-logged-in failure code, so the standard
     * alert for that result appears.
     */
    private void showExtAppBaiduAccountInvalidateAlert() {
        UIProcessCommonError uiProcessCommonError = new UIProcessCommonError(getActivity());
        uiProcessCommonError.processRequestResult(RequestResult.FAIL_BAIDU_ACCOUNT_NOT_LOGIN);
    }

    public void setRemoteDonwloadInfo(int remoteDownloadCount) {
        TaskManager taskManager = RouterTaskManager.getInstance();
        int activeUploadCount = taskManager.getUploadActiveTaskSize();
        // The tile shows one total: remote downloads from the router plus local uploads still
        // active. For example, 4 downloads and 1 upload display 5.
        String str = String.format(getResources().getString(R.string.file_transfer_format), (remoteDownloadCount + activeUploadCount));
        mFileTransferListInfoTextView.setText(str);
    }

    public void setConnectedDeviceInfo(int connectedDevice) {
        String connectedDeviceStr = String.format(
                getResources().getString(R.string.connected_device_count_format), connectedDevice);
        mConnectedDeviceManagerInfoTextView.setText(connectedDeviceStr);
    }

    public void setReadOnlyDiskInfo() {
        mFileManagerInfoTextView.setText(R.string.file_manager_ro);
    }

    public void setNoDiskInfo() {
        mFileManagerInfoTextView.setText(R.string.file_manager_nodisk);
    }

    public void setFileManagerInfo(long total, long used) {
        // Shows used before total, for example "used/total", with each byte count turned into
        // readable units by convertSize.
        String fileManagerStr = UnitConversion.convertSize(used) + "/" + UnitConversion.convertSize(total);
        mFileManagerInfoTextView.setText(fileManagerStr);
    }

    /**
     * Called with the adapter's count alone from onReady, or with that count plus a reported
     * number from onRouterInstalledExtApp.
     */
    public void setExtAppsInfo(int extApps) {
        String extAppsStr = String.format(
                getResources().getString(R.string.ext_apps_count_format), extApps);
        mExtAppsInfoTextView.setText(extAppsStr);
    }
}
