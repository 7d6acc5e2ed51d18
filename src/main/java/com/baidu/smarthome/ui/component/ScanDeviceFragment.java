/*
 * Searches for unbound smart devices and lists them while a scanner animation runs. onCreateView
 * builds a SmartDeviceManager and registers ScanDeviceListener; exec then starts the router check
 * through BaiduRouterCallback. Manager events arrive as what-coded messages on mHandler, a
 * ScanDeviceHandler built with this fragment. Each unbound-device list goes through
 * handleUISmartDeviceMap, either directly or through getUnBindDevice. The map keeps every device
 * seen with a JOIN or LEAVE mark, handleUISmartDeviceList copies the JOIN entries into the list
 * the adapter shows, and handleCenterText swaps the hint text for the dim backdrop once that list
 * is non-empty.
 */
package com.baidu.smarthome.ui.component;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.router.R;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgOneBtn;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleTwoEditTwoBtn;
import com.baidu.smarthome.communication.log.AndroidLog;
import com.baidu.smarthome.communication.model.SmartDevice;
import com.baidu.smarthome.devicemanager.SmartDeviceManager;
import com.baidu.smarthome.devicemanager.listener.DeviceScannerListener;
import com.baidu.smarthome.ui.adapter.ScanDeviceAdapter;
import com.baidu.smarthome.ui.bean.LeaveStatus;
import com.baidu.smarthome.ui.bean.UISmartDevice;
import com.baidu.smarthome.view.ScannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ScanDeviceFragment extends Fragment {

    /**
     * These what-codes must stay distinct.
     */
    static final int GET_UNBIND_LIST = 2;
    static final int IS_BAIDU_ROUTER = 1;
    static final int IS_NOT_BAIDU_ROUTER = 4;
    static final int NETWORK_CHANGED = 6;
    private static final String TAG = "ScanDeviceFragment";
    static final int UNBIND_LIST_CHANGED = 5;
    /**
     * DELAY_TIMES and MAX_RETRY_TIMES are not what-codes, so they may share values with the codes
     * above.
     */
    public static final int DELAY_TIMES = 1000;
    public static final int MAX_RETRY_TIMES = 5;
    /**
     * The two bind codes are public, unlike codes 1 to 6, so classes outside this package can use
     * them too.
     */
    public static final int BIND_DEVICE_FAILURE = 8;
    public static final int BIND_DEVICE_SUCCESS = 7;
    /**
     * Static, so all instances share one manager; each onCreateView replaces it with a new one
     * built from the application context.
     */
    static SmartDeviceManager mSDManager;
    /**
     * Reset to 0 each time handleCenterText(true) posts IS_BAIDU_ROUTER.
     */
    public int retryTimes = 0;
    /**
     * Read again from the activity intent's "Change_Animation" extra on every onResume; false when
     * the extra is absent.
     */
    boolean isChangeAnimation = false;
    
    
    public static ScanDeviceFragment newInstance() {
        return new ScanDeviceFragment();
    }

    private ImageView mBack;
    private ImageView mDim;
    private TextView mFirstText;
    
    private ListView mListView;
    private TextView mSecondText;
    private Toast mToast;
    
    
    /**
     * Initialized before mHandler below. This works because ScanDeviceListener reads
     * fragment.mHandler only when a callback arrives, not when it is built.
     */
    private DeviceScannerListener mDeviceScannerListener = new ScanDeviceListener(this);

    ScanDeviceAdapter mAdapter;
    
    
    
    /**
     * ScanDeviceListener posts to this handler, and onCreateView also hands it to the adapter.
     */
    Handler mHandler = new ScanDeviceHandler(this);
    
    /**
     * Keys are compared by identity, since UISmartDevice does not override equals or hashCode;
     * addNewSmartDevice prevents duplicates by scanning. No code here removes entries; they are
     * only marked LEAVE.
     */
    private HashMap<UISmartDevice,LeaveStatus> mUISmartDeviceMap;

    /**
     * The same list object the adapter was built with, so it is refilled in place and never
     * reassigned after onCreateView.
     */
    List<UISmartDevice> mUISmartDeviceList;
    
    ScannerView mScannerView;
    
    /**
     * For each incoming device, adds a JOIN entry when no existing key's mSmartDevice equals it,
     * scanning every key per device. Example: with keys for A and B, the list [B, C] adds only C.
     * A device repeated within one list is added once, because it is already a key when its second
     * copy is checked.
     */
    private void addNewSmartDevice(final List<SmartDevice> list) {
        for (SmartDevice smartDevice:list) {
            
            boolean isRepeated = false;
            final Set<UISmartDevice> set = mUISmartDeviceMap.keySet();
            for (UISmartDevice sd : set) {
                if(sd.mSmartDevice.equals(smartDevice)) { 
                    isRepeated = true;
                }
            }
            if(!isRepeated) { 
                final UISmartDevice uiSmartDevice = buildUISmartDevice(smartDevice);
                mUISmartDeviceMap.put(uiSmartDevice, LeaveStatus.JOIN);
            }
            }
            AndroidLog.d(TAG, "addNewSmartDevice mUISmartDeviceMap size:"+mUISmartDeviceMap.size());
    }
    
    /**
     * Maps deviceType to on and off drawables and a fixed display name for types 1 to 4. Any other
     * type leaves both image ids at 0 and name null. status and leaveStatus keep ADD and JOIN.
     */
    private UISmartDevice buildUISmartDevice(final SmartDevice smartDevice) {
        final UISmartDevice uiSmartDevice = new UISmartDevice();
        uiSmartDevice.mSmartDevice = smartDevice;
        switch (smartDevice.deviceType) {
            case 4: {
                uiSmartDevice.successImg = R.drawable.icon_air_on;
                uiSmartDevice.failureImg = R.drawable.icon_air_off;
                uiSmartDevice.name = "空气净化器";
            }
                break;
            case 1: {
                uiSmartDevice.successImg = R.drawable.icon_lamp_on;
                uiSmartDevice.failureImg = R.drawable.icon_lamp_off;
                uiSmartDevice.name = "灯";
            }
                break;
            case 3: {
                uiSmartDevice.successImg = R.drawable.icon_air_sensor_on;
                uiSmartDevice.failureImg = R.drawable.icon_air_sensor_off;
                uiSmartDevice.name = "空气质量检测";
            }
                break;
            case 2: {
                uiSmartDevice.successImg = R.drawable.icon_power_socket_on;
                uiSmartDevice.failureImg = R.drawable.icon_power_socket_off;
                uiSmartDevice.name = "插座";
            }
                break;
            default:
                break;
        }
        return uiSmartDevice;
    }
    
    /**
     * Inverse of hideCenterText: both hint texts become visible and the dim backdrop is removed.
     */
    private void displayCenterText() {
        mFirstText.setVisibility(View.VISIBLE);
        mSecondText.setVisibility(View.VISIBLE);
        mDim.setVisibility(View.GONE);
    }
    
    /**
     * Starts the router check; its result comes back through BaiduRouterCallback, which holds this
     * fragment.
     */
    private void exec() {
        mSDManager.isBaiduRouter(new BaiduRouterCallback(this));
    }
    
    /**
     * Full refresh from the manager's current unbound list: update the marks, rebuild the shown
     * list, redraw the adapter, then choose between hint text and backdrop. The list is fetched
     * twice, once for the log and once for use.
     */
    final void getUnBindDevice() {
        AndroidLog.d(TAG, "get unbind device sync size:"+mSDManager.getUnBindedDeviceList().size());
        handleUISmartDeviceMap(mSDManager.getUnBindedDeviceList());
        handleUISmartDeviceList();
        mAdapter.notifyDataSetChanged();
        handleCenterText();
    }
    
    /**
     * Shows the dim backdrop when at least one device is listed, and both hint texts when the list
     * is null or empty.
     */
    final void handleCenterText() {
        if (mUISmartDeviceList != null && mUISmartDeviceList.size() > 0) {
            hideCenterText();
        } else {
            displayCenterText();
        }
    }
    
    /**
     * When isLan is true, shows the search hints, restarts the animation, zeroes retryTimes and
     * posts IS_BAIDU_ROUTER to mHandler. When it is false, shows the unconnected hints, stops the
     * animation and opens the Wi-Fi dialog.
     */
    final void handleCenterText(final boolean isLan) {
        if (isLan) {
            updateHintMessaeg(R.string.search_device_first_hint_message, R.string.search_device_second_hint_message);
            mScannerView.startAnimate();
            final Message msg = mHandler.obtainMessage(IS_BAIDU_ROUTER);
            retryTimes = 0;
            mHandler.sendMessage(msg);
        } else {
            updateHintMessaeg(R.string.search_device_first_hint_unconnect_message, R.string.search_device_second_hint_unconnect_message);
            mScannerView.stopAnimate();
            showWiFiUnconnectDialog();
        }
    }

    /**
     * Asks for an ssid and a password in a two-field dialog, and passes the dialog itself, along
     * with this fragment, to NotBaiduRouterDialogListener.
     */
    private void handleNotBaiduRouterMsg() {
        final DialogFragmentStyleTitleTwoEditTwoBtn df = DialogFragmentStyleTitleTwoEditTwoBtn.build(getActivity());
        df.setTitle("请输入：");
        df.setEditHintText("ssid:");
        df.setSecondEditHintText("password:");
        df.setButtonTextLeft("取消");
        df.setButtonTextRight("确定");
        df.setOnButtonClickListener(new NotBaiduRouterDialogListener(this,df));
        df.show();
    }
    
    
    /**
     * Clears and refills the list in place so the adapter, which holds this list, sees the change.
     * The order follows HashMap iteration, not scan order. Example: {A: LEAVE, B: JOIN} gives [B].
     */
    final void handleUISmartDeviceList() {
        mUISmartDeviceList.clear();
        final Set<UISmartDevice> set = mUISmartDeviceMap.keySet();
        for (UISmartDevice uiSmartDevice : set) {
            if(mUISmartDeviceMap.get(uiSmartDevice) == LeaveStatus.JOIN)
                mUISmartDeviceList.add(uiSmartDevice);
        }
    }
    
    /**
     * Order matters: new devices are added first so that the join/leave pass also marks them.
     * Afterwards each key is JOIN if its device is in the list and LEAVE otherwise. Example: {A,
     * B} with the list [B, C] ends as A LEAVE, B JOIN, C JOIN.
     */
    final void handleUISmartDeviceMap(final List<SmartDevice> list) {
        addNewSmartDevice(list);
        handleUISmartDeviceMapJoinOrLeave(list);
    }

    /**
     * put on a key already in the map only replaces its value, so changing marks while iterating
     * keySet does not throw ConcurrentModificationException. An empty list marks every key LEAVE.
     */
    private void handleUISmartDeviceMapJoinOrLeave(final List<SmartDevice> list) {
        
        final Set<UISmartDevice> set = mUISmartDeviceMap.keySet();
        for (UISmartDevice uiSmartDevice : set) {
            final SmartDevice sd = uiSmartDevice.mSmartDevice;
            boolean isLeave = true;
            for (SmartDevice smartDevice:list) {
                if(sd.equals(smartDevice)) {
                    isLeave = false;
                    mUISmartDeviceMap.put(uiSmartDevice, LeaveStatus.JOIN);
                }
            }
            if (isLeave) {
                mUISmartDeviceMap.put(uiSmartDevice, LeaveStatus.LEAVE);
            }
        }
        AndroidLog.d(TAG, "handleUISmartDeviceMapJoinOrLeave mUISmartDeviceMap size:"+mUISmartDeviceMap.size());
        for (UISmartDevice uiSmartDevice : set) {
            AndroidLog.d(TAG, "handleUISmartDeviceMapJoinOrLeave status:"+String.valueOf(mUISmartDeviceMap.get(uiSmartDevice)));
        }
    }
    
    private void hideCenterText() {
        mDim.setVisibility(View.VISIBLE);
        mFirstText.setVisibility(View.GONE);
        mSecondText.setVisibility(View.GONE);
    }
    
    
    /**
     * Sets up the manager and its listener, then the map, list and adapter. exec runs last so all
     * of these exist before the router check starts; the scanner animation starts at once, before
     * any result.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.search_device, container, false);
        mBack = (ImageView) view.findViewById(R.id.back_btn);
        mBack.setOnClickListener(new BackClickListener(this));
        
        mScannerView = (ScannerView) view.findViewById(R.id.scan_point);
        mScannerView.startAnimate();
        
        mFirstText = (TextView) view.findViewById(R.id.first_text);
        mSecondText = (TextView) view.findViewById(R.id.second_text);
        mDim = (ImageView) view.findViewById(R.id.dim);
        
        mListView = (ListView) view.findViewById(R.id.listview);
        mSDManager=new SmartDeviceManager(getActivity().getApplicationContext());
        mSDManager.registerDeviceListListener(mDeviceScannerListener);
        
        mUISmartDeviceMap = new HashMap<UISmartDevice,LeaveStatus>(); 
        
        mUISmartDeviceList = new ArrayList<UISmartDevice>();
        mAdapter = new  ScanDeviceAdapter(getActivity(),mUISmartDeviceList,mSDManager,mHandler);
        mListView.setAdapter(mAdapter);
        exec();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener first, then shuts down the static manager that all instances
        // share.
        mSDManager.unRegisterDeviceListListener(mDeviceScannerListener);
        mSDManager.exit();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        final Intent intent = getActivity().getIntent();
        isChangeAnimation = intent.getBooleanExtra("Change_Animation", false);
        
    }

    /**
     * One-button dialog whose click goes to IdentifyFailedDialogListener; its strings come from
     * the application context.
     */
    protected void showIdentifyFailedDialog() {
        final Context ctx = getActivity().getApplicationContext();
        final DialogFragmentStyleTitleMsgOneBtn df = DialogFragmentStyleTitleMsgOneBtn
                .build(getActivity());
        df.setTitle(ctx.getString(R.string.identify_dialog_title_text));
        df.setMessage(ctx.getString(R.string.dialog_identify_failed_message_text));
        df.setButtonText(ctx.getString(R.string.dialog_one_btn_left_text));
        df.setOnButtonClickListener(new IdentifyFailedDialogListener(this));
        df.show();
    }

    
    /**
     * Creates one Toast on first use and reuses it, so each new message replaces its text.
     */
    protected void showToast(final String message) {
        if(mToast == null) {
            mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        }
        mToast.setText(message);
        mToast.show();
    }
    
    /**
     * Skips building a dialog when the activity's fragment manager already holds a fragment tagged
     * "newdialog"; the lookup result is logged either way.
     */
    private void showWiFiUnconnectDialog() {
        final Fragment prev = getActivity().
        getSupportFragmentManager().findFragmentByTag("newdialog");
        AndroidLog.d(TAG, "fragment:"+prev);
        if(prev ==null) {
            final Context ctx = getActivity().getApplicationContext();
            final DialogFragmentStyleTitleMsgOneBtn df = DialogFragmentStyleTitleMsgOneBtn
                    .build(getActivity());
            df.setTitle(ctx.getString(R.string.wifi_unconnect_dialog_title_text));
            df.setMessage(ctx.getString(R.string.wifi_unconnect_dialog_message_text));
            df.setButtonText(ctx.getString(R.string.wifi_unconnect_dialog_btn_text));
            df.setOnButtonClickListener(new WiFiUnconnectDialogListener(this));
            df.show();
        }
    }
    
    /**
     * Takes string resource ids, not text; the first goes to first_text and the second to
     * second_text.
     */
    protected void updateHintMessaeg(final int firstResID,final int secondResID) {
        mFirstText.setText(firstResID);
        mSecondText.setText(secondResID);
    }
}
