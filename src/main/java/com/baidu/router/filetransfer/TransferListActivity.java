/*
 * Hosts the file-transfer list screen, with two tabs (in progress and finished) whose fragments
 * sit in a ViewPager, a title bar, and a delete bar. The title bar switches between normal
 * browsing and a multi-select delete mode. The activity owns the state the fragments share: the
 * selection map, the chosen category and the display mode. Fragments read this state through
 * getters and report taps through triggerSelectedSet, which updates the mode and the delete label.
 * A drop-down popup picks the category, and the choice is pushed to a single registered listener.
 * onCreate starts a background thread to connect to the NAS, and onDeleteFinish returns to normal
 * mode and reloads the visible tab's tasks through AllTaskOperation.
 */
package com.baidu.router.filetransfer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.filetransfer.taskoperation.AllTaskOperation;
import com.baidu.router.filetransfer.taskoperation.ConnectNasThread;
import com.baidu.router.ui.ErrorHandlerBaseActivity;
import com.baidu.router.ui.component.BaseFragment;
import com.baidu.router.ui.component.CanDisableScrollViewPager;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;
import com.baidu.router.ui.component.netdisk.MyNetdiskTitleBar;

import java.util.ArrayList;
import java.util.HashMap;

public class TransferListActivity extends ErrorHandlerBaseActivity {
    public static final int REQUEST_DISK_ID = 5001;
    public static final int DISK_ID_READY = 5002;

    /**
     * Created in onCreate and released in onDestroy; it loads the task lists and computes the
     * per-category counts for the popup.
     */
    AllTaskOperation mAllTaskOperation;

    private TitleBarClickListener mTitleBarClickListener;

    /**
     * Both listeners are built at field initialisation, so they already exist when initTabHost
     * attaches them.
     */
    private ViewPagerChangeListener mViewPagerListener = new ViewPagerChangeListener(this);
    private TabChangeListener mTabChangeListener = new TabChangeListener(this);

    /**
     * Created in initTabHost, so these stay null while initTitleBar runs; updateEditButtonStatus
     * checks for that.
     */
    TransferListInProgressFragment mInProgressFragment;
    TransferListFinishedFragment mFinishedFragment;

    private ArrayList<BaseFragment> mTransferListFragmentsList;
    private TransferListActivity.ViewPagerAdapter mViewPagerAdapter;

    // view
    TabHost mTabHost;                          // tab host
    CanDisableScrollViewPager mViewPager; // view pager
    MyNetdiskTitleBar mTitleBarHelper;
    private TextView mInprogressTabText;
    private TextView mFinishedTabText;
    private View mDeleteGroup;
    private TextView mDeleteText;

    /**
     * Loaded from a string-array resource in onCreate before any view is set up.
     */
    String[] mCategoryItems;
    /**
     * Indexed directly by mCurrentSelectedType, so the resource array needs an entry for every
     * transfer type value (0 to 2).
     */
    private String[] mInprogressTabName;

    // filter pop up window
    private TransferTypeSelectPopupWindow mCategoryPopupWindow;
    private TransferTypeSelectPopupWindow.PopupWindowListener mCategoryWindownListener;

    /**
     * Reused for both tabs: setupFinishedTab overwrites the in-progress indicator, so after setup
     * this holds the finished tab's layout.
     */
    private RelativeLayout mTabWidget;

    // delete confirm dialog
    DialogFragmentStyleTitleMsgTwoBtn mDelConfirmDialog;

    private static final String IN_PROGRESS_TAB_TAG = "in_progress_tab_tag";
    private static final String FINISHED_TAB_TAG = "finished_tab_tag";
    private static final String TAG = "TransferListActivity";

    /**
     * interface called when catagory changed
     */
    public static interface CatagoryChangedListener {
        void onCategoryChanged(int category);
    }

    /**
     * define different display mode
     */
    enum DisplayMode {
        // normal mode
        NORMAL,
        // selected mode, nothing selected
        SELECTTING,
        // selected mode, all selected
        ALL_SELECTED,
        // selected mode, some selected
        ALL_UNSELECTED,
    };

