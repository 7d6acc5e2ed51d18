/*
 * Fragment that lists the available app and firmware updates from an UpgradeInfoEntity passed in
 * its arguments. newInstance packs the entity and the Mode ordinal into the argument bundle.
 * onCreateView unpacks them, picks the top note, and fills or hides the app and router sections.
 * Each shown section's note goes through initNote, which attaches a LayoutHeightSyncListener and a
 * trigger that expands the note. A single TriggerAnimationHelper is shared by both triggers. The
 * section buttons build the intents for AppUpgradeActivity and RomUpgradeActivity.
 */
package com.baidu.router.ui.component.upgrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.model.upgrade.UpgradeInfoEntity;
import com.baidu.router.ui.AppUpgradeActivity;
import com.baidu.router.ui.RomUpgradeActivity;
import com.baidu.router.ui.component.BaseFragment;
import com.baidu.router.util.upgrade.UpgradeDataPool;
import com.baidu.routerapi.model.AppUpgradeInfo;
import com.baidu.routerapi.model.HardWareInfo;

/**
 * What the update check found: the new app and the new firmware, each with its notes and a
 * button that opens its update screen. The mode says whether an app needs newer firmware: the new
 * one (APP_NEW_RELY) or the installed one (APP_CURRENT_RELY). A trigger icon shows when a note is
 * longer than its box; tapping it shows the whole note. With neither update, it says all is up
 * to date.
 */
public class FragmentUpgradeBoth extends BaseFragment {

    /**
     * Modes travel in the arguments as ordinals, so reordering these constants changes which mode
     * stored arguments map back to.
     */
    public enum Mode {
        NORMAL, APP_NEW_RELY, APP_CURRENT_RELY
    }

    /**
     * Argument keys; onCreateView reads both values back.
     */
    private static final String BUNDLE_UPGRADEINFO = "BUNDLE_UPGRADEINFO";
    private static final String BUNDLE_MODE = "BUNDLE_MODE";

    ImageView mAppTriger;
    ImageView mRouterTriger;
    private UpgradeInfoEntity mInfo;
    /**
     * One helper serves both triggers. While its animation runs, taps on either trigger are
     * ignored.
     */
    private TriggerAnimationHelper mAnimationHelper = new TriggerAnimationHelper(this);

    public static FragmentUpgradeBoth newInstance(UpgradeInfoEntity info, Mode mode) {
        FragmentUpgradeBoth fragment = new FragmentUpgradeBoth();
        // Capacity 2 matches the two entries put below.
        Bundle bundle = new Bundle(2);
        bundle.putParcelable(BUNDLE_UPGRADEINFO, info);
        // Stored as an ordinal and mapped back with Mode.values(). For example, APP_CURRENT_RELY
        // is stored as 2 and read back as values()[2].
        bundle.putInt(BUNDLE_MODE, mode.ordinal());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_upgrade_both, container, false);
        // The arguments are read on every view creation, so a recreated view is rebuilt from the
        // same entity and mode.
        mInfo = getArguments().getParcelable(BUNDLE_UPGRADEINFO);
        Mode mode = Mode.values()[getArguments().getInt(BUNDLE_MODE)];

        TextView modeNote = (TextView) root.findViewById(R.id.upgrade_mode_note);
        // A dependency mode takes priority. In APP_NEW_RELY or APP_CURRENT_RELY the no-update text
        // never shows, even with both updates absent. In NORMAL mode the note shows only when
        // neither update is available.
        if (mode == Mode.APP_NEW_RELY) {
            modeNote.setText(R.string.upgrade_app_new_rely);
        } else if (mode == Mode.APP_CURRENT_RELY) {
            modeNote.setText(R.string.upgrade_app_current_rely);
        } else if (!mInfo.isAppUpgradeAvailable() && !mInfo.isRouterUpgradeAvailable()) {
            modeNote.setText(R.string.tip_no_push_available);
        } else {
            // Hidden in NORMAL mode when at least one update is available.
            modeNote.setVisibility(View.GONE);
        }

