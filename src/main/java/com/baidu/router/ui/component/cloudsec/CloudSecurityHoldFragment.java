/*
 * Main cloud-security screen. A switcher turns router protection on or off, two text fields show
 * the new and total server blacklist counts, and a panel shows the router's total block count with
 * a counting animation. On resume it draws from the SharedPreferences cache; on a miss it starts a
 * pull-to-refresh that HoldRefreshListener turns into a status request to the CloudSecurityService
 * bound in onAttach. Switcher changes go through HoldLoadingListener, which either sends an enable
 * request or asks for confirmation through showAlertDialog. Counter animation steps are posted to
 * HoldHandler, and the panel button opens the detail activity with the current total.
 */
package com.baidu.router.ui.component.cloudsec;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.model.CloudSecTotal;
import com.baidu.router.model.CloudSecTotal.Category;
import com.baidu.router.service.CloudSecurityService;
import com.baidu.router.service.IClundSecurityService;
import com.baidu.router.service.Request;
import com.baidu.router.ui.CloudSecurityDetailActivity;
import com.baidu.router.ui.component.BaseFragment;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleMsgTwoBtn;
import com.baidu.router.ui.component.switcher.RouterSwitcher;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import open.com.handmark.pulltorefresh.library.PullToRefreshLayout;

public class CloudSecurityHoldFragment extends BaseFragment {
    public static final String TAG = CloudSecurityHoldFragment.class.getSimpleName();

    /**
     * Last loaded or cached totals; the listeners in this package read them, and toDetailActivity
     * passes them on to the detail screen.
     */
    CloudSecTotal mTotal;

    PullToRefreshLayout mHeadProgress;

    /**
     * Most recent request, either a status fetch or an enable change; onDestroy cancels only this
     * one.
     */
    Request mRequest;

    RouterSwitcher mBox;

    /**
     * Bound service, set by HoldServiceConnection and null until it connects; each request path
     * checks it first.
     */
    IClundSecurityService mCloudService;

    private HoldServiceConnection mCloudServiceConnection;

    private TextView mNewWebCountView;
    private TextView mTotalCountView;
    private View mSuggestOpenLayout;

    private View mImageLayout;
    private ImageView mRectIcon;
    private TextView mRectTitle;
    TextView mRectNum;
    private TextView mRectCi;
    private View mRectBtn;

    private View mHoldLayoutView;

    /**
     * While true, HoldLoadingListener ignores the switcher's next loading callback and then clears
     * the flag.
     */
    boolean mFlagOnSingleAutoBox = false;

    /**
     * The handler is created while the fragment is constructed, so it uses that thread's looper
     * and the animation steps run there.
     */
    private Handler mHandler = new HoldHandler(this);

    private DialogInterface.OnCancelListener mOnCancelListener = new HoldCancelListener(this);

    /**
     * Total length of the counter animation in milliseconds; playCountAnim divides it by the step
     * delay below to get the number of steps.
     */
    private static final int ANIM_TIME_DUR_NUMBER = 800;
    /**
     * Delay in milliseconds between counter animation steps; it is stretched when the target
     * number is small.
     */
    private static final int ANIM_TIME_RATE_NUMBER = 30;

    /**
     * Message code for one counter animation step; HoldHandler writes the message's arg1 into
     * mRectNum.
     */
    static final int MSG_INVALIDATE_NUMBER = 12;

    /**
     * Stores and persists a fetched total, so the next resume can draw it from the cache.
     */
    final void cacheToLocal(CloudSecTotal total) {
        this.mTotal = total;

        CloudSecTotal.getCacheManagerInstance().cacheToSharedPreferences(total);
    }

    /**
     * Asks the service to enable or disable protection, and HoldEnableListener receives the
     * result. Without a bound service nothing is sent and mRequest is left as it was.
     */
    final void doChangeSecurityStatus(boolean isEnable) {
        if (mCloudService != null) {
            mRequest = mCloudService.enableCloudSafe(isEnable, new HoldEnableListener(this));
        }
    }

