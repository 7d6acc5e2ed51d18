/*
 * Screen that turns media backup on or off and shows its live progress and errors. initViews reads
 * the saved switch state, sets the switcher and calls updateView, which on "on" registers a local
 * StatusReceiver for the upload-progress and error actions and on "off" unregisters it.
 * handlerUploadProgress and handlerBackupError read those broadcast intents and swap between the
 * header group and the status group. updateBackupStatus saves the switch and sends start or stop
 * actions to MediaBackupService. onCreate must run initViews before creating the thumbnail
 * displayer, because the displayer draws into the photo view that initViews looks up.
 */
package com.baidu.router.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.mediabackup.MediaBackupProgressNotify;
import com.baidu.router.mediabackup.MediaBackupSavedStatusHelper;
import com.baidu.router.mediabackup.MediaBackupUploadThumbDisplayer;
import com.baidu.router.model.DeviceData.DeviceInfo;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.service.MediaBackupService;
import com.baidu.router.ui.component.TitleBarFragment;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgClickableText;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;
import com.baidu.router.ui.component.switcher.RouterSwitcher;
import com.baidu.router.util.RouterLog;

/**
 * The package-private final methods can be reached by the listener and receiver classes in this
 * package that are constructed with this activity.
 */
public class MediaBackupControlActivity extends ErrorHandlerBaseActivity {
    private static final String TAG = "MediaBackupControlActivity";

    /**
     * Request code that onActivityResult matches to recognise a successful album selection.
     */
    static final int REQUEST_SELECT_ALBUM = 9001;

    private RouterSwitcher mBackupSwitcher;
    private ImageView mBackupCurrPhotoView;
    private TextView mBackupProgressView;
    private TextView mBackupErrorView;
    private View mSelectBackupGalleryBar;
    private View mViewBackupedGalleryBar;
    private View mViewBackupStatusGroup;
    private View mControlHeaderGroup;
    private ImageView mHeaderOpenedImageedView;
    private TextView mHeaderTipsView;
    private ImageView mHeaderFinishedView;
    private View mHeaderUnOpenView;

    //Receive upload status intent msg
    private StatusReceiver mStatusReceiver;
    /**
     * Created in onCreate only after initViews, so it is still null during the first updateView
     * call; that is why every use outside the progress path is null-checked.
     */
    private MediaBackupUploadThumbDisplayer mUploadThumbDisplayer;

    /**
     * Missing extras default to 0 counts, a null path and not finished. A finished intent restores
     * the header group, while an unfinished one shows the status group with a "finished/total"
     * counter and the current thumbnail.
     */
    final void handlerUploadProgress(Intent intent) {
        int totalFileCount = intent.getIntExtra("total_file_count", 0);
        int finishedFileCount = intent.getIntExtra("finished_file_count", 0);
        String currPhotoPath = intent.getStringExtra("curr_photo_path");
        boolean isFinished = intent.getBooleanExtra("is_finished", false);
        RouterLog.d(TAG, "handlerUploadProgress, total count = " + totalFileCount
                + ", finished count = " + finishedFileCount + ", currPhotopath = " + currPhotoPath
                + ", isFinished = " + isFinished);
       if (isFinished) {
            //Stop displayer
            if (mUploadThumbDisplayer != null) {
                // Drops thumbnails still queued, so no image from the run that just ended is drawn
                // after the header is restored.
                mUploadThumbDisplayer.cleanImageQueue();
            }
            //switch back the default status
           //no file
            if (totalFileCount == -1) {
                // A total of -1 (no files) returns to the plain "opened" header with the tips
                // text, as if backup had just been switched on; any other total shows the finished
                // mark and the title text.
                mControlHeaderGroup.setVisibility(View.VISIBLE);
                mViewBackupStatusGroup.setVisibility(View.GONE);
                mHeaderUnOpenView.setVisibility(View.GONE);
                mHeaderOpenedImageedView.setVisibility(View.VISIBLE);
                mHeaderTipsView.setText(R.string.media_backup_control_header_tips);
            } else {
                mControlHeaderGroup.setVisibility(View.VISIBLE);
                mViewBackupStatusGroup.setVisibility(View.GONE);
                mHeaderUnOpenView.setVisibility(View.VISIBLE);
                mHeaderOpenedImageedView.setVisibility(View.GONE);
                mHeaderFinishedView.setVisibility(View.VISIBLE);
                mHeaderTipsView.setText(R.string.media_backup_control_header_title);
            }
        } else {
            //if the finished count > total count
            if (finishedFileCount > totalFileCount) {
                // Keeps the counter from reading past its total, e.g. finished 12 and total 10
                // becomes "12/12".
                totalFileCount = finishedFileCount;
            }
            mControlHeaderGroup.setVisibility(View.GONE);
            mViewBackupStatusGroup.setVisibility(View.VISIBLE);
            mBackupErrorView.setVisibility(View.GONE);
            int mCount = totalFileCount;
            String count = finishedFileCount + "/" + mCount;
            mBackupProgressView.setText(count);
            // An empty or missing path leaves the previously shown thumbnail in place.
            if (!TextUtils.isEmpty(currPhotoPath)) {
                mBackupCurrPhotoView.setVisibility(View.VISIBLE);
                mUploadThumbDisplayer.displayImage(currPhotoPath);
            }
        }
    }