    /**
     * 0 selects the in-progress fragment and 1 the finished fragment in every branch below; other
     * values disable editing.
     */
    public int mCurrentTabpos;
    /**
     * One of the TRANSFER_TYPE constants; it defaults to all tasks and drives the tab name, the
     * delete count and the row type icons.
     */
    int mCurrentSelectedType;
    public DisplayMode mDisplayMode;
    /**
     * Keyed by taskKey, so selecting the same task twice keeps a single entry; getSelectedMap
     * hands out this same map, not a copy.
     */
    HashMap<String, TransferTaskItem> mSelectedTaskMap;

    /**
     * Holds at most one listener; registering another replaces the previous one.
     */
    private CatagoryChangedListener mCategoryListener;
    private ConnectNasThread.ConnectNasListener mNasConnectListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fields must be set before initViews, because it formats the tab name and counts
        // the selection from them; an empty map gives a disabled delete bar at start.
        setContentView(R.layout.file_transfer_list);

        // init members
        mDisplayMode = DisplayMode.NORMAL;
        mCurrentSelectedType = TransferListCostant.TRANSFER_TYPE_ALL_TASK;
        mSelectedTaskMap = new HashMap<String, TransferTaskItem>();
        mAllTaskOperation = new AllTaskOperation(this);
        mCategoryItems = getResources().getStringArray(R.array.category_menu);
        mInprogressTabName = getResources().getStringArray(R.array.inprogress_tab_name);

