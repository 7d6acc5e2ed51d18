/*
 * Lets the user browse local storage and either pick files (with a space bar against the router
 * disk) or pick one directory, returning the choice as the activity result. onCreate runs
 * initPara, initView, initListener and initByIntent in that order, and initByIntent picks the mode
 * from the intent action and starts browsing at "/". FileBrowser lists folders asynchronously and
 * posts to FileBrowserHandler, which calls onBrowseFinish to fill LocalFileAdapter or
 * onBrowseError to close. Selection state lives in the adapter, and setSelectAndRighButtonEnabled
 * recomputes the title bar, OK button and space bar from it after every listing or selection
 * change. The OK button returns either a data Uri (directory) or an EXTRA_STREAM list of Uris
 * (files).
 */
package com.baidu.router.filemanager.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.filemanager.fileoperation.FileOperationFactory;
import com.baidu.router.filemanager.model.RouterDiskStatus;
import com.baidu.router.filemanager.pickfile.FileBrowser;
import com.baidu.router.filemanager.pickfile.FileBrowser.FilterType;
import com.baidu.router.filemanager.pickfile.FileItem;
import com.baidu.router.filemanager.pickfile.FileItem.FileType;
import com.baidu.router.filemanager.pickfile.FolderItemClickListener;
import com.baidu.router.filemanager.pickfile.StorageStatusMonitor;
import com.baidu.router.filemanager.pickfile.StorageStatusMonitor.StateChangeListener;
import com.baidu.router.filemanager.ui.adapter.LocalFileAdapter;
import com.baidu.router.filemanager.ui.adapter.LocalFileAdapter.ICheckBoxClickListener;
import com.baidu.router.filemanager.ui.widget.FolderPathLayout;
import com.baidu.router.filemanager.ui.widget.TextProgressBar;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.ui.BaseActivity;
import com.baidu.router.ui.component.netdisk.IMynetdiskTitleBarClickListener;
import com.baidu.router.ui.component.netdisk.MyNetdiskTitleBar;
import com.baidu.router.util.CollectionUtils;
import com.baidu.router.util.FileHelper;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.RouterUtil;
import com.baidu.router.util.netdisk.OpenFileHelper;
import com.baidu.router.util.storage.DeviceStorageManager;
import com.baidu.router.util.ui.ToastUtil;
import com.baidu.router.videoplayer.VideoPlayerConstants;
import com.baidu.router.videoplayer.ui.VideoPlayerActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for the OK button, list rows, breadcrumb path, row checkboxes and title
 * bar, and each callback ends in browseTo, browseBack or setSelectAndRighButtonEnabled.
 */
