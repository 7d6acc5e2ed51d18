/*
 * Shows one router device's download tasks in a pull-to-refresh list, with selection and start,
 * stop, pause and delete actions. setDeviceId registers a listener on that device's entry in
 * DownloadingDeviceManager. onCreateView builds the views and fills the list from that entry's
 * cached files. onResume asks the entry to reload from the router. Task requests go through
 * AsyncBaiduRouter with callbacks that receive this fragment, each returned request is kept in
 * mRunningTask, and switches between list, empty and loading views are posted as messages to
 * MainHandler.
 */
package com.baidu.router.ui.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.device.DownloadFilesImp;
import com.baidu.router.device.DownloadingDeviceManager;
import com.baidu.router.device.IDownloadFilesListener;
import com.baidu.router.device.WifiDiskManager;
import com.baidu.router.listener.DownloadChangedListener;
import com.baidu.router.listener.ItemCheckListener;
import com.baidu.router.model.RunningTask;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.RouterUtil;
import com.baidu.routerapi.AsyncBaiduRouter;
import com.baidu.routerapi.AsyncBaiduRouterFactory;
import com.baidu.routerapi.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase;
import open.com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Most fields are package-private; MainHandler below reads the view fields directly, and the other
 * helpers are constructed with this instance.
 */
@SuppressLint("ValidFragment")
public class DownLoadFileFragment extends BaseFragment {

    private static final String TAG = "DownLoadFileFragment";
    /**
     * Static, so one flag is shared by every instance; startLoading clears it, stopLoading and
     * stopLoadingInstant set it, and pauseAllDownload clears it when it schedules a refresh.
     */
    static boolean isStopping = false;
    /**
     * Delay in ms before pauseAllDownload reruns mRefreshDownloadTask on mMainHandler.
     */
    private final int REMOTE_UPDATE_DELAY = 5000;
    private final int LOCAL_UPDATRE_DELAY = 2000;

    private final int NORMAL_MODE = 0;
    final int MULTI_PICK_MODE = 1;
    /**
     * Switched to MULTI_PICK_MODE by switchMultiPickMode and back by switchNormalMode.
     */
    int mMode = NORMAL_MODE;
    private Context mContext;
    DownloadFileAdapter mDownloadAdapter;
    ItemCheckListener mListener;
    private Activity mActivity;
    DownloadChangedListener mChangedListener;

    /**
     * Requests from doAsyncStartTask, doAsyncStopTask and doAsyncDeleteInfo; each add locks the
     * list's own monitor, and pauseAllDownload replaces the adapter's list only while this list is
     * empty.
     */
    ArrayList<RunningTask> mRunningTask = new ArrayList<RunningTask>();
    private final int TIME_OUT = 10000;
    private final int PROGRESS_INIT_VALUE = 20;
    private final int PROGRESS_FULL_VALUE = 100;

    /**
     * Set at the end of onCreateView's setup; until then initData and loadDownLoadFiles do
     * nothing, so early calls cannot reach a null adapter or handler.
     */
    private boolean hasInit = false;
    private final int SHOW_EMPTY_VIEW = 0;
    private final int SHOW_LIST_VIEW = 1;
    private final int SHOW_LOADING_VIEW = 2;

    private TextView mLoadingTxtView;
    View mProgressView;
    private AsyncBaiduRouter mAsyncBaiduRouter;
    /**
     * Checked rows; selectedAll fills it with adapter item ids without duplicates, while
     * deleteCheckedTask reads each entry as a list position.
     */
    ArrayList<Long> mCheckedIds = new ArrayList<Long>();
    public String mDeviceId;
    /**
     * Created in onCreateView, so it is null until the view exists; carries the SHOW_* codes to
     * MainHandler.
     */
    Handler mHandler;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that
     * constructed the fragment; it only carries the delayed refresh.
     */
    Handler mMainHandler = new Handler();
    boolean mIsCurrentPage;
    private String mSign;
    private final int DELAYED_TIME = 30000;

