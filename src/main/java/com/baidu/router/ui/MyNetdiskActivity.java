/*
 * Browses the user's netdisk files either by directory path or by file category, and starts
 * playback, image viewing, file opening or router downloads from the list. showDirFile builds a
 * content URI and starts a loader whose id is the category number, or the hash of the lower-cased
 * path. onLoadFinished puts a cursor on screen only if its loader id matches the current view.
 * Alongside each load it sends diff and list requests to FileSystemServiceHelper. Their
 * ResultReceivers decrement the shared animCount, end pull-to-refresh and decide with
 * mIsDiffFinish and mIsLocalLoadFinish whether the empty view shows. currentPath, the historyPath
 * stack and mCategory together define the current view, and loaders must be destroyed before they
 * change.
 */
package com.baidu.router.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.device.DownloadFilesImp;
import com.baidu.router.model.VideoInfo;
import com.baidu.router.model.netdisk.FileWrapper;
import com.baidu.router.provider.ObjectCursor;
import com.baidu.router.provider.ObjectCursorLoader;
import com.baidu.router.provider.netdisk.FileSystemContract;
import com.baidu.router.provider.netdisk.FileSystemContract.Query;
import com.baidu.router.provider.netdisk.FileSystemProviderHelper;
import com.baidu.router.service.FileSystemService;
import com.baidu.router.service.FileSystemServiceHelper;
import com.baidu.router.ui.adapter.IMyNetdiskItemMenuClickListener;
import com.baidu.router.ui.adapter.MyNetdiskAdapter;
import com.baidu.router.ui.component.DialogBuilder;
import com.baidu.router.ui.component.VodProgressDialog;
import com.baidu.router.ui.component.netdisk.IMynetdiskTitleBarClickListener;
import com.baidu.router.ui.component.netdisk.MyNetdiskTitleBar;
import com.baidu.router.ui.component.netdisk.MyPopupMenu;
import com.baidu.router.ui.component.netdisk.MyPopupMenu.IPopupwindowItemClickListener;
import com.baidu.router.ui.component.netdisk.PullToRefreshGridView;
import com.baidu.router.ui.component.netdisk.PullWidgetListView;
import com.baidu.router.ui.component.netdisk.ViewModeSwitcher;
import com.baidu.router.ui.startup.baidulogin.NetDiskBaiduAccountLoginActivity;
import com.baidu.router.ui.startup.baidulogin.NetDiskOnBindRouterListener;
import com.baidu.router.util.AddRouterDownloadTask;
import com.baidu.router.util.FileDiffOperator;
import com.baidu.router.util.FileHelper;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.RouterUtil;
import com.baidu.router.util.config.PersonalConfig;
import com.baidu.router.util.imageloader.ImageLoaderHelper;
import com.baidu.router.util.netdisk.OpenFileHelper;
import com.baidu.router.util.network.NetworkException;
import com.baidu.router.util.ui.ToastUtil;
import com.baidu.router.videoplayer.VideoPlayerConstants;
import com.baidu.router.videoplayer.ui.VideoPlayerActivity;

import java.io.File;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicInteger;

