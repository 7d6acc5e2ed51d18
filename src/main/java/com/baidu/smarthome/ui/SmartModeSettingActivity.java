/*
 * Reads the stored smart-mode rules on start, lets the user pick a threshold on each bar, and
 * saves them back. Each bar's progress is an index into PM_VALUES or FORMALDEHYDE_VALUES, so
 * showThresholds, showRecipes and save all convert through those arrays. mRuleIds decides whether
 * save inserts or updates. After every successful save it is refilled by reading the rules again.
 * The save button stays disabled until the rules have been read, and again during a save.
 */
package com.baidu.smarthome.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.ui.BaseActivity;
import com.baidu.router.util.ui.ToastUtil;
import com.baidu.smarthome.communication.AsyncHttpInterfaceFactory;
import com.baidu.smarthome.communication.CommunicationError;
import com.baidu.smarthome.communication.listener.CommonListener;
import com.baidu.smarthome.smartmode.bean.OperateSmartModeResponse;
import com.baidu.smarthome.smartmode.bean.SmartModeRecipe;
import com.baidu.smarthome.ui.component.TitleBarFragment;
import com.baidu.smarthome.util.CommonCodeUtil;
import com.baidu.smarthome.util.Constants;
import com.baidu.smarthome.util.SmartHomeUtil;
import com.baidu.smarthome.virtualDevice.AbstractVirtualDevice;
import com.baidu.smarthome.virtualDevice.manager.VirtualDeviceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The smart mode: the air detector's readings drive the air cleaners. The user picks the PM2.5
 * and formaldehyde thresholds; saving stores the four rules CommonCodeUtil builds from them (new
 * rules the first time, the stored rules updated after that), and the service then runs them.
 */
public class SmartModeSettingActivity extends BaseActivity {

    /**
     * Bar position i stands for PM_VALUES[i]; the arrays must stay in ascending bar order.
     */
    static final int[] PM_VALUES = { Constants.PM_SEEKBAR_VALUE_0, Constants.PM_SEEKBAR_VALUE_1,
            Constants.PM_SEEKBAR_VALUE_2, Constants.PM_SEEKBAR_VALUE_3, Constants.PM_SEEKBAR_VALUE_4,
            Constants.PM_SEEKBAR_VALUE_5, Constants.PM_SEEKBAR_VALUE_6, Constants.PM_SEEKBAR_VALUE_7,
            Constants.PM_SEEKBAR_VALUE_8, Constants.PM_SEEKBAR_VALUE_9, Constants.PM_SEEKBAR_VALUE_10,
            Constants.PM_SEEKBAR_VALUE_11, Constants.PM_SEEKBAR_VALUE_12 };

    static final double[] FORMALDEHYDE_VALUES = { Constants.FORMALDEFYDE_SEEKBAR_VALUE_0,
            Constants.FORMALDEFYDE_SEEKBAR_VALUE_1, Constants.FORMALDEFYDE_SEEKBAR_VALUE_2,
            Constants.FORMALDEFYDE_SEEKBAR_VALUE_3, Constants.FORMALDEFYDE_SEEKBAR_VALUE_4,
            Constants.FORMALDEFYDE_SEEKBAR_VALUE_5, Constants.FORMALDEFYDE_SEEKBAR_VALUE_6 };