    private View mView = null;
    PullToRefreshListView mContentView = null;

    View mEmptyView = null;
    private TextView mEmptyTxt1 = null;
    private TextView mEmptyTxt2 = null;
    private TextView mEmptyTxt3 = null;

    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new RefreshListener(
            this);

    Runnable mRefreshDownloadTask = new RefreshDownloadTask(this);

    /**
     * Registered in setDeviceId and unregistered in onDestroy.
     */
    private IDownloadFilesListener mDownloadFilesListener = new DownloadFilesListener(this);

    private void doAsyncDeleteInfo(final DownloadInfo info) {
        // The RunningTask exists before the request so the callback can be given it; its task
        // field comes from the request's return value, and the pair is kept only when that value
        // is non-null.
        final RunningTask task = new RunningTask(null);
        task.task = mAsyncBaiduRouter.deleteDownloadingTask(mDeviceId,
                AccountUtils.getInstance().getBduss(), info, mSign,
                new DeleteTaskCallback(this, task));
        synchronized (mRunningTask) {
            if (task.task != null) {
                mRunningTask.add(task);
            }
        }
    }

    /**
     * Fills the list from the device's cached downloads without a network call. Each device lookup
     * here except deleteCheckedTask calls forceGetDevice before getDevice and uses the result
     * without a null check.
     */
    private void initData() {
        RouterLog.d(TAG, "initCached data");
        if (hasInit && !TextUtils.isEmpty(mDeviceId)) {
            DownloadingDeviceManager dm = DownloadingDeviceManager.getInstance();
            dm.forceGetDevice(mDeviceId);
            DownloadFilesImp files = dm.getDevice(mDeviceId);
            // update ui
            List<DownloadInfo> items = files.getDownloadingFiles();
            // The view switch is posted, so MainHandler applies it after the adapter below already
            // has the items; an empty list shows the empty view.
            if (items.size() > 0) {
                mHandler.obtainMessage(SHOW_LIST_VIEW).sendToTarget();
            } else {
                mHandler.obtainMessage(SHOW_EMPTY_VIEW).sendToTarget();
            }
            if (mChangedListener != null) {
                mChangedListener.onChanged(items, 0);
            }
            if (mDownloadAdapter != null) {
                mDownloadAdapter.setDownloadList(items);
            }
        }
    }

    private void loadDiskCapacity() {
        WifiDiskManager wdm = WifiDiskManager.getInstance();
        // Passes the router client and credentials to the device's disk entry through diskMayDirty
        // after each download reload.
        wdm.forceGetDiskInfo(mDeviceId).diskMayDirty(mAsyncBaiduRouter,
                AccountUtils.getInstance().getBduss(), RouterUtil.getSign());
    }

    /**
     * Asks the device entry to reload its downloads from the router; does nothing before
     * onCreateView or without a device id.
     */
    final void loadDownLoadFiles() {
        if (hasInit && !TextUtils.isEmpty(mDeviceId)) {
            DownloadingDeviceManager dm = DownloadingDeviceManager.getInstance();
            dm.forceGetDevice(mDeviceId);
            DownloadFilesImp files = dm.getDevice(mDeviceId);
            files.loadDownloadingFiles(AccountUtils.getInstance().getBduss(), mSign);
            loadDiskCapacity();
        }
    }

