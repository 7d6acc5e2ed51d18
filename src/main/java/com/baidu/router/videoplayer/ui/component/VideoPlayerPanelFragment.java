/*
 * Drives the on-screen control panel of a video player: it builds the views, turns taps into calls
 * on a VideoPlayerPresenter, and reflects playback back into the seek bar, time labels, loading
 * box and buttons. Player callbacks arrive through IVideoPlayerStateChangeListener and are posted
 * as numbered messages to mUIHandler rather than touching views directly. A what=1 message drives
 * refreshUIProgress, which re-posts itself every 200 ms and hides the controls after a stretch of
 * playback. The expected order is newInstance, then SetVideoActivityHandler and
 * setVideoPlayerPanelViewListener, then onCreate (wake lock, model, presenter) and onCreateView
 * (views, presenter start-up), then onResume to begin playback. A full wake lock is held while
 * playing and released on pause, completion and DLNA hand-off.
 */
package com.baidu.router.videoplayer.ui.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cyberplayer.subtitle.SubtitleManager;
import com.baidu.router.R;
import com.baidu.router.ui.component.DongleAlert;
import com.baidu.router.util.RouterLog;
import com.baidu.router.videoplayer.IVideoPlayerPanelView;
import com.baidu.router.videoplayer.IVideoPlayerStateChangeListener;
import com.baidu.router.videoplayer.VideoPlayerConstants;
import com.baidu.router.videoplayer.model.VideolFileModel;
import com.baidu.router.videoplayer.presenter.VideoPlayerPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoPlayerPanelFragment extends Fragment implements View.OnClickListener, View.OnKeyListener,
        IVideoPlayerStateChangeListener {
    public static final String TAG = "VideoPlayerPanelView";

    /**
     * Bundle key under which onLoadingStartWithText sends its hint text in the what=13 message.
     */
    private static final String LOADING_KEY = "loading_key";
    private static final String MODEL_KEY = "video_file_model";
    /**
     * Shared by every instance because it is static. newInstance stores it before the fragment
     * exists, onCreate sets it again from the arguments, onCreateView reads it, and
     * onGetVideoFileInfo replaces it.
     */
    static VideolFileModel mVideolFileModel = null;
    /**
     * Bundle key carrying the releaseLock flag from onCompletion in the what=7 message.
     */
    private static final String KEY_RELEASE_WAKELOCK = "releaseWakeLock";
    /**
     * Tag given to the wake lock when it is created in onCreate.
     */
    private static final String POWER_LOCK = "VideoPlayerActivity";
    /**
     * Number of 200 ms refresh ticks the controls may stay up during playback before
     * refreshUIProgress clears mControlsShown.
     */
    private static final int REFRESH_COUNT = 30;
    /**
     * Delay in milliseconds between refresh ticks; every what=1 re-post in refreshUIProgress uses
     * it.
     */
    private static final long REFRESH_DIVIDER = 200;

    /**
     * Step used by speedVideoTime on the presenter's mLastPos; that value is shown through
     * updateCurrentTime, which formats seconds, so each step is 5 seconds.
     */
    public static final int VIDEO_STEP_VALUE = 5;

    VideoPlayerPresenter videoPlayerPresenter;

    IVideoPlayerPanelView mVideoPlayerPanelViewListener;

    private Context context;

    private TextView mTimeView;
    private ImageView mBatteryView;
    private RelativeLayout mController;
    private RelativeLayout mVideoView;
    private SeekBar videoSeekBar;
    private ImageButton playBtn;
    ImageButton voiceBtn;
    ImageView mDlnaButton;
    private TextView mCurrPostion;
    private TextView videoDurationTV;
    /**
     * Created in onCreate; acquired on resume and on play, released on pause, on the pause tap, on
     * completion when asked, and before DLNA hand-off.
     */
    private PowerManager.WakeLock mWakeLock = null;
    private TextView mProgressHint;
    private Animation myAnimationRotate;

    private Button qulitiyBtn;

    VerticalSeekBar voiceSeekBar;
    AudioManager audioManage;
    private int voiceBoxHeight;
    private int voiceBoxWidth;
    private PopupWindow voiceControlBox;
    private int qualityPopWindowWidth;
    private int qualityPopWindowHeight;
    private PopupWindow qualityPopWindow;

    ImageView mLockScreen;
    /**
     * When true, setControlsShown keeps the bottom controller and top bar hidden even while
     * controls are shown.
     */
    boolean mBLockScreen = false;
    private RelativeLayout mTopTitleBarLayout = null;
    private LinearLayout mTitleBacklLayout = null;
    private Button mSubtitleControlButton;

    private RelativeLayout mVideoPlayerPanelView;

    private LinearLayout videoLoadingBox;
    private ImageView mRouterDownloadButton;
    private ImageView mPrepareStatus;

    /**
     * Counts consecutive refresh ticks with controls shown during playback; reset to 0 whenever
     * controls are hidden or the limit is passed.
     */
    private int mBtnCount = 0;
    /**
     * Starts true and mLastControlsShown starts false, so the first refresh tick always reports
     * true to the listener.
     */
    private boolean mControlsShown = true;
    private boolean mLastControlsShown = false;
    private SubtitleSettingPopupWindow mSubtitleSettingWindow;

    /**
     * The handler is only passed to the presenter in onCreateView, so it must be set before the
     * view is created for the presenter to receive it.
     */
    public void SetVideoActivityHandler(Handler handler) {
        mReFreshHandler = handler;
    }

    /**
     * Null-checked because it may be called before onCreateView has found the button, in which
     * case the call does nothing.
     */
    public void ShowSubtitleButton() {
        if (mSubtitleControlButton != null) {
            mSubtitleControlButton.setVisibility(View.VISIBLE);
        }
    }

    Handler mReFreshHandler;
    VideoPlayerUIHandler mUIHandler;

    /**
     * The model goes into the static field and into the arguments, so a fragment recreated by the
     * system, even in a new process, gets its own model back in onCreate.
     */
    public static VideoPlayerPanelFragment newInstance(VideolFileModel videoModel) {
        VideoPlayerPanelFragment fragment = new VideoPlayerPanelFragment();
        Bundle args = new Bundle();
        args.putSerializable(MODEL_KEY, videoModel);
        fragment.setArguments(args);
        setupVideoFileModel(videoModel);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FULL_WAKE_LOCK keeps both screen and CPU on; it is only created here, and acquiring
        // waits for onResume.
        PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        mWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, POWER_LOCK);
        // Reads the model back from the arguments, so a recreated fragment overwrites whatever
        // another instance left in the shared static field.
        setupVideoFileModel((VideolFileModel) getArguments().getSerializable(MODEL_KEY));
        // The presenter is built with this fragment as its state listener, so its callbacks land
        // in the IVideoPlayerStateChangeListener methods below.
        videoPlayerPresenter = new VideoPlayerPresenter(this, mVideolFileModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are not applied against
        // the container.
        View view = inflater.inflate(R.layout.activity_bvideo_player, null, false);
        // The application context is kept for resources and system services used by the popup
        // windows, so they do not hold the activity.
        context = getActivity().getApplicationContext();

        myAnimationRotate = AnimationUtils.loadAnimation(context, R.anim.animation_rotate);
        LinearInterpolator interpolator = new LinearInterpolator();
        myAnimationRotate.setInterpolator(interpolator);
        // Every player callback below posts to this handler, so callbacks arriving before
        // onCreateView would hit a null handler.
        mUIHandler = new VideoPlayerUIHandler(this);

        mVideoPlayerPanelView = (RelativeLayout) view.findViewById(R.id.layout_bmedia_controller);
        mTitleBacklLayout = (LinearLayout) view.findViewById(R.id.backto_file_list_layout);
        mTitleBacklLayout.setOnClickListener(new TitleBackClickListener(this));

        mVideoTitle = (TextView) view.findViewById(R.id.bmedia_title);
        // Requires mVideolFileModel to be set, as onCreate does from the arguments.
        mVideoTitle.setText(mVideolFileModel.getTitle());
        mTopTitleBarLayout = (RelativeLayout) view.findViewById(R.id.layout_top_bar);

        // battery view,time view
        mTimeView = (TextView) view.findViewById(R.id.time);
        mBatteryView = (ImageView) view.findViewById(R.id.battery);
        mSubtitleControlButton = (Button) view.findViewById(R.id.subtitle_control_button);
        mSubtitleControlButton.setVisibility(View.GONE);
        mSubtitleControlButton.setOnClickListener(new SubtitleButtonClickListener(this));

        mController = (RelativeLayout) view.findViewById(R.id.layout_controller);
        videoSeekBar = (SeekBar) view.findViewById(R.id.playback_progress);
        videoSeekBar.setOnSeekBarChangeListener(videoSeekBarChangeListener);
        playBtn = (ImageButton) view.findViewById(R.id.playback_start);
        playBtn.setOnClickListener(this);
        mCurrPostion = (TextView) view.findViewById(R.id.playback_current);
        mBigCurrpostion = (TextView) view.findViewById(R.id.text_big_current);
        videoDurationTV = (TextView) view.findViewById(R.id.playback_duration);

        videoLoadingBox = (LinearLayout) view.findViewById(R.id.progress_box);
        mPrepareStatus = (ImageView) view.findViewById(R.id.progress_icon);
        mProgressHint = (TextView) view.findViewById(R.id.prepare_status);
        qulitiyBtn = (Button) view.findViewById(R.id.playback_realtime);
        qulitiyBtn.setOnClickListener(this);
        voiceBtn = (ImageButton) view.findViewById(R.id.button_voice);
        voiceBtn.setOnClickListener(this);
        mDlnaButton = (ImageView) view.findViewById(R.id.dlna_button);
        mDlnaButton.setOnClickListener(this);
        mRouterDownloadButton = (ImageView) view.findViewById(R.id.router_download);
        mRouterDownloadButton.setVisibility(View.GONE);
        mRouterDownloadButton.setOnClickListener(new RouterDownloadClickListener(this));

        // Seek bar, play and DLNA buttons start disabled; the quality and voice buttons are not
        // touched by this switch.
        setVideoPlayerPanelViewEnable(false);

        mLockScreen = (ImageView) view.findViewById(R.id.bvideo_player_lock_screen);
        mLockScreen.setOnClickListener(new LockScreenClickListener(this));
        mVideoView = (RelativeLayout) view.findViewById(R.id.videoview);

        // Duration is read before initVideoPlayMode runs, and refreshUIProgress reapplies it on
        // each tick during playback.
        videoSeekBar.setMax(videoPlayerPresenter.getDuration());
        setVideoDuration(videoPlayerPresenter.getDuration());
        showProgressView();
        videoPlayerPresenter.SetVideoActivityHandler(mReFreshHandler);
        videoPlayerPresenter.initVideoPlayMode();

        // put the zone to the front
        mController.bringToFront();
        mTopTitleBarLayout.bringToFront();
        view.invalidate();
        return view;
    }

    /**
     * Toggles the subtitle settings window; creation is retried on each call while the player core
     * has no SubtitleManager.
     */
    protected void trigerSubtitleSettingPopupWindow() {
        if (mSubtitleSettingWindow == null) {
            mSubtitleSettingWindow = createSubtitleSettingWindow();
        }

        if (mSubtitleSettingWindow != null) {
            if (mSubtitleSettingWindow.isShowing()) {
                mSubtitleSettingWindow.dismiss();
            } else {
                // Opening the window also hides the bottom controller so it does not sit over the
                // centred settings panel.
                mSubtitleSettingWindow.showAtLocation(mVideoPlayerPanelView, Gravity.CENTER, 0, 0);
                hideControllerBar();
            }
        }
    }

    private SeekBar.OnSeekBarChangeListener videoSeekBarChangeListener = new VideoSeekBarChangeListener(this);

    /**
     * Returns null when there is no presenter or no subtitle manager, which the caller treats as
     * no window to show.
     */
    private SubtitleSettingPopupWindow createSubtitleSettingWindow() {
        if (videoPlayerPresenter != null) {
            SubtitleManager subtitleManager = videoPlayerPresenter.getPlayerCore().getSubtitleManager();
            if (subtitleManager != null) {
                return new SubtitleSettingPopupWindow(getActivity(), subtitleManager);
            }
        }
        return null;
    }

    public RelativeLayout getPlayerHodler() {
        return mVideoView;
    }

    /**
     * The isHeld check keeps repeated calls from stacking acquisitions on the reference-counted
     * lock, so a single release frees it.
     */
    private void acquireWakeLock() {
        if (mWakeLock != null && !mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    /**
     * Called on playback end: tells the listener the controls are shown, stops the refresh tick,
     * rewinds the seek bar and releases the lock only when asked.
     */
    final void playComplete(boolean releaseLock) {

        // The listener is used without a null check here, so setVideoPlayerPanelViewListener must
        // have been called before playback can complete.
        mVideoPlayerPanelViewListener.onControlViewStateChanged(true);

        if (mUIHandler != null) {
            mUIHandler.removeMessages(1);
        }
        videoSeekBar.setProgress(0);

        // Passing true sets the pause drawable on the play button.
        changePlayButtonState(true);

        // release wake lock
        if (releaseLock) {
            releaseWakeLock();
        }
    }

    final void changeBVideoViewSize() {
        videoPlayerPresenter.changeVideoViewSize();
    }

    final void routerDownloadButtonShow() {
        // No origin path means there is nothing to download, so the presenter is not asked at all.
        if (TextUtils.isEmpty(mVideolFileModel.getOriginPath())) {
            mRouterDownloadButton.setVisibility(View.GONE);
        } else {
            boolean showRouterDownload = videoPlayerPresenter.showRouterDownload();
            if (showRouterDownload) {
                mRouterDownloadButton.setVisibility(View.VISIBLE);
            } else {
                mRouterDownloadButton.setVisibility(View.GONE);
            }
        }
    }

    private static void setupVideoFileModel(VideolFileModel videolFileModel) {
        mVideolFileModel = videolFileModel;
    }

    final void showFlowAlertDialog() {
        // Warning dialog whose left button is handled by FlowAlertLeftButtonListener with the
        // dialog passed in; the right button leaves the player.
        final DongleAlert mAlert = new DongleAlert(getActivity());
        mAlert.setAlertTitle(getString(R.string.share_video_alert_warn));
        mAlert.setAlertContent(getString(R.string.share_video_alert_message));
        mAlert.setCheckboxVisible(View.GONE);
        mAlert.setlftButton(getString(R.string.alert_video_play),
                new FlowAlertLeftButtonListener(this, mAlert));
        mAlert.setrghtButton(getString(R.string.alert_cancel), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel finishes the hosting activity before dismissing the dialog.
                getActivity().finish();
                mAlert.dismiss();
            }
        });
        mAlert.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // False sets the begin drawable on the play button before playback is started.
        changePlayButtonState(false);
        acquireWakeLock();
        // Playback restarts on every resume, including the first, since onCreateView only prepares
        // the presenter.
        videoPlayerPresenter.startPlay(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The lock is dropped and the refresh tick removed before stopping the player, then the
        // play record is saved after the stop.
        releaseWakeLock();
        if (mUIHandler != null) {
            mUIHandler.removeMessages(1);
        }
        videoPlayerPresenter.stopPlay();
        videoPlayerPresenter.savePlayRecord();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the presenter's worker thread is torn down here; the wake lock is already released
        // in onPause.
        videoPlayerPresenter.destroyThread();
    }

    // 更新当前时间
    public void setTitleBarTimeView() {
        if (mTimeView != null) {
            Date date = new Date();
            // HH is the 24-hour field, so 13:05 shows as "13:05" rather than "01:05".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            String currentTime = simpleDateFormat.format(date);
            mTimeView.setText(currentTime);
        }
    }

    public void changeBatteryView(int batteryLevel) {
        if (mBatteryView != null) {
            // Levels 1 to 4 each pick a drawable; any other value leaves the current background
            // unchanged.
            switch (batteryLevel) {
                case 1:
                    mBatteryView.setBackgroundResource(R.drawable.videoplayer_battery_1);
                    break;
                case 2:
                    mBatteryView.setBackgroundResource(R.drawable.videoplayer_battery_2);
                    break;
                case 3:
                    mBatteryView.setBackgroundResource(R.drawable.videoplayer_battery_4);
                    break;
                case 4:
                    mBatteryView.setBackgroundResource(R.drawable.videoplayer_battery_5);
                    break;
            }
        }
    }

    TextView mBigCurrpostion;

    TextView mVideoTitle;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.button_voice:
                trigerVoiceSeekBar();

                break;

            case R.id.playback_start:
                // The button image is set from the state before the toggle: playing gives the
                // pause drawable, stopped gives the begin drawable.
                boolean playing = videoPlayerPresenter.isPlaying();
                changePlayButtonState(playing);
                if (playing) {
                    videoPlayerPresenter.onPauseClick();
                    releaseWakeLock();
                } else {
                    videoPlayerPresenter.onPlayClick();
                    acquireWakeLock();
                }
                break;

            case R.id.playback_realtime:
                trigerQualityPopWindow();
                break;

            case R.id.dlna_button:
                trigerDlnaButton();
                break;

            case R.id.quality_high:
                // Drops any pending what=1 refresh tick before switching quality.
                if (mUIHandler != null) {
                    mUIHandler.removeMessages(1);
                }
                qulitiyBtn.setText(R.string.quality_high);
                hideQualityBox();
                // QUALITY_TYPE_ORINGIN and QUALITY_TYPE_LOW are the quality codes.
                // setQualityBtnState treats QUALITY_TYPE_ORINGIN as high and any other value as
                // very high.
                videoPlayerPresenter.changeVideoQualityMode(
                        VideoPlayerConstants.QUALITY_TYPE_ORINGIN);

                break;

            case R.id.quality_very_high:
                if (mUIHandler != null) {
                    mUIHandler.removeMessages(1);
                }
                qulitiyBtn.setText(R.string.quality_very_high);
                hideQualityBox();
                // Very high is requested with QUALITY_TYPE_LOW, matching the text set on the
                // button just above.
                videoPlayerPresenter.changeVideoQualityMode(VideoPlayerConstants.QUALITY_TYPE_LOW);
                break;

            default:
                break;
        }
    }

    private void trigerVoiceSeekBar() {
        initVoiceControlBox();

        // initVoiceControlBox only builds the window the first time, so this check toggles one
        // shared popup.
        if (voiceControlBox.isShowing()) {
            voiceControlBox.dismiss();
            mVideoPlayerPanelViewListener.onVoiceSeekBarClick(false);
        } else {
            mVideoPlayerPanelViewListener.onVoiceSeekBarClick(true);
            refreshVoiceSeekBarProgressByVolume();

            // showAsDropDown anchors at the button's bottom-left; x centres the box (button 60 px,
            // box 40 px gives 10) and y lifts it by button plus box height so it sits right above
            // the button.
            voiceControlBox.showAsDropDown(voiceBtn, (voiceBtn.getWidth() - voiceBoxWidth) / 2, -voiceBtn.getHeight() - voiceBoxHeight);
        }

    }

    private void trigerQualityPopWindow() {
        initQualityPopWindow();
        if (qualityPopWindow.isShowing()) {
            mVideoPlayerPanelViewListener.onQualityBoxClick(false);
            qualityPopWindow.dismiss();
            // The DLNA button is made visible when the box closes and hidden while it is open.
            mDlnaButton.setVisibility(View.VISIBLE);
        } else {
            mDlnaButton.setVisibility(View.GONE);
            mVideoPlayerPanelViewListener.onQualityBoxClick(true);
            // The extra margin raises the quality box further than the voice box, leaving a gap
            // above the button.
            int margin = (int) context.getResources().getDimension(R.dimen.quality_popWindow_margin);
            qualityPopWindow.showAsDropDown(qulitiyBtn, 0, -qulitiyBtn.getHeight() - qualityPopWindowHeight - margin);
        }
    }

    private void trigerDlnaButton() {
        mVideoPlayerPanelViewListener.onDlnaButtonClick();
    }

    private void initQualityPopWindow() {
        if (qualityPopWindow == null) {
            // Dimensions are read once and reused for every later show, since the window is built
            // only while null.
            qualityPopWindowWidth = (int) context.getResources().getDimension(R.dimen.quality_popWindow_width);
            qualityPopWindowHeight = (int) context.getResources().getDimension(R.dimen.quality_popWindow_height);
            LayoutInflater inflaterQuality = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup qualityWindow = (ViewGroup) inflaterQuality.inflate(R.layout.menu_quality, null);
            qualityPopWindow = new PopupWindow(qualityWindow, qualityPopWindowWidth, qualityPopWindowHeight);
            // 响应返回按键，物理键点击，其他地方的触摸事件
            qualityPopWindow.setOutsideTouchable(true);
            qualityPopWindow.setFocusable(true);
            // 软键盘不会遮挡popwindow
            qualityPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            // Setting a background is what lets a PopupWindow respond to outside touches and the
            // back key on older platform versions.
            qualityPopWindow.setBackgroundDrawable(new BitmapDrawable());
            // However the box closes (a quality picked, back, a touch outside), the DLNA button
            // comes back.
            qualityPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mDlnaButton.setVisibility(View.VISIBLE);
                }
            });

            qualityWindow.setFocusableInTouchMode(true);
            Button qualityHigh = (Button) qualityWindow.findViewById(R.id.quality_high);
            // Both choices route back into onClick, where the quality_high and quality_very_high
            // cases handle them.
            qualityHigh.setOnClickListener(this);
            Button qualityVeryHigh = (Button) qualityWindow.findViewById(R.id.quality_very_high);
            qualityVeryHigh.setOnClickListener(this);
        }
    }

    private void initVoiceControlBox() {
        if (voiceControlBox == null) {
            voiceBoxWidth = (int) context.getResources().getDimension(R.dimen.voice_controlbox_width);
            voiceBoxHeight = (int) context.getResources().getDimension(R.dimen.voice_controlbox_height);
            LayoutInflater inflaterVoice = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup voiceWindow = (ViewGroup) inflaterVoice.inflate(R.layout.video_bvideoplayer_voicebox, null);
            // The voice box is created once and reused; audioManage and voiceSeekBar exist only
            // after this runs.
            voiceControlBox = new PopupWindow(voiceWindow, voiceBoxWidth, voiceBoxHeight);
            // 响应返回按键，物理键点击，其他地方的触摸事件
            voiceControlBox.setOutsideTouchable(true);
            voiceControlBox.setFocusable(true);
            // 软键盘不会遮挡popwindow
            voiceControlBox.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            voiceControlBox.setBackgroundDrawable(new BitmapDrawable());

            voiceWindow.setFocusableInTouchMode(true);
            voiceSeekBar = (VerticalSeekBar) voiceWindow.findViewById(R.id.voice_seekbar);
            audioManage = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // 设置最大音量
            int maxVolume = audioManage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The seek bar range is 0 to the music stream's maximum, so its progress maps one to
            // one onto volume steps.
            voiceSeekBar.setMax(maxVolume);
            // Syncs the bar and the voice icon with the current volume before the first show.
            refreshVoiceSeekBarProgressByVolume();
            voiceSeekBar.setOnSeekBarChangeListener(voiceSeekBarChangeListener);
            // Key events on the box go to VoiceBoxKeyListener so hardware volume keys can refresh
            // the bar while it is open.
            voiceWindow.setOnKeyListener(new VoiceBoxKeyListener(this));

        }
    }

    private boolean isShowRightControllerBar() {
        // True only when neither popup is open; setControlsShown uses it to decide whether the
        // DLNA and lock icons come back.
        return !isVoiceSeekBarVisible() && !isQualityBoxVisible();
    }

    private void hideQualityBox() {
        if (qualityPopWindow != null && qualityPopWindow.isShowing()) {
            qualityPopWindow.dismiss();
        }
    }

    /**
     * Dismisses whichever popups are open; called when the controls are hidden so no box floats
     * over the video.
     */
    private void hideVisiblePopWindow() {
        if (voiceControlBox != null && voiceControlBox.isShowing()) {
            voiceControlBox.dismiss();
        }
        hideQualityBox();
    }

    private VerticalSeekBar.OnSeekBarChangeListener voiceSeekBarChangeListener = new VoiceSeekBarChangeListener(this);

    @Override
    public void onLoadingStart() {
        // Player callbacks only post message codes; the view work is done when mUIHandler handles
        // them.
        mUIHandler.sendEmptyMessage(4);
    }

    @Override
    public void onLoadingStartWithText(final String loadingHint) {
        // The hint travels in the message's bundle under LOADING_KEY rather than in obj.
        Message m = new Message();
        m.what = 13;
        Bundle data = new Bundle();
        data.putString(LOADING_KEY, loadingHint);
        m.setData(data);
        mUIHandler.sendMessage(m);
    }

    public void updateLoadingText(final int textResId) {
        if (textResId != 0) {
            mProgressHint.setText(getResources().getString(textResId));
        }
    }

    @Override
    public void onLoadingEnd() {
        mUIHandler.sendEmptyMessage(5);
    }

    @Override
    public void onCompletion(boolean releaseLock) {
        // The releaseLock flag is passed along so the handler can decide whether playComplete
        // releases the wake lock.
        Message m = mUIHandler.obtainMessage();
        m.what = 7;
        Bundle b = new Bundle();
        b.putBoolean(KEY_RELEASE_WAKELOCK, releaseLock);
        m.setData(b);
        mUIHandler.sendMessage(m);
    }

    @Override
    public void onPrepared() {
        mUIHandler.sendEmptyMessage(10);
    }

    @Override
    public void onInfo(int what, int extra) {
        mUIHandler.sendEmptyMessage(11);
    }

    @Override
    public void onSeekComplete() {
        mUIHandler.sendEmptyMessage(1);
    }

    @Override
    public void onErrorCompletion(int what) {
        // The player's error code rides in arg1 of the what=8 message.
        Message msg = new Message();
        msg.what = 8;
        msg.arg1 = what;
        mUIHandler.sendMessage(msg);
    }

    @Override
    public void onStartForbid() {
        mUIHandler.sendEmptyMessage(12);
    }

    @Override
    public void onGetVideoFileInfo(VideolFileModel fileInfo) {
        // The static model is replaced before the what=14 message is posted, so the handler sees
        // the new file info.
        setupVideoFileModel(fileInfo);
        mUIHandler.sendEmptyMessage(14);
    }

    /**
     * Runs on every what=1 tick. It reposts itself every REFRESH_DIVIDER ms. The listener is told
     * only when mControlsShown has changed since the previous tick, so the auto-hide below
     * reaches the listener one tick later. Progress is updated only while playing with controls
     * shown.
     */
    public void refreshUIProgress() {
        if (mLastControlsShown != mControlsShown) {
            if (mVideoPlayerPanelViewListener != null) {
                mVideoPlayerPanelViewListener.onControlViewStateChanged(mControlsShown);
            }

            mLastControlsShown = mControlsShown;
        }
        // When not playing, the tick keeps running without touching progress, so a later change of
        // mControlsShown still reaches the listener.
        if (!videoPlayerPresenter.isPlaying()) {
            if (mUIHandler != null) {
                mUIHandler.sendEmptyMessageDelayed(1, REFRESH_DIVIDER);
            }
        } else {
            // With controls hidden the counter is reset, so the next time they are shown they get
            // the full count of ticks again.
            if (mControlsShown == false) {
                mBtnCount = 0;
                if (mUIHandler != null) {
                    mUIHandler.sendEmptyMessageDelayed(1, REFRESH_DIVIDER);
                }
                return;
            }
            // Post-increment compares the old count, so the flip happens on the 32nd consecutive
            // tick: 32 × 200 ms ≈ 6.4 s of controls on screen. Only the flag changes here;
            // setControlsShown() is not called, so nothing is hidden directly.
            if (mControlsShown && (mBtnCount++ > REFRESH_COUNT)) {
                mBtnCount = 0;
                mControlsShown = false;
                RouterLog.v(TAG, "handleMessage set mbIsBtnShow = false");
            }
            // Duration is reapplied each tick during playback since it can become known after
            // onCreateView first set it.
            setVideoDuration(videoPlayerPresenter.getDuration());
            videoSeekBar.setMax(videoPlayerPresenter.getDuration());
            setVideoProgress(videoPlayerPresenter.getProgress()); // set seekbar
            if (mUIHandler != null) {
                mUIHandler.sendEmptyMessageDelayed(1, REFRESH_DIVIDER);
            }
        }

    }

    /**
     * 快进一个位置
     */
    public void seekVideo() {
        // Seeks to the position stepped by speedVideoTime and moves the seek bar there at once
        // rather than waiting for the next tick.
        videoPlayerPresenter.seek(videoPlayerPresenter.mLastPos);
        setVideoProgress(videoPlayerPresenter.mLastPos);
    }

    /**
     * 更新当前进度的总时间
     *
     * @param nTotalTimeSeconds
     */
    public void setVideoDuration(int nTotalTimeSeconds) {
        if (videoSeekBar != null && videoDurationTV != null) {
            videoSeekBar.setMax(nTotalTimeSeconds);
            videoDurationTV.setText(formatTime(nTotalTimeSeconds));
        }
    }

    /**
     * 更新当前进度的时间
     *
     * @param nCurTimeSeconds
     */
    public void updateCurrentTime(int nCurTimeSeconds) {
        if (mCurrPostion != null && mBigCurrpostion != null) {
            String curTime = formatTime(nCurTimeSeconds);
            mCurrPostion.setText(curTime);
            mBigCurrpostion.setText(curTime);
        }

    }

    /**
     * 将秒数格式化为 mm:ss 或 HH:mm:ss
     *
     * @param nTimeSeconds
     */
    private String formatTime(int nTimeSeconds) {
        String result = "";
        // Negative input is clamped, so -5 formats as "00:00".
        if (nTimeSeconds < 0) {
            nTimeSeconds = 0;
        }
        // Example 3725 s: hours 1, 125 s left, minutes 2, seconds 5, giving "01:02:05"; 125 s
        // alone gives "02:05".
        int nHours = nTimeSeconds / 3600;
        int nLeft = nTimeSeconds % 3600;
        int nMins = nLeft / 60;
        // Seconds come from the full value modulo 60, which equals the remainder of nLeft modulo
        // 60.
        nLeft = nTimeSeconds % 60;
        int nSecs = nLeft;
        // Hours appear only when non-zero, so the string has two or three fields depending on the
        // value.
        if (nHours == 0) {
            result = String.format("%02d:%02d", nMins, nSecs);
        } else {
            result = String.format("%02d:%02d:%02d", nHours, nMins, nSecs);
        }

        return result;
    }

    public void speedVideoTime(boolean direction) {
        if (direction) {
            // Forward steps stop short of the duration: with duration 100 and position 97, 102 is
            // not below 100, so the position stays 97.
            if (videoPlayerPresenter.mLastPos + VIDEO_STEP_VALUE < videoPlayerPresenter.getDuration()) {
                videoPlayerPresenter.mLastPos += VIDEO_STEP_VALUE;
            }
        } else {
            // Backward steps never go below 0: from 3, 3 - 5 is negative and the position stays 3.
            if (videoPlayerPresenter.mLastPos - VIDEO_STEP_VALUE >= 0) {
                videoPlayerPresenter.mLastPos -= VIDEO_STEP_VALUE;
            }
        }
        // Only the labels move here; the actual seek happens when seekVideo is called.
        updateVideoCurrentTime(videoPlayerPresenter.mLastPos);
    }

    public void updateVideoCurrentTime(int nCurrentTime) {
        updateCurrentTime(nCurrentTime);
        showVideoCurrentTime(true);
    }

    private int currPositon;

    public void setVideoProgress(int currentPositionSeconds) {
        // The cached value starts at 0, so the bar is only written when the position differs from
        // the last call.
        if (currPositon != currentPositionSeconds) {
            videoSeekBar.setProgress(currentPositionSeconds);
        }
        currPositon = currentPositionSeconds;

    }

    public void stopPlayForDlna() {
        // Same teardown as onPause except the play record is not saved here.
        releaseWakeLock();
        if (mUIHandler != null) {
            mUIHandler.removeMessages(1);
        }
        // Stopping here leaves the presenter's thread alive; it is destroyed only in onDestroy.
        videoPlayerPresenter.stopPlay();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            refreshVoiceSeekBarProgressByVolume();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            refreshVoiceSeekBarProgressByVolume();
        }
        // Returning false leaves the key event unconsumed, so the system still changes the volume.
        return false;
    }

    public void refreshVoiceSeekBarProgressByVolume() {
        // Does nothing until initVoiceControlBox has fetched the audio service and created the
        // seek bar.
        if (audioManage != null) {
            int currentVolume = audioManage.getStreamVolume(AudioManager.STREAM_MUSIC);

            if (voiceSeekBar != null) {
                voiceSeekBar.setProgress(currentVolume);

                // A volume of 0 switches the voice button to the muted icon; any higher volume
                // restores the normal one.
                if (currentVolume <= 0) {
                    voiceBtn.setImageResource(R.drawable.videoplayer_no_voice);
                } else {
                    voiceBtn.setImageResource(R.drawable.videoplayer_voice);
                }
            }
        }
    }

    /**
     * 显示或隐藏大字体显示的当前播放时间
     */
    public void showVideoCurrentTime(boolean isShow) {
        // The big label is also hidden by setControlsShown(false), and updateVideoCurrentTime
        // shows it again.
        if (isShow == true) {
            mBigCurrpostion.setVisibility(View.VISIBLE);
        } else {
            mBigCurrpostion.setVisibility(View.GONE);
        }
    }

    /**
     * check if the quality popWindow is visible
     *
     * @return true, visible else false
     */
    public boolean isQualityBoxVisible() {
        // A window that was never built counts as not visible.
        return qualityPopWindow != null ? qualityPopWindow.isShowing() : false;
    }

    /**
     * check if the voice SeekBar is visible
     *
     * @return true, visible else false
     */
    public boolean isVoiceSeekBarVisible() {
        return voiceControlBox != null ? voiceControlBox.isShowing() : false;
    }

    /**
     * 隐藏底部操作栏
     */
    public void hideControllerBar() {
        if (mController != null) {
            mController.setVisibility(View.GONE);
        }
    }

    public void setVideoPlayerPanelViewEnable(boolean enable) {
        // Controls stay disabled from onCreateView until this is called with true.
        videoSeekBar.setEnabled(enable);
        playBtn.setEnabled(enable);
        mDlnaButton.setEnabled(enable);
    }

    /**
     * 视屏加载完毕，隐藏视屏加载的控件
     */
    public void hideProgressView() {
        // Only acts while the box is visible, so repeated calls leave the play button and
        // animation alone.
        if (videoLoadingBox.getVisibility() == View.VISIBLE) {
            videoLoadingBox.setVisibility(View.GONE);
            // 清除动画
            mPrepareStatus.clearAnimation();
            // False sets the begin drawable on the play button.
            changePlayButtonState(false);

        }
    }

    /**
     * 切换播放按钮状态
     *
     * @param isPlaying true(播放) false(暂停)
     */
    public void changePlayButtonState(boolean isPlaying) {
        // True gives the pause drawable and false the begin drawable.
        if (isPlaying) {
            playBtn.setImageResource(R.drawable.bvideoplayer_pause);
        } else {
            playBtn.setImageResource(R.drawable.bvideoplayer_begin);
        }
    }

    /**
     * 处理返回操作
     */
    public void titleBack() {
        if (mVideoPlayerPanelViewListener != null) {
            mVideoPlayerPanelViewListener.onTitleBackClick();
        }
    }

    /**
     * 显示视频加载控件
     */
    public void showProgressView() {
        // Only starts the spinner when the box was gone, so the rotation is not restarted on
        // repeated calls.
        if (videoLoadingBox.getVisibility() == View.GONE) {
            videoLoadingBox.setVisibility(View.VISIBLE);
            mPrepareStatus.startAnimation(myAnimationRotate);
        }
    }

    /**
     * 显示隐藏操作控件
     */
    public void show() {
        // Unlike setControlsShown, these ignore the screen lock and leave mControlsShown
        // unchanged.
        mController.setVisibility(View.VISIBLE);
        mTopTitleBarLayout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mController.setVisibility(View.GONE);
        mTopTitleBarLayout.setVisibility(View.GONE);
    }

    /**
     * Replaces the loading hint text directly, with no resource lookup.
     */
    public void updateLoadingPersent(String loadingPersent) {
        mProgressHint.setText(loadingPersent);
    }

    /**
     * 设置画质按钮的状态
     */
    public void setQualityBtnState(int videoType, boolean isEnable) {
        if (qulitiyBtn != null) {
            qulitiyBtn.setEnabled(isEnable);
            // Any value other than QUALITY_TYPE_ORINGIN shows the very high label.
            if (VideoPlayerConstants.QUALITY_TYPE_ORINGIN == videoType) {
                qulitiyBtn.setText(R.string.quality_high);
            } else {
                qulitiyBtn.setText(R.string.quality_very_high);
            }
            if (isEnable) {
                qulitiyBtn.setTextColor(getResources().getColor(R.color.white));
            } else {
                // A disabled quality button is shown in the h2 colour instead of white.
                qulitiyBtn.setTextColor(getResources().getColor(R.color.h2));
            }
        }
    }

    public void setControlsShown(boolean shown) {
        mControlsShown = shown;
        // Hiding also closes any open popup and hides the big time label, the lock icon and the
        // DLNA button.
        if (!shown) {
            mController.setVisibility(View.GONE);
            mLockScreen.setVisibility(View.GONE);
            hideVisiblePopWindow();
            mBigCurrpostion.setVisibility(View.GONE);
            mTopTitleBarLayout.setVisibility(View.GONE);
            mDlnaButton.setVisibility(View.GONE);
        } else {
            mVideoTitle.requestFocus();
            // While the screen is locked only the lock icon and DLNA button can return, and only
            // when no popup is open.
            if (mBLockScreen == false) {
                mController.setVisibility(View.VISIBLE);
                mTopTitleBarLayout.setVisibility(View.VISIBLE);
            } else {
                mController.setVisibility(View.GONE);
                mTopTitleBarLayout.setVisibility(View.GONE);
            }
            // When a popup is open the DLNA and lock icons keep their current visibility.
            if (isShowRightControllerBar()) {
                mDlnaButton.setVisibility(View.VISIBLE);
                mLockScreen.setVisibility(View.VISIBLE);
            }
        }

    }

    public boolean isScreenLocked() {
        return mBLockScreen;
    }

    public void setVideoPlayerPanelViewListener(IVideoPlayerPanelView viewLitener) {
        mVideoPlayerPanelViewListener = viewLitener;
    }

    public VideoPlayerPresenter getVideoPlayerPresenter() {
        return videoPlayerPresenter;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Playback resumes on any result from the launched activity, whatever the result code.
        videoPlayerPresenter.onPlayClick();
    }
}
