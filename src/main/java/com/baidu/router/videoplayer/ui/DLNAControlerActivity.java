/*
 * Runs a remote-control screen for a DLNA renderer. It builds a DlnaFileModel either from intent
 * extras or, in sync mode, from a combined string saved on an earlier exit, and hands that model
 * to DlnaControlerPresenter. The activity is the presenter's IDlnaControlerListener, so results
 * and renderer data come back through those callbacks and update the times, seek bar, play button,
 * quality button and subtitle button. Play, pause, seek, volume and stop go straight to the
 * DLNAServiceManager singleton, while quality, subtitle and play records go through the presenter.
 * isPlaying, the duration fields and isSeekBarGetMaxValue are shared between those two paths.
 */
package com.baidu.router.videoplayer.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.dlna.DLNAServiceManager;
import com.baidu.router.ui.BaseActivity;
import com.baidu.router.ui.component.DongleAlert;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.config.PersonalConfig;
import com.baidu.router.util.ui.ToastUtil;
import com.baidu.router.videoplayer.IDlnaControlerListener;
import com.baidu.router.videoplayer.VideoPlayerConstants;
import com.baidu.router.videoplayer.model.DlnaFileModel;
import com.baidu.router.videoplayer.presenter.DlnaControlerPresenter;

/**
 * Covers String.format in formatTime, which formats without an explicit Locale.
 */
