/*
 * Shows a grid with a single add tile and starts device scanning when that tile is tapped. A tap
 * reaches handleGVItemClick through AddDeviceItemClickListener. If
 * SmartHomeUtil.isMobileNetworkAvailable returns true, it opens ScanDeviceActivity, either
 * directly or after a tips dialog; otherwise it shows a toast. Whether the dialog appears depends
 * on the "need_tips" flag in the "smarthome_add_device_dialog" preferences: needTips reads the
 * flag, and notTips, which the dialog's left button calls, stores false.
 */
package com.baidu.smarthome.ui.component;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.baidu.router.R;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;
import com.baidu.smarthome.ui.ScanDeviceActivity;
import com.baidu.smarthome.ui.adapter.AddDeviceAdapter;
import com.baidu.smarthome.ui.bean.UISmartDevice;
import com.baidu.smarthome.util.SmartHomeUtil;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceFragment extends Fragment {
    
    public static AddDeviceFragment newInstance() {
        return new AddDeviceFragment();
    }
    
    /**
     * Backs the grid adapter; its last element is the add tile that handleGVItemClick reacts to.
     */
    private List<UISmartDevice> mUISmartDevices = new ArrayList<UISmartDevice>();
    
    private Toast mToast = null;
    
    private GridView mGv;
    
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.gridview, container, false);
        mGv = (GridView) view.findViewById(R.id.gv);
        mGv.setOnItemClickListener(new AddDeviceItemClickListener(this));
        // Created once and reused, so handleGVItemClick only changes its text; it must exist
        // before the first tap.
        mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        // Runs after mGv is assigned, because initData sets the adapter on it.
        initData();
        return view;
    }
    
    final void handleGVItemClick(final int pos) {
        // Only the last tile reacts. With the single tile from initData the size is 1, so only
        // position 0 passes.
        if (mUISmartDevices.size()-1 == pos) {
            
            if(SmartHomeUtil.isMobileNetworkAvailable(getActivity().getApplicationContext())) {
                if (needTips()) {
                    showDialog();
                } else {
                    startScanDeviceActivity();
                }
            } else {
                mToast.setText(R.string.not_mobile_network_message);
                mToast.show();
            }
        }
        
    }
    
    private void initData() {
        // Runs once and builds the one add tile; its status and leaveStatus keep their defaults.
        for (int i = 0; i < 1; i++) {
            final UISmartDevice uiSmartDevice = new UISmartDevice();
            uiSmartDevice.successImg = R.drawable.add;
            uiSmartDevice.name = getActivity().getString(R.string.add_text);
            mUISmartDevices.add(uiSmartDevice);
         }
        final AddDeviceAdapter adapter = new AddDeviceAdapter(getActivity().getApplicationContext(), mUISmartDevices);
        mGv.setAdapter(adapter);
    }
    
    private boolean needTips() {
        final SharedPreferences sp = getActivity().getSharedPreferences("smarthome_add_device_dialog", Context.MODE_PRIVATE);
        // Defaults to true, so the dialog shows on every add until notTips stores false.
        return sp.getBoolean("need_tips", true);
    }
    
    final void notTips() {
        final SharedPreferences sp = getActivity().getSharedPreferences("smarthome_add_device_dialog", Context.MODE_PRIVATE);
        final Editor editor = sp.edit();
        // commit writes synchronously, so the flag is stored before startScanDeviceActivity runs
        // from the same click.
        editor.putBoolean("need_tips", false).commit();
    }
    
    private void showDialog() {
        final Context ctx = getActivity().getApplicationContext();
        final DialogFragmentStyleTitleMsgTwoBtn df = DialogFragmentStyleTitleMsgTwoBtn
                .build(getActivity());
        df.setTitle(ctx.getString(R.string.dialog_title_text));
        df.setMessage(ctx.getString(R.string.dialog_message_text));
        df.setButtonTextLeft(ctx.getString(R.string.dialog_left_btn_text));
        df.setButtonTextRight(ctx.getString(R.string.dialog_right_btn_text));
        df.setOnButtonClickListener(new AddDeviceDialogClickListener(this));
        df.show();
    }
    
    final void startScanDeviceActivity() {
        final Intent intent = new Intent(getActivity(),ScanDeviceActivity.class);
        startActivity(intent);
    }

}
