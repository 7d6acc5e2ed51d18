/*
 * Shows the router's downloaded video files in a pull-to-refresh list and lets the user play them
 * or delete a checked set. onCreateView inflates the layout, wires the adapter and listeners, and
 * posts a loading-view message to MainHandler. It then obtains the router client and the account
 * credential and marks the fragment initialized. Each onResume asks the router for the downloaded
 * files of the device id given through setDeviceId. Multi-pick mode collects adapter ids in
 * mCheckedIds, and deleteCheckedTask turns them into asynchronous delete requests tracked in
 * mRunningTask.
 */
package com.baidu.router.ui.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.router.R;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.listener.DownloadChangedListener;
import com.baidu.router.listener.ItemCheckListener;
import com.baidu.router.model.RunningTask;
import com.baidu.router.util.RouterLog;
import com.baidu.router.videoplayer.VideoPlayerConstants;
import com.baidu.router.videoplayer.ui.VideoPlayerActivity;
import com.baidu.routerapi.AsyncBaiduRouter;
import com.baidu.routerapi.AsyncBaiduRouterFactory;
import com.baidu.routerapi.BaiduResponse;
import com.baidu.routerapi.model.DownloadInfo;
import com.baidu.routerapi.model.RouterInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase;
import open.com.handmark.pulltorefresh.library.PullToRefreshListView;

@SuppressLint("ValidFragment")
public class AllFileFragment extends BaseFragment {

	private static final String TAG = "AllFileFragment";

	private View mView = null;
	PullToRefreshListView mContentView = null;
	/**
	 * Created during field initialization with the no-argument Handler constructor, so its
	 * messages run on the looper of the thread that constructs the fragment.
	 */
	Handler mHandler = new MainHandler(this);

	private Activity mActivity;
	private Context mContext;

	View mProgressView;
	private TextView mLoadingTxtView;

	Handler mMainHandler = new Handler();

	View mEmptyView = null;
	private TextView mEmptyTxt1 = null;
	private TextView mEmptyTxt2 = null;
	private TextView mEmptyTxt3 = null;
	DownloadInfoAdapter mDownloadAdapter;

	private final int NORMAL_MODE = 0;
	final int MULTI_PICK_MODE = 1;

	/**
	 * Starts in normal mode; switchMultiPickMode and switchNormalMode change it and redraw the
	 * visible rows.
	 */
	int mMode = NORMAL_MODE;

	/**
	 * remote download manager
	 */
	private AsyncBaiduRouter mAsyncBaiduRouter;

	private String mBduss;
	private String mSign;
	public String mDeviceId;

	private Toast mToast = null;

	/**
	 * Holds the handles of delete requests; additions happen while holding this list's monitor.
	 */
	ArrayList<RunningTask> mRunningTask = new ArrayList<RunningTask>();

	/**
	 * Once set, it stops doScanFileItem from starting another scan.
	 */
	Future<?> scanTask = null;
	private Future<?> selectDLNATask = null;

	/**
	 * 2000 * 5 evaluates to 10000 ms.
	 */
	private final int TIME_OUT = 2000 * 5;

	/**
	 * 判断是否已经初始化
	 */
	private boolean hasInit = false;

	final Handler mUIHandler = new Handler(Looper.getMainLooper());

	static boolean isServerSelected = false;
	private final int SHOW_EMPTY_VIEW = 0;
	private final int SHOW_LIST_VIEW = 1;
	private final int SHOW_LOADING_VIEW = 2;

	/**
	 * While non-null, loadAllVideoFiles starts no new request.
	 */
	Future<?> mLoadTask = null;

	/**
	 * Adapter item ids of the checked rows; selectedAll checks contains before adding, so an id
	 * appears at most once.
	 */
	ArrayList<Long> mCheckedIds = new ArrayList<Long>();

	/**
	 * 点击某一项的监听器
	 */
	ItemCheckListener mListener;
	DownloadChangedListener mChangedListener;
	/**
	 * 当前Fragment是否处于显示状态
	 */
	boolean mIsCurrentPage;

	private final int DELAYED_TIME = 30000;