    /**
     * Marks every listed task as failed and pushes the result to the device entry, the view and
     * mChangedListener. Needs mDownloadAdapter, so only valid after onCreateView; an error of -1
     * keeps each item's errorCode.
     */
    final void pauseAllDownload(int error, boolean stopImmediately) {
        if (mDownloadAdapter.mDownloadList == null || mDownloadAdapter.mDownloadList.size() == 0) {
            return;
        }
        // The copy is shallow, so the state changes below also alter the DownloadInfo objects the
        // adapter holds; only the list is new.
        List<DownloadInfo> data = new ArrayList<DownloadInfo>(mDownloadAdapter.mDownloadList);
        for (DownloadInfo item : data) {
            // Items already in STAT_ERROR keep their code: with error 7, a running item gets
            // errorCode 7, but one that already failed with code 3 keeps 3.
            if (item.state != DownloadInfo.STAT_ERROR) {
                item.state = DownloadInfo.STAT_ERROR;
                if (error != -1) {
                    item.errorCode = error;
                }
            }
        }
        DownloadingDeviceManager dm = DownloadingDeviceManager.getInstance();
        dm.forceGetDevice(mDeviceId);
        DownloadFilesImp files = dm.getDevice(mDeviceId);
        files.setDownloadingFiles(data);
        mHandler.obtainMessage(SHOW_LIST_VIEW).sendToTarget();
        // Not immediate: clear the stop flag and replace any pending refresh with one 5000 ms from
        // now, so repeated calls leave a single refresh queued. Immediate: cancel the pending
        // refresh and set the stop flag.
        if (!stopImmediately) {
            isStopping = stopImmediately;
            mMainHandler.removeCallbacks(mRefreshDownloadTask);
            mMainHandler.postDelayed(mRefreshDownloadTask, REMOTE_UPDATE_DELAY);
        } else {
            stopLoadingInstant();
        }
        if (mChangedListener != null) {
            mChangedListener.onChanged(data, 0);
        }
        // While a start, stop or delete request is held, the adapter keeps its current list; the
        // device entry and listener above already have the paused copy.
        if (mRunningTask.size() <= 0) {
            mDownloadAdapter.setDownloadList(data);
        }
    }

    private void pauseAllDownload(boolean stopImmediately) {
        pauseAllDownload(-1, stopImmediately);
    }

    /**
     * Sends a delete request per checked row and removes those rows locally at once, without
     * waiting for the responses.
     */
    public void deleteCheckedTask() {
        ArrayList<DownloadInfo> remove = new ArrayList<DownloadInfo>();
        for (Long pos : mCheckedIds) {
            // Each checked Long goes through its decimal string to an int position; positions at
            // or past the adapter's count are skipped, so they are neither requested nor removed.
            int p = Integer.parseInt(pos.toString());
            DownloadInfo info = null;
            if (p < mDownloadAdapter.getCount()) {
                info = mDownloadAdapter.getDownloadInfo(p);
            }
            if (info != null) {
                doAsyncDeleteInfo(info);
                remove.add(info);
            }
        }
        List<DownloadInfo> infos = mDownloadAdapter.getDownloadList();
        // Compared before removal: with 3 rows and 3 removed, the empty view is posted.
        if (infos.size() == remove.size()) {
            mHandler.obtainMessage(SHOW_EMPTY_VIEW).sendToTarget();
        }
        infos.removeAll(remove);
        DownloadingDeviceManager dm = DownloadingDeviceManager.getInstance();
        // No forceGetDevice here, so a missing device entry is simply skipped by the null check.
        DownloadFilesImp imp = dm.getDevice(mDeviceId);
        if (imp != null) {
            imp.setDownloadingFiles(infos);
        }
        // The selection is cleared, but mListener is not notified here.
        mCheckedIds.clear();
        mDownloadAdapter.notifyDataSetChanged();
        RouterLog.d(TAG, " delete finished");
    }

    /**
     * Same pattern as doAsyncDeleteInfo, starting one task.
     */
    protected void doAsyncStartTask(final DownloadInfo info) {
        RunningTask task = new RunningTask(null);
        task.task = mAsyncBaiduRouter.startDownloadingTask(mDeviceId,
                AccountUtils.getInstance().getBduss(), info, mSign,
                new StartTaskCallback(this, task));
        synchronized (mRunningTask) {
            if (task.task != null) {
                mRunningTask.add(task);
            }
        }
    }

