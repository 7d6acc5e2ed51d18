/*
 * Builds the combined update dialog from two argument entries: the update info parcelable and the
 * mode's ordinal. setUpgradeInfo and setMode must write both before the view is created.
 * onCreateView inflates the layout, and initUI reads the arguments, fills in the versions and
 * change logs, gives each button its own listener object and hides buttons according to the mode.
 * The extend and unextend methods switch a change log between four lines and full length. They
 * record that state in package-visible flags and turn the matching trigger through mAnim.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.model.upgrade.UpgradeInfoEntity;

/**
 * Offers the app and the firmware update together. NORMAL: each can be updated on its own or both
 * at once. APP_NEW_RELY: the new app needs the new firmware, so only both at once. APP_CURRENT_RELY:
 * this app already needs the new firmware, so the choice is both at once or leaving the app. Each
 * change log opens to full length with its trigger.
 */
public class DialogFragmentUpgradeBoth extends AbstractUpgradeDialog {

    /**
     * Kept in the arguments as its ordinal and read back through values(). A dialog whose mode was
     * never set reads 0 from the Bundle, which is NORMAL.
     */
    public enum Mode {
        NORMAL, APP_NEW_RELY, APP_CURRENT_RELY
    }

    public static final String TAG = DialogFragmentUpgradeBoth.class.getSimpleName();
    private static final String BUNDLE_UPGRADEINFO = "BUNDLE_UPGRADEINFO";
    private static final String BUNDLE_MODE = "BUNDLE_MODE";

    /**
     * One animator serves both triggers; extend passes it the trigger to turn.
     */
    final TriggerAnimator mAnim = new TriggerAnimator(this);
    /**
     * Package-visible state of each change log, true while it shows at full length.
     */
    boolean mIsAppExtend;
    boolean mIsRouterExtend;
    ImageView mAppTriger;
    ImageView mRouterTriger;
    Button mAppBtn;
    Button mRouterBtn;
    Button mBtn;
    Button mBtnRight;
    private TextView mAppLog;
    private TextView mRouterLog;

    public static DialogFragmentUpgradeBoth build(FragmentActivity activity) {
        DialogFragmentUpgradeBoth dialog = new DialogFragmentUpgradeBoth();
        dialog.prepare(activity);
        return dialog;
    }