public class MyNetdiskActivity extends ErrorHandlerBaseActivity implements LoaderManager.LoaderCallbacks<ObjectCursor<FileWrapper>>,
		AdapterView.OnItemClickListener, IMyNetdiskItemMenuClickListener, IMynetdiskTitleBarClickListener,
		IPopupwindowItemClickListener {
	public static final String TAG = "MyNetdiskActivity";
	public static final String ACTION_FROM_ALBUM_BACKUP = "from_album_backup";
	public static final String ACTION_FROM_SERACH = "from_search";
	public static final String EXTRA_OPEN_DIR = "open_dir";
	public static final String EXTRA_SEARCH_IS_ZIP = "EXTRA_SEARCH_IS_ZIP";

	/**
	 * Both onItemClick and onBackButtonClicked ignore a click that comes less than this long after
	 * the last one they accepted.
	 */
	private static final long ITEM_CLICK_INTERVAL = 500; // 500 ms
	private static final int MENU_ITEM_REFRESH = 2;
	private static final int MENU_ITEM_SORT = 4;
	private static final int MENU_ITEM_SEARCH = 1;
	/**
	 * Bundle key through which showDirFile hands the content URI to onCreateLoader.
	 */
	private static final String EXTRA_URI = "com.baidu.router.EXTRA_URI";
	/**
	 * A login result with this code finishes the activity, as does any other code except LOGIN_OK.
	 */
	static final int RTN_CODE_PICK_CONTACTS = 0x2;

	private LinearLayout emptyView;
	private ImageView emptyImageView;
	private TextView emptyTextView;
	private View loadingView;
	PullWidgetListView mListView;
	PullToRefreshGridView mPullRefreshGridView;

	/**
	 * Child paths are appended without a trailing slash, e.g. "/" then "/a" then "/a/b". The
	 * lower-cased hash of this value is the loader id in directory mode.
	 */
	private String currentPath = "/";
	/**
	 * Parent paths of currentPath, pushed on entering a directory. The bottom element is the
	 * directory where browsing started: back pops one level, and enterDir() and showDir return
	 * straight to the bottom.
	 */
	private Stack<String> historyPath = new Stack<String>();
	/**
	 * onItemClick does nothing while this is false.
	 */
	private boolean isViewMode = true;
	protected String searchDir = null;
	/**
	 * Values above zero select a category and double as its loader id and titleArray index. Any
	 * other value browses by path.
	 */
	private int mCategory = FileSystemContract.Files.CATEGORY_DIRECTORY;
	protected String[] titleArray = null;
	/**
	 * Set when the category popup picks a different category; the next onResume reloads the
	 * current path once if no history exists, then clears it.
	 */
	private boolean needRefreshAfterCancelOptions = false;
	/**
	 * Tells refreshAdapteStatus to scroll the list to the top on the next non-empty result; it is
	 * cleared there.
	 */
	private boolean mIsEnterDir;

	ViewModeSwitcher mViewModeSwitcher;
	/**
	 * Carries the delayed runnables this activity posts, and is the handler through which play-URL
	 * results are delivered.
	 */
	Handler mMutiHandler = new MyNetdiskHandler(this);
	/**
	 * Sort order passed to each new loader. An existing loader keeps the order it was created
	 * with, so refreshListBySort destroys loaders after changing this.
	 */
	String mSort;
	int mSortRuleListPosition;
	/**
	 * Counts outstanding diff and list requests. Each request increments it and its result, not a
	 * later progress report, decrements it once; the loading view is hidden only when it drops to
	 * zero.
	 */
	AtomicInteger animCount;
	/**
	 * Set by the diff receiver and cleared by each showDirFile. A zero-row load shows the empty
	 * view only if this is already true.
	 */
	boolean mIsDiffFinish;
	/**
	 * Keeps refresh from starting a second diff while one is outstanding.
	 */
	boolean mIsDiffRunning;
	/**
	 * Set when a load returns zero rows. The diff receiver then shows the empty view itself.
	 */
	boolean mIsLocalLoadFinish;
	private MyPopupMenu spinnerPopupWindow;
	private final int LOGIN_REQUEST = 1;
	Uri mUri;
	/**
	 * Replaced by each showLoadingDialog; the receivers and dismissLoadingDialog act on the latest
	 * one only.
	 */
	VodProgressDialog mProgressDialog;
	/**
	 * While the last dialog carries the video-play title, the diff and list receivers leave it
	 * open, so only GetVideoPlayUrlResultReceiver closes it.
	 */
	private int mLoadingDialogTitleId;
	private MyNetdiskTitleBar mTitleBarHelper;

	/**
	 * Tries one step at a time: close the category popup, else go up one directory, else leave a
	 * category for the directory view, else finish the activity.
	 */
	private void back() {
		RouterLog.d(TAG, "current path is" + currentPath + ", and mCategory:" + mCategory);
		if (mViewModeSwitcher != null && mViewModeSwitcher.getAdapter() != null) {
			mViewModeSwitcher.getAdapter().removeMenuHorizontalView();
		}
		if (spinnerPopupWindow != null && spinnerPopupWindow.isShowing()) {
			spinnerPopupWindow.closePopupWindow();
		} else if (historyPath.size() > 0) {
			// The list stays hidden until refreshAdapteStatus gets data for the parent directory.
			mViewModeSwitcher.setVisibility(View.GONE);
			mViewModeSwitcher.setTop();
			mIsEnterDir = true;

			// Must run before currentPath changes, because the loader id is computed from the path
			// still current.
			destroyLoaderAndCursor();
			currentPath = historyPath.pop();
			showDirFile(currentPath);
			changeRightButtonMode();
		} else if (getCurrentCategory() != FileSystemContract.Files.CATEGORY_DIRECTORY) {
			// Reloads the start directory, after which changeToInitialState destroys the category
			// loader and switches to the path view.
			enterDir();
			changeRightButtonMode();
			mIsEnterDir = true;
			changeToInitialState();
		} else { // 退出
			finish();
		}
	}

	/**
	 * Inside a subdirectory the center label shows the directory name and the category button is
	 * hidden. At the top level, with a non-negative category, the center shows the storage title
	 * and the right label shows the category or root title.
	 */
	private void changeRightButtonMode() {
		if (historyPath.size() > 0) {
			mTitleBarHelper.setCenterLabel(getCategoryTitleName());
			mTitleBarHelper.changeMode(MyNetdiskTitleBar.ITitleBarMode.EDIT_MODE);
			mTitleBarHelper.setRightLayoutVisible(false);
		} else if (getCurrentCategory() >= 0) {
			mTitleBarHelper.changeMode(MyNetdiskTitleBar.ITitleBarMode.EDIT_MODE);
			mTitleBarHelper.setRightLabel(getCategoryTitleName());
			mTitleBarHelper.setCenterLabel(getResources().getString(R.string.control_my_storage));
			mTitleBarHelper.setRightLayoutVisible(true);
		}

	}

	private void changeToInitialState() {
		// Runs first so that the destroyed loader id still comes from the category being left.
		destroyLoaderAndCursor();
		if (getCurrentCategory() != FileSystemContract.Files.CATEGORY_DIRECTORY) {
			// Leaving the image category undoes the view mode switch made on entering it.
			if (FileSystemContract.Files.CATEGORY_IMAGE == mCategory) {
				mViewModeSwitcher.switchMode();
			}

			setCurrentCategory(FileSystemContract.Files.CATEGORY_DIRECTORY);
			showDir();
			changeRightButtonMode();
		}
	}

	private long onClickBackTime;

	@Override
	public void onBackButtonClicked() {
		long currentTime = System.currentTimeMillis();
		// E.g. with the last accepted click at 1000 ms, a click at 1300 ms is dropped and one at
		// 1600 ms is taken. The hardware back key in onKeyDown calls back without this check.
		if (currentTime - onClickBackTime < ITEM_CLICK_INTERVAL) {
			return;
		}
		onClickBackTime = currentTime;
		back();
	}

	@Override
	public void onCenterButtonClicked() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initView must come first, since initParam and initListener use the title bar and
		// resources it sets up.
		initView();
		initParam();
		initListener();
		// The category must be CATEGORY_DIRECTORY before the first load, so that loader ids come
		// from the path rather than from a category number.
		setCurrentCategory(FileSystemContract.Files.CATEGORY_DIRECTORY);
		mSort = getCurrentSortRule();
		RouterUtil.createDefaultDownloadDir(this.getApplicationContext());
		mMutiHandler.postDelayed(new DelayedInitRunnable(this, this), 10);
		// Must exist before any showDirFile or refresh call, since both increment it.
		animCount = new AtomicInteger(0);
		StatService.onEvent(RouterApplication.getInstance().getApplicationContext(),
				"view_netdisk_resource", "view netdisk resource");
	}

	@Override
	public Loader<ObjectCursor<FileWrapper>> onCreateLoader(int id, Bundle args) {
		Uri uri = args.getParcelable(EXTRA_URI);
		RouterLog.d(TAG, "onCreateLoader  uri:" + uri + ", mSort :" + mSort);
		ObjectCursorLoader<FileWrapper> loader = new ObjectCursorLoader<FileWrapper>(this.getApplicationContext(), uri,
				Query.PROJECTION, null, null, mSort, FileWrapper.FACTORY);
		loader.setUpdateThrottle(500);// in ms 如果磁盘中的文件多次改变，每隔500ms刷新一次
		return loader;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	protected void onDestroy() {
		RouterLog.d(TAG, "onDestroy() taskId = " + getTaskId());
		// Only the current view's loader is destroyed here; loaders of history directories stay
		// with the LoaderManager.
		destroyLoaderAndCursor();

		ImageLoaderHelper.getInstance().clearMemoryCache();
		super.onDestroy();
	}

	long mLastItemClickTime = 0;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions include header rows; e.g. with one header, list position 3 is cursor row 2.
		int pos = position - mViewModeSwitcher.getHeaderViewsCount();
		if (isViewMode) {
			long currnetTime = System.currentTimeMillis();
			if (currnetTime - mLastItemClickTime < ITEM_CLICK_INTERVAL) {
				return;
			}
			mLastItemClickTime = currnetTime;

			Adapter adapter = parent.getAdapter();
			ObjectCursor<FileWrapper> item = null;
			// The list wraps MyNetdiskAdapter in a HeaderViewListAdapter when it has headers,
			// while the grid may hand over the adapter itself.
			if (adapter instanceof HeaderViewListAdapter) {
				HeaderViewListAdapter ha = (HeaderViewListAdapter) adapter;
				item = ((MyNetdiskAdapter) ha.getWrappedAdapter()).getItem(pos);
			} else {
				item = ((MyNetdiskAdapter) adapter).getItem(pos);
			}
			if (null == item) {
				RouterLog.w(TAG, "onItemClick item is null ,posWithoutHeader:" + pos);
				return;
			}

			// Cursor columns are read by their Query index. A FILE_CATEGORY of CATEGORY_VIDEO also
			// routes to the video player.
			boolean isDir = FileHelper.isDirectory(item.getInt(Query.FILE_IS_DIR));
			String filename = item.getString(Query.FILE_NAME);
			String prePath = item.getString(Query.FILE_SERVER_PATH);
			String fsIdStr = item.getString(Query.FILE_ID);
			String finalPath = FileHelper.getFilePreferPath(prePath, filename);
			if (isDir) {
				historyPath.push(currentPath);
				// E.g. at "/" entering "music" gives "/music"; at "/music" entering "rock" gives
				// "/music/rock".
				if (isRootDir()) {
					currentPath = currentPath + FileHelper.getDirctoryName(finalPath, filename);
				} else {
					currentPath = currentPath + "/"
							+ FileHelper.getDirctoryName(finalPath, filename);
				}
				enterDir(currentPath);
				changeRightButtonMode();
			} else if (!RouterUtil.isImage(filename)) {
				if (item.getInt(Query.FILE_CATEGORY) == FileSystemContract.Files.CATEGORY_VIDEO
						|| RouterUtil.isVideo(filename)) {
					RouterLog.d(TAG, "getCategoryFileList video");
					String title = FileHelper.getTitleBasePath(filename);
					Intent intent = new Intent(this, VideoPlayerActivity.class);
					intent.putExtra("com.baidu.router.plugin.videoplayer.from",
							VideoPlayerConstants.CALLED_PCS);
					intent.putExtra("com.baidu.router.videoplayer.FSID", fsIdStr);
					intent.putExtra("com.baidu.router.videoplayer.VIDEO_NAME", title);
					intent.putExtra("com.baidu.router.videoplayer.DOWNLOADNAME", filename);
					intent.putExtra("com.baidu.router.videoplayer.PATH", prePath);
					startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				} else {
					RouterLog.d(TAG, "getCategoryFileList other");
					OpenFileHelper.getInstance().openIntentActivity(item, this);
				}

			} else {
				RouterLog.d(TAG, "getCategoryFileList image");
				showItemImage(pos);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the key keeps the default handling from finishing the activity; back decides
		// instead.
		if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
			back();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onLeftButtonClicked() {
	}

	@Override
	public void onLoaderReset(Loader<ObjectCursor<FileWrapper>> loader) {
		// Drops the adapter's cursor so it no longer refers to the data of the reset loader.
		mViewModeSwitcher.changeCursor(null);
	}

	@Override
	public void onLoadFinished(Loader<ObjectCursor<FileWrapper>> loader, ObjectCursor<FileWrapper> data) {
		// Loads finishing while the activity closes are ignored.
		if (this.isFinishing()) {
			return;
		}

		int loadId = loader.getId();
		String currPath = this.currentPath;
		// Loaders of earlier directories may still deliver when their data changes. Only the one
		// whose id matches the current view reaches the adapter; e.g. in "/Docs" only id
		// "/docs".hashCode() does.
		if (getCurrentCategory() > 0) {
			if (loadId == getCurrentCategory()) {
				refreshAdapter(loader, data);
			}
		} else {
			if (loadId == currPath.toLowerCase().hashCode()) {
				// updata the current list
				refreshAdapter(loader, data);
			} else {
				// updata other list
				RouterLog.d(TAG, "datachange enterdir");
			}
		}
		RouterLog.d(TAG, "id:" + loadId + " onLoadFinished count: " + (data == null ? 0 : data.getCount()));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		onStart();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		onMenuItemClicked(item.getItemId());
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		try {
			// An exception while restoring state is logged and dropped instead of ending the
			// activity.
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Exception e) {
			RouterLog.e(TAG, "onRestoreInstanceState");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		RouterLog.d(TAG, "onResume taskId = " + getTaskId());
		// The reload runs only at the top level, but the flag is cleared either way.
		if (needRefreshAfterCancelOptions) {
			if (historyPath.size() == 0) {
				showDirFile(currentPath);
			}
			needRefreshAfterCancelOptions = false;
		}

		int category = getCurrentCategory();
		String title = getTitleName(currentPath);
		if (category > 0) {
			title = getCurrentCategoryTile();
		}

		changeRightButtonMode();
		RouterLog.d(TAG, "my netdisk onResume");
	}

	@Override
	public void onRightButtonClicked() {
		// Closes any open item menu row before the category popup opens.
		mViewModeSwitcher.getAdapter().removeMenuHorizontalView();
		showFileCategoryWindow();
	}

	@Override
	public void onVideoPlayClick(int position) {
		// position is taken as a cursor row with no header offset, and moving the cursor here
		// moves the adapter's shared cursor.
		MyNetdiskAdapter adapter = mViewModeSwitcher.getAdapter();
		ObjectCursor<FileWrapper> cursor = adapter.getCursor();
		if (cursor != null) {
			cursor.moveToPosition(position);
			String path = cursor.getString(Query.FILE_SERVER_PATH);
			String fsId = cursor.getString(Query.FILE_ID);
			String downloadName = cursor.getString(Query.FILE_NAME);
			// E.g. "clip.mp4" gives "clip", while a name without a dot gives an empty title.
			String title = getTitleBasePath(downloadName);
			Intent intent = new Intent(this, VideoPlayerActivity.class);
			intent.putExtra("com.baidu.router.plugin.videoplayer.from",
					VideoPlayerConstants.CALLED_PCS);
			intent.putExtra("com.baidu.router.videoplayer.FSID", fsId);
			intent.putExtra("com.baidu.router.videoplayer.VIDEO_NAME", title);
			intent.putExtra("com.baidu.router.videoplayer.DOWNLOADNAME", downloadName);
			intent.putExtra("com.baidu.router.videoplayer.PATH", path);
			startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	@Override
	public void onPictureWatchClick(int position) {
		showItemImage(position);
	}

	@Override
	public void onRouterDownloadClick(int position) {
		MyNetdiskAdapter adapter = mViewModeSwitcher.getAdapter();
		ObjectCursor<FileWrapper> cursor = adapter.getCursor();
		if (cursor != null) {
			cursor.moveToPosition(position);
			String path = cursor.getString(Query.FILE_SERVER_PATH);
			String fsId = cursor.getString(Query.FILE_ID);
			long size = cursor.getLong(Query.FILE_SIZE);
			// A row without a server path starts no request. Otherwise getVideoLocalPath fetches a
			// play URL, and its receiver calls onRouterDownload.
			if (!TextUtils.isEmpty(path)) {
				getVideoLocalPath(path, fsId, size);
			}
		}
	}

	@Override
	public void onLocalDownloadClick(int position) {

	}

	private void onMenuItemClicked(int itemId) {
		NetworkException exception;
		switch (itemId) {
		case MENU_ITEM_REFRESH:
			exception = new NetworkException(this.getApplicationContext());
			// The refresh runs only when checkNetworkException returns true.
			if (exception.checkNetworkException()) {
				refresh();
			}
			break;
		case MENU_ITEM_SORT:

			// The sort dialog is preselected with the stored rule mapped to 0 or 1 by getSortRule.
			int sortRuleIndex = getSortRule();
			DialogBuilder builder = new DialogBuilder();
			builder.buildListDialog(this, R.string.common_sort_dialog_title, -1,
					R.string.common_sort_dialog_right_btn_text, R.string.common_sort_dialog_left_btn_text,
					getResources().getStringArray(R.array.sort_rule_array), sortRuleIndex, new SortRuleClickListener(
							this));
			builder.setOnDialogCtrListener(new SortDialogListener(this));
			break;

		default:
			break; // do nothing
		}
	}

	/**
	 * Builds a video download task from a play URL. E.g. path "/movies/clip.mp4" gives name
	 * "clip.mp4" and title "clip"; a name without a dot becomes its own title. The size arrives in
	 * bytes and is stored converted to KB.
	 */
	final void onRouterDownload(String path, String url, String fsId, long size) {
		VideoInfo vi = new VideoInfo();
		vi.id = "xdpcs-" + fsId;
		vi.url = url;
		vi.md5 = RouterUtil.md5Encode(url);
		vi.totalSize = RouterUtil.convertBToKB(size);
		vi.type = 1;
		vi.name = path.substring(path.lastIndexOf(File.separator) + 1);
		int index = vi.name.lastIndexOf('.');
		if (index == -1) {
			vi.videoTitle = vi.name;
		} else {
			vi.videoTitle = vi.name.substring(0, index);
		}
		vi.path = path;
		vi.resourceType = "video";
		int ret = AddRouterDownloadTask.getInstance().download(vi,
				new RouterDownloadCallback(MyNetdiskActivity.this, vi));

		// Any code other than ADD_DOWNLOAD_SUCCESS is shown as the file name followed by the
		// message for that code.
		if (ret != DownloadFilesImp.ADD_DOWNLOAD_SUCCESS) {
			String toastStr = vi.name + AddRouterDownloadTask.getDownloadMsg(ret);
			ToastUtil.getInstance().showToast(toastStr);
		}
	}

	final void reFreshListView() {
		NetworkException exception = new NetworkException(this.getApplicationContext());
		// Without a network the list's pull-to-refresh is ended as failed, so no request is sent
		// and no count is taken.
		if (exception.checkNetworkException()) {
			refresh();
		} else {
			mListView.onRefreshComplete(false);
		}
	}

	/**
	 * Each increment of animCount here pairs with one later decrement in a receiver. E.g. before
	 * the first diff succeeds with none running, the count rises by two (diff and list). If a diff
	 * is already running, it rises by one for the list only. In a category after a successful diff
	 * it only diffs, and in a directory it only lists.
	 */
	final void refresh() {
		RouterLog.d(TAG, "refresh animcount:" + animCount.intValue());
		if (!FileDiffOperator.isSuccessful()) {
			if (!mIsDiffRunning) {
				mIsDiffRunning = true;
				animCount.incrementAndGet();
				if (mViewModeSwitcher.getCount() == 0) {
					showLoadingDialog(R.string.diff_files_loading_tip);
				}
				FileSystemServiceHelper.diff(getApplicationContext(), mDiffResultReceiver);
			}
			animCount.incrementAndGet();
			sendPageListRequest(currentPath);
		} else if (getCurrentCategory() > 0) { // 分类
			if (!mIsDiffRunning) {
				mIsDiffRunning = true;
				animCount.incrementAndGet();
				if (mViewModeSwitcher.getCount() == 0) {
					showLoadingDialog(R.string.diff_files_loading_tip);
				}
				FileSystemServiceHelper.diff(getApplicationContext(), mDiffResultReceiver);
			}
		} else {
			animCount.incrementAndGet();
			if (mViewModeSwitcher.getCount() == 0) {
				showLoadingDialog(R.string.diff_files_loading_tip);
			}
			FileSystemServiceHelper.getDirectoryFileList(this.getApplicationContext(),
					mGetDirectoryFileListResultReceiver, currentPath, false);
		}
		RouterLog.d(TAG, "after refresh animcount:" + animCount.intValue());
		RouterLog.d(TAG, "refresh()");
	}

	/**
	 * Created during construction, so results are handled on the main thread. Each diff result
	 * clears the running flag and gives back one count, whatever its status.
	 */
	final ResultReceiver mDiffResultReceiver = new ResultReceiver(new Handler()) {
		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);
			mIsDiffFinish = true;
			mIsDiffRunning = false;
			if (mLoadingDialogTitleId != R.string.diff_files_videoplay_loading_tip) {
				dismissLoadingDialog();
			}
			animCount.decrementAndGet();
			if (animCount.intValue() == 0) {
				requestEnd();
			}
			RouterLog.d(TAG, "diff back anim count = " + animCount.intValue());
			// If the local load already came back empty, this is the point where the empty view is
			// decided.
			if (mIsLocalLoadFinish) {
				refreshAdapteStatus(mViewModeSwitcher.isAdapterEmpty());
			}

			switch (resultCode) {
			case FileSystemService.STATUS_SUCCESS:
				RouterLog.i(TAG, "mDiffResultReceiver" + "::STATUS_SUCCESS");
				mListView.onRefreshComplete(true);
				mPullRefreshGridView.onRefreshComplete(true);
				break;
			case FileSystemService.STATUS_FAILED:
				mListView.onRefreshComplete(false);
				mPullRefreshGridView.onRefreshComplete(false);
				RouterLog.i(TAG, "mDiffResultReceiver" + "::STATUS_FAILED");
				if (FileSystemServiceHelper.isNetWorkError(resultData)) {
					ToastUtil.getInstance().showToast(R.string.network_disconnected_tip);
				} else {
					if (resultData.containsKey("com.baidu.router.EXTRA_ERROR")) {
						int errorCode = resultData.getInt("com.baidu.router.EXTRA_ERROR");
						// When the shared account handling accepts the error code, no toast is
						// shown; the counters and refresh state were already updated above.
						if (AccountUtils.getInstance().commonErrorHandling(MyNetdiskActivity.this, errorCode)) {
							return;
						}

						// The toast is shown only while this activity is on top, so an error from
						// a background diff stays silent.
						if (MyNetdiskActivity.this == getTopActivity()) {
							ToastUtil.getInstance().showToast(R.string.connect_error_tip);
						}
					} else if (MyNetdiskActivity.this == getTopActivity()) {
						ToastUtil.getInstance().showToast(R.string.connect_error_tip);
					}
				}
				break;
			default:
				break;
			}
		}
	};

	private boolean isRootDir() {
		return currentPath.equals("/");
	}

	/**
	 * Either shows the empty view and hides the list, also running a network check, or does the
	 * reverse and scrolls to the top once after a directory change. The loading view is hidden
	 * both ways.
	 */
	final void refreshAdapteStatus(boolean isAdapterEmpty) {
		RouterLog.d(TAG, "viewModeSwitcher.isAdapterEmpty():" + isAdapterEmpty);
		if (isAdapterEmpty) {
			emptyImageView.setVisibility(View.VISIBLE);
			emptyTextView.setText(R.string.strNoData);
			emptyView.setVisibility(View.VISIBLE);
			emptyImageView.setImageResource(R.drawable.netdisk_empty_image);
			NetworkException exception = new NetworkException(this.getApplicationContext());
			exception.checkNetworkException();
			mViewModeSwitcher.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			emptyImageView.setImageDrawable(null);
			emptyImageView.setVisibility(View.GONE);
			mViewModeSwitcher.setVisibility(View.VISIBLE);

			if (mIsEnterDir) {
				mIsEnterDir = false;
				mViewModeSwitcher.setTop();
			}
		}
		loadingView.setVisibility(View.GONE);
	}

	private void refreshAdapter(Loader<ObjectCursor<FileWrapper>> loader, ObjectCursor<FileWrapper> data) {
		// An empty result does not show the empty view unless the diff has finished. Otherwise the
		// diff receiver decides once the server state is known.
		mViewModeSwitcher.swapCursor(data);

		int count = ((null == data) ? 0 : data.getCount());
		if (count == 0) {
			mIsLocalLoadFinish = true;
			RouterLog.d(TAG, "refreshAdapter mIsDiffFinish:" + mIsDiffFinish);
			if (mIsDiffFinish) {
				refreshAdapteStatus(true);
			}
		} else {
			refreshAdapteStatus(false);
		}
	}

	final ResultReceiver mGetDirectoryFileListResultReceiver = new ResultReceiver(new Handler()) {
		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);

			// Any code but STATUS_OPERATING gives back one count, and so does an operating report
			// that carries EXTRA_RESULT. An operating report without it leaves the count alone.
			if (resultCode != FileSystemService.STATUS_OPERATING
					|| resultData.containsKey("com.baidu.router.EXTRA_RESULT")) {
				animCount.decrementAndGet();
				if (mLoadingDialogTitleId != R.string.diff_files_videoplay_loading_tip) {
					dismissLoadingDialog();
				}
				if (animCount.intValue() == 0) {
					requestEnd();
				}
			}
			RouterLog.d(TAG, "list back anim count = " + animCount.intValue());

			switch (resultCode) {
			case FileSystemService.STATUS_SUCCESS:
				RouterLog.i(TAG, "mGetDirectoryFileListResultReceiver" + "::STATUS_SUCCESS");
				mListView.onRefreshComplete(true);
				mPullRefreshGridView.onRefreshComplete(true);
				break;
			case FileSystemService.STATUS_OPERATING:
				String info = resultData.getString("com.baidu.router.EXTRA_RESULT");
				RouterLog.i(TAG, "mGetDirectoryFileListResultReceiver" + "::STATUS_OPERATING" + info);
				break;

			case FileSystemService.STATUS_FAILED:
				mListView.onRefreshComplete(false);
				mPullRefreshGridView.onRefreshComplete(false);
				RouterLog.i(TAG, "mGetDirectoryFileListResultReceiver" + "::STATUS_FAILED");
				if (FileSystemServiceHelper.isNetWorkError(resultData)) {
					ToastUtil.getInstance().showToast(R.string.network_disconnected_tip);
				} else {
					// An error code that the account handling does not accept ends without a
					// toast. Only a failure without an error code shows the network tip.
					if (resultData.containsKey("com.baidu.router.EXTRA_ERROR")) {
						int errorCode = resultData.getInt("com.baidu.router.EXTRA_ERROR");
						if (AccountUtils.getInstance().commonErrorHandling(MyNetdiskActivity.this, errorCode)) {
							return;
						}
					} else {
						ToastUtil.getInstance().showToast(R.string.network_disconnected_tip);
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Changes the sort and reloads. Since initLoader reuses a loader with a matching id, every
	 * loader that may exist is destroyed first: those of the history paths, the root's when in a
	 * category, categories 1 to 6, and the current one. An index outside 0, 1 and -1 throws from
	 * getCurrentSortRule.
	 */
	final void refreshListBySort(int selectedItemPosition) {
		mSort = getCurrentSortRule(selectedItemPosition);
		LoaderManager lm = getSupportLoaderManager();
		int size = historyPath.size();
		for (int pos = 0; pos < size; pos++) {
			String path = historyPath.get(pos);
			lm.destroyLoader(path.toLowerCase().hashCode());
		}
		if (mCategory > 0) {
			lm.destroyLoader("/".hashCode());
		}
		for (int category = 1; category <= 6; category++) {
			lm.destroyLoader(category);
		}

		destroyLoaderAndCursor();
		showDirFile(currentPath);
	}

	/**
	 * Called when animCount drops to zero, so the loading view stays up while any request is
	 * outstanding.
	 */
	final void requestEnd() {
		loadingView.setVisibility(View.GONE);
		RouterLog.d(TAG, "requestEnd");
	}

	/**
	 * Uses mCategory and currentPath as they are now, so callers must run it before changing
	 * either. E.g. in category 3 it destroys loader 3, and at "/Music" loader "/music".hashCode().
	 */
	private void destroyLoaderAndCursor() {
		int id = 0;
		if (mCategory > 0) {
			id = mCategory;
		} else {
			id = currentPath.toLowerCase().hashCode();
		}
		getSupportLoaderManager().destroyLoader(id);
		RouterLog.d(TAG, "destroyLoaderAndCursor:" + id);
	}

	/**
	 * Reloads the current path, e.g. after login succeeds.
	 */
	final void getMyNetdiskFiles() {
		RouterLog.d(TAG, "get mynetdisk");
		showDirFile(currentPath);
	}

	private void enterDir() {
		if (historyPath.size() > 0) {
			// The directories dropped from the history lose their loaders too, since
			// refreshListBySort finds directory loaders only through the history.
			LoaderManager lm = getSupportLoaderManager();
			lm.destroyLoader(currentPath.toLowerCase().hashCode());
			// Starts at index 1 because the bottom entry becomes currentPath again and its loader
			// is reused by the reload.
			for (int pos = 1; pos < historyPath.size(); pos++) {
				lm.destroyLoader(historyPath.get(pos).toLowerCase().hashCode());
			}
			currentPath = historyPath.firstElement();
			historyPath.clear();
		}
		// E.g. with history ["/", "/a"] and current "/a/b", the loaders for "/a/b" and "/a" go and
		// browsing returns to "/".
		enterDir(currentPath);

	}

	private void enterDir(String dir) {
		// The load runs first; mIsEnterDir then makes the first non-empty result scroll to the
		// top.
		showDirFile(dir);

		RouterLog.d(TAG, "enterdir");
		mIsEnterDir = true;
		mViewModeSwitcher.setTop();
	}

	private String getCategoryTitleName() {
		int category = getCurrentCategory();
		// Categories above zero use their entry in titleArray; the path view uses the last path
		// segment or a fixed name.
		return category > 0 ? titleArray[category] : getTitleName(currentPath);
	}

	private String getCurrentSortRule() {
		int currentSortRuleIndex = PersonalConfig.getInt("sort_rule");
		String sortRule = getCurrentSortRule(currentSortRuleIndex);
		// A stored -1 yields SORT_DEFAULT this time and stores 1, so later calls sort by time. Any
		// stored value other than -1, 0 or 1 throws.
		if (currentSortRuleIndex == -1) {
			PersonalConfig.putInt("sort_rule", 1);
			PersonalConfig.commit();
		}
		return sortRule;
	}

	/**
	 * Maps 0 to name order, 1 to time order and -1 to the default order; any other index throws
	 * IllegalArgumentException.
	 */
	private String getCurrentSortRule(int currentSortRuleIndex) {
		String sortRule;
		switch (currentSortRuleIndex) {
		case 0:
			sortRule = FileSystemContract.Files.SORT_BY_NAME;
			break;
		case 1:
			sortRule = FileSystemContract.Files.SORT_BY_TIME;
			break;
		case -1:
			sortRule = FileSystemContract.Files.SORT_DEFAULT;
			break;
		default:
			throw new IllegalArgumentException("不支持的排序参数");
		}
		return sortRule;
	}

	/**
	 * Gives the dialog position of the stored rule: 1 stays 1, and every other value, -1 included,
	 * becomes 0.
	 */
	public static int getSortRule() {
		int sortRule = PersonalConfig.getInt("sort_rule");
		if (sortRule == 1) {
			return 1;
		} else {
			return 0;
		}
	}

	private void getVideoLocalPath(String path, String fsId, long size) {
		// The video-play title tells the diff and list receivers to leave this dialog open until
		// the play-URL result arrives.
		showLoadingDialog(R.string.diff_files_videoplay_loading_tip);
		ResultReceiver receiver = new GetVideoPlayUrlResultReceiver(this, mMutiHandler, path, fsId,
				size);
		FileSystemServiceHelper.getVideoPlayUrl(this, receiver, path);
	}

	/**
	 * Strips folders and extension: "/a/clip.mp4" gives "clip", while "/a/README" gives "" since
	 * there is no dot.
	 */
	private String getTitleBasePath(String path) {
		String filename = path.substring(path.lastIndexOf(File.separator) + 1);
		int index = filename.lastIndexOf('.');
		String title;
		if (-1 == index) {
			title = "";
		} else {
			title = filename.substring(0, index);
		}
		return title;
	}

	/**
	 * E.g. "/" gives the all-files title, "/apps" and "/apps/album" give their own titles, and
	 * "/a/b" gives "b". The matches are case-sensitive.
	 */
	private String getTitleName(String path) {
		String title;
		int index = path.lastIndexOf('/');
		if (index == 0 && path.length() == 1) {
			title = getResources().getString(R.string.all_file);
		} else if ("/apps".equals(path)) {
			title = getResources().getString(R.string.package_file);
		} else if ("/apps/album".equals(path)) {
			title = getResources().getString(R.string.album_backup_root_name);
		} else {
			title = path.substring(index + 1, path.length());
		}
		return title;
	}

	private void initListener() {
		mTitleBarHelper.setTopTitleBarClickListener(this);
	}

	private void initParam() {
		titleArray = getResources().getStringArray(R.array.category_title_array);
	}

	private void initRefreshAndSearchListener(PullWidgetListView listView) {
		listView.setOnRefreshListener(new MyNetdiskRefreshListener(this));
	}

	private void initView() {
		// Window features must be requested before setContentView, and the views are looked up
		// only after it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mynedisk);

		mTitleBarHelper = new MyNetdiskTitleBar(this);

		// init empty view
		emptyView = (LinearLayout) findViewById(R.id.layout_empty);
		emptyTextView = (TextView) findViewById(R.id.text_empty);
		emptyImageView = (ImageView) findViewById(R.id.img_empty);
		emptyView.setVisibility(View.GONE);
		loadingView = findViewById(R.id.loading_view);

		mListView = (PullWidgetListView) findViewById(R.id.list_view);
		mListView.setOnItemClickListener(this);
		mListView.setKeyOfRefreshCompleteTime("pull_to_refresh_time");
		initRefreshAndSearchListener(mListView);

		mPullRefreshGridView = (PullToRefreshGridView) findViewById(R.id.grid_view);
		mPullRefreshGridView.setOnItemClickListener(this);
		mPullRefreshGridView.setKeyOfRefreshCompleteTime("pull_to_refresh_time");
		mPullRefreshGridView.setOnRefreshListener(new GridRefreshListener(this));

		// Both the list and the grid are handed over, and the switcher decides which one shows.
		mViewModeSwitcher = new ViewModeSwitcher(this, mListView, mPullRefreshGridView,
				new FileSystemProviderHelper(AccountUtils.getInstance().getBduss()));

		// The menu listener is set only if the switcher built an adapter.
		if (mViewModeSwitcher.getAdapter() != null) {
			mViewModeSwitcher.getAdapter().setMenuItemClickListener(this);
		}
		mListView.setOnTouchListener(new ListTouchListener(this));
	}

	/**
	 * position is the category picked in the popup, from 0 to 6. Picking the current one returns
	 * at once with no reload. Any position that differs, even out of range, marks the flag for
	 * onResume. Every case except the same category then returns to the start directory and
	 * reloads.
	 */
	@Override
	public void onPopupwindowItemClicked(View view, long id, int position) {
		int categoryBackup = getCurrentCategory();
		int xmlTag = 0;
		try {
			boolean categoryChanged = position != categoryBackup;
			xmlTag = categoryChanged ? 1 : 0;
			if (position >= 0 && position <= 6) {

				if (position == mCategory) {
					return;
				}

				// The image category uses the other view mode. The mode is switched when entering
				// it and switched back when leaving it, so it toggles exactly once per transition.
				if (FileSystemContract.Files.CATEGORY_IMAGE == position) {
					mViewModeSwitcher.switchMode();
				} else if (FileSystemContract.Files.CATEGORY_IMAGE == mCategory) {
					mViewModeSwitcher.switchMode();
				}

				setCurrentCategory(position);
			}
		} catch (Exception e) {
			RouterLog.e(TAG, "", e);
			RouterLog.d(TAG, "xml tag must be 0-6");
		}

		if (xmlTag != 0) {
			needRefreshAfterCancelOptions = true;
		}
		enterDir();
		changeRightButtonMode();
	}

	private void showFileCategoryWindow() {
		// The popup is built once and reused, with its selection reset to the current category
		// each time it opens.
		if (spinnerPopupWindow == null) {
			spinnerPopupWindow = new MyPopupMenu(this, MyPopupMenu.POPUP_WINDOW_CATEGORY);
		}
		spinnerPopupWindow.setPopupwindowItemClickListener(this);
		spinnerPopupWindow.setSelectedItem(getCurrentCategory());
		spinnerPopupWindow.showAsDropDown(mTitleBarHelper.getRootView(), 0, 0);
	}

	private void showItemImage(int position) {
		// position is a cursor row.
		new ShowItemImageTask(this, position).execute();
	}

	/**
	 * Drops the history and returns to the start directory before loading.
	 */
	private void showDir() {
		if (historyPath.size() > 0) {
			currentPath = historyPath.firstElement();
			historyPath.clear();
		}
		showDirFile(currentPath);
	}

	private void showDirFile(String path) {// 加载所有数据
		mViewModeSwitcher.setCategory(getCurrentCategory());
		emptyView.setVisibility(View.GONE);
		mViewModeSwitcher.setVisibility(View.GONE);
		// Without a session the login screen opens and nothing loads; onActivityResult reloads on
		// LOGIN_OK and finishes on anything else.
		String bduss = AccountUtils.getInstance().getBduss();
		String uid = AccountUtils.getInstance().getUid();
		// Without a session the login screen opens and nothing loads. onActivityResult reloads on
		// LOGIN_OK and finishes on anything else.
		if (TextUtils.isEmpty(bduss) || TextUtils.isEmpty(uid)) {
			Intent intent = new Intent(this, NetDiskBaiduAccountLoginActivity.class);
			startActivityForResult(intent, LOGIN_REQUEST);
			return;
		}

		loadingView.setVisibility(View.VISIBLE);

		int loadId;
		if (mCategory > 0) {
			loadId = mCategory;
		} else {
			// The id comes from the raw path, matching onLoadFinished and destroyLoaderAndCursor,
			// which hash currentPath without a trailing slash. E.g. "/a" gets id "/a".hashCode(),
			// while its URI is built from "/a/".
			loadId = path.toLowerCase().hashCode();
		}

		Bundle bundle = new Bundle();
		if (mCategory > 0) {
			Uri uri = FileSystemContract.Files.buildCategoryFilesUri(mCategory, bduss);
			bundle.putParcelable(EXTRA_URI, uri);
		} else {
			if (TextUtils.isEmpty(path)) {
				path = "/";
			}
			if (!path.endsWith("/")) {
				path = path + "/";
			}
			Uri uri = FileSystemContract.Files.buildFilesUri(path, bduss);
			bundle.putParcelable(EXTRA_URI, uri);
		}
		mUri = bundle.getParcelable(EXTRA_URI);

		// If a loader with this id already exists, it is reused and redelivers its data instead of
		// building a new query.
		getSupportLoaderManager().initLoader(loadId, bundle, this);

		if (getCurrentCategory() == FileSystemContract.Files.CATEGORY_DIRECTORY) {
			mTitleBarHelper.setRightLabel(getTitleName(currentPath));
		}

		// Until a diff has succeeded, a list request is sent too, taking its own count.
		if (!FileDiffOperator.isSuccessful()) {
			animCount.incrementAndGet();
			sendPageListRequest(currentPath);
		}

		// Every load resets both completion flags and always starts a diff with one count, so the
		// empty view waits for this diff.
		mIsDiffFinish = false;
		mIsLocalLoadFinish = false;
		mIsDiffRunning = true;
		animCount.incrementAndGet();
		FileSystemServiceHelper.diff(getApplicationContext(), mDiffResultReceiver);
	}

	private void sendPageListRequest(String path) {
		int category = getCurrentCategory();
		if (category > 0) {
			FileSystemServiceHelper.getCategoryFileList(this.getApplicationContext(),
					mGetDirectoryFileListResultReceiver, category);
		} else {
			FileSystemServiceHelper.getDirectoryFileList(this.getApplicationContext(),
					mGetDirectoryFileListResultReceiver, path, !FileDiffOperator.isSuccessful());
		}
		RouterLog.v(TAG, "list currentpath = " + path);
	}

	final void dismissLoadingDialog() {
		// Does nothing when no dialog exists or it is already hidden.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	private void showLoadingDialog(int titleId) {
		// Each call builds a new dialog and keeps only the latest in mProgressDialog.
		mProgressDialog = new VodProgressDialog(this);
		mLoadingDialogTitleId = titleId;
		mProgressDialog.setTitle(getString(titleId));
		mProgressDialog.setMessage(R.string.data_loading_tip);
		mProgressDialog.show();
		mProgressDialog.setOnKeyListener(new ProgressDialogKeyListener(this));
	}

	public int getCurrentCategory() {
		return mCategory;
	}

	public void setCurrentCategory(int currentCategory) {
		this.mCategory = currentCategory;
	}

	protected String getCurrentCategoryTile() {
		int category = getCurrentCategory();
		if (titleArray == null) {
			titleArray = getResources().getStringArray(R.array.category_title_array);
		}
		// Categories past the end of titleArray get an empty title.
		return category < titleArray.length ? titleArray[category] : "";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == LOGIN_REQUEST) {
			// A successful login reloads the current path; any other result,
			// RTN_CODE_PICK_CONTACTS included, finishes the activity.
			if (resultCode == NetDiskOnBindRouterListener.LOGIN_OK) {
				getMyNetdiskFiles();
			} else if (resultCode == RTN_CODE_PICK_CONTACTS) {
				finish();
			} else {
				finish();
			}
		}
	}

	/**
	 * View-taking overload of refresh that runs the network check first and starts nothing when it
	 * returns false.
	 */
	public void refresh(View view) {
		NetworkException exception = new NetworkException(this.getApplicationContext());
		if (exception.checkNetworkException()) {
			refresh();
		}
	}
}
