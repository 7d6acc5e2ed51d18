/*
 * Browses the files stored on a router disk, either one directory at a time or as a flat category
 * listing, and runs create, delete, move, rename, open and upload actions on them. onCreate builds
 * the views and listeners and reads the last category or an open-folder request from the launch
 * Intent. It then calls getXCloudFileData, which starts a CursorLoader on the current view's
 * content URI and connects to, or binds, RouterFileService for remote fetches. Loader ids come
 * from the category number or the lower-cased directory hash, and onLoadFinished only applies
 * cursors whose id matches the current view. Edit mode (mViewMode 2) collects selected paths for
 * batch delete or move. Progress for batch operations lives in static counters that two status
 * bars, bottom and top, display.
 */
package com.baidu.router.filemanager.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.filemanager.database.RouterFileContract.Files;
import com.baidu.router.filemanager.database.RouterFileContract.Query;
import com.baidu.router.filemanager.model.FileOperationResponse;
import com.baidu.router.filemanager.model.RouterFileOperationError;
import com.baidu.router.filemanager.service.RouterFileService;

import com.baidu.router.filemanager.ui.MyRouterFileCursorAdapter.IFileOperationMenuClickListener;
import com.baidu.router.filemanager.ui.widget.FloatingWindowView;
import com.baidu.router.filemanager.util.DirectoryFilesGetResponseHandle;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.filemanager.util.RouterFileOperationHelper;
import com.baidu.router.filetransfer.task.RouterTaskManager;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.BaseActivity;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgClickableText;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;
import com.baidu.router.ui.component.netdisk.IMynetdiskTitleBarClickListener;
import com.baidu.router.ui.component.netdisk.MyNetdiskTitleBar;
import com.baidu.router.ui.component.netdisk.MyPopupMenu;
import com.baidu.router.ui.component.netdisk.MyPopupMenu.IPopupwindowItemClickListener;
import com.baidu.router.ui.component.netdisk.MyPopupMenu.PopupWindowDismissListener;
import com.baidu.router.util.Common;
import com.baidu.router.util.FileHelper;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.RouterUtil;
import com.baidu.router.util.network.NetworkException;
import com.baidu.router.util.ui.ToastUtil;
import com.priviren.xcloud.api.XCloudAPI;
import com.priviren.xcloud.domain.Device;
import com.priviren.xcloud.interfaces.OnDeviceConnectChangedListener;
import com.priviren.xcloud.interfaces.OnRemoteStorageMountStatusListener;
import com.priviren.xcloud.type.RemoteStorageMountStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicInteger;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase;
import open.com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import open.com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import open.com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyRouterFileActivity extends BaseActivity implements LoaderCallbacks<Cursor>,
        AdapterView.OnItemClickListener, IFileOperationMenuClickListener, IMynetdiskTitleBarClickListener,
        IPopupwindowItemClickListener, PopupWindowDismissListener, OnDeviceConnectChangedListener,
        OnRemoteStorageMountStatusListener, OnRefreshListener<ListView> {

    static final String TAG = MyRouterFileActivity.class.getSimpleName();

    /**
     * Bundle key under which initRouterFileLoader hands the content Uri to onCreateLoader; both
     * sides must use this same key or the loader gets a null Uri.
     */
    private static final String EXTRA_URI = Common.PACKAGE_NAME + ".filemanage.EXTRA_URI";
    /**
     * onItemClick drops any click that arrives less than this many milliseconds after the last
     * accepted one; e.g. clicks at 1000 ms and 1300 ms keep only the first.
     */
    private static final long ITEM_CLICK_INTERVAL = 500;

    /**
     * Pull-to-refresh list; its header rows shift adapter positions, so onItemClick subtracts
     * getHeaderViewsCount before reading the cursor.
     */
    PullToRefreshListView mListView;
    private LinearLayout mHeaderRootView;
    /**
     * Inner part of the list header that holds the create-folder button and search entry;
     * changeCenterTitle hides it in category view and when the screen was opened from another
     * screen.
     */
    private LinearLayout mHeaderView;

    // for common status
    private Button mCreatFolderButton;
    /**
     * Header search entry; disabled in edit mode together with the create-folder button.
     */
    private TextView mSearchFolderView;
    /**
     * Registered as the list's empty view in initView, so it appears whenever the adapter reports
     * no rows.
     */
    private RelativeLayout mEmptyView;
    private TextView mEmptyTextView;
    /**
     * Copy of the create/search header placed inside the empty view, so those actions stay
     * reachable when a directory has no rows; showEmptyView decides its visibility.
     */
    private LinearLayout mEmptyHeadView;
    private Button mEmptyCreatFolderButton;
    private TextView mEmptySearchFolderView;

    // bottom status bar
    LinearLayout mStatusBottom;

    /**
     * The bottom status slot: the first running batch operation (delete or move) takes it, and a
     * second one started meanwhile takes the top slot. Each slot has a normal part with text,
     * count and progress, and an error part with text and a tappable image.
     */
    private LinearLayout mNormalPromptBottom;
    private TextView mStatusTextBottom;
    private TextView mStatusCountButtom;
    private ProgressBar mStatusProgressBottom;

    private LinearLayout mErrorPromptBottom;
    private TextView mErrorTextBottom;
    private ImageView mErrorImageBottom;

    // top status bar
    LinearLayout mStatusTop;
    /**
     * Top status slot, used only while the bottom slot is already owned by the other operation
     * type.
     */
    private LinearLayout mNormalPromptTop;
    private TextView mStatusTextTop;
    private TextView mStatusCountTop;
    private ProgressBar mStatusProgressTop;

    private LinearLayout mErrorPromptTop;
    private TextView mErrorTextTop;
    private ImageView mErrorImageTop;

    /**
     * Floating button that opens the file picker for uploads; setUploadVisible hides it in edit
     * mode, while the category popup is open and whenever mIsFromOther is set.
     */
    private FloatingWindowView mUploadFloatView;

    // bottom tool bar
    private LinearLayout mBottomToolBar;
    /**
     * Bottom tool bar buttons; disabled until updateEditMode sees at least one selected item.
     */
    private Button mBottomDeleteButton;
    private Button mBottomMoveButton;

    private MyNetdiskTitleBar mTitleBarHelper;

    /**
     * Category drop-down, created on first use in showRouterFileCategoryWindow and reused
     * afterwards.
     */
    private MyPopupMenu spinnerPopupWindow;

    /**
     * "$DEFAULT$" marks the root directory; when no category is active this path, lower-cased and
     * hashed, is the loader id.
     */
    private String mCurrentDirectory;
    /**
     * 0 means directory browsing; a positive value is a category number that also indexes
     * titleArray and serves directly as the loader id. onPopupwindowItemClicked only accepts 0 to
     * 6.
     */
    private int mCurrentCategory;

    /**
     * Category titles indexed by mCurrentCategory; loaded in initParam.
     */
    private String[] titleArray = null;

    /**
     * Created in initView with view mode 1 and kept for the activity's life; it owns the selection
     * set used in edit mode.
     */
    MyRouterFileCursorAdapter mRouterCursorAdapter = null;
    /**
     * Null until the service is bound or after it is unbound; every fetch method checks it and
     * silently does nothing when it is null.
     */
    RouterFileService mRouterFileService = null;
    RouterFileServiceConnection mConnection = null;

    /**
     * The "router_file" preference file, which keeps the last category under "file_category";
     * initFileData reads it and saveConfigData writes it on exit.
     */
    SharedPreferences routerPreferences = null;

    /**
     * Operation kinds: OP_DELETE and OP_MOVE mark which operation owns each status slot, and all
     * three select the message in isItemAvailable.
     */
    static final int OP_NONE = 0;
    static final int OP_DELETE = 1;
    static final int OP_MOVE = 2;
    private static final int OP_RENAME = 3;

    /**
     * Static, so the values outlive this activity instance; initFileData calls
     * updateOperatingView, which redraws the bars for operations still counted when a new instance
     * opens.
     */
    static int mBottomOperatingType = OP_NONE;
    static int mTopOperatingType = OP_NONE;

    /**
     * Items queued for delete and move; each is compared with the matching done count below, and
     * both are reset to 0 when they match or when an error is shown.
     */
    static int mDeletingCount = 0;
    static int mMovingCount = 0;

    static int mDeletedCount = 0;
    static int mMovedCount = 0;

    /**
     * Time of the last accepted list click, for the ITEM_CLICK_INTERVAL check.
     */
    long mLastItemClickTime = 0;

    // 记录打开文件夹的路径,用于点击返回
    private Stack<String> historyPath = new Stack<String>();

    /**
     * Runs delayed task-query, sync and disconnect runnables; backFinish and onDestroy null it, so
     * every post first checks it for null and is skipped afterwards.
     */
    private Handler mMutiHandler = new MutiHandler(this);

    /**
     * Disk key from RouterFileHelper.getDiskKey; while it is empty, initRouterFileLoader starts no
     * loader and only logs.
     */
    String mCurrentDiskId = null;

    /**
     * Time of the last accepted title-bar back click; onBackButtonClicked ignores clicks less than
     * 500 ms later.
     */
    private long onClickBackTime;

    /**
     * Set by onActivityResult when the folder picker returns a destination, then read and cleared
     * in onPostResume, where the pending move is started.
     */
    private boolean mReturningWithResult = false;
    /**
     * True when launched with the open-folder action: the screen then hides the upload button,
     * header and category popup, and does not save the category on exit.
     */
    private boolean mIsFromOther = false;
    /**
     * Source path of a single-row move started from the row menu; onBottomMoveClick clears it, so
     * a batch move is not also run as a single move.
     */
    private String mSelectedFilePath;
    private String mMoveDestPath;
    /**
     * Cleared before each new load; refreshAdapter sets it when the loader returns zero rows.
     */
    boolean mIsLocalLoadFinish = false;

    /**
     * Set by showLoading and cleared by dismissLoading; while set, checkCanOperate refuses
     * operations, onRefresh does nothing and refreshAdapter does not switch to the empty view.
     */
    private boolean mIsLoading = false;
    /**
     * Guards getChangeFilesFromRouter: while it is true, further calls only log instead of sending
     * another change-list request.
     */
    boolean mIsDiffRunning = false;

    // 1: normal list mode, 2: edit (multi-select) mode
    int mViewMode = 1;

    /**
     * Paths checked by checkSelectValid and later consumed by the batch move or delete; cleared
     * whenever edit mode is left.
     */
    ArrayList<String> mSelectRouterPaths = new ArrayList<String>();
    /**
     * Incremented once for each remote fetch that getRouterRemoteFile or getChangeFilesFromRouter
     * starts; created in initParam.
     */
    AtomicInteger animCount;

    /**
     * Exact paths that isItemAvailable refuses to delete, move or rename.
     */
    private List<String> systemFolders = Arrays.asList(RouterFileHelper.MY_ROUTER_FILE_SYSTEM_FOLDERS);

    /**
     * Back handling in priority order: close any open row menu, leave edit mode, close the
     * category popup, go up one directory from historyPath, and otherwise finish the screen.
     */
    private void back() {
        if (mRouterCursorAdapter != null) {
            mRouterCursorAdapter.removeMenuHorizontalView();
        }
        if (mViewMode == 2) {
            if (mSelectRouterPaths != null) {
                mSelectRouterPaths.clear();
            }
            showNormalView();
        } else if (mViewMode == 1) {
            if (spinnerPopupWindow != null && spinnerPopupWindow.isShowing()) {
                spinnerPopupWindow.closePopupWindow();
            } else {
                if (historyPath.size() > 0) {
                    // The loader id is derived from mCurrentDirectory, so the old loader must be
                    // destroyed before the directory changes, or the wrong id would be destroyed
                    // and the old loader would keep running.
                    destroyLoaderAndCursor();
                    mCurrentDirectory = historyPath.pop();
                    getRouterFileData();
                } else {

                    backFinish();
                }
            }
        }
    }

    /**
     * Chooses the title and header visibility: for an open-folder request, the last path segment;
     * in a category, that category's title; in directory mode, the app title at the root or the
     * folder name below it.
     */
    private void changeCenterTitle() {
        String titleName = "";
        if (mIsFromOther) {
            if (mHeaderView != null) {
                mHeaderView.setVisibility(View.GONE);
            }
            titleName = getTitleName(mCurrentDirectory);
        } else if (mCurrentCategory > 0) {
            titleName = titleArray[mCurrentCategory];
            if (mHeaderView != null) {
                mHeaderView.setVisibility(View.GONE);
            }
        } else {
            if (historyPath.isEmpty()) {
                titleName = this.getResources().getString(R.string.mynetdisk_file_manager_title);
            } else {
                titleName = getTitleName(mCurrentDirectory);
            }

            if (mHeaderView != null) {
                mHeaderView.setVisibility(View.VISIBLE);
            }
        }

        // The title opens the category popup, so it is clickable, with its arrow shown, only at
        // the root of normal browsing.
        if (historyPath.isEmpty() && !mIsFromOther) {
            mTitleBarHelper.setCenterTitleClickable(true);
            mTitleBarHelper.setCenterImageVisible(true);
        } else {
            mTitleBarHelper.setCenterTitleClickable(false);
            mTitleBarHelper.setCenterImageVisible(false);
        }

        mTitleBarHelper.setCenterLabel(titleName);
    }

    /**
     * Enters multi-select: disables pull-to-refresh and header actions, hides both status bars,
     * and slides in the tool bar with disabled buttons until a selection exists.
     */
    private void changeListToEditMode() {
        mListView.setMode(Mode.DISABLED);
        mCreatFolderButton.setEnabled(false);
        mSearchFolderView.setEnabled(false);

        mStatusBottom.setVisibility(View.GONE);
        mStatusTop.setVisibility(View.GONE);
        mBottomToolBar.setVisibility(View.VISIBLE);
        mBottomDeleteButton.setEnabled(false);
        mBottomMoveButton.setEnabled(false);
        mBottomDeleteButton.setText(R.string.common_delete);
        mBottomMoveButton.setText(R.string.common_move);

        Animation bottomInAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_appear);
        mBottomToolBar.startAnimation(bottomInAnimation);
        if (mRouterCursorAdapter != null) {
            mRouterCursorAdapter.setViewMode(2);
            // invalidateViews redraws rows already on screen, so the adapter's mode-2 checkboxes
            // appear without a new cursor.
            mListView.getRefreshableView().invalidateViews();
        }

        setUploadVisible(false);

    }

    /**
     * Leaves multi-select: restores pull-from-start refresh, clears the adapter's selection and
     * redraws rows in mode 1.
     */
    private void changeListToNormalMode() {
        mListView.setMode(Mode.PULL_FROM_START);
        mCreatFolderButton.setEnabled(true);
        mSearchFolderView.setEnabled(true);
        mBottomToolBar.setVisibility(View.GONE);
        if (mRouterCursorAdapter != null) {
            mRouterCursorAdapter.deselectAllItem();
            mRouterCursorAdapter.setViewMode(1);
            mListView.getRefreshableView().invalidateViews();
        }
        setUploadVisible(true);
    }

    /**
     * Title bar for edit mode: select-all on the left, cancel on the right, and the category arrow
     * disabled.
     */
    private void changeTitleToEditMode() {
        mTitleBarHelper.setBackLayoutVisible(false);
        mTitleBarHelper.setLeftLayoutVisible(true);
        mTitleBarHelper.setCenterImageVisible(false);
        mTitleBarHelper.setCenterTitleClickable(false);
        mTitleBarHelper.setLeftLabel(R.string.common_select_all);
        mTitleBarHelper.setCenterLabel(R.string.common_select);
        mTitleBarHelper.setRightLabel(R.string.common_cancel);
    }

    /**
     * changeCenterTitle runs after the arrow is made visible, so it can hide the arrow again when
     * the screen is not at the root.
     */
    private void changeTitleToNormalMode() {
        mTitleBarHelper.setBackLayoutVisible(true);
        mTitleBarHelper.setLeftLayoutVisible(false);
        mTitleBarHelper.setCenterImageVisible(true);
        changeCenterTitle();
        mTitleBarHelper.setRightLabel(R.string.common_edit);
    }

    /**
     * 用来校验文件操作能否执行
     */
    final boolean checkCanOperate() {
        // Refuses file operations while a remote fetch is in flight and shows a toast saying the
        // list is refreshing.
        if (mIsLoading) {
            ToastUtil.getInstance().showToast(R.string.my_router_file_is_refreshing);
        }
        return !mIsLoading;
    }

    /**
     * Rebuilds mSelectRouterPaths from the adapter's selection. It fails at once for more than 100
     * items and otherwise stops at the first item isItemAvailable rejects, e.g. with three
     * selected and a system folder among them, the list holds only the items seen before it and a
     * dialog is shown.
     */
    private boolean checkSelectValid(int opType) {
        if (mRouterCursorAdapter.getSelectItemCount() > 100) {
            ToastUtil.getInstance().showToast(R.string.myrouter_file_manager_select_too_many);
            return false;
        }
        HashSet<String> selectItems = mRouterCursorAdapter.getSelectItems();
        if (mSelectRouterPaths != null) {
            mSelectRouterPaths.clear();
        }
        for (String path : selectItems) {
            if (isItemAvailable(path, opType)) {
                if (mSelectRouterPaths != null && !mSelectRouterPaths.contains(path)) {
                    mSelectRouterPaths.add(path);
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Delegates folder creation to RouterFileOperationHelper for the current directory;
     * ErrorCancelHandle receives the helper's error-cancel callback.
     */
    final void creatNewFileFolder() {
        RouterFileOperationHelper helper = new RouterFileOperationHelper(this, mCurrentDirectory,
                mRouterCursorAdapter, mRouterFileService);
        helper.setErrorCancelHandle(new ErrorCancelHandle(this));
        helper.CreateFolder();
    }

    /**
     * Only shows the confirmation dialog; DeleteConfirmListener handles its buttons.
     */
    private void deleteFiles() {
        DialogFragmentStyleTitleMsgTwoBtn dialog = DialogFragmentStyleTitleMsgTwoBtn.build(this)
                .setTitle(R.string.myrouter_file_manager_delete_dialog_title)
                .setMessage(R.string.myrouter_file_manager_delete_dialog_msg)
                .setButtonTextLeft(R.string.common_cancel).setButtonTextRight(R.string.common_confirm);

        dialog.setOnButtonClickListener(new DeleteConfirmListener(this));
        dialog.setAnimation(R.style.dialog_fragment_animation_fade);
        dialog.show();
    }

    /**
     * Must compute the loader id exactly as initRouterFileLoader and onLoadFinished do: category 3
     * gives id 3, and "$DEFAULT$/Movies" gives the hashCode of "$default$/movies". Because of the
     * lower-casing, directories differing only in case share one id.
     */
    final void destroyLoaderAndCursor() {
        // Clears the adapter's empty flag first, so the next view does not start out in the empty
        // state.
        mRouterCursorAdapter.setEmpty(false);
        int id;
        if (mCurrentCategory > 0) {
            id = mCurrentCategory;
        } else {
            id = mCurrentDirectory.toLowerCase().hashCode();
        }
        getSupportLoaderManager().destroyLoader(id);
        RouterLog.d(TAG, "destroyLoaderAndCursor:" + id);
    }

    /**
     * Stops the pull-to-refresh animation and releases the mIsLoading lock that checkCanOperate
     * and onRefresh respect.
     */
    final void dismissLoading() {
        mListView.onRefreshComplete();
        mIsLoading = false;
    }

    /**
     * Asks the service for a category's file list; FilesGetListener receives the result.
     */
    private void getCategoryFiles(int categoryId) {
        if (mRouterFileService != null) {
            mRouterFileService.getCategoryFile(categoryId, new FilesGetListener(this));
        }
    }

    /**
     * Starts at most one change-list request at a time and counts it in animCount.
     */
    final void getChangeFilesFromRouter() {
        if (!mIsDiffRunning) {
            mIsDiffRunning = true;
            animCount.incrementAndGet();
            getFileChange();
        } else {
            RouterLog.d(TAG, "增量正在获取中，此时刷新不发起网络请求");
        }

    }

    /**
     * Asks the service for one directory's file list; FilesGetListener receives the result.
     */
    private void getDirectoryFiles(String directory) {
        if (mRouterFileService != null) {
            mRouterFileService.getDirectoryFile(directory, new FilesGetListener(this));
        }
    }

    private void getFileChange() {
        if (mRouterFileService != null) {
            mRouterFileService.getChangeFileList(new FileChangeListener(this));
        }
    }

    /**
     * Loads the current view: a remote fetch is started only when
     * RouterFileHelper.isDiffSuccessful is false, while the local loader is always started or
     * reloaded for the current view.
     */
    private void getRouterFileData() {
        changeCenterTitle();
        mIsLocalLoadFinish = false;
        if (!RouterFileHelper.isDiffSuccessful()) {
            showLoading();
            getRouterRemoteFile();
        }
        initRouterFileLoader();
    }

    /**
     * A category fetch is skipped when the diff has succeeded, but a directory fetch is always
     * sent; each request sent is counted in animCount.
     */
    private void getRouterRemoteFile() {
        if (mCurrentCategory > 0) {
            if (!RouterFileHelper.isDiffSuccessful()) {
                animCount.incrementAndGet();
                getCategoryFiles(mCurrentCategory);
            }
        } else {
            animCount.incrementAndGet();
            getDirectoryFiles(mCurrentDirectory);
        }
    }

    /**
     * Title is the text after the last '/': "$DEFAULT$/Movies" gives "Movies". A single leading
     * slash such as "/Movies" gives the app title, and a path with no slash is returned whole,
     * since lastIndexOf gives -1 and substring starts at 0.
     */
    private String getTitleName(String fileName) {
        String titleName;
        int start = fileName.lastIndexOf('/');
        if (start == 0) {
            titleName = this.getResources().getString(R.string.mynetdisk_file_manager_title);
        } else {
            titleName = fileName.substring(start + 1, fileName.length());
        }
        return titleName;
    }

    /**
     * Entry load after onCreate. Without a network it shows the retry/logout dialog. Otherwise it
     * shows loading, reads the disk key and starts the loader. It then connects the router storage
     * through the service if already bound, or binds the service first with a
     * RouterFileServiceConnection.
     */
    final void getXCloudFileData() {
        changeCenterTitle();
        if (!new NetworkException(RouterApplication.getInstance()).checkNetworkException()) {
            showErrMsgDialog(R.string.myrouter_file_manager_request_error_xcloud);
        } else {
            showLoading();
            mCurrentDiskId = RouterFileHelper.getDiskKey();

            // File manager info is initialised only when a disk key exists; initRouterFileLoader
            // makes the same empty-key check.
            if (!TextUtils.isEmpty(mCurrentDiskId)) {
                RouterFileHelper.initFileManagerInfo();
            }
            mIsLocalLoadFinish = false;

            initRouterFileLoader();
            if (mRouterFileService != null) {
                mRouterFileService.conncetRouterNAS(new RouterDiskListener(this));
            } else {
                mConnection = new RouterFileServiceConnection(this);
                bindService(new Intent(this, RouterFileService.class), mConnection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    /**
     * Handles a failed file-list fetch; a null response is not a space error, so it falls through
     * to the generic handler.
     */
    final void handleFilesGetError(RequestResult result, FileOperationResponse response) {
        // disk space full or read-only
        boolean diffSpaceFull = response != null
                && (response.error == RouterFileOperationError.DISK_NO_SPACE
                        || response.error == RouterFileOperationError.DISK_READ_ONLY);

        // A disk-full or read-only error during directory browsing is only logged; in category
        // view the same error goes on to DirectoryFilesGetResponseHandle.
        if (diffSpaceFull && mCurrentCategory == 0) {
            RouterLog.d(TAG, "当前获取目录的情况下，DIFF返回磁盘空间满或只读的错误，不进行处理，返回");
            return;
        }

        // The response handler reports through DirectoryResponseCallback, and
        // ActivityCancelHandler is what the handler calls on cancel.
        DirectoryFilesGetResponseHandle handle = new DirectoryFilesGetResponseHandle(this, new DirectoryResponseCallback(
                this));
        handle.setOnCancelHandle(new ActivityCancelHandler(this));
        handle.handleResponse(result, response);
    }

    /**
     * Defaults to the saved category, or 0, at the root directory. An Intent carrying the
     * open-folder action overrides this with its "SELECT_PATH" extra in directory mode and marks
     * the screen as opened from elsewhere.
     */
    private void initFileData() {
        routerPreferences = getSharedPreferences("router_file", MODE_PRIVATE);
        mCurrentCategory = routerPreferences.getInt("file_category", 0);
        mCurrentDirectory = "$DEFAULT$";

        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if (RouterFileHelper.MY_ROUTER_FILE_ACTION_OPEN_FOLDER.equals(action)) {
                mCurrentDirectory = intent.getStringExtra("SELECT_PATH");
                mCurrentCategory = 0;
                mIsFromOther = true;
                setUploadVisible(false);
            }
        }

        changeCenterTitle();
        // Redraws status bars for any delete or move still counted in the static fields.
        updateOperatingView();

    }

    /**
     * Connects all view callbacks to this activity or to small listener classes that receive it;
     * initView must have run first, since every field used here is created there.
     */
    private void initListener() {
        mTitleBarHelper.setTopTitleBarClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);

        mListView.setOnTouchListener(new ListTouchListener(this));
        mListView.setOnScrollListener(new ListScrollListener(this));

        mCreatFolderButton.setOnClickListener(new CreateFolderClickListener(this));
        mSearchFolderView.setOnClickListener(new SearchFolderClickListener(this));
        mEmptyCreatFolderButton.setOnClickListener(new EmptyCreateFolderClickListener(this));
        mEmptySearchFolderView.setOnClickListener(new EmptySearchFolderClickListener(this));
        mBottomMoveButton.setOnClickListener(new BottomMoveClickListener(this));
        mBottomDeleteButton.setOnClickListener(new BottomDeleteClickListener(this));

        mErrorImageBottom.setOnClickListener(new ErrorBottomClickListener(this));
        mErrorImageTop.setOnClickListener(new ErrorTopClickListener(this));
        // The adapter reports row-menu clicks back through the IFileOperationMenuClickListener
        // methods below.
        if (mRouterCursorAdapter != null) {
            mRouterCursorAdapter.setFileOperationMenuClickListener(this);
        }

        mUploadFloatView.setOnClickListener(new UploadFloatClickListener(this));
    }

    /**
     * Creates the request counter and loads category titles; the saved-state Bundle is not read.
     */
    private void initParam(Bundle savedInstanceState) {
        animCount = new AtomicInteger(0);
        titleArray = this.getResources().getStringArray(R.array.my_router_file_category_array);

        RouterUtil.createDefaultDownloadDir(getApplicationContext());
    }

    /**
     * Uses the same id scheme as destroyLoaderAndCursor. With no loader for the id it creates one,
     * a stopped loader is restarted with fresh URI args, and a running one is forced to reload, so
     * repeated calls re-query instead of being ignored.
     */
    final void initRouterFileLoader() {
        int id;
        if (mCurrentCategory > 0) {
            id = mCurrentCategory;
        } else {
            id = mCurrentDirectory.toLowerCase().hashCode();
        }
        if (!TextUtils.isEmpty(mCurrentDiskId)) {
            Bundle args = new Bundle();
            if (mCurrentCategory > 0) {
                args.putParcelable(EXTRA_URI, Files.buildCategoryFilesUri(mCurrentCategory, mCurrentDiskId));
            } else {
                args.putParcelable(EXTRA_URI, Files.buildFilesUri(mCurrentDirectory, mCurrentDiskId));
            }

            Loader<Cursor> loader = getSupportLoaderManager().getLoader(id);
            if (loader == null) {
                getSupportLoaderManager().initLoader(id, args, this);
            } else if (!loader.isStarted()) {
                getSupportLoaderManager().restartLoader(id, args, this);
            } else {
                loader.forceLoad();
            }
        } else {
            RouterLog.d(TAG, "disk id is empty, init loader fail");
        }

    }

    /**
     * Window features must be requested before setContentView, so the no-title request comes
     * first.
     */
    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_router_file_manage_activity);

        LayoutInflater inflater;
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // title bar
        mTitleBarHelper = new MyNetdiskTitleBar(this);
        mTitleBarHelper.setCenterLabel(R.string.mynetdisk_file_manager_title);
        mTitleBarHelper.setBackLayoutVisible(true);
        mTitleBarHelper.setLeftLayoutVisible(false);
        mTitleBarHelper.setCenterImageVisible(true);
        mTitleBarHelper.setCenterImagePressed(false);
        mTitleBarHelper.setRightLayoutVisible(true);
        mTitleBarHelper.setRightLabel(R.string.common_edit);

        // empty view
        mEmptyView = (RelativeLayout) findViewById(R.id.empty_view_container);
        mEmptyTextView = (TextView) findViewById(R.id.myrouter_file_listview_empty_text);
        mEmptyHeadView = (LinearLayout) findViewById(R.id.myrouter_file_listview_header);
        mEmptyCreatFolderButton = (Button) mEmptyHeadView
                .findViewById(R.id.myrouter_file_listview_header_create_folder_button);
        mEmptySearchFolderView = (TextView) mEmptyHeadView.findViewById(R.id.myrouter_file_header_search_button);

        // file list
        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        mListView.setEmptyView(mEmptyView);

        // Adapter starts in view mode 1, the normal list.
        mRouterCursorAdapter = new MyRouterFileCursorAdapter(this, 1);
        // The header is inflated against the inner ListView without attaching, so its layout
        // params match the list.
        mHeaderRootView = (LinearLayout) inflater.inflate(R.layout.my_router_file_listview_header,
                mListView.getRefreshableView(), false);
        mHeaderView = (LinearLayout) mHeaderRootView.findViewById(R.id.myrouter_file_listview_header);
        mCreatFolderButton = (Button) mHeaderView.findViewById(R.id.myrouter_file_listview_header_create_folder_button);
        mSearchFolderView = (TextView) mHeaderView.findViewById(R.id.myrouter_file_header_search_button);
        // Added as a non-selectable header before setAdapter; it offsets item positions by
        // getHeaderViewsCount.
        mListView.getRefreshableView().addHeaderView(mHeaderRootView, null, false);
        mListView.setAdapter(mRouterCursorAdapter);

        // tool bar
        mBottomToolBar = (LinearLayout) findViewById(R.id.bottom_toolBar);
        mBottomMoveButton = (Button) findViewById(R.id.toolbar_move);
        mBottomDeleteButton = (Button) findViewById(R.id.toolbar_delete);

        // bottom status view
        mStatusBottom = (LinearLayout) findViewById(R.id.my_router_file_status_bottom_container);
        mNormalPromptBottom = (LinearLayout) findViewById(R.id.my_router_file_status_normal_container_bottom);
        mStatusTextBottom = (TextView) findViewById(R.id.my_router_file_status_text_bottom);
        mStatusProgressBottom = (ProgressBar) findViewById(R.id.my_router_file_status_progress_bottom);
        mStatusCountButtom = (TextView) findViewById(R.id.my_router_file_status_count_bottom);

        mErrorPromptBottom = (LinearLayout) findViewById(R.id.my_router_file_status_error_container_bottom);
        mErrorTextBottom = (TextView) findViewById(R.id.my_router_file_status_error_text_bottom);
        mErrorImageBottom = (ImageView) findViewById(R.id.my_router_file_status_error_image_bottom);

        // top status view
        mStatusTop = (LinearLayout) findViewById(R.id.my_router_file_status_top_container);
        mNormalPromptTop = (LinearLayout) findViewById(R.id.my_router_file_status_normal_container_top);
        mStatusTextTop = (TextView) findViewById(R.id.my_router_file_status_text_top);
        mStatusProgressTop = (ProgressBar) findViewById(R.id.my_router_file_status_progress_top);
        mStatusCountTop = (TextView) findViewById(R.id.my_router_file_status_count_top);

        mErrorPromptTop = (LinearLayout) findViewById(R.id.my_router_file_status_error_container_top);
        mErrorTextTop = (TextView) findViewById(R.id.my_router_file_status_error_text_top);
        mErrorImageTop = (ImageView) findViewById(R.id.my_router_file_status_error_image_top);

        // The floating upload button is created and shown here; setUploadVisible later only
        // toggles its visibility, and backFinish hides it.
        mUploadFloatView = new FloatingWindowView(this);
        mUploadFloatView.setImageResource(R.drawable.my_router_file_manager_transfer_float_btn);
        mUploadFloatView.show();

    }

    /**
     * 对选中的文件进行状态检查
     * 如：是否系统目录, 文件名称是否合法, 文件是否正在操作
     */
    private boolean isItemAvailable(String path, int opType) {
        // Checks run in a fixed order: an item already being operated on gets a toast, a system
        // folder gets a dialog worded for the operation, and an illegal name blocks only renames.
        // Only an item passing every check returns true.
        String fileName = RouterFileHelper.getFileName(path);
        boolean isItemAvailable = false;
        if (RouterFileHelper.isItemOperating(path)) {
            String toastMessage = getString(R.string.myrouter_file_manager_file_is_operating, fileName);
            ToastUtil.getInstance().showToast(toastMessage);
        } else if (systemFolders.contains(path)) {
            if (opType == OP_DELETE) {
                String title = getString(R.string.myrouter_file_manager_can_not_delete);
                showIKnowDialog(title, getString(R.string.myrouter_file_manager_system_folder_msg));
            } else if (opType == OP_MOVE) {
                String title = getString(R.string.myrouter_file_manager_can_not_move);
                showIKnowDialog(title, getString(R.string.myrouter_file_manager_system_folder_msg));
            } else if (opType == OP_RENAME) {
                String title = getString(R.string.myrouter_file_manager_can_not_rename);
                showIKnowDialog(title, getString(R.string.myrouter_file_manager_system_folder_msg));
            }
        } else if (!RouterFileHelper.isFileNameOK(fileName) && opType == OP_RENAME) {
            String toastMessage = getString(R.string.myrouter_file_manager_rename_illegal, fileName);
            ToastUtil.getInstance().showToast(toastMessage);
        } else {
            isItemAvailable = true;
        }
        return isItemAvailable;
    }

    /**
     * One-button information dialog used for refused system-folder operations.
     */
    final void showIKnowDialog(String title, String message) {
        DialogFragmentStyleTitleMsgClickableText dialog = DialogFragmentStyleTitleMsgClickableText.build(this)
                .setTitle(title).setMessage(message)
                .setButtonText(R.string.myrouter_file_manager_common_dialog_im_good);
        dialog.setAnimation(R.style.dialog_fragment_animation_fade);
        dialog.show();
    }

    /**
     * Starts a batch move of mSelectRouterPaths into mMoveDestPath. The whole batch is cancelled
     * if any folder would move into itself or a subfolder: moving "$DEFAULT$/a" into
     * "$DEFAULT$/a/b" matches "$DEFAULT$/a/" and is refused.
     */
    private void moveFiles() {
        showNormalView();
        if (mSelectRouterPaths != null) {
            for (String path : mSelectRouterPaths) {
                // a folder cannot be moved into itself or one of its sub folders
                if (mMoveDestPath.equals(path) || mMoveDestPath.contains(path + "/")) {
                    ToastUtil.getInstance().showToast(
                            getString(R.string.my_router_file_folder_subdirectory_multi_move_files_error, RouterFileHelper.getFileName(path)));
                    mSelectRouterPaths.clear();
                    return;
                }
            }
        }
        if (mSelectRouterPaths != null) {
            // The service call carries only the task id and destination, so the paths are
            // registered under that id first; mMovingCount grows, so the status bar shows
            // done/total across batches.
            mMovingCount += mSelectRouterPaths.size();
            String taskId = RouterFileHelper.generateTaskId();
            RouterFileHelper.addOperatingTask(taskId, mSelectRouterPaths);
            if (mRouterFileService != null) {
                String destDir = mMoveDestPath;
                mRouterFileService.moveMultiFiles(taskId, destDir, new MoveTaskListener(this, taskId, destDir));
            }
            // Redraws visible rows now that the moved paths are registered as operating.
            mListView.getRefreshableView().invalidateViews();
            mSelectRouterPaths.clear();
            updateMoveOperatingView(null);
        }
    }

    /**
     * Clears the single-row path so that only the batch move runs when the folder picker returns
     * with request code 1.
     */
    final void onBottomMoveClick() {
        mSelectedFilePath = null;
        if (checkSelectValid(OP_MOVE)) {
            SelectFolderActivity.startActivityForResult(this, "$DEFAULT$", 1);
        }
    }

    /**
     * Delete confirmation is shown only when every selected item passes validation.
     */
    final void onBottonDeleteClick() {
        if (checkSelectValid(OP_DELETE)) {
            deleteFiles();
        }
    }

    /**
     * Polls task progress one second later through QueryTaskInfoRunnable; nothing is posted once
     * the handler has been released.
     */
    final void queryTaskInfo(int type, String taskId, int completedCount, String taskPath) {
        if (mMutiHandler != null) {
            mMutiHandler.postDelayed(new QueryTaskInfoRunnable(this, taskId, type, completedCount, taskPath), 1000L);
        }
    }

    /**
     * An empty cursor marks local loading finished and shows the empty view only when no remote
     * fetch is pending, so a refresh still in progress does not flash the empty message.
     * swapCursor leaves closing the old cursor to the loader.
     */
    private void refreshAdapter(Loader<Cursor> cursorLoader, Cursor cursor) {
        int count = cursor == null ? 0 : cursor.getCount();
        if (count == 0) {
            mIsLocalLoadFinish = true;
            RouterLog.d(TAG, "refreshAdapter mIsLoading:" + mIsLoading);
            if (!mIsLoading) {
                showEmptyView();
            }
        } else {
            showFileListView();
        }
        mRouterCursorAdapter.swapCursor(cursor);
    }

    /**
     * Without a successful diff, it fetches the view and also requests changes. With one, a
     * category only requests changes and a directory only refetches its listing.
     */
    final void refreshListView() {
        RouterLog.d(TAG, "refresh animcount:" + animCount.intValue());
        if (!RouterFileHelper.isDiffSuccessful()) {
            getRouterRemoteFile();
            getChangeFilesFromRouter();
        } else {
            if (mCurrentCategory > 0) {
                getChangeFilesFromRouter();
            } else {
                getRouterRemoteFile();
            }
        }
        RouterLog.d(TAG, "refresh()");
    }

    /**
     * This activity receives device connect and storage mount events; both unregister paths call
     * unregisterXCloudListener.
     */
    private void registerXCloudListener() {
        XCloudAPI.registerOnDeviceConnectChangedListener(this);
        XCloudAPI.registerOnRemoteStorageMountStatusChangedListener(this);
    }

    /**
     * Persists the current category so the next normal launch opens on it; commit writes
     * synchronously.
     */
    private void saveConfigData() {
        if (routerPreferences != null) {
            SharedPreferences.Editor editor = routerPreferences.edit();
            editor.putInt("file_category", mCurrentCategory);
            editor.commit();
        }
    }

    /**
     * mIsFromOther overrides any request to show; INVISIBLE keeps the button's space in the
     * layout.
     */
    final void setUploadVisible(boolean isVisible) {
        if (mUploadFloatView != null) {
            if (mIsFromOther || !isVisible) {
                mUploadFloatView.setVisibility(View.INVISIBLE);
            } else {
                mUploadFloatView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Message choice: a category gets the category text with the header hidden, the root gets the
     * "all" text, and other folders keep the default tip. The header is shown in directory mode
     * unless the screen was opened from elsewhere.
     */
    private void showEmptyView() {
        int emptyId = R.string.myrouter_file_listview_empty_tip;
        String fileTypeText = getString(emptyId);

        if (mCurrentCategory > 0) {
            emptyId = R.string.myrouter_file_empty_view_text_of_category;
            fileTypeText = getString(emptyId);

            mEmptyHeadView.setVisibility(View.GONE);
        } else {
            if (mCurrentDirectory.equals("$DEFAULT$")) {
                emptyId = R.string.myrouter_file_empty_view_text_of_all;
                fileTypeText = getString(emptyId);
            }

            if (!mIsFromOther) {
                mEmptyHeadView.setVisibility(View.VISIBLE);
            } else {
                mEmptyHeadView.setVisibility(View.GONE);
            }
        }

        mEmptyTextView.setText(fileTypeText);
        mRouterCursorAdapter.setEmpty(true);
    }

    /**
     * Retry/logout dialog; ErrorDialogConfirmListener handles the buttons and
     * ErrorDialogCancelListener handles cancel.
     */
    private void showErrMsgDialog(int msgId) {
        DialogFragmentStyleTitleMsgTwoBtn dialog = DialogFragmentStyleTitleMsgTwoBtn.build(this)
                .setTitle(R.string.common_dialog_tip_title).setMessage(msgId)
                .setButtonTextLeft(R.string.common_retry).setButtonTextRight(R.string.common_logout);
        dialog.setOnButtonClickListener(new ErrorDialogConfirmListener(this));
        dialog.setOnCancelListener(new ErrorDialogCancelListener(this));
        dialog.setAnimation(R.style.dialog_fragment_animation_fade);

        dialog.show();
    }

    /**
     * mViewMode is set before the title and list change, since the rest of the screen branches on
     * it.
     */
    private void showFileEditView() {
        mViewMode = 2;
        changeTitleToEditMode();
        changeListToEditMode();
    }

    private void showFileListView() {
        mListView.setVisibility(View.VISIBLE);
        mRouterCursorAdapter.setEmpty(false);
    }

    /**
     * mIsLoading is set before the refresh animation starts, so onRefresh and operations are
     * blocked from that point.
     */
    private void showLoading() {
        mIsLoading = true;
        mListView.setVisibility(View.VISIBLE);
        mListView.doLoadingReFresh();
    }

    /**
     * Returns to mode 1, restoring the normal title, including the directory name, and the normal
     * list.
     */
    final void showNormalView() {
        mViewMode = 1;
        changeTitleToNormalMode();
        changeListToNormalMode();
    }

    /**
     * Opens the category drop-down under the title bar with the current category marked, and hides
     * the upload button until onPopupWindowDismissed restores it.
     */
    private void showRouterFileCategoryWindow() {
        if (spinnerPopupWindow == null) {
            spinnerPopupWindow = new MyPopupMenu(this, MyPopupMenu.POPUP_WINDOW_CATEGORY);
        }
        spinnerPopupWindow.setPopupwindowItemClickListener(this);
        spinnerPopupWindow.setPopupWindowDismissListener(this);
        spinnerPopupWindow.setSelectedItem(mCurrentCategory);
        spinnerPopupWindow.showAsDropDown(mTitleBarHelper.getRootView(), 0, 0);
        mTitleBarHelper.setCenterImagePressed(true);
        setUploadVisible(false);
    }

    /**
     * Fetches now and posts SyncDataRunnable to run 2 s later, unless the screen was destroyed.
     */
    final void syncDataFromRouter() {
        // Follows getRouterRemoteFile's rules, so in category view with a successful diff only the
        // delayed runnable is posted.
        getRouterRemoteFile();
        if (mMutiHandler != null) {
            mMutiHandler.postDelayed(new SyncDataRunnable(this), 2000L);
        }
    }

    /**
     * Reached from backFinish, or from onDestroy when backFinish did not run, which keeps the
     * listeners from being unregistered twice.
     */
    private void unregisterXCloudListener() {
        XCloudAPI.unregisterOnDeviceConnectChangedListener(this);
        XCloudAPI.unregisterOnRemoteStorageMountStatusChangedListener(this);
    }

    /**
     * Draws delete progress in whichever status slot delete owns, claiming a free one the first
     * time. A non-empty errorString shows the error part and resets the delete counts. Without
     * one, finished work hides the slot and frees it, and otherwise "done/total" and the
     * percentage are shown.
     */
    final void updateDeleteOperatingView(String errorString) {
        if (mBottomOperatingType == OP_DELETE) {
            if (!TextUtils.isEmpty(errorString)) {
                mStatusBottom.setVisibility(View.VISIBLE);
                mErrorPromptBottom.setVisibility(View.VISIBLE);
                mNormalPromptBottom.setVisibility(View.GONE);
                mErrorTextBottom.setText(errorString);
                mDeletedCount = 0;
                mDeletingCount = 0;
            } else {
                // Equal counts, including 0/0, mean the batch is over, so the slot is hidden and
                // handed back to OP_NONE.
                if (mDeletedCount == mDeletingCount) {

                    mStatusBottom.setVisibility(View.GONE);

                    mDeletedCount = 0;
                    mDeletingCount = 0;
                    mBottomOperatingType = OP_NONE;
                } else {
                    mStatusBottom.setVisibility(View.VISIBLE);
                    mErrorPromptBottom.setVisibility(View.GONE);
                    mNormalPromptBottom.setVisibility(View.VISIBLE);

                    mStatusTextBottom.setText(R.string.file_download_status_text_deleting);
                    String statusText = mDeletedCount + "/" + mDeletingCount;
                    mStatusCountButtom.setText(statusText);
                    // Float division keeps fractions: 3 of 4 gives (int)(0.75 * 100) = 75, where
                    // integer division would give 0.
                    int progress = (int) (((float) mDeletedCount / mDeletingCount) * 100);
                    mStatusProgressBottom.setProgress(progress);
                }
            }

            // A move shown in the top slot stays visible while delete updates the bottom.
            if (mTopOperatingType == OP_MOVE) {
                mStatusTop.setVisibility(View.VISIBLE);
            }
        } else {
            if (mTopOperatingType == OP_DELETE) {
                if (!TextUtils.isEmpty(errorString)) {
                    mStatusTop.setVisibility(View.VISIBLE);
                    mErrorPromptTop.setVisibility(View.VISIBLE);
                    mNormalPromptTop.setVisibility(View.GONE);
                    mErrorTextTop.setText(errorString);
                    mDeletedCount = 0;
                    mDeletingCount = 0;
                } else {
                    if (mDeletedCount == mDeletingCount) {
                        mStatusTop.setVisibility(View.GONE);
                        mDeletedCount = 0;
                        mDeletingCount = 0;
                        mTopOperatingType = OP_NONE;
                    } else {
                        mStatusTop.setVisibility(View.VISIBLE);
                        mErrorPromptTop.setVisibility(View.GONE);
                        mNormalPromptTop.setVisibility(View.VISIBLE);
                        mStatusTextTop.setText(R.string.file_download_status_text_deleting);
                        String statusText = mDeletedCount + "/" + mDeletingCount;
                        mStatusCountTop.setText(statusText);
                        int progress = (int) (((float) mDeletedCount / mDeletingCount) * 100);
                        mStatusProgressTop.setProgress(progress);
                    }
                }
                if (mBottomOperatingType == OP_MOVE) {
                    mStatusBottom.setVisibility(View.VISIBLE);
                }
            } else {
                // Delete is not yet in a slot. If move already owns the bottom, delete takes the
                // top slot starting at 0 progress; otherwise it takes the bottom slot below.
                if (mBottomOperatingType == OP_MOVE) {
                    mStatusBottom.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(errorString)) {
                        mStatusTop.setVisibility(View.VISIBLE);
                        mErrorPromptTop.setVisibility(View.VISIBLE);
                        mNormalPromptTop.setVisibility(View.GONE);
                        mErrorTextTop.setText(errorString);
                        mDeletedCount = 0;
                        mDeletingCount = 0;
                    } else {
                        mStatusTop.setVisibility(View.VISIBLE);
                        mErrorPromptTop.setVisibility(View.GONE);
                        mNormalPromptTop.setVisibility(View.VISIBLE);
                        mStatusTextTop.setText(R.string.file_download_status_text_deleting);
                        mStatusProgressTop.setProgress(0);
                        String statusText = mDeletedCount + "/" + mDeletingCount;
                        mStatusCountTop.setText(statusText);
                    }
                    mTopOperatingType = OP_DELETE;
                } else {
                    mStatusBottom.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(errorString)) {
                        mErrorPromptBottom.setVisibility(View.VISIBLE);
                        mNormalPromptBottom.setVisibility(View.GONE);
                        mErrorTextBottom.setText(errorString);
                        mDeletedCount = 0;
                        mDeletingCount = 0;
                    } else {
                        mErrorPromptBottom.setVisibility(View.GONE);
                        mNormalPromptBottom.setVisibility(View.VISIBLE);
                        mStatusTextBottom.setText(R.string.file_download_status_text_deleting);
                        mStatusProgressBottom.setProgress(0);
                        String statusText = mDeletedCount + "/" + mDeletingCount;
                        mStatusCountButtom.setText(statusText);
                    }
                    mBottomOperatingType = OP_DELETE;
                    // Keeps an active top-slot move visible after delete claims the bottom.
                    if (mTopOperatingType == OP_MOVE) {

                        mStatusTop.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Toggles the select-all label and puts the selected count into the tool bar buttons; with
     * nothing selected, the buttons are disabled and show plain labels.
     */
    private void updateEditMode() {
        if (mRouterCursorAdapter.isAllItemSelect()) {
            mTitleBarHelper.setLeftLabel(R.string.common_deselect_all);
        } else {
            mTitleBarHelper.setLeftLabel(R.string.common_select_all);
        }
        int count = mRouterCursorAdapter.getSelectItemCount();
        if (count == 0) {
            mBottomDeleteButton.setEnabled(false);
            mBottomMoveButton.setEnabled(false);
            mBottomDeleteButton.setText(R.string.common_delete);
            mBottomMoveButton.setText(R.string.common_move);
        } else {

            String deleteText = getString(R.string.file_manage_delete, count);
            String moveText = getString(R.string.file_manage_move, count);
            mBottomDeleteButton.setEnabled(true);
            mBottomMoveButton.setEnabled(true);
            mBottomDeleteButton.setText(deleteText);
            mBottomMoveButton.setText(moveText);
        }

    }

    /**
     * Mirror of updateDeleteOperatingView for moves, using mMovedCount and mMovingCount: e.g. 1 of
     * 3 moved shows "1/3" and (int)(0.333 * 100) = 33.
     */
    final void updateMoveOperatingView(String errorString) {
        if (mBottomOperatingType == OP_MOVE) {
            if (!TextUtils.isEmpty(errorString)) {
                mStatusBottom.setVisibility(View.VISIBLE);
                mErrorPromptBottom.setVisibility(View.VISIBLE);
                mNormalPromptBottom.setVisibility(View.GONE);
                mErrorTextBottom.setText(errorString);
                mMovedCount = 0;
                mMovingCount = 0;
            } else {
                // A completed move batch hides the bottom slot and frees it for the next
                // operation.
                if (mMovedCount == mMovingCount) {
                    mStatusBottom.setVisibility(View.GONE);
                    mMovedCount = 0;
                    mMovingCount = 0;
                    mBottomOperatingType = OP_NONE;
                } else {
                    mStatusBottom.setVisibility(View.VISIBLE);
                    mErrorPromptBottom.setVisibility(View.GONE);
                    mNormalPromptBottom.setVisibility(View.VISIBLE);

                    mStatusTextBottom.setText(R.string.file_download_status_text_moving);
                    String statusText = mMovedCount + "/" + mMovingCount;
                    mStatusCountButtom.setText(statusText);
                    int progress = (int) (((float) mMovedCount / mMovingCount) * 100);
                    mStatusProgressBottom.setProgress(progress);
                }
            }
            if (mTopOperatingType == OP_DELETE) {
                mStatusTop.setVisibility(View.VISIBLE);
            }
        } else {
            if (mTopOperatingType == OP_MOVE) {
                if (!TextUtils.isEmpty(errorString)) {
                    mStatusTop.setVisibility(View.VISIBLE);
                    mErrorTextTop.setText(errorString);
                    mErrorPromptTop.setVisibility(View.VISIBLE);
                    mNormalPromptTop.setVisibility(View.GONE);
                    mMovedCount = 0;
                    mMovingCount = 0;
                } else {
                    if (mMovedCount == mMovingCount) {
                        mStatusTop.setVisibility(View.GONE);
                        mMovedCount = 0;
                        mMovingCount = 0;
                        mTopOperatingType = OP_NONE;
                    } else {
                        mStatusTop.setVisibility(View.VISIBLE);
                        mErrorPromptTop.setVisibility(View.GONE);
                        mNormalPromptTop.setVisibility(View.VISIBLE);
                        mStatusTextTop.setText(R.string.file_download_status_text_moving);
                        String statusText = mMovedCount + "/" + mMovingCount;
                        mStatusCountTop.setText(statusText);
                        int progress = (int) (((float) mMovedCount / mMovingCount) * 100);
                        mStatusProgressTop.setProgress(progress);
                    }
                }
                if (mBottomOperatingType == OP_DELETE) {
                    mStatusBottom.setVisibility(View.VISIBLE);
                }
            } else {
                // Move is not yet in a slot: if delete owns the bottom, move takes the top;
                // otherwise it takes the bottom slot.
                if (mBottomOperatingType == OP_DELETE) {
                    mStatusBottom.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(errorString)) {
                        mStatusTop.setVisibility(View.VISIBLE);
                        mErrorPromptTop.setVisibility(View.VISIBLE);
                        mNormalPromptTop.setVisibility(View.GONE);
                        mErrorTextTop.setText(errorString);
                        mMovedCount = 0;
                        mMovingCount = 0;
                    } else {

                        mStatusTop.setVisibility(View.VISIBLE);
                        mErrorPromptTop.setVisibility(View.GONE);
                        mNormalPromptTop.setVisibility(View.VISIBLE);
                        mStatusTextTop.setText(R.string.file_download_status_text_moving);
                        mStatusProgressTop.setProgress(0);
                        String statusText = mMovedCount + "/" + mMovingCount;
                        mStatusCountTop.setText(statusText);
                    }
                    mTopOperatingType = OP_MOVE;
                } else {
                    mStatusBottom.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(errorString)) {
                        mErrorPromptBottom.setVisibility(View.VISIBLE);
                        mNormalPromptBottom.setVisibility(View.GONE);
                        mErrorTextBottom.setText(errorString);
                        mMovedCount = 0;
                        mMovingCount = 0;
                    } else {
                        mErrorPromptBottom.setVisibility(View.GONE);
                        mNormalPromptBottom.setVisibility(View.VISIBLE);
                        mStatusTextBottom.setText(R.string.file_download_status_text_moving);
                        mStatusProgressBottom.setProgress(0);
                        String statusText = mMovedCount + "/" + mMovingCount;
                        mStatusCountButtom.setText(statusText);

                    }
                    mBottomOperatingType = OP_MOVE;
                    if (mTopOperatingType == OP_DELETE) {

                        mStatusTop.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Called from initFileData to redraw bars for operations counted in the static fields; a
     * screen opened from elsewhere shows none.
     */
    private void updateOperatingView() {
        if (!mIsFromOther) {
            if (mBottomOperatingType == OP_DELETE || mTopOperatingType == OP_DELETE) {
                updateDeleteOperatingView(null);
            }
            if (mBottomOperatingType == OP_MOVE || mTopOperatingType == OP_MOVE) {
                updateMoveOperatingView(null);
            }
        }

    }

    /**
     * The picker needs mounted external storage; its result returns to onActivityResult with
     * request code 0.
     */
    final void uploadToRouter() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.getInstance().showToast(R.string.remote_upload_no_sd_card);
        } else {
            Intent intent = new Intent(this, FilePickActivity.class);
            intent.setAction("com.baidu.router.filemanager.PICK_FILES");
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Leaves the screen. Outside an open-folder launch it saves the category and resets the file
     * manager info. It unbinds, cancels and drops the handler so onDestroy skips repeating that
     * cleanup, unregisters listeners, destroys the loader, then finishes with the back transition.
     */
    public void backFinish() {
        if (!mIsFromOther) {
            saveConfigData();
            RouterFileHelper.resetFileManagerInfo();
        }
        if (mConnection != null) {
            unbindService(mConnection);
            mConnection = null;
            mRouterFileService = null;
        }
        if (mMutiHandler != null) {
            mMutiHandler.removeCallbacksAndMessages(null);
            mMutiHandler = null;
        }
        if (mUploadFloatView != null) {
            mUploadFloatView.hide();
        }
        unregisterXCloudListener();
        mIsFromOther = false;
        destroyLoaderAndCursor();
        finish();
        // overridePendingTransition must follow finish to apply to this exit.
        overridePendingTransition(R.anim.back_pre_activity_in, R.anim.back_current_activity_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 0 is the file picker: every returned Uri is queued for upload into
        // "$DEFAULT$/BaiduUpload", and the time the queueing took is logged. Request 1 is the
        // folder picker for moves.
        switch (requestCode) {
            case 0:
                if (intent != null) {
                    long startTime = System.currentTimeMillis();
                    ArrayList<Uri> uris = intent.getParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM);
                    RouterTaskManager.getInstance().add2UploadList(uris, "$DEFAULT$/BaiduUpload");

                    long cost = System.currentTimeMillis() - startTime;
                    RouterLog.d(TAG, "add2UploadList cost = " + cost);
                }
                break;
            case 1:
                // Any result other than RESULT_CANCELED that carries a non-empty path is taken as
                // the chosen destination.
                if (resultCode != RESULT_CANCELED) {
                    String filePath = intent.getStringExtra("SELECT_PATH");
                    RouterLog.d(TAG, "move dest path is : " + filePath);
                    if (!TextUtils.isEmpty(filePath)) {
                        mMoveDestPath = filePath;
                        // Only records the destination; onPostResume starts the move once the
                        // activity is running again.
                        mReturningWithResult = true;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackButtonClicked() {
        long currentTime = System.currentTimeMillis();
        long stayTime = currentTime - onClickBackTime;
        if (stayTime >= 500L) {
            onClickBackTime = currentTime;
            back();
        }
    }

    @Override
    public void onCenterButtonClicked() {
        if (mRouterCursorAdapter != null) {
            mRouterCursorAdapter.removeMenuHorizontalView();
        }
        showRouterFileCategoryWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initListener();
        initParam(savedInstanceState);
        initFileData();

        registerXCloudListener();
        getXCloudFileData();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        Uri uri = args.getParcelable(EXTRA_URI);
        RouterLog.d(TAG, "onCreateLoader  uri:" + uri);
        CursorLoader cursorLoader = new CursorLoader(getApplicationContext(), uri, Query.PROJECTION, null, null,
                Files.SORT_BY_TIME);
        cursorLoader.setUpdateThrottle(500L);
        return cursorLoader;
    }

    @Override
    public void onDestroy() {
        if (mConnection != null) {
            unbindService(mConnection);
            mConnection = null;
            mRouterFileService = null;
        }
        // The handler is still set only when backFinish has not run, so its cleanup is done here.
        if (mMutiHandler != null) {
            mMutiHandler.removeCallbacksAndMessages(null);
            mMutiHandler = null;
            unregisterXCloudListener();
        }
        super.onDestroy();
    }

    @Override
    public void onDeviceConnected(Device device, boolean isReconnected) {
        RouterLog.d(TAG, "设备连接上 : " + device + " 是否重连: " + isReconnected);
    }

    @Override
    public void onDeviceDisconnect() {
        RouterLog.d(TAG, "设备断开连接, 重新刷新列表");
        if (mMutiHandler != null) {
            mMutiHandler.postDelayed(new DeviceDisconnectRunnable(this), 10L);
        }
    }

    @Override
    public void onFielOperationMenuDownloadClick(int position) {
        RouterLog.d(TAG, "onFielOperationMenuDownloadClick position: " + position);
    }

    @Override
    public void onFileOperationMenuClick(int position) {
        RouterLog.d(TAG, "onFileOperationMenuClick position: " + position + "header count: "
                + mListView.getRefreshableView().getHeaderViewsCount());
        if (mListView != null) {
            mListView.post(new FileOperationMenuClickRunnable(this, position));
        }
    }

    @Override
    public void onFileOperationMenuDeleteClick(int position) {
        RouterLog.d(TAG, "onFileOperationMenuDeleteClick position: " + position);
        if (mRouterCursorAdapter != null && checkCanOperate()) {
            Cursor cursor = mRouterCursorAdapter.getItem(position);
            if (cursor != null) {
                String path = cursor.getString(9);
                if (isItemAvailable(path, OP_DELETE)) {
                    RouterFileOperationHelper helper = new RouterFileOperationHelper(this, mCurrentDirectory,
                            mRouterCursorAdapter, mRouterFileService);
                    helper.setErrorCancelHandle(new ErrorCancelHandle(this));
                    helper.deleteFile(path);
                }

            }
        }
    }

    @Override
    public void onFileOperationMenuMoveClick(int position) {
        RouterLog.d(TAG, "onFileOperationMenuMoveClick position: " + position);
        if (mRouterCursorAdapter != null && checkCanOperate()) {
            Cursor cursor = mRouterCursorAdapter.getItem(position);
            if (cursor != null) {
                mSelectedFilePath = cursor.getString(9);
                if (isItemAvailable(mSelectedFilePath, OP_MOVE)) {
                    SelectFolderActivity.startActivityForResult(this, "$DEFAULT$", 1);
                }
            }
        }
    }

    @Override
    public void onFileOperationMenuRenameClick(int position) {
        RouterLog.d(TAG, "onFileOperationMenuRenameClick position: " + position);
        if (mRouterCursorAdapter != null && checkCanOperate()) {
            Cursor cursor = mRouterCursorAdapter.getItem(position);
            if (cursor != null) {
                String originPath = cursor.getString(15);
                if (isItemAvailable(cursor.getString(9), OP_RENAME)) {
                    RouterFileOperationHelper helper = new RouterFileOperationHelper(this, originPath,
                            mRouterCursorAdapter, mRouterFileService);
                    helper.setErrorCancelHandle(new ErrorCancelHandle(this));
                    helper.rename(position);
                }

            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        position -= mListView.getRefreshableView().getHeaderViewsCount();
        RouterLog.d(TAG, "click item header count: " + mListView.getRefreshableView().getHeaderViewsCount());

        long itemClickTime = System.currentTimeMillis();
        if ((itemClickTime - mLastItemClickTime) < ITEM_CLICK_INTERVAL) {
            return;
        } else {
            mLastItemClickTime = itemClickTime;
        }
        Cursor cursor = mRouterCursorAdapter.getItem(position);
        if (cursor == null) {
            RouterLog.w(TAG, "onItemClick item is null ,posWithoutHeader:" + position);
            return;
        }

        String path = cursor.getString(9);
        // Normal mode: an item under operation only shows a toast naming column 10. A folder
        // (column 3) is entered, pushing the current path for back and destroying the old loader
        // before the directory changes. A file is handed to getMediaPath.
        if (mViewMode == 1) {
            if (RouterFileHelper.isItemOperating(path)) {
                String title = cursor.getString(10);
                String toastMessage = getString(R.string.myrouter_file_manager_file_is_operating, title);
                ToastUtil.getInstance().showToast(toastMessage);
                return;
            }
            int isFolder = cursor.getInt(3);
            if (FileHelper.isDirectory(isFolder)) {
                historyPath.push(mCurrentDirectory);
                destroyLoaderAndCursor();
                mCurrentDirectory = path;
                getRouterFileData();
            } else {
                RouterFileOperationHelper helper = new RouterFileOperationHelper(this, mCurrentDirectory,
                        mRouterCursorAdapter, mRouterFileService);
                helper.setErrorCancelHandle(new ErrorCancelHandle(this));
                helper.getMediaPath(position);
            }
        } else if (mViewMode == 2) {
            // Edit mode toggles both the row checkbox and the adapter's selection, then refreshes
            // the title and tool bar counts.
            CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
            if (mRouterCursorAdapter.isItemSelect(path)) {
                checkbox.setChecked(false);
                mRouterCursorAdapter.deSelectItem(path);
            } else {
                checkbox.setChecked(true);
                mRouterCursorAdapter.selectItem(path);
            }
            updateEditMode();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handler = false;
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            back();
            handler = true;
        } else {

            handler = super.onKeyDown(keyCode, event);
        }
        return handler;
    }

    @Override
    public void onLeftButtonClicked() {
        if (!checkCanOperate()) {
            return;
        }
        if (mRouterCursorAdapter.isAllItemSelect()) {
            mRouterCursorAdapter.deselectAllItem();
        } else {
            mRouterCursorAdapter.selectAllItem();
        }

        mListView.getRefreshableView().invalidateViews();
        updateEditMode();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        if (isFinishing()) {

            return;
        }
        int loadId = cursorLoader.getId();

        int currentId;
        String curr;

        curr = mCurrentDirectory;

        if (mCurrentCategory > 0) {
            currentId = mCurrentCategory;
            if (loadId == currentId) {
                refreshAdapter(cursorLoader, cursor);
            }
        } else {
            currentId = curr.toLowerCase().hashCode();
            if (loadId == currentId) {
                refreshAdapter(cursorLoader, cursor);
            } else {

                RouterLog.d(TAG, "datachange enterdir");
            }

        }
        int count = cursor == null ? 0 : cursor.getCount();

        RouterLog.d(TAG, "id:" + loadId + " onLoadFinished count: " + count);

    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        mRouterCursorAdapter.changeCursor(null);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPopupWindowDismissed() {
        mTitleBarHelper.setCenterImagePressed(false);
        setUploadVisible(true);
    }

    @Override
    public void onPopupwindowItemClicked(View view, long itemId, int position) {
        if (!checkCanOperate()
                || position < 0
                || position > 6
                || mCurrentCategory == position) {
            return;
        }
        destroyLoaderAndCursor();
        mCurrentCategory = position;
        getRouterFileData();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (mReturningWithResult) {
            if (!TextUtils.isEmpty(mSelectedFilePath)) {
                String path = mSelectedFilePath;
                RouterFileOperationHelper helper = new RouterFileOperationHelper(this, mCurrentDirectory,
                        mRouterCursorAdapter, mRouterFileService);
                helper.setErrorCancelHandle(new ErrorCancelHandle(this));
                helper.moveFile(path, mMoveDestPath);
                mSelectedFilePath = null;
            }
            if (mSelectRouterPaths != null && mSelectRouterPaths.size() != 0) {
                moveFiles();
            }
        }
        mReturningWithResult = false;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        RouterLog.d(TAG, "onRefresh");
        if (!mIsLoading) {
            refreshListView();
        }

    }

    @Override
    public void onRemoteStorageMountStatusChanged(RemoteStorageMountStatus prev, RemoteStorageMountStatus now) {
        RouterLog.d(TAG, "存储设备状态发生变化 ， 之前： " + prev + " 现在： " + now);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRightButtonClicked() {
        if (!checkCanOperate()) {
            return;
        }
        if (mViewMode == 1) {
            if (mRouterCursorAdapter != null) {
                mRouterCursorAdapter.removeMenuHorizontalView();
            }

            if (mRouterCursorAdapter.getCount() != 0) {
                showFileEditView();
            } else {
                ToastUtil.getInstance().showToast(R.string.common_no_file_to_edit);
            }
        } else if (mViewMode == 2) {
            if (mSelectRouterPaths != null) {
                mSelectRouterPaths.clear();
            }
            showNormalView();
        }
    }
}