    /**
     * Creates the argument Bundle on first use, so the chained setters also work on a dialog that
     * has none yet.
     */
    private Bundle arguments() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        return getArguments();
    }

    public DialogFragmentUpgradeBoth setUpgradeInfo(UpgradeInfoEntity info) {
        arguments().putParcelable(BUNDLE_UPGRADEINFO, info);
        return this;
    }

    public DialogFragmentUpgradeBoth setMode(Mode mode) {
        // Only the ordinal is stored, so the mode must be read back with Mode.values() in the same
        // constant order.
        arguments().putInt(BUNDLE_MODE, mode.ordinal());
        return this;
    }

    @Override
    protected void initUI(View root, Bundle bundle) {
        mAppTriger = (ImageView) root.findViewById(R.id.both_app_trigger);
        mRouterTriger = (ImageView) root.findViewById(R.id.both_router_trigger);
        mAppLog = (TextView) root.findViewById(R.id.both_app_changelog);
        mRouterLog = (TextView) root.findViewById(R.id.both_router_changelog);
        mAppBtn = (Button) root.findViewById(R.id.both_app_btn);
        mRouterBtn = (Button) root.findViewById(R.id.both_router_btn);
        mBtn = (Button) root.findViewById(R.id.both_btn);
        mBtnRight = (Button) root.findViewById(R.id.both_btn_right);
        View close = root.findViewById(R.id.both_close);
        View exit = root.findViewById(R.id.both_btn_left);
        View pair = root.findViewById(R.id.both_btn_pair);

        // Also fills mInfo in the base class, which upgradeApp and upgradeRouter read later.
        // setUpgradeInfo must have been called, because the lines below dereference mInfo.
        mInfo = bundle.getParcelable(BUNDLE_UPGRADEINFO);
        Mode mode = Mode.values()[bundle.getInt(BUNDLE_MODE)];
        ((TextView) root.findViewById(R.id.both_app_version)).setText(mInfo.getAppVersionName());
        ((TextView) root.findViewById(R.id.both_router_version)).setText("v" + mInfo.getRouterVersionName());
        mAppLog.setText(mInfo.getAppDescription());
        mRouterLog.setText(mInfo.getRouterDescription());
        // Each change log gets its own layout listener together with its frame and its trigger, so
        // the app and firmware sections are handled separately.
        mAppLog.addOnLayoutChangeListener(new HeightMatchLayoutListener(this,
                root.findViewById(R.id.both_app_frame), mAppLog, mAppTriger));
        mRouterLog.addOnLayoutChangeListener(new HeightMatchLayoutListener(this,
                root.findViewById(R.id.both_router_frame), mRouterLog, mRouterTriger));
        mAppTriger.setOnClickListener(new AppExtendClickListener(this));
        mRouterTriger.setOnClickListener(new RouterExtendClickListener(this));

        close.setOnClickListener(new CloseClickListener(this));
        mAppBtn.setOnClickListener(new UpgradeAppClickListener(this));
        mRouterBtn.setOnClickListener(new UpgradeRouterClickListener(this));
        mBtn.setOnClickListener(new UpgradeBothClickListener(this));
        exit.setOnClickListener(new ExitAppClickListener(this));
        mBtnRight.setOnClickListener(new UpgradeBothRightClickListener(this));

        // APP_CURRENT_RELY hides close and all three update buttons and leaves the pair (exit on
        // the left, update both on the right). The other modes hide the pair instead. NORMAL keeps
        // the app, firmware and both buttons plus close. APP_NEW_RELY keeps only the both button
        // plus close.
        if (mode == Mode.APP_CURRENT_RELY) {
            close.setVisibility(View.GONE);
            mAppBtn.setVisibility(View.GONE);
            mRouterBtn.setVisibility(View.GONE);
            mBtn.setVisibility(View.GONE);
        } else {
            pair.setVisibility(View.GONE);
            if (mode == Mode.APP_NEW_RELY) {
                mAppBtn.setVisibility(View.GONE);
                mRouterBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_fragment_upgrade_both, container, false);
        initUI(root, getArguments());
        // Back is routed through setBackExit only in the mode that has no close button. In the
        // other modes Back keeps the dialog's default handling.
        if (Mode.values()[getArguments().getInt(BUNDLE_MODE)] == Mode.APP_CURRENT_RELY) {
            setBackExit();
        }
        return root;
    }

    private void extend(TextView log, ImageView trigger, boolean open) {
        // A closed log shows at most four lines and scrolls within that height. An opened log
        // shows every line, so its own scrolling is switched off.
        log.setMaxLines(open ? Integer.MAX_VALUE : 4);
        if (open) {
            ScrollingHelper.disableScrolling(log);
        } else {
            ScrollingHelper.enableScrolling(log);
        }
        // The opening and closing animations differ, so the trigger turns forward on open and back
        // on close.
        mAnim.startAnimation(trigger, open ? R.anim.upgrade_trigger_turn : R.anim.upgrade_trigger_turn_back);
    }

    /**
     * Each of the four wrappers sets its flag and calls extend together, so the flag always
     * matches the last state requested for that log.
     */
    final void extendApp() {
        mIsAppExtend = true;
        extend(mAppLog, mAppTriger, true);
    }

    final void unextendApp() {
        mIsAppExtend = false;
        extend(mAppLog, mAppTriger, false);
    }

    final void extendRouter() {
        mIsRouterExtend = true;
        extend(mRouterLog, mRouterTriger, true);
    }

    final void unextendRouter() {
        mIsRouterExtend = false;
        extend(mRouterLog, mRouterTriger, false);
    }
}