    /**
     * Binds the views and click listeners, then applies the persisted switch state to the switcher
     * and the layout. The loading listener is attached only after that initial state is set.
     */
    private void initViews() {
        mViewBackupStatusGroup = findViewById(R.id.view_backup_status_group);
        mControlHeaderGroup = findViewById(R.id.media_backup_control_header_group);
        mBackupCurrPhotoView = (ImageView) findViewById(R.id.view_backup_current_img);
        mBackupProgressView = (TextView) findViewById(R.id.view_backup_count);
        mBackupErrorView = (TextView) findViewById(R.id.view_backup_error);

        mHeaderUnOpenView = findViewById(R.id.media_backup_control_header_unopen);
        mHeaderOpenedImageedView = (ImageView) findViewById(R.id.media_backup_header_opened_img);
        mHeaderFinishedView = (ImageView) findViewById(R.id.media_backup_header_head_finished);
        mHeaderTipsView = (TextView) findViewById(R.id.media_backup_control_desc);

        mBackupSwitcher = (RouterSwitcher) findViewById(R.id.media_backup_on_off_switcher);
        mViewBackupedGalleryBar = findViewById(R.id.view_backuped_album_bar);
        mSelectBackupGalleryBar = findViewById(R.id.select_backup_gallery_bar);
        mViewBackupedGalleryBar.setOnClickListener(new MediaBackupControlOpenFolderClickListener(this));
        mSelectBackupGalleryBar.setOnClickListener(new MediaBackupControlAlbumSelectClickListener(this));

        boolean isBackupOn = MediaBackupSavedStatusHelper.getBackupSwitcherStatus(this);
        mBackupSwitcher.setCheckedState(isBackupOn);
        updateView(isBackupOn);

        mBackupSwitcher.setOnLoadingListener(new SwitcherLoadingListener(this));
    }