public class FilePickActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, FolderItemClickListener,
        ICheckBoxClickListener, IMynetdiskTitleBarClickListener {

    /**
     * 文件选择器Intent action, 如果是选择文件,则应将action设置为ACTION_PICK_FILES, 如果选择目录,
     * action设置为ACTION_PICK_DIRECTORY. 不设置则默认为选择文件.
     */
    public static final String ACTION_PICK_FILES = "com.baidu.router.filemanager.PICK_FILES";
    public static final String ACTION_PICK_DIRECTORY = "com.baidu.router.filemanager.PICK_DIRECTORY";
    /**
     * Optional string extra naming the directory to preselect in directory mode. It is read in
     * initByIntent and matched after each listing.
     */
    public static final String PICK_DEFAULT_DIRECTORY = "com.baidu.router.filemanager.DIRECTORY";
    /**
     * Int extra holding a FilterType ordinal. It must be a valid ordinal, because it indexes
     * FilterType.values() directly.
     */
    public static final String FITER_TYPE = "com.baidu.router.filemanager.FITER_TYPE";
    public static final String TO_UPLOAD_PATH = "com.baidu.router.TO_UPLOAD_PATH";
    private static final String TAG = "FilePickActivity";

    /**
     * The two values mPickType is compared against. They are final with constant initializers, so
     * they can serve as switch labels in onBrowseFinish.
     */
    final protected int PICK_FILES = 300;
    final protected int PICK_DIRECTORY = 400;
    final protected int CREATE_FOLDER = 5;

    /**
     * Stays 0 when the action is non-null but neither known action, and then initByIntent starts
     * no browse.
     */
    protected int mPickType;


    /**
     * Filter passed to every browseTo after the first. In directory mode the first browse uses
     * EDirectory, but later ones use this value from the extra.
     */
    protected FilterType curType;
    /**
     * Directory-mode target. After each listing the handler tries to select the row with this
     * path.
     */
    protected String mCurrentDirectory;
    protected String mCurrentSelPath = "";

    protected MyNetdiskTitleBar mTitleManager;

    private LinearLayout mBottomLayout;
    protected Button mSelectOkBtn;
    /**
     * Picks the slide direction in startAnimantion. browseBack sets it to true, and taps into a
     * folder set it to false.
     */
    protected boolean mIsBrowseBack = false;

    protected Animation mSlideFromRightToLeft;
    protected Animation mSlideFromLeftToRight;
    protected ListView mListView;

    protected View loadingView;
    protected LocalFileAdapter mListAdapter;

    protected FileBrowserHandler mFileBrowserHandler;
    protected TextView mEmptyView;

    protected FolderPathLayout folderPathLinearLayout;

    protected StorageStatusMonitor mStorageStatusMonitor;
    protected DeviceStorageManager mDeviceStorageManager;
    protected FileBrowser mFileBrowser;
    /**
     * The space bar runs from 0 to MAX_PROGRESS. A nonzero selection is shown as at least
     * MIN_PROGRESS so it never looks empty.
     */
    private static final int MIN_PROGRESS = 1;
    private static final int MAX_PROGRESS = 10000;
    /**
     * Set only in file mode by initRemoteSpaceInfo. It is read only on the file-mode branch of
     * setSelectAndRighButtonEnabled.
     */
    private RouterDiskStatus mRemoteDiskStatus;
    private TextProgressBar mSelectSpaceProgress;

    /**
     * Created at construction and handed to the StorageStatusMonitor in initPara.
     */
    protected StateChangeListener mStateChangeCallback = new FilePickStorageListener(
            this);

    /**
     * 初始化变量
     */
    private void initPara() {
        // Created first because FileBrowser posts its listing results to this handler.
        mFileBrowserHandler = new FileBrowserHandler(this);
        mDeviceStorageManager = DeviceStorageManager.createDevicesStorageManager();

        // Unregistered in onDestroy.
        mStorageStatusMonitor = new StorageStatusMonitor(mStateChangeCallback);

        mFileBrowser = new FileBrowser(mFileBrowserHandler,
                mDeviceStorageManager, true);
    }

    /**
     * Must run after initView and initListener, since it sets labels on mTitleManager and
     * mSelectOkBtn and may start a browse.
     */
    protected void initByIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(ACTION_PICK_DIRECTORY)) {
                    mPickType = PICK_DIRECTORY;
                } else if (action.equals(ACTION_PICK_FILES)) {
                    mPickType = PICK_FILES;
                }
            } else {
                mPickType = PICK_FILES;
            }
        }
        // Without the extra, the filter defaults to EAllFiles.
        curType = FilterType.values()[intent.getIntExtra(FITER_TYPE,
                FilterType.EAllFiles.ordinal())];
        if (mPickType == PICK_FILES) {
            // Disk status is loaded before the first listing so the space bar can be computed once
            // the user selects something.
            initRemoteSpaceInfo();
            browseTo("/", curType);
            mTitleManager.setCenterLabel(R.string.warning_chose_label);
        } else if (mPickType == PICK_DIRECTORY) {
            Bundle arg = intent.getExtras();
            if (intent != null && arg != null) {
                // The default value applies only when the key is absent. It is the default storage
                // path with the netdisk folder name appended.
                mCurrentDirectory = arg.getString(PICK_DEFAULT_DIRECTORY,
                        getNetdiskPath(mDeviceStorageManager.getDefaultStoragePath()));

                // Directory picking always starts at "/". mCurrentDirectory is used only to
                // preselect a row once each listing arrives; without the entry it is the netdisk
                // folder of the default storage. Without extras, nothing is browsed.
                browseTo("/", FilterType.EDirectory);
                mSelectOkBtn.setText(R.string.save_file_to_here);
            }
            mTitleManager
                    .setCenterLabel(R.string.warning_choose_upload_directory);
        }

    }

    /**
     * Queries the router disk once per activity creation. The space bar keeps using this snapshot
     * afterwards.
     */
    private void initRemoteSpaceInfo() {
        mRemoteDiskStatus = FileOperationFactory.creatFileOperation(RouterFileHelper.getFileOperationType())
                             .checkDiskStatus();
    }

    /**
     * Sets title bar defaults and hides the bottom bar, OK button and space bar.
     * setSelectAndRighButtonEnabled shows them once a folder below "/" is listed.
     */
    private void initView() {
        if (mTitleManager == null) {
            mTitleManager = new MyNetdiskTitleBar(this);
        }
        mTitleManager.setCenterLabel(R.string.warning_chose_label);
        mTitleManager.setBackLayoutVisible(true);
        mTitleManager.setLeftLayoutVisible(false);
        mTitleManager.setRightLayoutVisible(false);
        mTitleManager.setRightLabel(R.string.warning_select_all);
        mTitleManager.setLeftLabel(R.string.warning_cancel_selection);

        folderPathLinearLayout = (FolderPathLayout) findViewById(R.id.folder_path_fl);

        folderPathLinearLayout
                .setFirstItemText(R.string.internal_storage_title);

        // Create some animations
        mSlideFromLeftToRight = AnimationUtils.loadAnimation(this,
                R.anim.storage_browser_path_slide_right);
        mSlideFromRightToLeft = AnimationUtils.loadAnimation(this,
                R.anim.storage_browser_path_slide_left);

        mBottomLayout = (LinearLayout) this.findViewById(R.id.bottom);
        mBottomLayout.setVisibility(View.GONE);
        mSelectOkBtn = (Button) this.findViewById(R.id.select_ok_btn);
        mSelectOkBtn.setVisibility(View.GONE);
        mSelectSpaceProgress = (TextProgressBar) this.findViewById(R.id.select_space_progress);
        // Progress is measured in ten-thousandths of the usable space.
        mSelectSpaceProgress.setMax(MAX_PROGRESS);
        mSelectSpaceProgress.setVisibility(View.GONE);
        initListView();
    }
    /**
     * Binds the list to a fresh LocalFileAdapter. The empty view stays hidden until
     * setEmptyViewVisible decides.
     */
    protected void initListView() {
        mListView = (ListView) this.findViewById(android.R.id.list);
        mEmptyView = (TextView) this.findViewById(android.R.id.empty);
        mEmptyView.setVisibility(View.GONE);

        loadingView = this.findViewById(R.id.empty_view_progressbar);
        // "mounted" is the value of Environment.MEDIA_MOUNTED. For any other state, the empty view
        // shows the no-sdcard text and icon.
        if (!Environment.getExternalStorageState().equals("mounted")) {
            mEmptyView.setText(R.string.warning_sdcard);
            mEmptyView
                    .setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            R.drawable.btn_router_filemanager_no_sdcard_icon,
                            0, 0);
        }
        mListAdapter = new LocalFileAdapter(this);
        mListView.setAdapter(mListAdapter);
    }
    /**
     * The views from initView must already exist, or these calls would fail on null.
     */
    protected void initListener() {
        mTitleManager.setTopTitleBarClickListener(this);

        folderPathLinearLayout.setFolderItemClickListener(this);
        mSelectOkBtn.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mListAdapter.setCheckBoxClickListener(this);
    }

    /**
     * Checks, in order, router connection, disk inserted, and read-only. The first failing check
     * writes its message into the space bar and returns false. Requires mRemoteDiskStatus to be
     * set, so it is only for file mode.
     */
    private boolean checkRemoteDiskOK() {
        boolean ok = false;
        if (!mRemoteDiskStatus.IsConnectNas()) { //路由器未连接
            mSelectSpaceProgress.setText(getString(R.string.no_usb_detected));
        } else if (!mRemoteDiskStatus.isIsDiskInsert()) { //硬盘未插入
            mSelectSpaceProgress.setText(getString(R.string.static_unknow_err));
        } else if (mRemoteDiskStatus.IsReadOnly()){  //硬盘只读
            mSelectSpaceProgress.setText(getString(R.string.reboot_err));
        } else {
            ok = true;
        }
        return ok;
    }

    /**
     * Sums getFileSize of every row getSelectedItems returns.
     */
    private long getSelectItemTotalSize() {
        ArrayList<FileItem> items = getSelectedItems();
        long size = 0;
        for (FileItem item : items) {
            size += item.getFileSize();
        }

        return size;
    }

    protected void clearChoices() {
        if (mListAdapter != null) {
            mListAdapter.deselectAllItem();
        }
    }

    /**
     * With any row selected, back clears the selection. Otherwise it moves up one folder and
     * leaves the activity only when browseUp reports there is nowhere to go.
     */
    @Override
    public void onBackPressed() {
        if (mListAdapter != null && mListAdapter.getSelectItemCount() > 0) {
            clearChoices();
            setSelectAndRighButtonEnabled();
        } else {
            if (!browseBack()) {
                super.onBackPressed();
            }
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must precede setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.router_filemanager_fragment_local_file_browser);

        initPara();
        initView();
        initListener();
        initByIntent();
    }

    @Override
    protected void onDestroy() {
        // Stops storage callbacks before the activity goes away.
        mStorageStatusMonitor.unregisterMonitor();
        super.onDestroy();
    }
    /**
     * Closes the picker without calling setResult, so the caller gets RESULT_CANCELED.
     */
    protected void onBrowseError() {
        finish();
    }

    /**
     * Loads the listing into the adapter, then refreshes buttons and the empty view. The order
     * matters because both read the adapter's new data.
     */
    protected void onBrowseFinish(List<FileItem> files) {
        RouterLog.d(TAG, "onBrowseFinish");
        switch (mPickType) {
        case PICK_FILES:
            mListAdapter.setIsOnlyDir(false);
            mListAdapter.setFileData(files);
            break;

        case PICK_DIRECTORY:
            mListAdapter.setIsOnlyDir(true);
            mListAdapter.setFileData(files);
            // Directory mode only: decides whether the OK button is shown for this listing.
            switchCurrentPathView(files);
            break;
        default:
            break;
        }
        setSelectAndRighButtonEnabled();
        setEmptyViewVisible(mListAdapter, mEmptyView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.select_ok_btn:
            onButtonSelectOkClicked();
            break;
        default:
            break;
        }
    }

    /**
     * Builds the result from the adapter's selection. With nothing selected, or more than one row
     * in directory mode, it returns RESULT_OK with an empty intent.
     */
    protected void onButtonSelectOkClicked() {

        List<FileItem> selectedItems = getSelectedItems();

        Intent intent = new Intent();
        if (selectedItems == null || selectedItems.size() == 0) {
            // 未选中任何文件时返回空结果
        } else if (mPickType == PICK_DIRECTORY && selectedItems.size() == 1) {
            // Directory mode with exactly one row selected returns that folder's Uri as the intent
            // data.
            intent.setData(RouterFileHelper.getUri(selectedItems.get(0).getFilePath()));
        } else if (mPickType == PICK_FILES) {
            ArrayList<Uri> list = new ArrayList<Uri>();
            for (FileItem item : selectedItems) {
                // Directories are skipped, so only files reach EXTRA_STREAM.
                if (item.getFileType() == FileType.EDirectory) {
                    RouterLog.d(TAG, "SIZE " + " is directory continue");
                    continue;
                }

                Uri uri = RouterFileHelper.getUri(item.getFilePath());

                // A single file without a Uri aborts the whole result: a toast names it and the
                // picker stays open.
                if (uri == null) {
                    String msg = getString(R.string.warning_not_have_rights_for_upload_file, item.getFileName());
                    ToastUtil.getInstance().showToast(msg);
                    return;
                } else {
                    list.add(uri);
                }
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list);
            RouterLog.v(TAG, "update upload times count");
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The left title button is shown only while rows are selected, and it clears them.
     */
    @Override
    public void onLeftButtonClicked() {
        clearChoices();
        setSelectAndRighButtonEnabled();
    }

    @Override
    public void onCenterButtonClicked() {

    }

    @Override
    public void onRightButtonClicked() {
        // The adapter toggles all rows, which gives the right button both its select-all and
        // cancel-all labels.
        selectAll();

    }

    /**
     * Unlike onBackPressed, this never browses up. With no selection it leaves the activity
     * directly.
     */
    @Override
    public void onBackButtonClicked() {
        if (mListAdapter != null && mListAdapter.getSelectItemCount() > 0) {
            clearChoices();
            setSelectAndRighButtonEnabled();
        } else {
            super.onBackPressed();
        }
    }

    protected void selectAll() {
        if (mListAdapter != null) {
            mListAdapter.toggleAllItem();
            setSelectAndRighButtonEnabled();
        }
    }
    /**
     * While any row is checked, row taps are ignored, so selection changes only through
     * checkboxes. With none checked, a folder tap browses into it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListAdapter != null && mListAdapter.getSelectItemCount() > 0) {
            // 当存在被选中的文件时
        } else {
            FileItem selItem = mListAdapter.getItem(position);

            if (mPickType == PICK_DIRECTORY) {
                if (selItem != null
                        && selItem.getFileType() == FileType.EDirectory) {
                    mIsBrowseBack = false;
                    browseTo(selItem.getFilePath(), curType);
                }
            } else {
                if (selItem != null
                        && selItem.getFileType() == FileType.EDirectory) {
                    mIsBrowseBack = false;
                    browseTo(selItem.getFilePath(), curType);
                } else {
                    // 当前文件不支持打开，则提示不支持
                    if (!RouterFileHelper.isCurrentItemOpenable(selItem.getFileName())) {
                        ToastUtil.getInstance().showToast(R.string.can_not_open_file_warning);
                        return;
                    }

                    String fileName = selItem.getFileName();
                    String mimeType = RouterFileHelper.getMimeTypeByName(fileName);
                    String path = selItem.getFilePath();
                    // Videos go to the in-app player. The FSID extra is the path's hashCode, so
                    // the same path always yields the same id.
                    if (RouterUtil.isVideo(fileName)) {
                        String videoName = FileHelper.getTitleBasePath(fileName);
                        String fsid = String.valueOf(path.hashCode());
                        Intent playerIntent = new Intent(RouterApplication.getInstance(), VideoPlayerActivity.class);
                        playerIntent.putExtra("com.baidu.router.plugin.videoplayer.from",
                                VideoPlayerConstants.CALLED_LOCAL)
                                .putExtra("com.baidu.router.videoplayer.DLINK", path)
                                .putExtra("com.baidu.router.videoplayer.DLINKMIMETYPE", mimeType)
                                .putExtra("com.baidu.router.videoplayer.DOWNLOADNAME", fileName)
                                .putExtra("com.baidu.router.videoplayer.FSID", fsid)
                                .putExtra("com.baidu.router.videoplayer.VIDEO_NAME", videoName)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        RouterApplication.getInstance().startActivity(playerIntent);
                    } else {
                        RouterLog.d(TAG, "media path is : " + path
                                + " mimetype is " + mimeType);
                        File file = new File(path);

                        // Other files are handed to OpenFileHelper as a File built from the row
                        // path.
                        OpenFileHelper.getInstance().openFile(file, RouterApplication.getInstance());
                    }
                }
            }
        }
    }

    @Override
    public void onCheckBoxClick(int index) {
        // A checkbox change only needs the buttons and space bar recomputed.
        setSelectAndRighButtonEnabled();
    }
    @Override
    public void onFolderItemClicked(View v, String filePath) {
        // 点击的不是当前目录则跳转到该目录
        String curPath = mFileBrowser.getCurrentDir();
        // Tapping the breadcrumb entry for the folder already shown does nothing. Any other entry
        // browses there.
        if (!filePath.equals(curPath)) {
            browseTo(filePath, curType);
        }
    }
    /**
     * Runs before the listing arrives. It shows the breadcrumb for the target path and resets the
     * title, with directory mode hiding the right button and using the directory label.
     */
    protected void refreshLayoutStatus(FilterType type, String filePath) {
        folderPathLinearLayout.setVisibility(View.VISIBLE);
        folderPathLinearLayout.refreshViews(filePath);
        mTitleManager.setRightLayoutVisible(true);
        mTitleManager.setCenterLabel(R.string.warning_chose_label);
        if (mPickType == PICK_DIRECTORY) {
            mTitleManager.setRightLayoutVisible(false);
            mTitleManager.setCenterLabel(R.string.warning_choose_upload_directory);
        }
    }
    /**
     * Returns browseUp's result. On success it updates the breadcrumb and hides the list; at "/"
     * it also hides the right button and the OK button, since there is nothing to pick there.
     */
    protected boolean browseBack() {
        mIsBrowseBack = true;
        boolean ret = mFileBrowser.browseUp();
        if (ret) {
            String curDir = mFileBrowser.getCurrentDirectoryPath();
            folderPathLinearLayout.refreshViews(curDir);
            if (curDir.equals("/")) {
                mTitleManager.setRightLayoutVisible(false);
                mSelectOkBtn.setVisibility(View.GONE);
            }
            RouterLog.d(TAG, "curDirectory = "  + curDir);
            displayBusy();
        }
        return ret;
    }
    /**
     * Shows the spinner and breadcrumb first, then asks FileBrowser for the listing. The rows
     * arrive later through FileBrowserHandler.
     */
    protected void browseTo(String directory, FilterType type) {
        startLoadingView();
        refreshLayoutStatus(type, directory);
        mFileBrowser.browseTo(directory, type);
    }
    /**
     * Unlike startLoadingView, this leaves the spinner as it is and only hides the list and empty
     * view.
     */
    protected void displayBusy() {
        mEmptyView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
    }
    protected void startLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
    }

    protected int getSelectedNumber() {
        int ret = 0;
        if (mListAdapter != null) {
            ret = mListAdapter.getSelectItemCount();
        }
        return ret;
    }

    protected void setSelectOKSelectPathBtnsEnable(boolean enable) {
        if (mSelectOkBtn != null) {
            mSelectOkBtn.setEnabled(enable);
        }
    }

    /**
     * Returns null when the adapter has no data. Otherwise it returns the selected rows in adapter
     * order, possibly an empty list.
     */
    protected ArrayList<FileItem> getSelectedItems() {
        List<FileItem> fileItems = mListAdapter.getFileData();
        ArrayList<FileItem> selectItems = null;
        if (fileItems != null) {
            selectItems = new ArrayList<FileItem>();
            for (int index = 0; index < fileItems.size(); index++) {
                if (mListAdapter.isItemSelect(index)) {
                    selectItems.add(fileItems.get(index));
                }
            }
        }
        return selectItems;
    }

    protected void startAnimantion() {
        // Going up slides the list left-to-right, and going into a folder slides it right-to-left.
        if (mIsBrowseBack) {
            // 执行向右滑动动画
            mListView.startAnimation(mSlideFromLeftToRight);
        } else {
            // 执行向左滑动动画
            mListView.startAnimation(mSlideFromRightToLeft);
        }
    }

    /**
     * An empty listing shows the empty text. A non-empty one scrolls to the top and animates. The
     * spinner is hidden in both cases.
     */
    protected void setEmptyViewVisible(LocalFileAdapter adapter, TextView em) {
        if (adapter == null || adapter.getCount() <= 0) {
            em.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            em.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mListView.setSelection(0);
            startAnimantion();
        }
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Recomputes all selection-dependent chrome. At "/" (the storage roots) nothing can be picked,
     * so the right button and bottom bar are hidden.
     */
    protected void setSelectAndRighButtonEnabled() {
        if ("/".equals(mFileBrowser.getCurrentDir())) {
            mTitleManager.setRightLayoutVisible(false);
            mBottomLayout.setVisibility(View.GONE);
            return;
        }
        mBottomLayout.setVisibility(View.VISIBLE);
        if (curType != FilterType.EDirectory && mPickType != PICK_DIRECTORY) {
            int selectCount = getSelectedNumber();
            int count = mListAdapter.getFileCount();
            // When every counted row is selected, the right button offers "cancel select all";
            // otherwise it offers "select all".
            if (mListAdapter != null && selectCount == count && selectCount > 0) {
                mTitleManager.setRightLabel(R.string.warning_cancel_select_all);
            } else {
                mTitleManager.setRightLabel(R.string.warning_select_all);
            }
            mTitleManager.setRightEnable(!(mListAdapter == null || count <= 0));
            // While rows are selected, the cancel-selection button replaces the back button.
            if (mListAdapter != null && selectCount > 0) {
                mTitleManager.setLeftLayoutVisible(true);
                mTitleManager.setBackLayoutVisible(false);
            } else {
                mTitleManager.setLeftLayoutVisible(false);
                mTitleManager.setBackLayoutVisible(true);
            }
            mSelectOkBtn.setVisibility(View.VISIBLE);
            mSelectOkBtn.setEnabled(selectCount > 0);
            if (selectCount > 0) {
                String label = getString(
                        R.string.select_upload_file_hint, selectCount);
                mSelectOkBtn.setText(label);
                mSelectSpaceProgress.setVisibility(View.VISIBLE);
                // When the disk check fails, the bar is filled and the message from
                // checkRemoteDiskOK stays, so upload cannot be confirmed.
                if (!checkRemoteDiskOK()) { //硬盘状态不正常
                    mSelectSpaceProgress.setProgress(MAX_PROGRESS);
                    mSelectOkBtn.setEnabled(false);
                } else { //硬盘状态正常
                    long totalSize = getSelectItemTotalSize();
                    // Usable space is in MB. The value is a long, so the product does not
                    // overflow int on large disks. For example, 4096 MB gives 4096*1024*1024 =
                    // 4294967296 bytes, which is above Integer.MAX_VALUE.
                    long remainSize = mRemoteDiskStatus.getUsable()*1024*1024; //--MB->B
                    // The ratio is scaled to MAX_PROGRESS. For example, 512 MB selected of 4096 MB
                    // usable gives 0.125 * 10000 = 1250.
                    int progress = (int)(((float)totalSize/(float)remainSize)*MAX_PROGRESS);
                    // A tiny selection rounds down to 0 and is lifted to 1. For example, 100 KB of
                    // 4096 MB gives about 0.02, which truncates to 0 and becomes 1.
                    if (progress <= 0) {
                        progress = MIN_PROGRESS;
                    }
                    mSelectSpaceProgress.setProgress(progress);
                    String remoteDiskProgressInfo = getString(R.string.select_upload_file_space_hint, FileHelper.getFileFormatSize(totalSize), FileHelper.getFileFormatSize(remainSize));
                    mSelectSpaceProgress.setText(remoteDiskProgressInfo);
                }
            } else {
                mSelectSpaceProgress.setVisibility(View.GONE);
                mSelectOkBtn.setText(R.string.router_filemanager_choose_ok);
            }
        } else {
            // Directory mode: OK is enabled once a row is selected, and the title bar keeps only
            // the back button.
            int selectCount = getSelectedNumber();
            mSelectOkBtn.setVisibility(View.VISIBLE);
            mSelectOkBtn.setEnabled(selectCount > 0);
            mSelectSpaceProgress.setVisibility(View.GONE);
            mTitleManager.setRightLayoutVisible(false);
            mTitleManager.setLeftLayoutVisible(false);
            mTitleManager.setBackLayoutVisible(true);
        }
    }

    /**
     * This returns true when filePath itself is found in the list and selected, or when it falls
     * back to selecting the netdisk folder under the default or secondary storage. Otherwise it
     * returns false. The handler refreshes the buttons only on true.
     */
    protected boolean setSelectedItemList(String filePath, boolean isSelected) {
        boolean mark = false;
        if (filePath == null) {
            return mark;
        }
        // A path that does not exist on disk selects nothing.
        File selectFile = new File(filePath);
        if (selectFile.exists() && mListAdapter != null) {
            List<FileItem> files = mListAdapter.getFileData();
            // The first pass looks for the exact absolute path. Once found, the search stops, and
            // the row is selected only if isSelected is true.
            for (int i = 0; i < mListAdapter.getCount(); i++) {
                if (files.get(i).getFilePath().equals(selectFile.getAbsolutePath())) {
                    if (isSelected) {
                        mListAdapter.selectItem(i);
                        mark = true;
                    }
                    return mark;
                }
            }
            // The fallback runs only when the path exists but is not listed. It selects the first
            // row that is the netdisk folder of either the default or the secondary storage.
            for (int i = 0; i < mListAdapter.getCount(); i++) {
                if (files.get(i).getFilePath().equals(getNetdiskPath(mDeviceStorageManager.getDefaultStoragePath()))) {
                    mark = true;
                    mListAdapter.selectItem(i);
                    return mark;
                } else if (files.get(i).getFilePath()
                        .equals(getNetdiskPath(mDeviceStorageManager.getSecondaryStoragePath()))) {
                    mark = true;
                    mListAdapter.selectItem(i);
                    return mark;
                }
            }
        }
        return mark;
    }

    /**
     * An empty listing leaves the OK button unchanged. When the first row's icon is
     * file_default_image, the button becomes INVISIBLE, which keeps its space; otherwise it is
     * VISIBLE.
     */
    protected void switchCurrentPathView(List<FileItem> items) {
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        FileItem rootSDCard = items.get(0);
        if (rootSDCard.getIcon() == R.drawable.file_default_image) {
            String mCurrentStr = mCurrentDirectory;
            String firstSD = mDeviceStorageManager.getDefaultStoragePath(); //"/mnt/sdcard"
            String externalSD = mDeviceStorageManager.getSecondaryStoragePath(); //"/mnt/extsd"
            if (firstSD != null && mCurrentDirectory.startsWith(firstSD)) {
                mCurrentStr.replace(firstSD, FileHelper.getFileName(firstSD));
            } else if (externalSD != null && mCurrentDirectory.startsWith(externalSD)) {
                mCurrentStr.replace(externalSD, FileHelper.getFileName(externalSD));
            }
            mSelectOkBtn.setVisibility(View.INVISIBLE);
        } else {
            mSelectOkBtn.setVisibility(View.VISIBLE);
        }

    }

    protected String getNetdiskPath(String path) {
        // Plain concatenation, so no separator is inserted between the path and the folder name.
        return path + getResources().getString(R.string.netdisk_dir_name);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Maps a clicked row view back to its list position and browses into that row. A detached
     * view, or one the list cannot place, is ignored. It checks neither file type nor current
     * selection.
     */
    public void onPickDirectoryRelativeLayoutClicked(View view) {
        FileItem selItem = null;
        if (view == null || view.getParent() == null) {
            return;
        }
        int position;
        try {
            position = mListView.getPositionForView(view);
        } catch (Exception e) {
            RouterLog.e(TAG, "", e);
            return;
        }
        selItem = mListAdapter.getItem(position);

        if (selItem != null) {
            browseTo(selItem.getFilePath(), curType);
        }
    }

    // !!注意这个类是static的 主要是为了避免当Activity被关闭后，handler还没被释放，还有消息放到队列没被处理，避免出现Activity内存泄漏.
    protected static class FileBrowserHandler extends Handler {
        /**
         * Messages posted after the activity has been collected find null here and are dropped.
         */
        protected WeakReference<FilePickActivity> mWeakReference;

        public FileBrowserHandler(FilePickActivity activity) {
            mWeakReference = new WeakReference<FilePickActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FilePickActivity activity = mWeakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
            case 0: // browsing finished
                activity.onBrowseFinish((List<FileItem>) msg.obj);
                // Directory mode retries preselecting mCurrentDirectory after every listing.
                // onBrowseFinish already refreshed the buttons, so they are refreshed again only
                // when a row actually got selected.
                if (activity.mPickType == activity.PICK_DIRECTORY
                        && activity.setSelectedItemList(
                                activity.mCurrentDirectory, true)) {
                    activity.setSelectAndRighButtonEnabled();
                }
                break;
            case 1: // browsing failed
                // Any browse failure closes the picker.
                activity.onBrowseError();
                break;
            default:
                break;
            }
        }

    }
}
