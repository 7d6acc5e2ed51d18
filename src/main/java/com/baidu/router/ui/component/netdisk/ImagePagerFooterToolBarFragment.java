/*
 * Footer toolbar of the image gallery with a local download button and a router download button,
 * wired to listener classes in onCreateView. The router path starts in routerDownload, which reads
 * the current bean, shows a progress dialog and asks FileSystemServiceHelper for a play URL.
 * GetVideoPlayUrlResultReceiver handles the answer on mHandler: it builds a VideoInfo for
 * AddRouterDownloadTask or shows a toast, then posts the dialog's dismissal. setCurrentBean must
 * be called before routerDownload, and onCreateView must have run before setFloatButtonVisible.
 */
package com.baidu.router.ui.component.netdisk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.device.DownloadFilesImp;
import com.baidu.router.model.VideoInfo;
import com.baidu.router.service.FileSystemService;
import com.baidu.router.service.FileSystemServiceHelper;
import com.baidu.router.ui.component.VodProgressDialog;
import com.baidu.router.util.AddRouterDownloadTask;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.RouterUtil;
import com.baidu.router.util.netdisk.ImagePreviewBean;
import com.baidu.router.util.network.NetworkException;
import com.baidu.router.util.ui.ToastUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * ImageGallery 相册播放界面底部功能区
 */
public class ImagePagerFooterToolBarFragment extends Fragment {

    public static final int GET_ORIGINAL_PIC_REQUEST = 100;
    private static final String TAG = "ImagePagerFooterToolBarFragment";
    private static final String ARG_KEY_IMAGE_BEAN = "image_bean";
    private View mLayoutView;     //依附扭界面内容
    private LayoutInflater mInflater;   //UI inflater

    private RelativeLayout mButtonsFloat;   //依附层

    private LinearLayout mDownloadLayout;
    private LinearLayout mRouterLayout;
    IImagePagerBottomBarListener mListener;     //监听按钮事件
    /**
     * Exposed through getDownloadMap for callers to read and fill; emptied in onDestroy.
     */
    private SparseArray<ImagePreviewBean> downloadMap = new SparseArray<ImagePreviewBean>();
    private ImagePreviewBean mCurrentBean;  //当前的图片消息Bean

    /**
     * Bound to the looper of the thread that creates the fragment, so the result receiver's
     * callback and the delayed dismissal run on that thread and may touch the dialog.
     */
    Handler mHandler = new Handler();

    /**
     * Created on first use by showGetPathDailog and reused for later requests.
     */
    VodProgressDialog mProgressDialog;

    private boolean checkNetwork() {
        NetworkException exception = new NetworkException(RouterApplication.getInstance());
        return exception.checkNetworkException();
    }