	/**
	 * The RunningTask is built first so the delete callback can receive it; the returned Future is
	 * then stored on it and the task is kept only when the router returned a handle.
	 */
	private void doAsyncDeleteInfo(DownloadInfo downloadInfo) {
		final RunningTask taskRunner = new RunningTask(null);
		taskRunner.task = mAsyncBaiduRouter.deleteDownloadedFile(mDeviceId,
				mBduss, downloadInfo, mSign, new AllFileDeleteTaskCallback(this,
						taskRunner));
		synchronized (mRunningTask) {
			if (taskRunner.task != null) {
				mRunningTask.add(taskRunner);
			}

			return;
		}
	}

	/**
	 * Makes a direct call on the underlying router, not the async wrapper, and returns true only
	 * when some unbound router's deviceId equals the given text; a null result or no match gives
	 * false.
	 */
	private boolean isInLocalNet(String deviceIdText) {
		boolean result = false;

		BaiduResponse uncheckedResponse = mAsyncBaiduRouter.getBaiduRouter()
				.getUnBindedRouterList();
		if (uncheckedResponse.result != null) {
			for (RouterInfo routerInfo : (List<RouterInfo>) uncheckedResponse.result) {
				if (routerInfo.deviceId.equals(deviceIdText)) {
					result = true;
					break;
				}
			}
		}

		return result;
	}

	final void loadAllVideoFiles() {
		// Runs only when no load is pending, onCreateView has finished (so mAsyncBaiduRouter
		// exists), and a device id was supplied; an onResume before setDeviceId therefore does
		// nothing.
		if (mLoadTask == null && hasInit && !TextUtils.isEmpty(mDeviceId)) {

			mLoadTask = mAsyncBaiduRouter.getDownloadedFiles(mDeviceId, mBduss,
					mSign, new DownloadedFilesCallback(this));
		}
	}
	
	private void showGetDlnaServer(DownloadInfo downloadInfo) {
		doSelectDLNAServer(downloadInfo);
	
	}

	/**
	 * Each checked id is treated as an adapter position: the Long is turned into an int index for
	 * getDownloadInfo. A request is sent for every entry found, and the rows are removed locally
	 * at once without waiting for any request to finish.
	 */
	public void deleteCheckedTask() {
		final List<DownloadInfo> delList = new ArrayList<DownloadInfo>();
		for (Long id : mCheckedIds) {
			DownloadInfo downloadInfo = mDownloadAdapter
					.getDownloadInfo(Integer.parseInt(id.toString()));
			if (downloadInfo != null) {
				doAsyncDeleteInfo(downloadInfo);
				delList.add(downloadInfo);
			}
		}

		List<DownloadInfo> list = mDownloadAdapter.getDownloadInfos();
		// Compared before removeAll shrinks the list: with 3 rows and 3 checked, 3 == 3 and the
		// empty view is shown.
		if (list.size() == delList.size()) {
			mHandler.obtainMessage(MainHandler.SHOW_EMPTYVIEW_MSG)
					.sendToTarget();
		}

		list.removeAll(delList);
		mCheckedIds.clear();
		mDownloadAdapter.notifyDataSetChanged();
		RouterLog.d(TAG, " delete finished");
	}

	protected void doScanFileItem() {
		if (scanTask == null) {
			// Always scans the "/BaiduDownload" folder of the current device.
			scanTask = mAsyncBaiduRouter.scanDiskVideo(mDeviceId,
					"/BaiduDownload", new ScanCallback(this));
		}

	}

	/**
	 * No server choice is made here; the entry goes straight to playback.
	 */
	void doSelectDLNAServer(final DownloadInfo downloadInfo) {
			startPlayVideo(downloadInfo);
		
	}

	/**
	 * Both counters return 0 until onCreateView has created the adapter.
	 */
	public int getAllItemCount() {
		return mDownloadAdapter != null ? mDownloadAdapter.getCount() : 0;
	}

	public int getCount() {
		return mDownloadAdapter == null ? 0 : mDownloadAdapter.getCount();
	}