    SeekBar mPmBar;
    SeekBar mFormaldehydeBar;
    TextView mPmValue;
    TextView mFormaldehydeValue;
    TextView mTip;
    Button mSaveButton;
    /** Ids of the stored rules, in the order CommonCodeUtil builds them; empty before the first save. */
    final List<String> mRuleIds = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smarthome_setting_smart_mode_activity);
        // The title bar is added only on a fresh start. After recreation the fragment manager
        // restores it, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.smarthome_title_bar_container, TitleBarFragment.newInstance(
                    TitleBarFragment.Args.build().setTitle(getString(R.string.smarthome_smart_mode))));
            transaction.commit();
        }

        mPmBar = (SeekBar) findViewById(R.id.smarthome_smart_mode_pm_bar);
        // Max is the last index, and a SeekBar keeps progress within 0..max, so getProgress is
        // always a valid index into the array.
        mPmBar.setMax(PM_VALUES.length - 1);
        mFormaldehydeBar = (SeekBar) findViewById(R.id.smarthome_smart_mode_formaldehyde_bar);
        mFormaldehydeBar.setMax(FORMALDEHYDE_VALUES.length - 1);
        mPmValue = (TextView) findViewById(R.id.smarthome_smart_mode_pm_value);
        mFormaldehydeValue = (TextView) findViewById(R.id.smarthome_smart_mode_formaldehyde_value);
        mTip = (TextView) findViewById(R.id.smarthome_smart_mode_tip);
        mSaveButton = (Button) findViewById(R.id.smarthome_smart_mode_save);
        // One listener serves both bars, since any change just redraws both values.
        ThresholdListener thresholdListener = new ThresholdListener();
        mPmBar.setOnSeekBarChangeListener(thresholdListener);
        mFormaldehydeBar.setOnSeekBarChangeListener(thresholdListener);
        mSaveButton.setOnClickListener(new SaveClickListener());
        // Draws the values at the bars' initial positions before any rules arrive.
        showThresholds();

        VirtualDeviceManager manager = VirtualDeviceManager.getInstance();
        // Without an air detector or without an air cleaner the rules cannot be built, so saving
        // stays off and the tip names the device to add.
        if (!manager.isHasAirDetector()) {
            mTip.setText(R.string.smarthome_smart_mode_add_air_detector_tip);
            mSaveButton.setEnabled(false);
        } else if (!manager.isHasAirCleaner()) {
            mTip.setText(R.string.smarthome_smart_mode_add_air_cleaner_tip);
            mSaveButton.setEnabled(false);
        } else {
            // Saving stays disabled until RulesListener has filled mRuleIds, so a save cannot
            // choose insert before the stored rules are known.
            mSaveButton.setEnabled(false);
            String bduss = AccountUtils.getInstance().getBduss();
            // The request is signed with the MD5 of the account's bduss; RulesListener moves its
            // handling onto the UI thread.
            AsyncHttpInterfaceFactory.getInstance().getSmartMode(bduss, "",
                    SmartHomeUtil.md5(bduss), new RulesListener());
        }
    }

    final void showThresholds() {
        // Progress is an index: the PM bar at 3 shows PM_VALUES[3].
        mPmValue.setText(String.valueOf(PM_VALUES[mPmBar.getProgress()]));
        mFormaldehydeValue.setText(String.valueOf(FORMALDEHYDE_VALUES[mFormaldehydeBar.getProgress()]));
    }

    /** Puts each bar at the stored threshold (the rules' second and third triggers). */
    final void showRecipes(List<SmartModeRecipe> recipes) {
        // Ids are replaced, not appended, so a re-read after saving leaves only the ids just read.
        mRuleIds.clear();
        for (SmartModeRecipe recipe : recipes) {
            mRuleIds.add(recipe.ruleId);
        }
        // An empty list keeps the bars as they are and leaves mRuleIds empty, so the next save
        // inserts.
        if (!recipes.isEmpty()) {
            SmartModeRecipe first = recipes.get(0);
            // Only the first recipe is read for thresholds: its trigger[1] holds the PM2.5 value
            // and trigger[2] the formaldehyde value.
            double pm = first.trigger[1].condition.capabilityValue;
            double formaldehyde = first.trigger[2].condition.capabilityValue;
            // An exact equality match is used, so a stored value that is found nowhere in the
            // array leaves the bar where it was.
            for (int i = 0; i < PM_VALUES.length; i++) {
                if (PM_VALUES[i] == pm) {
                    mPmBar.setProgress(i);
                }
            }
            for (int i = 0; i < FORMALDEHYDE_VALUES.length; i++) {
                if (FORMALDEHYDE_VALUES[i] == formaldehyde) {
                    mFormaldehydeBar.setProgress(i);
                }
            }
        }
        // Redraws even when no setProgress call changed a bar and so fired no change event.
        showThresholds();
    }

    /** The rules are built for the first air detector and every air cleaner of the account. */
    final void save() {
        VirtualDeviceManager manager = VirtualDeviceManager.getInstance();
        // Only the first entry of list 3 is used, as the detector; every entry of list 4 is
        // treated as a cleaner.
        AbstractVirtualDevice detector = manager.getAirCleanerList(3).get(0);
        List<AbstractVirtualDevice> cleaners = manager.getAirCleanerList(4);
        int pm = PM_VALUES[mPmBar.getProgress()];
        double formaldehyde = FORMALDEHYDE_VALUES[mFormaldehydeBar.getProgress()];
        String bduss = AccountUtils.getInstance().getBduss();
        String sign = SmartHomeUtil.md5(bduss);
        // The button stays disabled until SaveListener answers.
        mSaveButton.setEnabled(false);
        mSaveButton.setText(R.string.smarthome_smart_mode_saving_button);
        // Empty ids mean nothing is stored yet, so new rules are inserted; otherwise the stored
        // rules are updated by their ids.
        if (mRuleIds.isEmpty()) {
            AsyncHttpInterfaceFactory.getInstance().addSmartModeRules(bduss, "", sign, "insert",
                    CommonCodeUtil.SmartModeInsertData(this, detector.mDeviceId, pm, formaldehyde,
                            cleaners), new SaveListener());
        } else {
            // The update call takes the cleaners' device ids, where the insert call takes the
            // device objects.
            List<String> ids = new ArrayList<String>();
            for (AbstractVirtualDevice cleaner : cleaners) {
                ids.add(cleaner.mDeviceId);
            }
            AsyncHttpInterfaceFactory.getInstance().updateSmartModeRules(bduss, "", sign, "update",
                    CommonCodeUtil.SmartModeUpdateData(this, detector.mDeviceId, pm, formaldehyde, ids,
                            mRuleIds), new SaveListener());
        }
    }

    private class ThresholdListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Fires both for user drags and for setProgress in showRecipes, keeping the labels in
            // step with the bars.
            showThresholds();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    private class SaveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            save();
        }
    }

    /** Shows the stored rules once they arrive (on the main thread). */
    private class RulesListener extends CommonListener {
        @Override
        public void onGetSmartMode(final List<SmartModeRecipe> smartModeRecipeList) {
            // Views are touched only inside runOnUiThread, whichever thread delivers the answer.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showRecipes(smartModeRecipeList);
                    // Enabling saving only here ensures mRuleIds reflects the stored rules before
                    // any save.
                    mSaveButton.setEnabled(true);
                }
            });
        }

        @Override
        public void onError(CommunicationError error) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On failure, saving stays disabled, so nothing is saved without the stored
                    // rule ids.
                    mTip.setText(R.string.smarthome_smart_mode_get_status_failed_tip);
                }
            });
        }
    }

    /** After saving, the rules are read again so the next save updates them. */
    private class SaveListener extends CommonListener {
        @Override
        public void onOperateSmartMode(OperateSmartModeResponse response) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The button stays disabled here; the follow-up read's RulesListener refreshes
                    // mRuleIds and enables it again.
                    mSaveButton.setText(R.string.smarthome_smart_mode_save_button);
                    String bduss = AccountUtils.getInstance().getBduss();
                    AsyncHttpInterfaceFactory.getInstance().getSmartMode(bduss, "",
                            SmartHomeUtil.md5(bduss), new RulesListener());
                }
            });
        }

        @Override
        public void onError(CommunicationError error) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // After a failed save the button is restored and mRuleIds is unchanged, so a
                    // retry repeats the same insert or update.
                    mSaveButton.setText(R.string.smarthome_smart_mode_save_button);
                    mSaveButton.setEnabled(true);
                    ToastUtil.getInstance().showToast(
                            getString(R.string.smarthome_smart_mode_save_failed_tip));
                }
            });
        }
    }
}