        // init views
        initViews();
        // init conect to nas
        initNasConnect();
    }

    @Override
    protected void onDestroy() {
        // Releases the task operation before the framework tears the activity down.
        mAllTaskOperation.onDestory();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * init nas connect
     */
    private void initNasConnect() {
        // The connection runs on its own named thread, so onCreate returns without waiting; the
        // result arrives through the listener.
        mNasConnectListener = new NasConnectListener(this);
        ConnectNasThread thread = new ConnectNasThread(mNasConnectListener);
        thread.setName("connect nas thread");
        thread.start();
    }

    /**
     * init views, include tabhost,viewpager, titlebar, delete group;
     */
    private void initViews() {
        mDeleteGroup = findViewById(R.id.delete_group);
        mDeleteText = (TextView) findViewById(R.id.delete_text);

        // The title bar is built before the tabs, so its first edit-button check sees no fragments
        // and disables the button.
        initTitleBar();
        initTabHost();

        mDeleteGroup.setOnClickListener(new DeleteClickListener(this));
        // The selection is empty at this point, which disables the delete group and shows the
        // plain delete label.
        updateDeleteButtonStatus();
    }

    /**
     * init titlebar
     */
    private void initTitleBar() {
        mTitleBarClickListener = new TitleBarClickListener(this);
        mTitleBarHelper = new MyNetdiskTitleBar(this);
        mTitleBarHelper.setCenterLabel(R.string.file_transfer_list);
        mTitleBarHelper.setBackLayoutVisible(true);
        mTitleBarHelper.setLeftLayoutVisible(false);
        mTitleBarHelper.setCenterImageVisible(true);
        mTitleBarHelper.setCenterImagePressed(false);
        mTitleBarHelper.setRightLayoutVisible(true);
        mTitleBarHelper.setRightLabel(R.string.title_submit_edit);
        mTitleBarHelper.setLeftLabel(R.string.title_cancel_text);
        // Title bar clicks go to TitleBarClickListener, which holds a reference to this activity.
        mTitleBarHelper.setTopTitleBarClickListener(mTitleBarClickListener);

        updateEditButtonStatus();
    }

    /**
     * update edit button status
     */
    final void updateEditButtonStatus() {
        // The branches below decide the value in every case, e.g. tab 1 with a finished list of 0
        // items gives false, and tab 0 before the fragments exist gives false.
        boolean enable = true;

        if (mCurrentTabpos == 0
                && mInProgressFragment != null) {
            enable = mInProgressFragment.getAdapterCount() != 0;
        } else if (mCurrentTabpos == 1
                && mFinishedFragment != null) {
            enable = mFinishedFragment.getAdapterCount() != 0;
        } else {
            enable = false;
        }
        mTitleBarHelper.setRightEnable(enable);
    }

    /**
     * init tabhost
     */
    private void initTabHost() {
        // init fragement
        mInProgressFragment = new TransferListInProgressFragment();
        mFinishedFragment = new TransferListFinishedFragment();

        // init fragment list
        mTransferListFragmentsList = new ArrayList<BaseFragment>(2);
        mTransferListFragmentsList.add(mInProgressFragment);
        mTransferListFragmentsList.add(mFinishedFragment);

        // init tabhost
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        mTabHost.setOnTabChangedListener(mTabChangeListener);
        // setup() must be called before any tab is added, which happens later in
        // setupInprogressTab and setupFinishedTab.
        mTabHost.setup();
        mTabHost.getTabWidget().setDividerDrawable(R.drawable.divider_tabhost);

        // init viewpager adapter
        mViewPager = (CanDisableScrollViewPager) findViewById(R.id.pager);
        // A limit of 2 keeps both pages alive, so neither fragment is destroyed while the user
        // swipes between them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPagerAdapter =
                new TransferListActivity.ViewPagerAdapter(this, getSupportFragmentManager(),
                        mTransferListFragmentsList);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setOnPageChangeListener(mViewPagerListener);

        // init tab widget and setContent
        setupInprogressTab();
        setupFinishedTab();
    }

    /**
     * setup inprogress tab
     */
    private void setupInprogressTab() {
        mTabWidget = (RelativeLayout) LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.file_transfer_list_tab_item, null);
        mInprogressTabText = (TextView) mTabWidget.findViewById(R.id.tabText);

        // The count starts at 0; updateInProgressTabName replaces it when the task list loads.
        mInprogressTabText.setText(formatInprogressTabName(0));

        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(IN_PROGRESS_TAB_TAG);
        tabSpec.setIndicator(mTabWidget);
        // The TabHost needs a content factory for each tab, but the visible content comes from the
        // ViewPager.
        tabSpec.setContent(new TabContentFactory(getApplicationContext()));

        mTabHost.addTab(tabSpec);
    }

    /**
     * setup finished tab
     */
    private void setupFinishedTab() {
        mTabWidget = (RelativeLayout) LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.file_transfer_list_tab_item, null);
        mFinishedTabText = (TextView) mTabWidget.findViewById(R.id.tabText);

        // The finished tab's label comes from a format string with the count as its argument,
        // unlike the in-progress label, which is built by concatenation.
        String tabText = getString(R.string.file_transfer_tab_finished, 0);

        mFinishedTabText.setText(tabText);

        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(FINISHED_TAB_TAG);
        tabSpec.setIndicator(mTabWidget);
        tabSpec.setContent(new TabContentFactory(getApplicationContext()));

        mTabHost.addTab(tabSpec);
    }

    /**
     * update and setText for inprogress tab
     */
    public void updateInProgressTabName(final int number) {
        // Also re-checks the edit button, because a count change can make the visible list empty
        // or non-empty.
        mInprogressTabText.setText(formatInprogressTabName(number));
        updateEditButtonStatus();
    }

    /**
     * get inpgress tab name after formated
     */
    private String formatInprogressTabName(final int number) {
        // Example: with type 1 and number 4 the result is the array's entry at index 1 followed by
        // "(4)".
        return mInprogressTabName[mCurrentSelectedType] + "(" + number + ")";
    }

    /**
     * update and set tab name for finished tab.
     */
    public void updateFinishedTabName(final int number) {
        String tabName = getString(R.string.file_transfer_tab_finished, number);
        mFinishedTabText.setText(tabName);
        updateEditButtonStatus();
    }

    /**
     * change display mode as user change
     */
    public void changeViewDisplayMode(final DisplayMode diplayMode) {
        // Each case sets every title-bar element, so the outcome does not depend on the previous
        // mode.
        mDisplayMode = diplayMode;

        switch (mDisplayMode) {
            case NORMAL:
                mTitleBarHelper.setRightLabel(R.string.title_submit_edit);
                mTitleBarHelper.setLeftLayoutVisible(false);
                mTitleBarHelper.setBackLayoutVisible(true);
                mTitleBarHelper.setCenterTitleClickable(true);
                mTitleBarHelper.setCenterImageVisible(true);
                mDeleteGroup.setVisibility(View.GONE);
                // Normal mode shows the back button and re-enables swiping and the other tab; all
                // three selection modes hide back, show cancel, and lock the pager.
                updateViewPagerAndTabEnableStatus(true);
                break;
            case SELECTTING:
                mTitleBarHelper.setRightLabel(R.string.title_select_all);
                mTitleBarHelper.setLeftLayoutVisible(true);
                mTitleBarHelper.setBackLayoutVisible(false);
                mTitleBarHelper.setCenterTitleClickable(false);
                mTitleBarHelper.setCenterImageVisible(false);
                mDeleteGroup.setVisibility(View.VISIBLE);
                updateViewPagerAndTabEnableStatus(false);
                break;
            case ALL_SELECTED:
                mTitleBarHelper.setRightLabel(R.string.title_deselect_all);
                mTitleBarHelper.setLeftLayoutVisible(true);
                mTitleBarHelper.setBackLayoutVisible(false);
                mTitleBarHelper.setCenterTitleClickable(false);
                mTitleBarHelper.setCenterImageVisible(false);
                mDeleteGroup.setVisibility(View.VISIBLE);
                updateViewPagerAndTabEnableStatus(false);
                break;
            case ALL_UNSELECTED:
                // Same layout as SELECTTING, and it also offers select-all rather than
                // deselect-all.
                mTitleBarHelper.setRightLabel(R.string.title_select_all);
                mTitleBarHelper.setLeftLayoutVisible(true);
                mTitleBarHelper.setBackLayoutVisible(false);
                mTitleBarHelper.setCenterTitleClickable(false);
                mTitleBarHelper.setCenterImageVisible(false);
                mDeleteGroup.setVisibility(View.VISIBLE);
                updateViewPagerAndTabEnableStatus(false);
                break;

            default:
                break;
        }
    }

    /**
     * update tab and viewpager enable status
     */
    private void updateViewPagerAndTabEnableStatus(final boolean enable) {
        mViewPager.setPagingEnabled(enable);
        // With two tabs, this is the tab that is not current, e.g. tab 0 gives 1; only that tab is
        // toggled, so the current tab stays usable.
        int disEnablePos = 1 - mCurrentTabpos;
        mTabHost.getTabWidget().getChildTabViewAt(disEnablePos).setEnabled(enable);
    }

    /**
     * update delete button status
     */
    public void updateDeleteButtonStatus() {
        final int selCount;
        // The delete count follows the chosen category, so selections made under another category
        // are not counted while a single type is shown.
        switch (mCurrentSelectedType) {
            case TransferListCostant.TRANSFER_TYPE_NETDISK_TO_ROUTER:
                selCount = computeSelectedCount(TransferListCostant.TRANSFER_TYPE_NETDISK_TO_ROUTER);
                break;
            case TransferListCostant.TRANSFER_TYPE_PHONE_TO_ROUTER:
                selCount = computeSelectedCount(TransferListCostant.TRANSFER_TYPE_PHONE_TO_ROUTER);
                break;
            case TransferListCostant.TRANSFER_TYPE_ALL_TASK:
                // Under the all-task category, every selected entry counts, whatever its type.
                selCount = mSelectedTaskMap.size();
                break;
            default:
                selCount = 0;
                break;
        }
        String deleteText =
                selCount == 0 ? getString(R.string.file_transfer_title_delete) : getString(
                        R.string.file_transfer_title_delete_with_number, selCount);
        mDeleteText.setText(deleteText);
        // A count of zero disables the delete bar, so the confirmation dialog cannot open with
        // nothing selected.
        if (selCount == 0) {
            mDeleteGroup.setEnabled(false);
        } else {
            mDeleteGroup.setEnabled(true);
        }
    }

    /**
     * compute select task count.
     */
    private int computeSelectedCount(final int catagory) {
        int count = 0;
        // Counts entries whose transferType equals the given category; an empty map gives 0.
        for (TransferTaskItem task : mSelectedTaskMap.values()) {
            if (task.transferType == catagory) {
                count++;
            }
        }
        return count;
    }

    public void registerCategoryListener(TransferListActivity.CatagoryChangedListener listener) {
        mCategoryListener = listener;
    }

    public void unregisterCategoryListener(
            TransferListActivity.CatagoryChangedListener listener) {
        // Clears the single stored listener; the argument is not compared.
        mCategoryListener = null;
    }

    /**
     * notify category changed to fragement who is registered.
     */
    protected void notifyCategoryChanged() {
        if (mCategoryListener != null) {
            // Passes the current category value to the listener, or does nothing when none is
            // registered.
            mCategoryListener.onCategoryChanged(mCurrentSelectedType);
        }
    }

    public void onDeleteFinish(final boolean userQuit) {
        // The mode is reset first, so the fragments below receive NORMAL when told of the change.
        changeViewDisplayMode(DisplayMode.NORMAL);
        mSelectedTaskMap.clear();
        updateDeleteButtonStatus();
        // reload data when quit edit mode.
        if (mCurrentTabpos == 0) {
            mInProgressFragment.notifyUserChangeDisplayMode(mDisplayMode, userQuit);
            mAllTaskOperation.asyncLoadInProgressTaskList();
        } else {
            mFinishedFragment.notifyUserChangeDisplayMode(mDisplayMode, userQuit);
            mAllTaskOperation.asyncLoadFinishedTask();
        }

        if (mDelConfirmDialog != null) {
            // The dialog is dismissed allowing state loss, so it can still close after the
            // activity's state has been saved, and then the reference is dropped.
            mDelConfirmDialog.dismissAllowingStateLoss();
            mDelConfirmDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Every back press is consumed: in edit mode it leaves edit mode with userQuit set,
        // otherwise it closes the screen. Other keys go to the superclass.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mDisplayMode != DisplayMode.NORMAL) {
                onDeleteFinish(true);
            } else {
                backFinish();
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * back finish
     */
    public void backFinish() {
        finish();
        // Plays a slide animation so the screen leaves to the right.
        overridePendingTransition(R.anim.activity_slide_from_left_in,
                R.anim.activity_slide_to_right_out);
    }

    /**
     * show filter pop up window
     */
    public void showCategorySelectPopupWindow() {
        // The popup and its listener are created on first use and then reused.
        if (mCategoryPopupWindow == null) {
            mCategoryWindownListener = new CategoryPopupWindowListener(this);
            mCategoryPopupWindow =
                    new TransferTypeSelectPopupWindow(this, mCategoryWindownListener);
        }

        // Counts are recomputed on each show for the current tab, so they reflect the latest
        // loaded lists.
        SparseArrayCompat<Pair<Integer, Boolean>> catagoryCount =
                mAllTaskOperation.computeTypeCount(mCurrentTabpos);
        mCategoryPopupWindow.showAsDropDown(mCurrentSelectedType, catagoryCount,
                mTitleBarHelper.getRootView(), 0, 0);
        mTitleBarHelper.setCenterImagePressed(true);
    }

    /**
     * triggle one task selected for delete
     * @param taskCoutInCurrentType total count when current type
     */
    public void triggerSelectedSet(final int taskCoutInCurrentType, TransferTaskItem taskItem) {
        // Tapping a task adds it to the selection, or removes it if it is already selected.
        if (mSelectedTaskMap.containsKey(taskItem.taskKey)) {
            mSelectedTaskMap.remove(taskItem.taskKey);
        } else {
            mSelectedTaskMap.put(taskItem.taskKey, taskItem);
        }

        // Example: with 3 tasks in the category, in SELECTTING with 2 selected, selecting the
        // third makes the size 3 and switches to ALL_SELECTED. Removing one then gives 2 against 3
        // and switches to ALL_UNSELECTED. The comparison uses the whole map's size.
        if (taskCoutInCurrentType == mSelectedTaskMap.size()
                && (mDisplayMode == DisplayMode.SELECTTING || mDisplayMode == DisplayMode.ALL_UNSELECTED)) {
            changeViewDisplayMode(DisplayMode.ALL_SELECTED);
        } else if (taskCoutInCurrentType != mSelectedTaskMap.size()
                && mDisplayMode == DisplayMode.ALL_SELECTED) {
            changeViewDisplayMode(DisplayMode.ALL_UNSELECTED);
        }
        updateDeleteButtonStatus();
    }

    /**
     * triggle task list selected for delete
     * @param selectAll true:select all ,false:deselect all
     * @param tasks task list
     */
    public void triggerSelectedSet(boolean selectAll, ArrayList<TransferTaskItem> tasks) {
        // Bulk changes are keyed by taskKey and do not change the display mode; callers set that
        // themselves.
        if (selectAll) {
            for (TransferTaskItem task : tasks) {
                mSelectedTaskMap.put(task.taskKey, task);
            }
        } else {
            for (TransferTaskItem task : tasks) {
                mSelectedTaskMap.remove(task.taskKey);
            }
        }
        updateDeleteButtonStatus();
    }

    public void showDeleteConfirmDialog(TransferTaskItem delTransfer) {
        // A non-null task replaces the whole selection with that one task (single-row delete);
        // null keeps the current selection for a batch delete.
        if (delTransfer != null) {
            mSelectedTaskMap.clear();
            mSelectedTaskMap.put(delTransfer.taskKey, delTransfer);
        }
        mDelConfirmDialog =
                DialogFragmentStyleTitleMsgTwoBtn.build(this)
                        .setTitle(
                                this.getString(R.string.file_transfer_delete_num,
                                        mSelectedTaskMap.size()))
                        .setButtonTextLeft(R.string.cancel_button)
                        .setButtonTextRight(R.string.confirm_delete_button)
                        .setProgressStatusText(R.string.confirm_delete_title)
                        .setMessage(R.string.confirm_delete_message);
        // The confirm and cancel buttons are handled by DeleteConfirmListener; onDeleteFinish
        // later dismisses the dialog and clears this field.
        mDelConfirmDialog.setOnButtonClickListener(new DeleteConfirmListener(this));
        mDelConfirmDialog.setAnimation(R.style.dialog_fragment_animation_fade);
        mDelConfirmDialog.show();
    }

    /**
     * get selected task items.
     */
    public HashMap<String, TransferTaskItem> getSelectedMap() {
        return mSelectedTaskMap;
    }

    /**
     * get current select type. this same as catagory type.
     */
    public int getCurrentSelectedType() {
        return mCurrentSelectedType;
    }

    /**
     * get AllTaskOperataion used to operat task list.
     */
    public AllTaskOperation getAllTaskOperation() {
        return mAllTaskOperation;
    }

    /**
     * get current displaymode.include edit mode,normal mode.
     */
    public TransferListActivity.DisplayMode getCurrentDisplayMode() {
        return mDisplayMode;
    }

    /**
     * View pager adapter
     *
     */
    public final static class ViewPagerAdapter extends FragmentPagerAdapter {
        final TransferListActivity activity;
        private ArrayList<BaseFragment> fragments;

        public ViewPagerAdapter(TransferListActivity activity, FragmentManager fm,
                ArrayList fragments) {
            super(fm);

            this.activity = activity;
            // Keeps the activity's list by reference, so the pager's order and size follow that
            // list.
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 returns the in-progress fragment and position 1 the finished fragment, as
            // ordered in initTabHost.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
