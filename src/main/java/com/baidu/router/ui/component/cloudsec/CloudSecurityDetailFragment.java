/*
 * Displays per-category counts of sites blocked by the router's cloud security service (phishing,
 * trojan, malware, lottery, modified home page, illegal) and refreshes them on demand. The counts
 * come first from the fragment's arguments, then from the SharedPreferences cache, and otherwise
 * from the bound CloudSecurityService through a pull-to-refresh that DetailRefreshListener turns
 * into a request. DetailRequestListener caches a successful result through cacheToLocal and
 * redraws with updateViewsState. On failure it offers a retry dialog whose confirm button
 * re-enters doGetCloudSateStatus. The service binding made in onAttach is released in onDetach,
 * and the last request is cancelled in onDestroy.
 */
package com.baidu.router.ui.component.cloudsec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.model.CloudSecTotal;
import com.baidu.router.model.CloudSecTotal.Category;
import com.baidu.router.service.CloudSecurityService;
import com.baidu.router.service.IClundSecurityService;
import com.baidu.router.service.Request;
import com.baidu.router.ui.component.BaseFragment;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleMsgTwoBtn;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import open.com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class CloudSecurityDetailFragment extends BaseFragment {
    private static final String TAG = CloudSecurityDetailFragment.class.getSimpleName();

    /**
     * Extra key under which a parcelable CloudSecTotal is passed in the fragment's arguments;
     * onCreate reads it, and the hold screen writes it when opening this screen.
     */
    public static final String INTENT_DATA_TOTAL = "INTENT_DATA_TOTAL";
    private CloudSecTotal mTotal;

    /**
     * Set only in onCreate, when the arguments carried a total. While it is true,
     * doGetCloudSateStatus only redraws mTotal and never reads the cache or asks the service.
     */
    private boolean isDataAvailable = false;
    
    /**
     * Pull-to-refresh container whose refresh callback issues the service request. It is null
     * until onCreateView runs, which the refresh helper checks.
     */
    PullToRefreshScrollView mHeadProgress;

    /**
     * Only the most recent request is kept, so onDestroy can cancel just that one.
     */
    Request mRequest;

    /**
     * Set and cleared by DetailServiceConnection; it is null until the service connects and again
     * after it disconnects.
     */
    IClundSecurityService mCloudService;

    private ServiceConnection mCloudServiceConnection = new DetailServiceConnection(this);

    private TextView mPhishingCountView;
    private TextView mTrojanCountView;
    private TextView mMalwareCountView;
    private TextView mLotteryCountView;
    private TextView mModifyHomeCountView;
    private TextView mIllegalCountView;

    /**
     * Keeps the fetched total for display and persists it, so a later loadLocalCache finds it.
     */
    final void cacheToLocal(CloudSecTotal total) {
        this.mTotal = total;

        CloudSecTotal.getCacheManagerInstance().cacheToSharedPreferences(total);
    }

    /**
     * Chooses the data source in this order: the totals from the arguments, then the cache, then
     * the service. If the service has not connected yet, this only requests a binding. The
     * connection callback merely stores the service, so the remote fetch happens on a later call
     * or on a pull.
     */
    final void doGetCloudSateStatus() {
        if (isDataAvailable || loadLocalCache()) {
            updateViewsState(); 
        } else {
            if (mCloudService == null) {
                Intent intent = new Intent(getActivity(), CloudSecurityService.class);
                getActivity().bindService(intent, mCloudServiceConnection, Context.BIND_AUTO_CREATE);
            } else {
                doGetCloudSateStatusRemote();
            }
        }
    }

    /**
     * Starts the refresh header's loading; the network request itself is sent from
     * DetailRefreshListener when the view reports the refresh.
     */
    private void doGetCloudSateStatusRemote() {
        if (mHeadProgress != null) {
            mHeadProgress.doLoadingReFresh();
        }
    }

    private void initViews(View v) {
        mPhishingCountView  = (TextView)v.findViewById(R.id.phishing_cnt);
        mTrojanCountView    = (TextView)v.findViewById(R.id.trojan_cnt);
        mMalwareCountView    = (TextView)v.findViewById(R.id.malware_cnt);
        mLotteryCountView   = (TextView)v.findViewById(R.id.lottery_cnt);
        mModifyHomeCountView = (TextView)v.findViewById(R.id.modify_cnt);
        mIllegalCountView   = (TextView)v.findViewById(R.id.illegal_cnt);
        
        mHeadProgress = (PullToRefreshScrollView)v.findViewById(R.id.cloudsec_detail_scroll);
        mHeadProgress.setMode(Mode.LOAD_ONLY);
        // Each pull becomes a service request in DetailRefreshListener.
        mHeadProgress.setOnRefreshListener(new DetailRefreshListener(this));
    }

    /**
     * Restores the cached total. On a miss it stores a placeholder whose counts are all -1 and
     * returns false; updateViewsState then shows the failure text in every field.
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

    public static CloudSecurityDetailFragment newInstance(Bundle data) {

        CloudSecurityDetailFragment f = new CloudSecurityDetailFragment();
        f.setArguments(data);

        return f;
    }

    /**
     * -1 is the sentinel for missing data, for example from the loadLocalCache placeholder; any
     * other value, 0 included, is shown as a plain number.
     */
    private void setTextView(TextView view, int count) {
        if (count == -1) {
            view.setText(getString(R.string.router_cloudsec_getdata_failed));
        } else {
            view.setText("" + count);
        }
    }

    /**
     * Retry prompt: the right (OK) button reruns doGetCloudSateStatus, and the left (cancel)
     * button does nothing.
     */
    final void showAlertDialogLoadFailed() {
        DialogFragmentStyleMsgTwoBtn bt = DialogFragmentStyleMsgTwoBtn
                .build(getActivity()).setMessage(R.string.router_cloudsec_alert_loadfailed)
                .setButtonTextLeft(R.string.router_cloudsec_alert_choose_cancel)
                .setButtonTextRight(R.string.common_up_ok);

        bt.setOnButtonClickListener(new DetailRetryClickListener(this));

        bt.setAnimation(R.style.dialog_animation_tran_200ms);

        bt.show();
    }

    /**
     * Does nothing while mTotal is null; otherwise it writes each category count through
     * setTextView. It must run after onCreateView, because the count views are only assigned in
     * initViews.
     */
    final void updateViewsState() {
        if (mTotal != null) {
            setTextView(mPhishingCountView, mTotal.getPhishingCnt());
            setTextView(mTrojanCountView, mTotal.getTrojanCnt());
            setTextView(mMalwareCountView, mTotal.getMalwareCnt());
            setTextView(mLotteryCountView, mTotal.getLotteryCnt());
            setTextView(mModifyHomeCountView, mTotal.getModifyCnt());
            setTextView(mIllegalCountView, mTotal.getIllegalCnt());
        }
    }
    
    /**
     * Dismisses the dialog fragment registered under the tag newdialog in the activity's fragment
     * manager, if there is one.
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

        // Binds as soon as the fragment is attached, so the service can connect before the first
        // refresh; doGetCloudSateStatus uses the same connection object.
        Intent intent = new Intent(activity, CloudSecurityService.class);
        activity.bindService(intent, mCloudServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle data = getArguments();

        // parse the data from BUNDLE.
        if (data != null) {
            // A missing key leaves mTotal null, and isDataAvailable then stays false.
            mTotal = data.getParcelable(INTENT_DATA_TOTAL);
        }
        
        isDataAvailable = mTotal != null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cloudsec_detail, container, false);

        initViews(v);
        
        return v;
    }

    @Override
    public void onDestroy() {
        if (mRequest != null) {
            // Passing true allows a request that is still running to be interrupted.
            mRequest.getFuture().cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Activity activity = getActivity();
        // Releases the binding made in onAttach, whether or not the service has connected yet.
        if (activity != null) {
            activity.unbindService(mCloudServiceConnection);
        }
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning to the screen redraws from the arguments or the
        // cache, or starts loading.
        doGetCloudSateStatus();
    }
}