    /**
     * Same pattern as doAsyncDeleteInfo, stopping one task.
     */
    protected void doAsyncStopTask(final DownloadInfo info) {
        RunningTask task = new RunningTask(null);
        task.task = mAsyncBaiduRouter.stopDownloadingTask(mDeviceId,
                AccountUtils.getInstance().getBduss(), info, mSign,
                new StopTaskCallback(this, task));
        synchronized (mRunningTask) {
            if (task.task != null) {
                mRunningTask.add(task);
            }
        }
    }

    public int getAllItemCount() {
        // 0 before onCreateView creates the adapter; getCount returns the same value.
        return mDownloadAdapter != null ? mDownloadAdapter.getCount() : 0;
    }

    public int getCount() {
        return (mDownloadAdapter == null) ? 0 : mDownloadAdapter.getCount();
    }

    public int getSelectedItemCount() {
        return mCheckedIds.size();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RouterLog.d(TAG, "onCreateView");
        mActivity = getActivity();
        mContext = getActivity().getBaseContext();
        // The handler must exist before initData posts to it, and hasInit is set only once the
        // adapter and router client are ready.
        mHandler = new MainHandler(this);

        mView = inflater.inflate(R.layout.download_filelist, container, false);
        mProgressView = mView.findViewById(R.id.loading_layout);
        mLoadingTxtView = (TextView) mView.findViewById(R.id.loading_txt);
        mLoadingTxtView.setText(getString(R.string.download_loading_text));
        mContentView = (PullToRefreshListView) mView.findViewById(R.id.download_fileslist);
        mContentView.setOnRefreshListener(mRefreshListener);
        mDownloadAdapter = new DownloadFileAdapter(this, this.getActivity().getApplicationContext());
        mContentView.setAdapter(mDownloadAdapter);

        mEmptyView = mView.findViewById(R.id.folderlist_container);
        mEmptyTxt1 = (TextView) mView.findViewById(R.id.folderlist_empty_text_1);
        mEmptyTxt2 = (TextView) mView.findViewById(R.id.folderlist_empty_text_2);
        mEmptyTxt3 = (TextView) mView.findViewById(R.id.folderlist_empty_text_3);
        mEmptyTxt1.setText(R.string.download_empty_text);
        mEmptyTxt2.setText(R.string.download_empty_link);
        mEmptyTxt3.setText(R.string.download_empty_text3);
        mEmptyTxt2.setOnClickListener(new EmptyTextClickListener(this));

        mContentView.setOnItemClickListener(new ItemClickListener(this));

        mAsyncBaiduRouter = AsyncBaiduRouterFactory.getInstance(mContext);
        hasInit = true;

        // Reset on each view creation and passed with every load and task request.
        mSign = "";
        initData();

        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Counterpart of the registration in setDeviceId; skipped when no device id was set.
        if (!TextUtils.isEmpty(mDeviceId)) {
            DownloadingDeviceManager dm = DownloadingDeviceManager.getInstance();
            dm.forceGetDevice(mDeviceId);
            dm.getDevice(mDeviceId).unregistListenner(mDownloadFilesListener);
        }
    }

    @Override
    public void onPause() {
        RouterLog.d(TAG, "b191==onPause stop download ");
        // Only sets the stop flag; a refresh already posted to mMainHandler stays queued.
        stopLoading();
        super.onPause();
    }