	public int getSelectedItemCount() {
		return mCheckedIds.size();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RouterLog.d(TAG, "==onCreateView");
		mActivity = getActivity();
		mContext = getActivity().getBaseContext();
		mView = inflater.inflate(R.layout.fragment_video_listview, container,
				false);

		mProgressView = mView.findViewById(R.id.video_list_progress_layout);
		mLoadingTxtView = (TextView) mView.findViewById(R.id.progress_text);
		mLoadingTxtView.setText(getString(R.string.loading));

		mContentView = (PullToRefreshListView) mView
				.findViewById(R.id.pull_listView_id);
		mContentView.setOnRefreshListener(mRefreshListener);

		mEmptyView = mView.findViewById(R.id.listempty_layout);

		mEmptyTxt1 = (TextView) mView.findViewById(R.id.no_video_first_textview);
		mEmptyTxt2 = (TextView) mView.findViewById(R.id.no_video_second_textview);
		mEmptyTxt3 = (TextView) mView.findViewById(R.id.no_video_third_textview);

		mEmptyTxt1.setText(R.string.no_video_t1);
		mEmptyTxt2.setText(R.string.no_video_t2);
		mEmptyTxt3.setText(R.string.no_video_t3);

		mEmptyTxt2.setOnClickListener(new AllFileEmptyTextClickListener(this));

		mDownloadAdapter = new DownloadInfoAdapter(this, getActivity()
				.getApplicationContext());
		mContentView.getRefreshableView().setAdapter(mDownloadAdapter);
		mContentView.setOnItemClickListener(new AllFileItemClickListener(this));

		// 当fragment创建时，显示 loading图标
		mHandler.obtainMessage(MainHandler.SHOW_PROGRESS_MSG).sendToTarget();

		// The credential is read here, so a value passed to setBduss before the view is created is
		// overwritten by the account value; the sign is always sent as an empty string.
		mAsyncBaiduRouter = AsyncBaiduRouterFactory.getInstance(mContext);
		mBduss = AccountUtils.getInstance().getBduss();
		mSign = "";

		// Set last so that loadAllVideoFiles can rely on the router client and credential being in
		// place.
		hasInit = true;

		return mView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		RouterLog.d(TAG, "enterint onResume");
		// Every resume tries a load; the call is ignored while mLoadTask is still set.
		startLoading();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Adds the id of every adapter row, redraws the rows so their check state updates, and then
	 * tells the check listener.
	 */
	public void selectedAll() {

		for (int i = 0; i < mDownloadAdapter.getCount(); i++) {
			long id = mDownloadAdapter.getItemId(i);
			if (!mCheckedIds.contains(id)) {
				mCheckedIds.add(id);
			}
		}

		mContentView.getRefreshableView().invalidateViews();
		if (mListener != null) {
			mListener.onItemCheckChanged();
		}
	}

	public void setBduss(String bduss) {
		mBduss = bduss;
	}

	public void setDeviceId(String deviceId) {
		mDeviceId = deviceId;
	}

	public void setDownloadChangedListener(DownloadChangedListener mChangedListener) {
		this.mChangedListener = mChangedListener;
	}

	public void setIsCurrentPage(boolean isCurrentPage) {
		this.mIsCurrentPage = isCurrentPage;
	}

	public void setOnItemCheckListener(ItemCheckListener listener) {
		this.mListener = listener;
	}

	public void startLoading() {
		RouterLog.d(TAG, "b191==start loading");
		loadAllVideoFiles();
	}

	protected void startPlayVideo(final DownloadInfo downloadInfo) {
		RouterLog.i(TAG, "b191==start play video");
		
		final String path = downloadInfo.refer;
		// Called before videoTitle is read, so that the title passed to the player is the value
		// restoreTitleWithName leaves.
		downloadInfo.restoreTitleWithName();
		final String dlink = downloadInfo.dlna;
		final String key = mDeviceId;
		final String downloadName = downloadInfo.name;
		final String fsId = downloadInfo.id;
		final String videoName = downloadInfo.videoTitle;
		// Missing subtitle fields become empty strings, so the player gets a non-null extra.
		final String subUrl = downloadInfo.subtitleurl != null ? downloadInfo.subtitleurl : "";
		final String subMimeType = downloadInfo.subtitlemimetype != null ? downloadInfo.subtitlemimetype : "";

		// Without a dlna link no player is started and only a log line is written; the device id
		// goes as EXTRAID while KEY is sent empty.
		if (!TextUtils.isEmpty(dlink)) {
			startActivity(new Intent(mActivity, VideoPlayerActivity.class)
					.putExtra("com.baidu.router.plugin.videoplayer.from",
							VideoPlayerConstants.CALLED_ROUTE)
					.putExtra("com.baidu.router.videoplayer.PATH", path)
					.putExtra("com.baidu.router.videoplayer.DLINK", dlink)
					.putExtra("com.baidu.router.videoplayer.KEY", "")
					.putExtra("com.baidu.router.videoplayer.EXTRAID", key)
					.putExtra("com.baidu.router.videoplayer.DOWNLOADNAME", downloadName)
					.putExtra("com.baidu.router.videoplayer.FSID", fsId)
					.putExtra("com.baidu.router.videoplayer.VIDEO_NAME", videoName)
					.putExtra("com.baidu.router.videoplayer.SUBURL", subUrl)
					.putExtra("com.baidu.router.videoplayer.SUBMIMETYPE", subMimeType)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} else {
			RouterLog.d(TAG, " All file fragment dlink is empty");
		}
	}

	public void stopLoading() {
		RouterLog.d(TAG, "b191==stop loading");
		// cancel(true) may interrupt a running request; this method leaves mLoadTask set.
		if (mLoadTask != null) {
			mLoadTask.cancel(true);
		}
	}

	public void switchMultiPickMode() {
		mMode = MULTI_PICK_MODE;
		if (mContentView != null) {
			mContentView.getRefreshableView().invalidateViews();
		}
	}

	/**
	 * Unlike unSelectedAll, this clears the selection without notifying mListener.
	 */
	public void switchNormalMode() {
		mMode = NORMAL_MODE;
		mCheckedIds.clear();
		if (mContentView != null) {
			mContentView.getRefreshableView().invalidateViews();
		}
	}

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
	 * Pull gestures on the list are handled by PullRefreshListener, which gets this fragment.
	 */
	private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullRefreshListener(
			this);
	HashMap<String, String> dlnaFileCache = new HashMap<String, String>();

	/**
	 * Switches the fragment between its list, empty and loading views; each message code makes one
	 * of the three visible and hides the other two. It keeps a strong reference to the fragment.
	 */
	public static class MainHandler extends Handler {

		static final int SHOW_EMPTYVIEW_MSG = 0;
		static final int SHOW_LISTVIEW_MSG = 1;
		static final int SHOW_PROGRESS_MSG = 2;

		final AllFileFragment ownerFragment;

		public MainHandler(AllFileFragment fragment) {
			ownerFragment = fragment;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_EMPTYVIEW_MSG:
				// 当没有数据显示时
				ownerFragment.mContentView.setVisibility(View.GONE);
				ownerFragment.mProgressView.setVisibility(View.GONE);
				ownerFragment.mEmptyView.setVisibility(View.VISIBLE);
				break;

			case SHOW_LISTVIEW_MSG:
				// 当发现有数据显示时
				ownerFragment.mContentView.setVisibility(View.VISIBLE);
				ownerFragment.mEmptyView.setVisibility(View.GONE);
				ownerFragment.mProgressView.setVisibility(View.GONE);
				break;

			case SHOW_PROGRESS_MSG:
				// 显示Loading图标
				ownerFragment.mContentView.setVisibility(View.GONE);
				ownerFragment.mEmptyView.setVisibility(View.GONE);
				ownerFragment.mProgressView.setVisibility(View.VISIBLE);
				// Every loading message schedules another AllFileTimeoutRunnable on this handler
				// 10 seconds later, and none is removed here, so repeated loading messages leave
				// several pending.
				postDelayed(new AllFileTimeoutRunnable(this),
						10000L);
				break;

			default:
				break;

			}
		}
	}
}