    /**
     * Unlike the detail screen, a cache miss leads straight to a remote refresh, and the
     * placeholder from loadLocalCache is not drawn here.
     */
    private void doGetCloudSateStatus() {
        if (loadLocalCache()) {
            updateViewsState();
        } else {
            doGetCloudSateStatusRemote();
        }
    }

    /**
     * Starts the refresh header's loading. The request is sent from HoldRefreshListener, which
     * completes the refresh at once if the service is not bound.
     */
    final void doGetCloudSateStatusRemote() {
        if (mHeadProgress != null) {
            mHeadProgress.doLoadingReFresh();
        }
    }

    /**
     * Same as above, but through the view's delayed refresh start.
     */
    final void doGetCloudSateStatusRemoteDelay() {
        if (mHeadProgress != null) {
            mHeadProgress.doLoadingReFreshDelay();
        }
    }

    private void initViews(View v) {
        mHoldLayoutView = v.findViewById(R.id.hold_layout);
        mNewWebCountView = (TextView)v.findViewById(R.id.security_newweb_cnt);
        mTotalCountView = (TextView)v.findViewById(R.id.security_total_cnt);
        mSuggestOpenLayout = v.findViewById(R.id.hold_suggestopen_layout);

        mImageLayout = v.findViewById(R.id.dnsforward_rect);
        mRectIcon = (ImageView)v.findViewById(R.id.dnsforward_bg_icon);
        mRectTitle = (TextView)v.findViewById(R.id.dnsforward_bg_title);
        mRectNum = (TextView)v.findViewById(R.id.dnsforward_offs_num);
        mRectCi = (TextView)v.findViewById(R.id.dnsforward_offs_ci);
        mRectBtn = v.findViewById(R.id.dnsforward_offs_btn);
        // The panel button opens the detail activity with the current totals.
        mRectBtn.setOnClickListener(new HoldDetailClickListener(this));
        mHoldLayoutView = v.findViewById(R.id.hold_layout);
        mHeadProgress = (PullToRefreshLayout)v.findViewById(R.id.hold_detail_scroll);
        mHeadProgress.setMode(Mode.LOAD_ONLY);
        mHeadProgress.setOnRefreshListener(new HoldRefreshListener(this));

        mBox = (RouterSwitcher)v.findViewById(R.id.hold_box);
        // The switcher starts checked; updateUIOnOff later sets its real state from the loaded
        // total.
        mBox.setCheckedState(true);
        // Switcher state changes are routed through HoldLoadingListener.
        mBox.setOnLoadingListener(new HoldLoadingListener(this));
    }

    /**
     * Restores the cached total; on a miss it stores a placeholder with every count at -1 and
     * returns false.
     */
    private boolean loadLocalCache() {
        CloudSecTotal total = CloudSecTotal.getCacheManagerInstance().restoreFromSharedPreferences();
        boolean dataAvailable = (total != null);
        if (total != null) {
            this.mTotal = total;
        } else {
            this.mTotal = new CloudSecTotal(true, -1, -1, -1,
                new Category(-1, -1, -1, -1, -1, -1));
        }
        return dataAvailable;
    }

    /**
     * Uses an empty arguments bundle, because this screen takes no input.
     */
    public static CloudSecurityHoldFragment newInstance() {
        CloudSecurityHoldFragment f = new CloudSecurityHoldFragment();
        f.setArguments(new Bundle());

        return f;
    }

