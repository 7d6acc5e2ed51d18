/*
 * Displays finished transfer tasks in a pull-to-refresh list, and swaps it for an image-and-text
 * empty panel whenever an update brings no tasks. onAttach stores the host TransferListActivity
 * and onCreate builds the UI handler and file operation. onCreateView then wires the views and
 * adapter, starts the refresh animation, registers the handler with the activity's shared
 * AllTaskOperation and asks it to load finished tasks asynchronously. Selection lives in each
 * TransferTaskItem's isSelected flag and in the activity's selected map. adjustSelected and
 * notifyUserChangeDisplayMode keep these in step. startPlayVideo opens a finished video in
 * VideoPlayerActivity.
 */
package com.baidu.router.filetransfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.filemanager.fileoperation.FileOperationFactory;
import com.baidu.router.filemanager.fileoperation.IFileOperation;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.filetransfer.taskoperation.AllTaskOperation;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.component.BaseFragment;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgClickableText;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.RouterUtil;
import com.baidu.router.util.ui.ProgressBarUtil;
import com.baidu.router.util.ui.ToastUtil;
import com.baidu.router.videoplayer.VideoPlayerConstants;
import com.baidu.router.videoplayer.ui.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase;
import open.com.handmark.pulltorefresh.library.PullToRefreshListView;

public class TransferListFinishedFragment extends BaseFragment {
    private static final String TAG = "TransferListFinishedFragment";
    /**
     * Set in onAttach; the cast there means the host activity must be a TransferListActivity, or
     * attaching throws ClassCastException.
     */
    TransferListActivity mActivity;
    PullToRefreshListView mPullToRefreshListView;
    TransferListFinishedUIHandler mUIHandler;
    /**
     * Obtained from the activity rather than created here, so the same operation object is shared
     * with whatever else the activity hands it to.
     */
    private AllTaskOperation mAllTaskOperation;
    private IFileOperation mFileOperation;
    /**
     * Read once in initPullListView; a header added to the list afterwards is not reflected in
     * this count.
     */
    int mListViewHeaderCount;
    private View mEmptyView;
    TransferListFinishedAdapter mTaskListAdapter;
    private ImageView mEmptyViewImage;
    private TextView mEmptyViewText;
    /**
     * Built at field initialisation with a reference to this fragment, before any view exists, so
     * it must not touch views until a refresh actually fires.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener =
            new TransferListFinishedRefreshListener(this);
    private TransferListTaskClickedListener mTaskClickedListener;

    /**
     * Needs mPullToRefreshListView and mActivity to be set already, so it runs inside onCreateView
     * after the findViewById calls and after onAttach.
     */
    private void initPullListView() {
        mPullToRefreshListView.setOnRefreshListener(mRefreshListener);
        ListView listView = mPullToRefreshListView.getRefreshableView();
        mListViewHeaderCount = listView.getHeaderViewsCount();
        registerForContextMenu(listView);
        mTaskClickedListener = new TransferListFinishedTaskClickedListener(this);
        // The adapter receives the task-click listener, and row item clicks go to a separate
        // item-click listener that also holds this fragment.
        mTaskListAdapter = new TransferListFinishedAdapter(mActivity, listView, mTaskClickedListener);
        listView.setAdapter(mTaskListAdapter);
        listView.setOnItemClickListener(new TransferListFinishedItemClickListener(this));
    }

    /**
     * The handler is registered before the load is issued, so it is in place when the asynchronous
     * result comes back; mUIHandler must already exist from onCreate.
     */
    private void initTaskOperation() {
        mAllTaskOperation = mActivity.getAllTaskOperation();
        mAllTaskOperation.registerFinishedHandler(mUIHandler);
        mAllTaskOperation.asyncLoadFinishedTask();
    }