    @Override
    public void onResume() {
        RouterLog.d(TAG, "b191==onResume start download ");
        // Clears the stop flag and reloads from the router on every resume.
        startLoading();
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Adds each row's id unless already present, redraws the visible rows and notifies mListener;
     * needs the views to exist.
     */
    public void selectedAll() {
        for (int i = 0; i < mDownloadAdapter.getCount(); i++) {
            long taskID = mDownloadAdapter.getItemId(i);
            if (!mCheckedIds.contains(taskID)) {
                mCheckedIds.add(taskID);
            }
        }
        mContentView.getRefreshableView().invalidateViews();
        if (mListener != null) {
            mListener.onItemCheckChanged();
        }
    }

    public void setBduss(String bduss) {
    }

    /**
     * Registers mDownloadFilesListener on the device entry; onDestroy unregisters it from the
     * entry of the id set last.
     */
    public void setDeviceId(String deviceid) {
        RouterLog.d(TAG, "set deviceID:" + deviceid);
        mDeviceId = deviceid;
        DownloadingDeviceManager dm = DownloadingDeviceManager.getInstance();
        dm.forceGetDevice(mDeviceId);
        // set data listenner
        dm.getDevice(mDeviceId).registListenner(mDownloadFilesListener);
    }

    public void setDownloadChangedListener(DownloadChangedListener listener) {
        mChangedListener = listener;
    }

    public void setIsCurrentPage(boolean isCurrentPage) {
        mIsCurrentPage = isCurrentPage;
    }

    public void setOnItemCheckListener(ItemCheckListener listener) {
        this.mListener = listener;
    }

    public void startLoading() {
        RouterLog.d(TAG, "b191==start loading");
        isStopping = false;
        loadDownLoadFiles();
    }

    public void stopLoading() {
        RouterLog.d(TAG, "b191==stop loading");
        isStopping = true;
    }

    /**
     * Unlike stopLoading, also drops a pending refresh, so nothing reruns after this call.
     */
    public void stopLoadingInstant() {
        RouterLog.d(TAG, "b191==stop loading");
        mMainHandler.removeCallbacks(mRefreshDownloadTask);
        isStopping = true;
    }

    /**
     * Redraws the visible rows; the null check lets the mode change before the views exist.
     */
    public void switchMultiPickMode() {
        mMode = MULTI_PICK_MODE;
        if (mContentView != null) {
            mContentView.getRefreshableView().invalidateViews();
        }
    }

    /**
     * Leaving selection mode also discards checked rows, without notifying mListener.
     */
    public void switchNormalMode() {
        mMode = NORMAL_MODE;
        mCheckedIds.clear();
        if (mContentView != null) {
            mContentView.getRefreshableView().invalidateViews();
        }
    }

    /**
     * Clears the selection, redraws and notifies mListener, unlike switchNormalMode.
     */
    public void unSelectedAll() {
        mCheckedIds.clear();
        if (mContentView != null) {
            mContentView.getRefreshableView().invalidateViews();
        }
        if (mListener != null) {
            mListener.onItemCheckChanged();
        }
    }

    /**
     * Created in onCreateView with the no-argument Handler constructor, so messages run on the
     * Looper of the thread that created the view; it holds a strong reference to the fragment and
     * sets its views' visibility directly.
     */
    public static class MainHandler extends Handler {
        final DownLoadFileFragment fragment;

        public MainHandler(DownLoadFileFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            // The cases match the fragment's SHOW_EMPTY_VIEW (0), SHOW_LIST_VIEW (1) and
            // SHOW_LOADING_VIEW (2).
            switch (msg.what) {
                case 0:
                    fragment.mContentView.setVisibility(View.GONE);
                    fragment.mProgressView.setVisibility(View.GONE);
                    fragment.mEmptyView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    fragment.mContentView.setVisibility(View.VISIBLE);
                    fragment.mEmptyView.setVisibility(View.GONE);
                    fragment.mProgressView.setVisibility(View.GONE);
                    break;
                case 2:
                    fragment.mContentView.setVisibility(View.GONE);
                    fragment.mEmptyView.setVisibility(View.GONE);
                    fragment.mProgressView.setVisibility(View.VISIBLE);
                    // The loading state also schedules a TimeoutRunnable, given this handler,
                    // 10000 ms later; every loading message schedules another one.
                    postDelayed(new TimeoutRunnable(this), 10000L);
                    break;
                default:
                    break;
            }
        }
    }
}