    /**
     * Schedules the count-up as delayed messages: the step size is num divided by dur/rate steps,
     * and a step fires every rate milliseconds. Example with num=100: 800/30 gives 26 steps and an
     * interval of 100/26=3, so values 0, 3, …, 99 go out from 0 to 990 ms and 100 at 1020 ms. When
     * num is below the step count, the interval becomes 1 and the rate stretches to dur/num; for
     * example, num=10 sends 0 to 9 every 80 ms and then 10 at 800 ms.
     */
    private void playCountAnim(TextView animView, int num, int anim_time_dur, int anim_time_rate) {
        if (animView != null) {
            if (num == 0) {
                animView.setText("0");
            } else if (num == 0) {
                animView.setText(R.string.router_cloudsec_getdata_failed);
            } else {
                // Integer division; with the constants used here the divisor is 26.
                int interval = num / (anim_time_dur / anim_time_rate);
                int rate = anim_time_rate;
                if (interval == 0) {
                    interval = 1;
                    rate = anim_time_dur / num;
                }
                int time = 0;
                for (int i = 0; i < num; i += interval) {
                    Message anim = mHandler.obtainMessage(MSG_INVALIDATE_NUMBER);
                    anim.arg1 = i;
                    mHandler.sendMessageDelayed(anim, time);
                    time += rate;
                }
                // The final message always carries the exact target, because stepping by interval
                // can stop short of num.
                Message anim = mHandler.obtainMessage(MSG_INVALIDATE_NUMBER);
                anim.arg1 = num;
                mHandler.sendMessageDelayed(anim, time);
            }
        }
    }

    /**
     * -1 marks missing data and shows the failure string; any other value, 0 included, is shown as
     * a number.
     */
    private void setTextView(TextView view, int count) {
        if (count == -1) {
            view.setText(getString(R.string.router_cloudsec_getdata_failed));
        } else {
            view.setText("" + count);
        }
    }

    /**
     * Only the first three actions pick a message and a right-button text; the others leave both
     * empty. Both dialog listeners receive the action, which decides what cancelling and the right
     * button do.
     */
    final void showAlertDialog(DialogActionType action) {
        String msg = "";
        String rightText = "";

        switch (action) {
            case ACTION_CLOSE_CONFIRM:
                msg = getString(R.string.router_cloudsec_close_message);
                rightText = getString(R.string.router_cloudsec_alert_choose_close);
                break;
            case ACTION_OPERATION_FAIL:
                msg = getString(R.string.router_cloudsec_alert_operationfailed);
                rightText = getString(R.string.common_up_ok);
                break;
            case ACTION_GETDATA_FAIL:
                msg = getString(R.string.router_cloudsec_alert_loadfailed);
                rightText = getString(R.string.common_up_ok);
                break;
            default:
                break;
        }

        DialogFragmentStyleMsgTwoBtn builder = DialogFragmentStyleMsgTwoBtn
                .build(getActivity()).setMessage(msg)
                .setButtonTextLeft(R.string.router_cloudsec_alert_choose_cancel)
                .setButtonTextRight(rightText);

        builder.setOnCancelListener(new HoldDialogCancelListener(this, action));
        builder.setOnButtonClickListener(new HoldDialogClickListener(this, action));

        builder.setAnimation(R.style.dialog_animation_tran_200ms);

        builder.show();
    }

    /**
     * Starts the animation only when the current text is not equal, under String.equals, to num's
     * digits, so a redraw with the number already shown does not restart it.
     */
    private void showCountAnim(TextView animView, int num, int anim_time_dur, int anim_time_rate) {
        if (!String.valueOf(num).equals(animView.getText())) {
            playCountAnim(animView, num, anim_time_dur, anim_time_rate);
        }
    }

    /**
     * Passes mTotal only when it is loaded, under the key the detail fragment reads from its
     * arguments.
     */
    final void toDetailActivity() {
        Intent detail = new Intent(getActivity(), CloudSecurityDetailActivity.class);
        if (mTotal != null) {
            detail.putExtra(CloudSecurityDetailFragment.INTENT_DATA_TOTAL, mTotal);
        }
        startActivity(detail);
    }

    /**
     * Finishes the switcher's loading state with isOn, then lays out the panels from mTotal's
     * enable flag. That flag still holds the last loaded status, not the requested one.
     */
    final void updateChangeSecurityStatusUI(boolean isOn) {
        if (mBox != null && mTotal != null) {
            mBox.onLoadingComplete(isOn);
            updateUIOnOff(mTotal.isFlagSafeEnable());
        }
    }