@SuppressLint("DefaultLocale")
public class DLNAControlerActivity extends BaseActivity implements View.OnClickListener,
        IDlnaControlerListener {
    private static final String TAG = "DLNAControlerActivity";
    /**
     * Upper bound that increaseVolume clamps mCurrentVolume to.
     */
    private static final int MAXVOLUME = 100;
    /**
     * Volume change per tap; the result is clamped to the range DEFAULT_VALUE..MAXVOLUME.
     */
    private static final int STEP_VOLUME_VALUE = 10;
    /**
     * Seek step in seconds, the same unit as mCurDuration and the seek bar progress.
     */
    private static final int STEP_SPEED_VALUE = 30;
    /**
     * Lower bound shared by the volume and position steps.
     */
    private static final int DEFAULT_VALUE = 0;
    /**
     * Field separator inside the combined metadata string. split needs the escaped regex form
     * because '*' is a regex metacharacter.
     */
    private static final String SEPARATOR = "/*baidu*/";

    /**
     * Created in onCreate, acquired in onResume and released in onPause, so the screen is kept on
     * only while this activity is in the foreground.
     */
    private PowerManager.WakeLock mWakeLock = null;
    /**
     * Created while the activity is constructed on the main thread, so the runnables posted by
     * getMovieInfoByCombineTitle run on the UI thread.
     */
    private Handler mMainHandler = new Handler();
    /**
     * Set only by updatePlayState. onClick reads it to choose between pauseVideo and playVideo.
     */
    private boolean isPlaying = false;
    /**
     * Stays false until updateMaxDuration receives a total other than 00:00:00. Until then both
     * updateCurDuration overloads drop positions, because the seek bar has no max yet.
     */
    private boolean isSeekBarGetMaxValue = false;
    /**
     * Built by initPresenter from the parsed model. Its listener is cleared in onDestroy.
     */
    DlnaControlerPresenter mPresenter;
    DLNAServiceManager mDlnaServiceManager = null;
    /**
     * Created by parseIntent and replaced wholesale by updateDlnaInfo. Later reads in exitActivity
     * and in the subtitle toggle see whichever object is current.
     */
    DlnaFileModel mDlnaFileModel = null;
    /**
     * Both dialogs are created lazily, reused on later shows and dismissed in onDestroy if still
     * showing.
     */
    DongleAlert mAlertDialog = null;
    DongleAlert mOtherDlnaDiog = null;
    private TextView mDlnaPlayTitle;
    private ImageView mPlayButton;
    private ImageView mBackButton;
    private ImageView mVolumeUpButton;
    private ImageView mVolumeDownButton;
    private ImageView mSpeedUpButton;
    private ImageView mSpeedDownButton;
    private SeekBar mProgressSeekBar;
    private RelativeLayout mVideoLoadingBox;
    private ImageView mPrepareStatus;
    private TextView mProgressHint;
    private Animation myAnimationRotate;
    private Button mExitButton;
    TextView mCurTimeTextView;
    private TextView mTotalTimeTextView;
    private TextView mDeviceNameTextView;
    private TextView mFileNameTextView;
    Button qualityBtn;
    Button mSubtitleControl;
    /**
     * Current position in seconds used by the step seeks. It is clamped to 0..mMaxDuration.
     */
    int mCurDuration;
    /**
     * Total length in seconds, taken from updateMaxDuration. While it is still 0, speedUpVideo
     * clamps every step to position 0.
     */
    private int mMaxDuration;
    /**
     * Kept in 0..MAXVOLUME by the step methods. It is seeded by updateVolume.
     */
    private int mCurrentVolume;
    /**
     * Created on first use by initQualityPopWindow and reused after that.
     */
    private PopupWindow qualityPopWindow;
    private int qualityPopWindowWidth;
    private int qualityPopWindowHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlna_control);
        mDlnaServiceManager = DLNAServiceManager.getInstance();
        // Order matters: initView reads the sync flag set by parseIntent, and the presenter is
        // built from the parsed model. initView may call updatePlayState(RENDER_NO_MEDIA), which
        // does not touch mPresenter, so it can run before initPresenter.
        parseIntent();
        initView();
        initPresenter();
        // Must run before onResume, which acquires the lock. onCreate always precedes it.
        initWakeLock();
        // Records one statistics event per launch of this screen.
        StatService.onEvent(RouterApplication.getInstance().getApplicationContext(),"dlna_play_video", "dlna play video");
    }

    @Override
    protected void onDestroy() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        if (mOtherDlnaDiog != null && mOtherDlnaDiog.isShowing()) {
            mOtherDlnaDiog.dismiss();
        }
        super.onDestroy();
        // Detaches this activity as the presenter's control listener after the dialogs are
        // dismissed.
        mPresenter.setControlListener(null);
        isSeekBarGetMaxValue = false;
    }

    private void initPresenter() {
        mPresenter = new DlnaControlerPresenter(this, mDlnaFileModel, this);
    }

    private void initWakeLock() {
        PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen on at full brightness. Wake locks are reference counted
        // by default, so each acquire in onResume is balanced by the release in onPause.
        mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
    }

    private void parseIntent() {
        mDlnaFileModel = new DlnaFileModel();

        // When the extra is missing the screen behaves as unsynced and reads everything from the
        // intent.
        mDlnaFileModel.setNeedSyncDlnaInfo(getIntent().getIntExtra(
                "dlna_need_sync", VideoPlayerConstants.UNSYNC_DLNA_INFO));
        // Read before the branch so the sync path also keeps the device name from the intent.
        mDlnaFileModel.setRenderName(getIntent().getStringExtra(
                "dlna_devicename"));
        Log.d("DlnaControlerPresenter", "" + "mDlnaFileModel.getNeedSyncDlnaInfo： " + mDlnaFileModel.getNeedSyncDlnaInfo());
        // The sync path fills only the fields stored in the combined string. Every other model
        // field keeps its default.
        if (mDlnaFileModel.getNeedSyncDlnaInfo() == VideoPlayerConstants.SYNC_DLNA_INFO) {
            parseMovieInfo();
        } else {
            mDlnaFileModel.setModel(getIntent().getIntExtra(
                    "com.baidu.router.plugin.videoplayer.from",
                    VideoPlayerConstants.CALLED_NORMAL));
            mDlnaFileModel.setOriginPath(getIntent().getStringExtra(
                    "dlna_playurl"));
            mDlnaFileModel.setServerPath(getIntent().getStringExtra(
                    "dlna_serverurl"));
            mDlnaFileModel.setSmoothPath(getIntent().getStringExtra(
                    "dlna_smoothurl"));
            mDlnaFileModel.setFsid(getIntent().getStringExtra("dlna_fileid"));
            mDlnaFileModel.setOriginMimeType(getIntent().getStringExtra(
                    "dlna_origin_mimetype"));
            mDlnaFileModel.setSmoothMimeType(getIntent().getStringExtra(
                    "dlna_smooth_mimetype"));
            mDlnaFileModel.setSubUrl(getIntent().getStringExtra(
                    "dlna_scripturl"));
            mDlnaFileModel.setSubMimeType(getIntent().getStringExtra(
                    "dlna_scriptmimetype"));
            // Reads the same extra as above, so this sets the same value again.
            mDlnaFileModel.setRenderName(getIntent().getStringExtra(
                    "dlna_devicename"));
            mDlnaFileModel.setFileName(getIntent().getStringExtra(
                    "dlna_filmname"));
            mDlnaFileModel.setTitle(getIntent().getStringExtra(
                    "dlna_videotitle"));
            mDlnaFileModel.setLastPlayed(getIntent().getIntExtra(
                    "dlna_lastplayed", 0));
            mDlnaFileModel.setExtraKey(getIntent().getStringExtra("dlna_extra_key"));
            mDlnaFileModel.setExtraId(getIntent().getStringExtra("dlna_extra_id"));
            // QUALITY_TYPE_NOT_SET is the quality used when the caller supplies none.
            mDlnaFileModel.setDLnaQulity(getIntent().getIntExtra("dlna_video_qulity",
                    VideoPlayerConstants.QUALITY_TYPE_NOT_SET));
        }
    }

    private void parseMovieInfo() {
        // Reads the string that exitActivity stores under the same key.
        String combinString = PersonalConfig.getString("key_last_dlna_info");
        getInfoFromCombineTitle(mDlnaFileModel, combinString);
    }

    /**
     * Defers the MovieInfoRunnable by delay milliseconds on the main handler. selectDevicesResult
     * passes 0 or 1000.
     */
    private void getMovieInfoByCombineTitle(int delay) {
        mMainHandler.postDelayed(new MovieInfoRunnable(this), delay);
    }

    final String getTitleFromCombineTitle(String combinedTitle) {
        String title = "";
        if (!TextUtils.isEmpty(combinedTitle) && combinedTitle.contains(SEPARATOR)) {
            String parseString[] = combinedTitle.split("/\\*baidu\\*/");
            if (parseString.length >= 1) {
                title = parseString[0];
            }
        }
        return title;
    }

    private void getInfoFromCombineTitle(DlnaFileModel model, String combinedTitle) {
        if (TextUtils.isEmpty(combinedTitle) || !combinedTitle.contains(SEPARATOR)) {
            return;
        }
        String parseString[] = combinedTitle.split("/\\*baidu\\*/");
        if (parseString.length > 0) {
            Log.d("DlnaControlerPresenter", "parse title: " + parseString[0]);
            model.setTitle(parseString[0]);
        }
        if (parseString.length > 1) {
            Log.d("DlnaControlerPresenter", "parse Model: " + parseString[1]);
            model.setModel(Integer.parseInt(parseString[1]));
        }
        if (parseString.length > 2) {
            Log.d("DlnaControlerPresenter", "parse ServerPath: " + parseString[2]);
            model.setServerPath(parseString[2]);
        }
        if (parseString.length > 3) {
            Log.d("DlnaControlerPresenter", "parse PlayQuality: " + parseString[3]);
            model.setDLnaQulity(Integer.parseInt(parseString[3]));
        }
        if (parseString.length > 4) {
            Log.d("DlnaControlerPresenter", "parse IsShowSubtitle: " + parseString[4]);
            model.setIsShowSubtitle(Boolean.valueOf(parseString[4]));
        }
        if (parseString.length > 5) {
            Log.d("DlnaControlerPresenter", "parse ExtraId: " + parseString[5]);
            model.setExtraId(parseString[5]);
        }
        if (parseString.length > 6) {
            Log.d("DlnaControlerPresenter", "parse Fsid: " + parseString[6]);
            model.setFsid(parseString[6]);
        }
    }

    private void initView() {
        mBackButton = (ImageView) findViewById(R.id.iv_back);
        mExitButton = (Button) findViewById(R.id.btn_exit_stop);
        qualityBtn = (Button) findViewById(R.id.btn_dlna_video_quality);
        mSubtitleControl = (Button) findViewById(R.id.btn_dlna_subtitile_control);
        mPlayButton = (ImageView) findViewById(R.id.iv_play);
        mVolumeUpButton = (ImageView) findViewById(R.id.iv_volume_up);
        mVolumeDownButton = (ImageView) findViewById(R.id.iv_volume_down);
        mSpeedUpButton = (ImageView) findViewById(R.id.iv_speed_up);
        mSpeedDownButton = (ImageView) findViewById(R.id.iv_speed_down);
        mDlnaPlayTitle = (TextView)findViewById(R.id.tv_dlna_play_title);
        mDeviceNameTextView = (TextView)findViewById(R.id.tv_device_title);
        mFileNameTextView = (TextView)findViewById(R.id.tv_file_title);

        mProgressSeekBar = (SeekBar) findViewById(R.id.sb_player_progress);
        mCurTimeTextView = (TextView)findViewById(R.id.tv_time_cur);
        mTotalTimeTextView = (TextView)findViewById(R.id.tv_time_total);
        mVideoLoadingBox = (RelativeLayout) findViewById(R.id.rl_loading);
        mPrepareStatus = (ImageView) findViewById(R.id.iv_player_prepare);
        mProgressHint = (TextView) findViewById(R.id.tv_loading_hint);
        myAnimationRotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        myAnimationRotate.setInterpolator(lin);

        mBackButton.setOnClickListener(this);
        mExitButton.setOnClickListener(this);
        qualityBtn.setOnClickListener(this);
        mSubtitleControl.setOnClickListener(this);
        mPlayButton.setOnClickListener(this);
        mVolumeUpButton.setOnClickListener(this);
        mVolumeDownButton.setOnClickListener(this);
        mSpeedDownButton.setOnClickListener(this);
        mSpeedUpButton.setOnClickListener(this);
        mProgressSeekBar.setOnSeekBarChangeListener(new DlnaSeekBarListener(this));
        // The seek bar stays disabled until updateMaxDuration enables it with a real total.
        mProgressSeekBar.setEnabled(false);
        // Only the unsynced path fills placeholders here. In sync mode these views keep their
        // layout values until refreshUI or another callback sets them.
        if (mDlnaFileModel.getNeedSyncDlnaInfo() == VideoPlayerConstants.UNSYNC_DLNA_INFO) {
            mCurTimeTextView.setText(formatTime(0));
            mTotalTimeTextView.setText(formatTime(0));
            mDeviceNameTextView.setText(TextUtils.isEmpty(mDlnaFileModel.getRenderName()) ? ""
                    : mDlnaFileModel.getRenderName());
            mFileNameTextView.setText(TextUtils.isEmpty(mDlnaFileModel.getTitle()) ? ""
                    : mDlnaFileModel.getTitle());
            // RENDER_NO_MEDIA disables the controls. The loading spinner then stays up until a
            // duration, a failure callback or renderTimeout hides it.
            updatePlayState(DLNAServiceManager.RENDER_NO_MEDIA);
            showProgressView();
        }
    }

    /**
     * With isSync true it pulls duration, position and state from the service manager.
     * updateMaxDuration runs first so the seek bar has a max before the position arrives. With
     * isSync false it clears the title and shows zero times.
     */
    final void refreshUI(boolean isSync) {
        if (isSync) {
            mDeviceNameTextView.setText(TextUtils.isEmpty(mDlnaFileModel.getRenderName()) ? ""
                    : mDlnaFileModel.getRenderName());
            mFileNameTextView.setText(TextUtils.isEmpty(mDlnaFileModel.getTitle()) ? ""
                    : mDlnaFileModel.getTitle());
            updateMaxDuration(mDlnaServiceManager.getMediaDuration());
            updateCurDuration(mDlnaServiceManager.getMediaPosition());
            updatePlayState(mDlnaServiceManager.getRenderState());
        } else {
            mDeviceNameTextView.setText(TextUtils.isEmpty(mDlnaFileModel.getRenderName()) ? ""
                    : mDlnaFileModel.getRenderName());
            mFileNameTextView.setText("");
            mCurTimeTextView.setText(formatTime(0));
            mTotalTimeTextView.setText(formatTime(0));
            updatePlayState(mDlnaServiceManager.getRenderState());
        }
    }

    @Override
    public void updateTitle(String title) {
        mFileNameTextView.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    @Override
    public void updateSubtitleBtn(boolean isShow, boolean isSubtitleShow) {
        if (isShow) {
            if (mDlnaServiceManager.getSelectedRenderName() != null && mDlnaServiceManager.getSelectedRenderName().contains("BaiduTV")) {
                mSubtitleControl.setVisibility(View.VISIBLE);
                mSubtitleControl.setEnabled(true);
            } else {
                mSubtitleControl.setVisibility(View.INVISIBLE);
            }

        } else {
            mSubtitleControl.setVisibility(View.INVISIBLE);
        }
        if (isSubtitleShow) {
            mSubtitleControl.setText(R.string.dlna_controller_sub_hide);
        } else {
            mSubtitleControl.setText(R.string.dlna_controller_sub_show);
        }
    }

    /**
     * Reads the popup size from dimension resources once. The empty BitmapDrawable background,
     * together with outside-touchable, lets a touch outside the popup dismiss it.
     */
    private void initQualityPopWindow() {
        if (qualityPopWindow == null) {
            qualityPopWindowWidth = (int)getResources().getDimension(R.dimen.dlna_quality_pop_width);
            qualityPopWindowHeight = (int)getResources().getDimension(R.dimen.dlna_quality_pop_height);
            LayoutInflater layoutInflater
                    = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            ViewGroup qualityPopView = (ViewGroup)layoutInflater.inflate(R.layout.dlna_pop_window,
                    null);
            qualityPopWindow = new PopupWindow(qualityPopView,
                    qualityPopWindowWidth, qualityPopWindowHeight);
            qualityPopWindow.setOutsideTouchable(true);
            qualityPopWindow.setFocusable(true);
            qualityPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            qualityPopWindow.setBackgroundDrawable(new BitmapDrawable());
            qualityPopView.setFocusableInTouchMode(true);
            Button btn_quality_high = (Button)qualityPopView.findViewById(R.id.btn_quality_high);
            Button btn_quality_normal = (Button)qualityPopView.findViewById(R.id.btn_quality_normal);
            // Clicks on both popup buttons come back to this activity's onClick, under the
            // btn_quality_high and btn_quality_normal cases.
            btn_quality_high.setOnClickListener(this);
            btn_quality_normal.setOnClickListener(this);
        }
    }

    /**
     * Toggles the popup, creating it on the first call. It drops below qualityBtn, offset by a
     * dimension resource.
     */
    private void trigerQualityPopWindow() {
        initQualityPopWindow();
        if (qualityPopWindow.isShowing()) {
            qualityPopWindow.dismiss();
        } else {
            int y = (int)getResources().getDimension(R.dimen.dlna_quality_pop_hint_y);
            qualityPopWindow.showAsDropDown(qualityBtn, 0, y);
        }

    }

    /**
     * Null-safe, so it also works before the popup has ever been created.
     */
    private void hideQualityBox() {
        if (qualityPopWindow != null && qualityPopWindow.isShowing()) {
            qualityPopWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                exitActivity();
                break;
            case R.id.iv_play:
                // Controls stay disabled until playResult or pauseResult enables them again, which
                // blocks repeated taps while a request is pending.
                setDlnaControlEnable(false);
                if (isPlaying) {
                    mDlnaServiceManager.pauseVideo();
                } else {
                    mDlnaServiceManager.playVideo();
                }
                break;
            case R.id.iv_volume_up:
                increaseVolume();
                break;
            case R.id.iv_volume_down:
                decreaseVolume();
                break;
            case R.id.iv_speed_up:
                speedUpVideo();
                break;
            case R.id.iv_speed_down:
                speedDownVideo();
                break;
            case R.id.btn_exit_stop:
                exitDlnaControl();
                break;
            case R.id.btn_dlna_video_quality:
                trigerQualityPopWindow();
                break;
            case R.id.btn_dlna_subtitile_control:
                // Stays disabled until setDlnaControlEnable(true) or updateSubtitleBtn enables it
                // again. The requested state is the opposite of the model's current flag.
                mSubtitleControl.setEnabled(false);
                mPresenter.setScriptOpen(!mDlnaFileModel.getIsShowSubtitle());
                break;
            case R.id.btn_quality_high:
                // The label changes right away, before the presenter reports anything.
                // updateQualityButton can later overwrite it.
                qualityBtn.setText(R.string.dlna_controller_quality_high);
                hideQualityBox();
                // QUALITY_TYPE_ORINGIN and QUALITY_TYPE_LOW are the codes updateQualityButton maps
                // back to the high and normal labels. Other codes leave the label unchanged.
                mPresenter.changeVideoQuality(VideoPlayerConstants.QUALITY_TYPE_ORINGIN);
                break;
            case R.id.btn_quality_normal:
                qualityBtn.setText(R.string.dlna_controller_quality_normal);
                hideQualityBox();
                mPresenter.changeVideoQuality(VideoPlayerConstants.QUALITY_TYPE_LOW);
                break;
            default:
                break;
        }

    }

    /**
     * Stops playback on the renderer before leaving. The back arrow and back key skip this step.
     */
    private void exitDlnaControl() {
        mDlnaServiceManager.stopVideo();
        exitActivity();
    }

    /**
     * Saves the renderer name, and the combined metadata string only when a title exists, so an
     * untitled session leaves the previously stored string in place. commit writes both values
     * before finish.
     */
    private void exitActivity() {
        PersonalConfig.putString("last_dlna_bind_name",
                mDlnaFileModel.getRenderName());
        if (!TextUtils.isEmpty(mDlnaFileModel.getTitle())) {
            PersonalConfig.putString("key_last_dlna_info",
                    mPresenter.combineMatedataTitle());
        }
        PersonalConfig.commit();
        finish();
    }

    private void increaseVolume() {
        // Example: at 95, 95 + 10 is not below 100, so the volume becomes 100.
        mCurrentVolume = mCurrentVolume + STEP_VOLUME_VALUE < MAXVOLUME ?
                mCurrentVolume + STEP_VOLUME_VALUE : MAXVOLUME;
        mDlnaServiceManager.setVideoVolume(mCurrentVolume);
    }

    private void decreaseVolume() {
        // Example: at 5, 5 - 10 is not above 0, so the volume becomes 0.
        mCurrentVolume = mCurrentVolume - STEP_VOLUME_VALUE > DEFAULT_VALUE ?
                mCurrentVolume - STEP_VOLUME_VALUE : DEFAULT_VALUE;
        mDlnaServiceManager.setVideoVolume(mCurrentVolume);
    }

    private void speedUpVideo() {
        // Example: at 100 with a max of 120, 130 is not below 120, so the seek goes to
        // formatTime(120), which is "00:02:00".
        mCurDuration = mCurDuration + STEP_SPEED_VALUE < mMaxDuration ?
                mCurDuration + STEP_SPEED_VALUE : mMaxDuration;
        mDlnaServiceManager.seekVideo(formatTime(mCurDuration));
        // Moves the seek bar locally without waiting for the renderer. It only has an effect once
        // the max is known.
        updateCurDuration(mCurDuration);
    }

    private void speedDownVideo() {
        // Example: at 20, 20 - 30 is not above 0, so the seek goes to "00:00:00".
        mCurDuration = mCurDuration - STEP_SPEED_VALUE > DEFAULT_VALUE ?
                mCurDuration - STEP_SPEED_VALUE : DEFAULT_VALUE;
        mDlnaServiceManager.seekVideo(formatTime(mCurDuration));
        updateCurDuration(mCurDuration);
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event) {
        switch (keyCode) {
            // The back key saves state through exitActivity, and super.onKeyDown still handles the
            // key afterwards.
            case KeyEvent.KEYCODE_BACK:
                exitActivity();
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode,event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the acquire in onResume.
        mWakeLock.release();
        StatService.onPause(this);
        // The presenter saves the play record on every pause, not only on exit.
        savePlayRecord();
    }

    private void savePlayRecord() {
        mPresenter.savePlayRecord();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWakeLock.acquire();
        StatService.onResume(this);
    }

    public void updatePlayState(int state) {
        // Only RENDER_PLAY and RENDER_STOP call into the presenter: RENDER_PLAY asks it to seek,
        // RENDER_STOP asks it to play after a stop. RENDER_PAUSE and RENDER_TRANSITION enable the
        // controls; RENDER_NO_MEDIA disables them.
        switch (state) {
            case DLNAServiceManager.RENDER_PLAY:
                isPlaying = true;
                // The stop image is shown while playing, so the same button acts as pause.
                mPlayButton.setImageResource(R.drawable.stop_button);
                setDlnaControlEnable(true);
                mPresenter.doSeek();
                Log.d("DlnaControlerPresenter", "do seek");
                mDlnaPlayTitle.setVisibility(View.VISIBLE);
                break;
            case DLNAServiceManager.RENDER_STOP:
                isPlaying = false;
                mPlayButton.setImageResource(R.drawable.play_button);
                setDlnaControlEnable(false);
                mPresenter.doPlayAfterStop();
                mDlnaPlayTitle.setVisibility(View.INVISIBLE);
                break;
            case DLNAServiceManager.RENDER_PAUSE:
                isPlaying = false;
                mPlayButton.setImageResource(R.drawable.play_button);
                setDlnaControlEnable(true);
                break;
            case DLNAServiceManager.RENDER_TRANSITION:
                isPlaying = false;
                mPlayButton.setImageResource(R.drawable.play_button);
                setDlnaControlEnable(true);
                mDlnaPlayTitle.setVisibility(View.VISIBLE);
                break;
            case DLNAServiceManager.RENDER_NO_MEDIA:
                isPlaying = false;
                mPlayButton.setImageResource(R.drawable.play_button);
                setDlnaControlEnable(false);
                break;
            default:
                break;
        }
    }

    /**
     * Covers the seek bar and all transport buttons, plus the subtitle button. The quality button
     * is set separately, by updateQualityButton.
     */
    public void setDlnaControlEnable(boolean enable) {
        mProgressSeekBar.setEnabled(enable);
        mPlayButton.setEnabled(enable);
        mVolumeUpButton.setEnabled(enable);
        mVolumeDownButton.setEnabled(enable);
        mSpeedUpButton.setEnabled(enable);
        mSpeedDownButton.setEnabled(enable);
        mSubtitleControl.setEnabled(enable);
    }

    /**
     * Hides the loading view and shows a load-failed toast. The controls are left as they are.
     */
    @Override
    public void renderTimeout() {
        RouterLog.d(TAG, "*************time out fail");
        hideProgressView();
        ToastUtil.getInstance().showToast(R.string.after_sale_load_failed);
    }

    @Override
    public void playResult(boolean result) {
        if (!result) {
            RouterLog.d(TAG, "*************play result fail");
            hideProgressView();
        }
        updateDlnaState();
        setDlnaControlEnable(true);
    }

    @Override
    public void pauseResult(boolean result) {
        updateDlnaState();
        setDlnaControlEnable(true);
    }

    /**
     * Seek only re-enables the controls. The position is not refreshed here.
     */
    @Override
    public void seekResult(boolean result) {
        setDlnaControlEnable(true);
    }

    @Override
    public void stopResult(boolean result) {
        updateDlnaState();
        setDlnaControlEnable(true);
        if (!result) {
            RouterLog.d(TAG, "***************stop result fail");
            hideProgressView();
        }
    }

    @Override
    public void selectDevicesResult(boolean isSuccess) {
        if (mDlnaFileModel.getNeedSyncDlnaInfo() == VideoPlayerConstants.SYNC_DLNA_INFO) {
            if (isSuccess == true) {
                RouterLog.d(TAG, "************renderName: " + mDlnaServiceManager.getSelectedRenderName() +
                        " videoName: " + mDlnaServiceManager.getVideoFileName() +
                        " duration: " + mDlnaServiceManager.getMediaDuration() +
                        " curPosition: " + mDlnaServiceManager.getMediaPosition() +
                        " state: " + mDlnaServiceManager.getRenderState());
                mDlnaFileModel.setRenderName(mDlnaServiceManager.getSelectedRenderName());

                if (!TextUtils.isEmpty(mDlnaServiceManager.getVideoFileName())) {
                    getMovieInfoByCombineTitle(0);
                } else {
                    getMovieInfoByCombineTitle(1000);
                }
            }
        } else {
            if (!isSuccess) {
                RouterLog.d(TAG, "***************selecet fail");
                hideProgressView();
            }
        }
    }

    @Override
    public void updateLoading(int progressResId) {
        if (progressResId != 0) {
            showProgressView();
            mProgressHint.setText(getResources().getString(progressResId));
        }
    }

    @Override
    public void updateVolume(int volume) {
        mCurrentVolume = volume > 0 ? volume :
                30;
    }

    /**
     * Title, text and both listeners are set again on every call, so a reused dialog always shows
     * this content.
     */
    final void showNoMediaDialog() {
        if (mAlertDialog == null) {
            mAlertDialog = new DongleAlert(this);
        }
        mAlertDialog.setAlertTitle(getString(R.string.dlna_controller_title_hint));
        mAlertDialog.setAlertContent(getString(R.string.dlna_controller_no_media_hint));
        mAlertDialog.setlftButton(getString(R.string.dialog_cancel), new AlertLeftClickListener(this));
        mAlertDialog.setrghtButton(getString(R.string.dialog_ok), new AlertRightClickListener(this));
        mAlertDialog.show();
    }

    /**
     * Only the right button is shown. The left button is hidden.
     */
    final void showDialogForControlOtherDlna() {
        if (mOtherDlnaDiog == null) {
            mOtherDlnaDiog = new DongleAlert(this);
        }
        mOtherDlnaDiog.setAlertTitle(getString(R.string.dlna_controller_title_hint));
        mOtherDlnaDiog.setAlertContent(getString(R.string.dlna_controller_control_other_dlna));
        mOtherDlnaDiog.setlftButtonVisibility(View.GONE);
        mOtherDlnaDiog.setrghtButton(getString(R.string.dialog_ok), new OtherDlnaClickListener(this));
        mOtherDlnaDiog.show();
    }

    @Override
    public void updateDlnaInfo(DlnaFileModel dlnaInfo) {
        mDlnaFileModel = dlnaInfo;
        RouterLog.d(TAG, "*********mDlna: " + mDlnaFileModel);
        mFileNameTextView.setText(TextUtils.isEmpty(mDlnaFileModel.getTitle()) ? "" :
                mDlnaFileModel.getTitle());
    }

    @Override
    public void updateMaxDuration(String maxDuration) {
        mTotalTimeTextView.setText(maxDuration);
        RouterLog.d(TAG, "******************play state hide");
        hideProgressView();
        // This is an exact text match, so a total such as "0:00:00" passes and sets a max of 0.
        if (!TextUtils.equals(maxDuration, "00:00:00")) {
            mProgressSeekBar.setMax(caculateTime(maxDuration));
            mProgressSeekBar.setEnabled(true);
            mMaxDuration = caculateTime(maxDuration);
            isSeekBarGetMaxValue = true;
            updateCurDuration(mDlnaServiceManager.getMediaPosition());
        }
    }

    @Override
    public void updateCurDuration(String curDuration) {
        if (isSeekBarGetMaxValue) {
            mProgressSeekBar.setProgress(caculateTime(curDuration));
        }
    }

    /**
     * Takes a position already in seconds, as used by the step seeks.
     */
    public void updateCurDuration(int progress) {
        if (isSeekBarGetMaxValue) {
            mProgressSeekBar.setProgress(progress);
        }
    }

    @SuppressLint("DefaultLocale")
    final String formatTime(int value) {
        int h, m, s;
        h = value / 3600;
        m = (value % 3600) / 60;
        s = value % 60;
        return String.format("%02d:%02d:%02d", h, m, s);
    }


    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void updateDlnaState() {
        updatePlayState(mDlnaServiceManager.getRenderState());
    }

    @Override
    public void setMute() {

    }

    @Override
    public void cancleMute() {

    }


    // Converts an "hh:mm:ss" time string into seconds
    private int caculateTime(String value) {
        int totalTime = 0;
        String originValue = value;
        // Longer values are cut two characters after the last colon. For example, "01:02:03.500"
        // becomes "01:02:03", which gives 3 + 120 + 3600 = 3723.
        if (value.length() > 8) {
            if (originValue.lastIndexOf(":") < originValue.length() - 2) {
                originValue = originValue.substring(0, originValue.lastIndexOf(":") + 3);
            }
        }
        try {
            String subValue = originValue.substring(originValue.lastIndexOf(":") + 1);
            // A seconds field longer than two characters contributes its first two digits.
            totalTime += Integer.parseInt(subValue.length() > 2 ? subValue.substring(0, 2) : subValue);
            // The minutes and hours are taken from the text before each remaining colon.
            subValue = originValue.substring(0, originValue.lastIndexOf(":"));
            totalTime+= Integer.parseInt(subValue.substring(subValue.lastIndexOf(":") + 1)) * 60;
            subValue = subValue.substring(0, subValue.lastIndexOf(":"));
            totalTime+= Integer.parseInt(subValue) * 3600;
        } catch (Exception e) {
            RouterLog.e(TAG, e.getMessage());
        }
        return totalTime;
    }

    /**
     * Acts only when the loading view is GONE, so repeated calls do not restart the rotation. An
     * INVISIBLE loading view is left unchanged by both methods.
     */
    public void showProgressView() {
        if (mVideoLoadingBox.getVisibility() == View.GONE) {
            mVideoLoadingBox.setVisibility(View.VISIBLE);
            mPrepareStatus.startAnimation(myAnimationRotate);
        }
    }

    public void hideProgressView() {
        if (mVideoLoadingBox.getVisibility() == View.VISIBLE) {
            mVideoLoadingBox.setVisibility(View.GONE);
            mPrepareStatus.clearAnimation();
        }
    }

    @Override
    public void setUrlResult(boolean result) {
        if (!result) {
            RouterLog.d(TAG, "****************set url fail");
            hideProgressView();
        }
    }

    @Override
    public void updateQualityButton(boolean enable, int type) {
        Log.d("DlnaControlerPresenter", "enable is : " + enable + " type is " + type);
        qualityBtn.setEnabled(enable);
        if (type == VideoPlayerConstants.QUALITY_TYPE_LOW) {
            qualityBtn.setText(R.string.dlna_controller_quality_normal);
        } else if (type == VideoPlayerConstants.QUALITY_TYPE_ORINGIN) {
            qualityBtn.setText(R.string.dlna_controller_quality_high);
        }
    }


}