        View appLayout = root.findViewById(R.id.upgrade_app_layout);
        mAppTriger = (ImageView) root.findViewById(R.id.upgrade_app_trigger);
        if (mInfo.isAppUpgradeAvailable()) {
            ((TextView) root.findViewById(R.id.upgrade_app_version)).setText(mInfo.getAppVersionName());
            // The version name is shown as given, while the firmware version below gets a "v"
            // prefix.
            initNote(root.findViewById(R.id.upgrade_app_note_frame),
                    (TextView) root.findViewById(R.id.upgrade_app_note), mAppTriger, mInfo.getAppDescription());
            ((Button) root.findViewById(R.id.upgrade_app_btn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entity's app fields are copied into a new AppUpgradeInfo with error_code
                    // fixed at 200. The object reaches AppUpgradeActivity only as its toString()
                    // under the apk_info key.
                    AppUpgradeInfo apk = new AppUpgradeInfo();
                    apk.error_code = 200;
                    apk.url = mInfo.getAppUrl();
                    apk.version = mInfo.getAppVersionName();
                    apk.feature = mInfo.getAppDescription();
                    Intent intent = new Intent(getActivity(), AppUpgradeActivity.class);
                    intent.putExtra("apk_info", apk.toString());
                    startActivity(intent);
                }
            });
        } else {
            // A section without an update is hidden whole, and its button never gets a listener.
            appLayout.setVisibility(View.GONE);
        }

        View routerLayout = root.findViewById(R.id.upgrade_router_layout);
        mRouterTriger = (ImageView) root.findViewById(R.id.upgrade_router_trigger);
        if (mInfo.isRouterUpgradeAvailable()) {
            ((TextView) root.findViewById(R.id.upgrade_router_version)).setText("v" + mInfo.getRouterVersionName());
            initNote(root.findViewById(R.id.upgrade_router_note_frame),
                    (TextView) root.findViewById(R.id.upgrade_router_note), mRouterTriger, mInfo.getRouterDescription());
            ((Button) root.findViewById(R.id.upgrade_router_btn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The hardware info may not be loaded yet, and then the current version goes
                    // as an empty string.
                    HardWareInfo hardWareInfo = UpgradeDataPool.getInstance().getHardWareInfo();
                    Intent intent = new Intent(getActivity(), RomUpgradeActivity.class);
                    intent.putExtra("curversion", hardWareInfo != null ? hardWareInfo.FW_version : "");
                    intent.putExtra("latestedversion", mInfo.getRouterVersionName());
                    intent.putExtra("feature", mInfo.getRouterDescription());
                    // getDeviceInfo() is used without a null check, so the device must be recorded
                    // in LoginStateMachine before this button is tapped.
                    intent.putExtra("deviceid", LoginStateMachine.getInstance().getDeviceInfo().getDeviceId());
                    startActivity(intent);
                }
            });
        } else {
            // As with the app section, a missing firmware update hides the whole section and its
            // button.
            routerLayout.setVisibility(View.GONE);
        }
        return root;
    }

    /**
     * Sets the note text and hides the trigger at first. Whether it shows again is left to the
     * LayoutHeightSyncListener, which gets the frame, note and trigger on each layout change of
     * the note. A tap on the trigger expands the note.
     */
    private void initNote(View frame, final TextView note, final ImageView trigger, String text) {
        note.setText(text);
        trigger.setVisibility(View.GONE);
        note.addOnLayoutChangeListener(new LayoutHeightSyncListener(this, frame, note, trigger));
        trigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of this check, a tap during any running animation neither expands the
                // note nor starts another animation.
                if (!mAnimationHelper.animating) {
                    // Integer.MAX_VALUE lifts the line cap, so the note grows to its full text.
                    note.setMaxLines(Integer.MAX_VALUE);
                    mAnimationHelper.playAnimation(trigger, R.anim.upgrade_trigger_turn);
                }
            }
        });
    }
}