    /**
     * Returns true for the six login, binding and network-membership failures; handleRequestError
     * uses it to end without a toast.
     */
    private boolean isAccountError(RequestResult result) {
        switch (result) {
            case FAIL_BAIDU_ACCOUNT_NOT_LOGIN:
            case FAIL_INVALIDATE_BDUSS:
            case FAIL_INVALIDATE_BIND:
            case FAIL_ADMIN_NOT_LOGIN:
            case FAIL_INVALIDATE_ADMIN_SIGN:
            case FAIL_NOT_IN_ROUTER_NETWORK:
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Hands the list to the adapter first, then chooses the visible panel: a non-empty list shows
     * the list view, and a null or empty list shows the empty panel chosen by reason.
     */
    final void notifyTaskUpdate(int reason, ArrayList<TransferTaskItem> tasks) {
        mTaskListAdapter.notifyTaskListChanged(tasks);
        if (tasks != null && tasks.size() > 0) {
            showListView();
        } else {
            showEmptyView(reason);
        }
    }

    /**
     * Reason 1 gives the disconnected image and reason 2 the offline image, each with its own
     * text; 0 and any other value, for example 5, fall to the default help image with the str1
     * text.
     */
    private void showEmptyView(int reason) {
        int imgResource = R.drawable.ic_all_files_help;
        mPullToRefreshListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        String text = "";
        switch (reason) {
            case 0:
                text = getString(R.string.transfer_list_fragment_finished_empty_ui_str1);
                break;
            case 1:
                imgResource = R.drawable.ic_router_disconnected;
                text = getString(R.string.transfer_list_no_n2r_finished_task);
                break;
            case 2:
                imgResource = R.drawable.ic_router_offline;
                text = getString(R.string.transfer_list_fragment_finished_empty_ui_str3);
                break;
            default:
                text = getString(R.string.transfer_list_fragment_finished_empty_ui_str1);
                break;
        }
        mEmptyViewImage.setImageResource(imgResource);
        mEmptyViewText.setText(text);
    }

    /**
     * Builds a title-and-message dialog whose single button carries the
     * transfer_list_fragment_iget_text label, and gives it the rightReload slide animation.
     */
    private void showIKnowDialog(String emptyOneTaskTitle, String emptyOneTaskMsg) {
        DialogFragmentStyleTitleMsgClickableText dialog =
                DialogFragmentStyleTitleMsgClickableText.build(mActivity).
                        setTitle(emptyOneTaskTitle)
                        .setMessage(emptyOneTaskMsg)
                        .setButtonText(R.string.transfer_list_fragment_iget_text);
        dialog.setAnimation(R.style.Animations_rightReloadDialogFragment);
        dialog.show();
    }

    private void showListView() {
        mPullToRefreshListView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }

    /**
     * Marks each item whose taskKey is in the activity's selected map as selected and puts that
     * same item object back under its key, so the map now refers to the freshly loaded instances.
     * Items not in the map are cleared. The map is changed in place, and keys with no matching
     * item stay in it. A null list does nothing.
     */
    public void adjustSelected(ArrayList<TransferTaskItem> fileList) {
        if (fileList != null) {
            HashMap<String, TransferTaskItem> compareMap =
                    mActivity.getSelectedMap();
            for (TransferTaskItem item1 : fileList) {
                if (compareMap.containsKey(item1.taskKey)) {
                    item1.isSelected = true;
                    compareMap.put(item1.taskKey, item1);
                } else {
                    item1.isSelected = false;
                }
            }
        }
    }

    /**
     * Returns 0 before onCreateView has created the adapter.
     */
    public int getAdapterCount() {
        return mTaskListAdapter != null ? mTaskListAdapter.getCount() : 0;
    }

    /**
     * Returns the adapter's own list, so it may only be called after onCreateView.
     */
    public ArrayList<TransferTaskItem> getAdapterDataset() {
        return mTaskListAdapter.getAllItems();
    }

    /**
     * The progress dialog is dismissed on every path, including account errors, which end without
     * a toast. For FAIL_HTTP, only op MSG_CATEGORY_CHANGED or MSG_FINISHED_DATASET_CHANGED gets the
     * HTTP-failed text; every other op gets the connection-failed text.
     */
    public void handleRequestError(int op, int err, RequestResult result) {
        ProgressBarUtil.dismissProgressDialog(mActivity);
        String error = null;
        if (!isAccountError(result)) {
            switch (result) {
                case FAIL_HTTP: {
                    if (op == TransferListCostant.MSG_CATEGORY_CHANGED
                            || op == TransferListCostant.MSG_FINISHED_DATASET_CHANGED) {
                        error = getString(R.string.common_network_http_failed);
                    } else {
                        error = getString(R.string.common_network_connection_failed);
                    }
                    break;
                }

                case FAIL_DISK_NOT_INSERT:
                    error = getString(R.string.disk_error_insert_is_not_ready);
                    break;

                case FAIL_DISK_NOT_ENOUGH_SPACE:
                    error = getString(R.string.disk_error_not_enough_space);
                    break;

                case FAIL_ROUTER_DISK_READONLY:
                    error = getString(R.string.disk_error_is_read_only);
                    break;

                default:
                    error = getString(R.string.common_network_commom_failed);
                    break;
            }

            ToastUtil.getInstance().showToast(error);
        }
    }

    /**
     * Issues the same finished-task load as initTaskOperation; the result goes to the handler
     * registered there.
     */
    protected void loadAllTask() {
        mAllTaskOperation.asyncLoadFinishedTask();
    }

    /**
     * NORMAL clears every flag and, when outbackNormal is true, posts MSG_N2R_REQUEST_FINISHED to
     * this fragment's own handler. SELECTTING only redraws. ALL_SELECTED and ALL_UNSELECTED set
     * every flag and pass the whole list to the activity's triggerSelectedSet. NORMAL does not
     * call triggerSelectedSet.
     */
    public void notifyUserChangeDisplayMode(TransferListActivity.DisplayMode mode,
            boolean outbackNormal) {
        // This is the adapter's live list, so the flag changes below change the rows shown
        // directly.
        ArrayList<TransferTaskItem> inprogressList = mTaskListAdapter.getAllItems();
        switch (mode) {
            case NORMAL: {
                for (TransferTaskItem item : inprogressList) {
                    item.isSelected = false;
                }
                mTaskListAdapter.notifyDataSetChanged();
                if (outbackNormal) {
                    mUIHandler.sendEmptyMessage(TransferListCostant.MSG_N2R_REQUEST_FINISHED);
                }
                break;
            }

            case SELECTTING: {
                mTaskListAdapter.notifyDataSetChanged();
                break;
            }

            case ALL_SELECTED: {
                for (TransferTaskItem item : inprogressList) {
                    item.isSelected = true;
                }
                mTaskListAdapter.notifyDataSetChanged();
                mActivity.triggerSelectedSet(true, inprogressList);
                break;
            }

            case ALL_UNSELECTED: {
                for (TransferTaskItem item : inprogressList) {
                    item.isSelected = false;
                }
                mTaskListAdapter.notifyDataSetChanged();
                mActivity.triggerSelectedSet(false, inprogressList);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (TransferListActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so that it already exists when onCreateView reaches
        // initTaskOperation.
        mUIHandler = new TransferListFinishedUIHandler(this);
        // The file operation type comes from RouterFileHelper; it is used only by startPlayVideo
        // to resolve the media path of phone-to-router files.
        mFileOperation = FileOperationFactory.creatFileOperation(RouterFileHelper.getFileOperationType());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.transfer_list_finished_fragment, container, false);
        mPullToRefreshListView = (PullToRefreshListView) root.findViewById(R.id.transf_list);
        mEmptyView = root.findViewById(R.id.layout_common_empty);
        mEmptyViewImage = (ImageView) root.findViewById(R.id.image_common_empty);
        mEmptyViewText = (TextView) root.findViewById(R.id.text_common_empty);
        initPullListView();
        // Shows the refreshing state before the first load is even requested.
        mPullToRefreshListView.doLoadingReFresh();
        initTaskOperation();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Netdisk-to-router items play from videoDlna, and phone-to-router items play from the media
     * path of desPath. For any other transferType dlink stays null, as it does when the source
     * value is empty, and the method only logs. The path, key and subtitle extras are always empty
     * strings.
     */
    protected void startPlayVideo(TransferTaskItem videoItem) {
        RouterLog.i(TAG, "b191==start play video");
        String dlink = null;
        if (videoItem.transferType == TransferListCostant.TRANSFER_TYPE_NETDISK_TO_ROUTER) {
            dlink = videoItem.videoDlna;
        } else if (videoItem.transferType == TransferListCostant.TRANSFER_TYPE_PHONE_TO_ROUTER) {
            dlink = mFileOperation.getMediaPath(videoItem.desPath, false).mediaPath;
        }
        String extraInfo = "";
        // The device id goes in as the EXTRAID extra, replacing the empty initial value.
        extraInfo = RouterUtil.getDeviceId();
        String filename = videoItem.fileName;
        String fsId = videoItem.videoId;
        String videoName = videoItem.fileName;
        String key = "";
        String path = "";
        String subUrl ="";
        String subMimeType ="";

        if (!TextUtils.isEmpty(dlink)) {
            // The intent is started with FLAG_ACTIVITY_NEW_TASK.
            startActivity(new Intent(mActivity, VideoPlayerActivity.class)
                    .putExtra("com.baidu.router.plugin.videoplayer.from",
                            VideoPlayerConstants.CALLED_ROUTE)
                    .putExtra("com.baidu.router.videoplayer.PATH", path)
                    .putExtra("com.baidu.router.videoplayer.DLINK", dlink)
                    .putExtra("com.baidu.router.videoplayer.KEY", key)
                    .putExtra("com.baidu.router.videoplayer.EXTRAID", extraInfo)
                    .putExtra("com.baidu.router.videoplayer.DOWNLOADNAME", filename)
                    .putExtra("com.baidu.router.videoplayer.FSID", fsId)
                    .putExtra("com.baidu.router.videoplayer.VIDEO_NAME", videoName)
                    .putExtra("com.baidu.router.videoplayer.SUBURL", subUrl)
                    .putExtra("com.baidu.router.videoplayer.SUBMIMETYPE", subMimeType)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            RouterLog.d(TAG, " All file fragment dlink is empty");
        }
    }
}