    /**
     * Each call builds a new receiver and stores it in mStatusReceiver, replacing the previous
     * reference. LocalBroadcastManager delivers only broadcasts sent inside this app's process.
     */
    private void registerStatusReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.baidu.router.mediabackup.uploadprogress");
        filter.addAction("com.baidu.router.mediabackup.error");
        mStatusReceiver = new StatusReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(mStatusReceiver, filter);
    }

    /**
     * The error text becomes the title, and the buttons offer exit or continue. The listener gets
     * errorType so the button handling knows which mismatch raised the dialog.
     */
    private void showContinueBackupConfirmDialog(int errorType, String title, String msg) {
        DialogFragmentStyleTitleMsgTwoBtn dialogFragment = DialogFragmentStyleTitleMsgTwoBtn.build(this)
                .setTitle(title).setClosable(true)
                .setMessage(R.string.media_backup_control_disk_full_dialog_msg)
                .setButtonTextLeft(R.string.media_backup_control_disk_full_dialog_btn_exit)
                .setButtonTextRight(R.string.media_backup_control_disk_full_dialog_btn_continue);
        dialogFragment.setOnButtonClickListener(new ContinueBackupConfirmListener(this, errorType));
        dialogFragment.setAnimation(R.style.dialog_animation_fade);
        dialogFragment.show();
    }

    /**
     * Shows the error line inside the status group and leaves the progress counter text as it was.
     */
    private void showErrorMsg(String msg) {
        mControlHeaderGroup.setVisibility(View.GONE);
        mViewBackupStatusGroup.setVisibility(View.VISIBLE);
        mBackupErrorView.setVisibility(View.VISIBLE);
        mBackupErrorView.setText(msg);
    }

    /**
     * This dialog has a single clickable text and no listener is set here.
     */
    private void showNoDiskDialog() {
        DialogFragmentStyleTitleMsgClickableText dialogFragment = DialogFragmentStyleTitleMsgClickableText.build(this)
                .setTitle(R.string.media_backup_control_no_disk_dialog_title)
                .setMessage(R.string.media_backup_control_no_disk_dialog_msg)
                .setButtonText(R.string.media_backup_control_no_disk_dialog_btn);
        dialogFragment.setAnimation(R.style.dialog_animation_fade);
        dialogFragment.show();
    }

    /**
     * With startService the service is created if it is not running; otherwise the intent is
     * delivered to the running instance with the given action.
     */
    final void startBackupService(String action) {
        Intent intent = new Intent(this, MediaBackupService.class);
        intent.setAction(action);
        startService(intent);
    }

    /**
     * When turning on, the id of the currently logged-in device is saved when one is known. The
     * switch state is saved before the service is told, so the service and this screen read the
     * same stored state.
     */
    final void updateBackupStatus(boolean isOpen) {
        if (isOpen) {
            DeviceInfo deviceInfo = LoginStateMachine.getInstance().getDeviceInfo();
            if (deviceInfo != null) {
                MediaBackupSavedStatusHelper.saveBackupOpenDeviceId(this, deviceInfo.getDeviceId());
            }
        }
        MediaBackupSavedStatusHelper.saveBackupSwitcherStatus(this, isOpen);
        String action = isOpen ? "com.baidu.router.mediabackup.startbackup" : "com.baidu.router.mediabackup.stopbackup";
        //start the service when opening, or send the stop action if it is still alive
        if (isOpen
                || RouterApplication.getInstance().isMediaBackupServiceAlive()) {
            startBackupService(action);
        }
    }

    /**
     * Switches the header between its opened and unopened looks and shows the album selection bar
     * only while on. It also registers the status receiver when on and unregisters it when off.
     */
    final void updateView(boolean isOpen) {
        if (isOpen) {
            registerStatusReceiver();
            mViewBackupStatusGroup.setVisibility(View.GONE);
            mControlHeaderGroup.setVisibility(View.VISIBLE);
            mSelectBackupGalleryBar.setVisibility(View.VISIBLE);
            mHeaderUnOpenView.setVisibility(View.GONE);
            mHeaderOpenedImageedView.setVisibility(View.VISIBLE);
            mHeaderTipsView.setText(R.string.media_backup_control_header_tips);
        } else {
            // This branch can run from initViews before the displayer exists, hence the null
            // check.
            if (mUploadThumbDisplayer != null) {
                mUploadThumbDisplayer.cleanImageQueue();
            }
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mStatusReceiver);
            mViewBackupStatusGroup.setVisibility(View.GONE);
            mControlHeaderGroup.setVisibility(View.VISIBLE);
            mSelectBackupGalleryBar.setVisibility(View.GONE);
            mHeaderUnOpenView.setVisibility(View.VISIBLE);
            mHeaderOpenedImageedView.setVisibility(View.GONE);
            mHeaderFinishedView.setVisibility(View.GONE);
            mHeaderTipsView.setText(R.string.media_backup_control_header_tips_unopen);
        }
    }

    /**
     * NO_ERROR only hides the error line. Any other type clears pending thumbnails and shows a
     * message. ERR_ROUTER_MISMATCH and ERR_DISK_UUID_MISMATCH also ask whether to continue, and
     * ERR_DISK_NOT_FOUND also shows the no-disk dialog. ERR_DISK_UUID_EMPTY and ERR_DISK_DIR_ERROR
     * share one text, and unknown types get the same text as ERR_UNKNOWN.
     */
    public void handlerBackupError(Intent intent) {
        // An intent without the extra is treated as no error and only hides the error line.
        int errorType = intent.getIntExtra("error_type", MediaBackupProgressNotify.NO_ERROR);
        RouterLog.d(TAG, "handlerBackupError, errorType = " + errorType);
        if (errorType == MediaBackupProgressNotify.NO_ERROR) {
            mBackupErrorView.setVisibility(View.GONE);
        } else {
            //cancel image loader task
            if (mUploadThumbDisplayer != null) {
                mUploadThumbDisplayer.cleanImageQueue();
            }

            // Every branch below assigns a text, so showErrorMsg always gets a message for a
            // non-zero error type.
            String errorTip = null;
            switch (errorType) {
                case MediaBackupProgressNotify.ERR_UNKNOWN:
                    errorTip = getString(R.string.media_backup_error_unknown);
                    break;
                case MediaBackupProgressNotify.ERR_NOT_DIRECT:
                    errorTip = getString(R.string.media_backup_error_not_direct);
                    break;
                case MediaBackupProgressNotify.ERR_ROUTER_MISMATCH:
                    errorTip = getString(R.string.media_backup_error_router_mismatch);
                    // The same error text is passed as title and message; the dialog shows it
                    // alongside the choice to continue.
                    showContinueBackupConfirmDialog(errorType, errorTip, errorTip);
                    break;
                case MediaBackupProgressNotify.ERR_DISK_NOT_FOUND:
                    errorTip = getString(R.string.media_backup_error_no_disk);
                    showNoDiskDialog();
                    break;
                case MediaBackupProgressNotify.ERR_DISK_UUID_EMPTY:
                case MediaBackupProgressNotify.ERR_DISK_DIR_ERROR:
                    errorTip = getString(R.string.media_backup_error_disk_internal_fail);
                    break;
                case MediaBackupProgressNotify.ERR_DISK_UUID_MISMATCH:
                    errorTip = getString(R.string.media_backup_error_disk_mismatch);
                    showContinueBackupConfirmDialog(errorType, errorTip, errorTip);
                    break;
                case MediaBackupProgressNotify.ERR_DISK_READ_ONLY:
                    errorTip = getString(R.string.media_backup_error_disk_readonly);
                    break;
                case MediaBackupProgressNotify.ERR_DISK_NO_SPACE:
                    errorTip = getString(R.string.media_backup_error_disk_full);
                    break;
                case MediaBackupProgressNotify.ERR_NOT_CONNECT_WIFI:
                    errorTip = getString(R.string.media_backup_error_not_connect_wifi);
                    break;
                default:
                    errorTip = getString(R.string.media_backup_error_unknown);
                    break;
            }
            // Runs after any dialog above is shown, so the inline error stays visible behind the
            // dialog.
            showErrorMsg(errorTip);
        }
    }

    /**
     * Applies only to a successful album pick. If the status group is already showing progress or
     * an error, it is left alone. Otherwise a "preparing" placeholder fills the counter until the
     * first progress broadcast arrives.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //After album selection, show the preparing status if backup status is not shown yet
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_ALBUM && resultCode == Activity.RESULT_OK) {
            if (mViewBackupStatusGroup.getVisibility() != View.VISIBLE) {
                mControlHeaderGroup.setVisibility(View.GONE);
                mViewBackupStatusGroup.setVisibility(View.VISIBLE);
                mBackupErrorView.setVisibility(View.GONE);
                mBackupProgressView.setText(R.string.media_backup_control_preparing);
            }
        }
    }

    /**
     * The title bar fragment is added only on first creation, because the fragment manager
     * restores it when the activity is recreated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_media_backup_control);

        if (savedInstanceState == null) {
            TitleBarFragment titleBarFragment = TitleBarFragment.newInstance(R.string.photo_backup_title);
            getSupportFragmentManager().beginTransaction().add(R.id.TitleBarFragment,
                    titleBarFragment).commit();
        }

        initViews();
        //init image displayer
        mUploadThumbDisplayer = new MediaBackupUploadThumbDisplayer(mBackupCurrPhotoView);

        //Start up service if backup is on
        if (MediaBackupSavedStatusHelper.getBackupSwitcherStatus(this)) {
            // If the saved switch is on, the start action is sent each time the screen is created,
            // so the service is running whenever this screen shows backup as on.
            startBackupService("com.baidu.router.mediabackup.startbackup");
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops further broadcasts from reaching this activity after it is
        // destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mStatusReceiver);
        super.onDestroy();
    }
}