    /**
     * On shows the hold layout and counter (switcher state STATE_ON). Off shows the suggest-open
     * layout instead (STATE_OFF).
     */
    private void updateUIOnOff(boolean isOn) {
        if (isOn) {
            mBox.setStateNumber(RouterSwitcher.STATE_ON);
            mHoldLayoutView.setVisibility(View.VISIBLE);
            mSuggestOpenLayout.setVisibility(View.GONE);
            mRectBtn.setVisibility(View.VISIBLE);
            mRectTitle.setVisibility(View.VISIBLE);
            mRectNum.setVisibility(View.VISIBLE);
            mRectCi.setVisibility(View.VISIBLE);
            mImageLayout.setBackgroundColor(getResources().getColor(
                    R.color.dnsforward_rect_linearlayout_bg_on_color));
            mRectIcon.setBackgroundResource(R.drawable.security_dnsforward_on_logo);

        } else {
            mBox.setStateNumber(RouterSwitcher.STATE_OFF);
            mHoldLayoutView.setVisibility(View.GONE);
            mSuggestOpenLayout.setVisibility(View.VISIBLE);
            mRectBtn.setVisibility(View.GONE);
            mRectTitle.setVisibility(View.GONE);
            mRectNum.setVisibility(View.GONE);
            mRectCi.setVisibility(View.GONE);
            mImageLayout.setBackgroundColor(getResources().getColor(
                    R.color.dnsforward_rect_linearlayout_bg_off_color));
            mRectIcon.setBackgroundResource(R.drawable.security_dnsforward_off_logo);
        }
    }

    /**
     * Needs mTotal and the views from initViews. A router block count of -1 skips the animation
     * and leaves the previous number on screen.
     */
    final void updateViewsState() {
        if (mTotal != null) {
            updateUIOnOff(mTotal.isFlagSafeEnable());

            setTextView(mNewWebCountView, mTotal.getIncreaseServerBlackCnt());
            setTextView(mTotalCountView, mTotal.getTotalServerBlackCnt());
            if (-1 != mTotal.getTotalRouterBlockCnt()) {
                showCountAnim(mRectNum, mTotal.getTotalRouterBlockCnt(), ANIM_TIME_DUR_NUMBER,
                        ANIM_TIME_RATE_NUMBER);
            }
        }
    }

    /**
     * Dismisses a dialog fragment tagged newdialog, if the activity's fragment manager holds one.
     */
    public void dismissDialog() {
        DialogFragment dia = (DialogFragment)getActivity().getSupportFragmentManager()
                .findFragmentByTag("newdialog");
        if (dia != null) {
            dia.dismiss();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A new connection is made on each attach; onDetach unbinds it only if it exists.
        mCloudServiceConnection = new HoldServiceConnection(this);

        Intent intent = new Intent(activity, CloudSecurityService.class);
        activity.bindService(intent, mCloudServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * When the account login prompt is cancelled, this closes the dialog and ends the switcher's
     * loading in the off state.
     */
    @Override
    protected void onBaiduAccountLoginAlertCancel() {
        dismissDialog();
        if (mTotal != null && mBox != null) {
            updateChangeSecurityStatusUI(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cloudsec_hold, container, false);

        initViews(v);

        return v;
    }

    @Override
    public void onDestroy() {
        // Cancels only the latest request; passing true lets a running one be interrupted.
        if (mRequest != null) {
            mRequest.getFuture().cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Activity activity = getActivity();
        if (activity != null && mCloudServiceConnection != null) {
            activity.unbindService(mCloudServiceConnection);
        }
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume redraws from the cache or starts a remote refresh.
        doGetCloudSateStatus();
    }

    /**
     * The first three values select the dialog text in showAlertDialog; the dialog listeners also
     * receive the value.
     */
    enum DialogActionType {
        ACTION_CLOSE_CONFIRM,
        ACTION_OPERATION_FAIL,
        ACTION_GETDATA_FAIL,
        ACTION_CLOSING,
        ACTION_OPENING,
        ACTION_GETING_DATA
    }
}
