/*
 * Shows and controls one outlet. The device comes from the launching intent, and its status is
 * fetched on every resume. setStatus applies an on/off state by swapping the switch and background
 * images and moving three layouts to the margins for that state. Tapping the switch hides it
 * behind a loading view and queues a request for the opposite state in mRequestSet; mIsSwitchOn
 * changes only when setStatus runs. Pending MSG_GET_STATUS messages on the handler are removed on
 * pause and destroy.
 */
package com.baidu.smarthome.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.router.R;
import com.baidu.router.ui.BaseActivity;
import com.baidu.smarthome.common.BoolDataValue;
import com.baidu.smarthome.common.DataValue;
import com.baidu.smarthome.framework.action.Action;
import com.baidu.smarthome.framework.action.PrioritySequenceQueueActionSet;
import com.baidu.smarthome.framework.action.RequestAction;
import com.baidu.smarthome.ui.component.TitleBarFragment;
import com.baidu.smarthome.util.CommonCodeUtil;
import com.baidu.smarthome.virtualDevice.AbstractOutLet;
import com.baidu.smarthome.virtualDevice.capability.OutLetCapabilityNameConst;
import com.baidu.smarthome.virtualDevice.manager.VirtualDeviceManager;

import java.util.ArrayList;
import java.util.List;