    /**
     * Cancels only when the dialog exists and is showing, so it can run after the dialog was
     * already closed.
     */
    final void dismissPathDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
    }

    /**
     * The dialog is shown before the request because the receiver drops any result that arrives
     * while the dialog is not showing.
     */
    private void getVideoLocalPath(String filePath, String fileId, long fileSize) {
        showGetPathDailog();
        FileSystemServiceHelper.getVideoPlayUrl(getActivity(),
                new GetVideoPlayUrlResultReceiver(mHandler,
                        filePath, fileId, fileSize), filePath);
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        mDownloadLayout.setOnClickListener(new FooterLocalDownloadClickListener(this));
        mRouterLayout.setOnClickListener(new FooterRouterDownloadClickListener(this));
    }

    public static ImagePagerFooterToolBarFragment newInstance(Context ctx) {
        return new ImagePagerFooterToolBarFragment();
    }

    /**
     * Example: filePath "/movies/clip.mp4" gives name "clip.mp4" and videoTitle "clip"; a name
     * without a dot such as "README" keeps the whole name as title. The id is "xdpcs-" plus
     * fileId, md5 is computed from the play URL, and the size is converted from bytes to KB. Any
     * status other than ADD_DOWNLOAD_SUCCESS shows the file name followed by the status message.
     */
    final void onRouterDownload(String filePath, String playUrl, String fileId, long fileSize) {
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.id = "xdpcs-" + fileId;
        videoInfo.url = playUrl;
        videoInfo.md5 = RouterUtil.md5Encode(videoInfo.url);

        videoInfo.totalSize = RouterUtil.convertBToKB(fileSize);

        videoInfo.type = 1;
        // With no separator lastIndexOf returns -1, so substring(0) keeps the whole path as the
        // name.
        int index = filePath.lastIndexOf(File.separator);
        videoInfo.name = filePath.substring(index + 1);
        index = videoInfo.name.lastIndexOf('.');

        videoInfo.videoTitle = index >= 0 ? videoInfo.name.substring(0, index) : videoInfo.name;

        videoInfo.path = filePath;

        videoInfo.resourceType = "video";

        int status = AddRouterDownloadTask.getInstance().download(videoInfo,
                new DownloadResultHandler(this, videoInfo));
        if (status != DownloadFilesImp.ADD_DOWNLOAD_SUCCESS) {
            String msg = videoInfo.name + AddRouterDownloadTask.getDownloadMsg(status);
            ToastUtil.getInstance().showToast(msg);
        }
    }

    /**
     * Needs a non-null mCurrentBean; a null or empty path returns with no dialog and no message.
     */
    final void routerDownload() {
        String filePath = mCurrentBean.getFileWrapper().getFilePath();
        String fileId = mCurrentBean.getFileWrapper().getFileID();

        long fileSize = mCurrentBean.getFileWrapper().getSize();

        if (!TextUtils.isEmpty(filePath)) {
            getVideoLocalPath(filePath, fileId, fileSize);
        }
    }

    /**
     * Title and message are set again on every call, so a reused dialog always shows the
     * path-loading text.
     */
    private void showGetPathDailog() {
        if (mProgressDialog == null) {
            mProgressDialog = new VodProgressDialog(getActivity());
        }
        mProgressDialog.setTitle(R.string.video_get_path);
        mProgressDialog.setMessage(R.string.please_waiting);

        mProgressDialog.show();
    }

    public SparseArray<ImagePreviewBean> getDownloadMap() {
        return downloadMap;
    }

    public void downloadPic(View view) {
        if (mCurrentBean == null) {
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mInflater = inflater;
        // Inflated with no parent and not attached; the fragment manager attaches the returned
        // view.
        mLayoutView = inflater.inflate(R.layout.mynetdisk_fragment_image_pager_footer_toolbar, null, false);
        mButtonsFloat = (RelativeLayout) mLayoutView.findViewById(R.id.mynetdisk_gallery_footer_buttons_float_layout);
        mDownloadLayout = (LinearLayout) mLayoutView.findViewById(R.id.footer_local_download_layout);
        mRouterLayout = (LinearLayout) mLayoutView.findViewById(R.id.loadingbase_foot_router_layout);
        // Runs after the lookups above because it sets listeners on the two button layouts.
        initListener();   //初始化监听器
        return mLayoutView;
    }

    @Override
    public void onDestroy() {
        downloadMap.clear();
        super.onDestroy();
    }

    /**
     * 点击“原图”
     * @param view
     */
    public void originalPic(View view) {
        if (!checkNetwork()) {
            return;
        }
        if (mCurrentBean == null) {
            return;
        }
    }

    /**
     * 设置当前图片消息Bean
     * @param imageMessage
     */
    public void setCurrentBean(ImagePreviewBean imageMessage) {
        this.mCurrentBean = imageMessage;
    }

    /**
     * 设置工具栏显示与否
     * @param visible
     */
    public void setFloatButtonVisible(boolean visible) {
        mButtonsFloat.setVisibility((visible == true) ? View.VISIBLE : View.GONE);
    }

    public void setImagePagerBottomBarListener(IImagePagerBottomBarListener listener) {
        mListener = listener;
    }

    /**
     * 监听按钮点击
     */
    public interface IImagePagerBottomBarListener {

        void onRouterDownload();

        void onlocalDownload();

    }

    /**
     * Carries the file data of one request so the URL answer can be turned into a router download.
     */
    class GetVideoPlayUrlResultReceiver extends ResultReceiver {

        final ImagePagerFooterToolBarFragment mFragment = ImagePagerFooterToolBarFragment.this;

        private String mFilePath;
        private String mFileId;
        private long mFileSize;

        public GetVideoPlayUrlResultReceiver(Handler handler, String filePath, String fileId, long fileSize) {
            super(handler);
            mFilePath = filePath;
            mFileId = fileId;
            mFileSize = fileSize;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);

            RouterLog.d(TAG, "GetVideoPlayUrlResultReceiver===============" + resultCode);

            // If the dialog was closed while waiting, the result is ignored and no dismissal is
            // posted.
            if (mProgressDialog == null || !mProgressDialog.isShowing()) {
                return;
            }
            switch (resultCode) {
                // On STATUS_SUCCESS only the first URL in the list is used. A missing or empty list
                // shows the failure toast.
                case FileSystemService.STATUS_SUCCESS:
                    ArrayList<String> list = new ArrayList<String>();
                    list = resultData.getStringArrayList("com.baidu.router.EXTRA_RESULT");
                    if (list != null && list.size() > 0) {
                        onRouterDownload(mFilePath, list.get(0), mFileId, mFileSize);
                    } else {
                        ToastUtil.getInstance().showToast(R.string.video_get_path_fail);
                    }
                    break;
                case FileSystemService.STATUS_FAILED:
                    // Network failures get their own toast; every other failure uses the generic
                    // path failure message.
                    if (FileSystemServiceHelper.isNetWorkError(resultData)) {
                        ToastUtil.getInstance().showToast(R.string.netword_disconnected);
                    } else {
                        ToastUtil.getInstance().showToast(R.string.video_get_path_fail);
                    }
                    break;
                default:
                    break;
            }
            // Runs for success, failure and unknown result codes alike, posting
            // DismissPathDialogRunnable 500 ms later on mHandler.
            mHandler.postDelayed(new DismissPathDialogRunnable(this), 500);
        }
    }

}