public class OutLetControlActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mOutLetFanLayout;

    private RelativeLayout mOutLetSwitcherLayout;

    ImageView mOutLetSwitcher;

    RelativeLayout mOutLetSwitcherLoading;

    RelativeLayout mOutLetProgress;

    /**
     * Device model built in resolveIntent; it must be set before the title bar reads its name or
     * getAllStatus runs.
     */
    AbstractOutLet mVirtualDevice;

    boolean mIsActivityPaused;

    /**
     * Last state applied by setStatus; onClick requests its opposite, and the screen first renders
     * off.
     */
    boolean mIsSwitchOn = false;

    /**
     * Queue that receives the switch requests built in onClick.
     */
    private PrioritySequenceQueueActionSet mRequestSet = new PrioritySequenceQueueActionSet();

    static final int MSG_STATUS_LOAD_FINISHIED = 0;

    static final int MSG_GET_STATUS = 1;

    private static final long GET_STATUS_INTERVER = 4 * 1000;

    private Context mContext;

    private LinearLayout mOutLetPanel;

    /**
     * Handler whose pending MSG_GET_STATUS messages are removed in onPause and onDestroy.
     */
    Handler mHandler = new OutLetHandler(this);

    private ImageView mOutLetBgImage;

    /**
     * Asks the device for every status value; the result is delivered to an OutLetStatusCallback
     * that is given this activity.
     */
    void getAllStatus() {
        mVirtualDevice.getAllStatus(new OutLetStatusCallback(this));
    }

    /**
     * Binds the views and then applies the current switch state, so it needs setContentView and
     * mContext done first.
     */
    private void initViews() {
        mOutLetProgress = (RelativeLayout) findViewById(R.id.outlet_progress);
        mOutLetSwitcherLayout = (RelativeLayout) findViewById(R.id.outlet_switcher_layout);
        mOutLetSwitcher = (ImageView) findViewById(R.id.outlet_swicher);
        // The switch starts disabled and hidden behind the loading view; nothing in this class
        // shows or enables it again.
        mOutLetSwitcher.setEnabled(false);
        mOutLetSwitcher.setVisibility(View.GONE);
        mOutLetSwitcherLoading = (RelativeLayout) findViewById(R.id.outlet_swicher_loading);
        mOutLetSwitcherLoading.setVisibility(View.VISIBLE);
        mOutLetSwitcher.setOnClickListener(this);
        mOutLetPanel = (LinearLayout) findViewById(R.id.outlet_panel);
        mOutLetFanLayout = (RelativeLayout) findViewById(R.id.outlet_fan_layout);
        mOutLetBgImage = (ImageView) findViewById(R.id.outlet_bg_image);
        setStatus(mIsSwitchOn);
    }

    /**
     * Builds the device from the intent's uuid and device_id extras; the cast throws
     * ClassCastException if the manager returns another device type.
     */
    private void resolveIntent() {
        Intent intent = getIntent();
        String name = intent.getStringExtra("device_id");
        String uuid = intent.getStringExtra("uuid");
        mVirtualDevice = (AbstractOutLet) VirtualDeviceManager
                .getInstance().createVirtualDevice(uuid, name);
    }

    /**
     * Both branches set the same three margins and two images, so a state can be reapplied any
     * number of times with the same result.
     */
    void setStatus(boolean isSwitchOn) {
        if (isSwitchOn) {
            mOutLetSwitcher.setImageDrawable(getResources().getDrawable(
                    R.drawable.smarthome_switch_on));
            mOutLetBgImage.setImageDrawable(getResources().getDrawable(R.drawable.smarthome_outlet_bg_on));
            CommonCodeUtil.SetMarginLayout(mContext,
                    mOutLetSwitcherLayout, (int) getResources()
                            .getDimension(R.dimen.outlet_on_switcher_layout_margin));
            CommonCodeUtil.SetMarginLayout(mContext, mOutLetPanel,
                    (int) getResources().getDimension(R.dimen.outlet_on_panel_layout_margin));
            CommonCodeUtil.SetMarginLayout(mContext, mOutLetFanLayout,
                    (int) getResources().getDimension(R.dimen.outlet_on_image_layout_margin));
            mIsSwitchOn = true;
        } else {
            mOutLetSwitcher.setImageDrawable(getResources().getDrawable(
                    R.drawable.smarthome_switch_off));
            mOutLetBgImage.setImageDrawable(getResources().getDrawable(R.drawable.smarthome_outlet_bg_off));
            CommonCodeUtil.SetMarginLayout(mContext,
                    mOutLetSwitcherLayout, (int) getResources()
                            .getDimension(R.dimen.outlet_off_switcher_layout_margin));
            CommonCodeUtil.SetMarginLayout(mContext, mOutLetPanel,
                    (int) getResources().getDimension(R.dimen.outlet_off_panel_layout_margin));
            CommonCodeUtil.SetMarginLayout(mContext, mOutLetFanLayout,
                    (int) getResources().getDimension(R.dimen.outlet_off_image_layout_margin));
            mIsSwitchOn = false;
        }
    }

    /**
     * Hides the switch, shows the loading view and queues a request for the opposite of
     * mIsSwitchOn, so on becomes off; the displayed state waits for setStatus.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.outlet_swicher:
                mOutLetSwitcher.setVisibility(View.GONE);
                mOutLetSwitcherLoading.setVisibility(View.VISIBLE);
                List<DataValue> datas = new ArrayList<DataValue>();
                boolean switchStatus = mIsSwitchOn ? false : true;
                datas.add(new BoolDataValue(switchStatus));
                OutLetRequestCallback callback = new OutLetRequestCallback(this);
                // The request carries the device, the SET_SWITCH capability, a single boolean
                // argument, a fresh id and a callback holding this activity.
                RequestAction action = new RequestAction("test",
                        mVirtualDevice, OutLetCapabilityNameConst.SET_SWITCH, datas,
                        Action.generateId(), callback);
                mRequestSet.addAction(action);
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smarthome_outlet_control_layout);
        mContext = getApplicationContext();
        resolveIntent();
        // On recreation the fragment manager restores the title fragment, so it is added only on a
        // fresh start.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            TitleBarFragment.Args args = TitleBarFragment.Args.build();
            args.setTitle(mVirtualDevice.getName());
            transaction.add(R.id.smarthome_title_bar_container,
                    TitleBarFragment.newInstance(args));
            transaction.commit();
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_GET_STATUS);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsActivityPaused = true;
        if (mHandler != null) {
            mHandler.removeMessages(MSG_GET_STATUS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume, including the first one after onCreate, fetches the full status again.
        mIsActivityPaused = false;
        getAllStatus();
    }

}
