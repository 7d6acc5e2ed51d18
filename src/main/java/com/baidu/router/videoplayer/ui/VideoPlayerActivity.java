/*
 * Runs a video playback screen whose panel fragment does the playing, while this activity handles
 * input, DLNA hand-off and a first-run gesture guide. onCreate builds a VideolFileModel from the
 * launch intent before it creates the fragment, because the fragment is built from that model.
 * Touches on the root layout go to a GestureDetector, and the resulting callbacks change
 * brightness, volume, seek position or panel visibility, except while the fragment reports the
 * screen as locked. The DLNA button checks the network, enables DLNA through a callback if needed,
 * reads the render list and posts the result to ReFreshHandler, which shows a device choice or
 * goes straight to the DLNA page. Once a device is picked, switchToDlnaPage stops local playback,
 * passes the model to DLNAControlerActivity and finishes this screen.
 */
package com.baidu.router.videoplayer.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.cyberplayer.dlna.IDLNAServiceProvider.IEnableDLNACallBack;
import com.baidu.mobstat.StatService;
import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.dlna.DLNAServiceManager;
import com.baidu.router.ui.BaseActivity;
import com.baidu.router.ui.component.DialogBuilder;
import com.baidu.router.ui.component.DongleAlert;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.ScreenBrightness;
import com.baidu.router.util.battery.BatteryMonitor;
import com.baidu.router.util.battery.PowerChangedListener;
import com.baidu.router.util.config.GlobalConfig;
import com.baidu.router.util.config.PersonalConfig;
import com.baidu.router.util.network.ConnectivityState;
import com.baidu.router.util.network.NetworkException;
import com.baidu.router.util.ui.ToastUtil;
import com.baidu.router.videoplayer.IVideoPlayerPanelView;
import com.baidu.router.videoplayer.VideoPlayerConstants;
import com.baidu.router.videoplayer.model.VideolFileModel;
import com.baidu.router.videoplayer.ui.component.VideoGestureObserve;
import com.baidu.router.videoplayer.ui.component.VideoGestureObserve.GestureReFreshListener;
import com.baidu.router.videoplayer.ui.component.VideoPlayerPanelFragment;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class VideoPlayerActivity extends BaseActivity implements
        View.OnTouchListener, IEnableDLNACallBack, PowerChangedListener,
        IVideoPlayerPanelView, GestureReFreshListener {

    static final String TAG = "VideoPlayerActivity";

    /**
     * 新手手势提示相关常量.
     */
    public static final int GESTURE_GUIDE_FRESH = 1092;

    /**
     * ReFreshHandler answers this code by making the guide layout clickable; showGestureGuide
     * posts it with a delay.
     */
    public static final int GESTURE_GUIDECLICKABLE = 1093;

    /**
     * ReFreshHandler answers this code by calling ShowSubtitleButton on the panel fragment, but
     * only if the activity and the fragment still exist.
     */
    public static final int SUBTITLE_BUTTON_SHOW = 1094;

    /**
     * Delay in milliseconds (3 s) that showGestureGuide waits before ReFreshHandler makes the
     * guide clickable.
     */
    private static final long GESTURE_SHOWN_MIN_TIME = 3000;

    /**
     * Key in the default SharedPreferences read by showDlnaGuideDialog; a missing key counts as
     * true, so the dialog keeps appearing until false is stored. The dialog's checkbox listener is
     * given the same preferences.
     */
    private static final String SHOW_DLNA_GUIE_DIALOG = "show_Dlna_Guide_Dialog";

    /**
     * The system's once-a-minute time broadcast, which only a receiver registered in code can
     * receive.
     */
    private static final String TIME_TICK_ACTION = "android.intent.action.TIME_TICK";

    /**
     * Filled by parserIntent, replaced whole by onUpdateVideoInfo, and read by switchToDlnaPage to
     * build the DLNA extras.
     */
    private VideolFileModel mVideolFileModel = null;

    /**
     * Set by initFragment in onCreate; the gesture and back-key callbacks call it directly, so
     * they depend on onCreate having run.
     */
    VideoPlayerPanelFragment mPlayPanelFragment;

    private FrameLayout mFragmentView;

    /**
     * Starts true; toggleControls flips it and passes the new value to the fragment.
     */
    private boolean mOperatPanelShow = true;

    private GestureDetector mGestureDetector;

    /**
     * Time of the last accepted toggle; toggleControls drops taps that come within 300 ms of it,
     * and onResume resets it to the current time.
     */
    private long mLastTouchTime = System.currentTimeMillis();

    /**
     * Upper bound for brightness and for the volume percentage shown in the prompt.
     */
    private final int MAX_PERCENTVALUE = 100;

    /**
     * 新手手势提示视图.
     */

    private RelativeLayout mGuide;

    /**
     * The guide views are looked up only when the guide is actually shown, so freshGestureGuide
     * and gestureGuideClickable expect showGestureGuide to have set them.
     */
    private ImageView mGuideProgress;

    private ImageView mGuideScreen;

    private ImageView mGuideVoice;

    /**
     * Refreshed by getDlnaRenderList and onUpdateVideoInfo; selectRender shows only the map's
     * values as device names.
     */
    private Map<String, String> mDlnaRenderList;

    private TextView videoPlayerControlPrompt;

    /**
     * Created with the no-argument Handler constructor while the activity is built, so its
     * messages run on that thread's looper. The DLNA steps report through it before any dialog or
     * toast is shown.
     */
    private Handler mReFreshHandler = new ReFreshHandler(this);

    /**
     * Device name sent to the DLNA page; selectRender sets it to the first listed name before
     * either jumping straight to the page or opening the choice dialog.
     */
    String mSelectDeviceName = null;

    public static final int REQUEST_LOGIN = 2;

    /**
     * Singleton from DLNAServiceManager.getInstance(), set in onCreate.
     */
    private DLNAServiceManager mDlnaServiceManager = null;

    /**
     * Created on first use by showDlnaGuideDialog and reused after that; onDestroy dismisses it if
     * it is still showing.
     */
    DongleAlert mAlertDialog = null;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it stays active for the activity's
     * whole life.
     */
    private BroadcastReceiver timeTickReceiver = new TimeTickReceiver(this);

    /**
     * Each playback sends two events: one for the source, mapped from CALLED_YUNBO, CALLED_ROUTE,
     * CALLED_WIFI_SHARE, CALLED_PCS and CALLED_TV_CLOUD with anything else counted as unknown, and
     * one for all online playback.
     */
    private void addStatisticsEvent(int fromModel) {
        String eventID;
        switch (fromModel) {
            case VideoPlayerConstants.CALLED_PCS: {
                eventID = "play_video_from_pcs";
                break;
            }
            case VideoPlayerConstants.CALLED_YUNBO: {
                eventID = "play_video_from_yunbo";
                break;
            }
            case VideoPlayerConstants.CALLED_TV_CLOUD: {
                eventID = "play_video_from_cloudtv";
                break;
            }
            case VideoPlayerConstants.CALLED_WIFI_SHARE: {
                eventID = "play_video_from_wifi_share";
                break;
            }
            case VideoPlayerConstants.CALLED_ROUTE: {
                eventID = "play_video_from_router";
                break;
            }
            default:
                eventID = "play_video_from_unknown";
                break;
        }
        StatService.onEvent(RouterApplication.getInstance()
                .getApplicationContext(), eventID, eventID);
        StatService.onEvent(RouterApplication.getInstance()
                .getApplicationContext(), "online_play_video",
                "online play video");
    }

    /**
     * Moves brightness by 5, starting from the system reading but using the saved value whenever
     * one exists, clamps the result to 0..100, then applies it, saves it and shows the prompt.
     * Example: saved 98, up gives 103, which is clamped to 100; saved 3, down gives -2, which is
     * clamped to 0.
     */
    private void brightenScreen(boolean up) {
        int britness = ScreenBrightness.getScreenBrightness(VideoPlayerActivity.this);
        // Because the saved value wins, repeated gestures build on what this screen last set
        // rather than on the system setting.
        if (GlobalConfig.hasKey("KEY_SCREEN_BRITNESS")) {
            britness = getScreenBritness();
        }
        if (up) {
            britness += 5;
            britness = britness <= MAX_PERCENTVALUE ? britness : MAX_PERCENTVALUE;
        } else {
            britness -= 5;
            britness = britness >= 0 ? britness : 0;
        }
        ScreenBrightness.setScreenBritness(britness, VideoPlayerActivity.this);
        saveScreenBritness(britness);
        showVideoPlayerBrightnessControlPrompt(britness);
    }

    /**
     * Debounced toggle: a tap is accepted only if more than 300 ms have passed since the last
     * accepted one. Example: accepted at t=1000, a tap at 1250 is dropped and mLastTouchTime stays
     * 1000, so a tap at 1400 is accepted.
     */
    private void toggleControls() {
        if ((System.currentTimeMillis() - mLastTouchTime) > 300) {
            mOperatPanelShow = !mOperatPanelShow;
            showControls(mOperatPanelShow);
            mLastTouchTime = System.currentTimeMillis();
        }
    }

    /**
     * Does not act directly but posts the outcome: a null or empty list posts
     * MESSAGE_GET_RENDER_FAIL, which leads to a toast, and otherwise MESSAGE_GET_RENDER_SUC, whose
     * handler calls selectRender.
     */
    private void getDlnaRenderList() {
        mDlnaRenderList = mDlnaServiceManager.getRenderList();
        if (mDlnaRenderList == null || mDlnaRenderList.size() == 0) {
            // 没有可用的渲染设备，提示用户找不到设备
            mReFreshHandler.sendEmptyMessage(VideoPlayerConstants.MESSAGE_GET_RENDER_FAIL);
        } else {
            mReFreshHandler.sendEmptyMessage(VideoPlayerConstants.MESSAGE_GET_RENDER_SUC);
        }
    }

    /**
     * 读取新手提示是否已显示过
     *
     * @return true已显示过,不再显示提示;false显示提示
     */
    private boolean getGestureGuide() {
        return PersonalConfig.getBoolean("config_gesture_guide_show");
    }

    private int getScreenBritness() {
        // Returns 100 when the key is absent, though both callers check hasKey first.
        return GlobalConfig.getInt("KEY_SCREEN_BRITNESS", 100);
    }

    /**
     * Moves the music stream volume by one step, clamps it to 0..the stream maximum and sets it
     * with flags 0, so no system volume UI is asked for. Example: max 15 and current 15, so up
     * gives 16, which becomes 15.
     */
    private void increaseVolume(boolean up) {
        AudioManager audioMgr = (AudioManager) getSystemService(AUDIO_SERVICE);
        int currentVolume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);

        if (up) {
            currentVolume += 1;
            currentVolume = currentVolume > audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ? audioMgr
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC) : currentVolume;
        } else {
            currentVolume -= 1;
            currentVolume = currentVolume < 0 ? 0 : currentVolume;
        }

        audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        showVideoPlayerVoiceControlPrompt(currentVolume);
    }

    private void initControls() {
        mFragmentView = (FrameLayout) findViewById(R.id.panel_fragment);
        videoPlayerControlPrompt = (TextView) findViewById(R.id.videoplayer_control_prompt);
    }

    /**
     * Reuses the fragment the manager already holds under the tag and adds a new one only when
     * none is found. commitAllowingStateLoss lets the add go through even after state has been
     * saved.
     */
    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        mPlayPanelFragment = (VideoPlayerPanelFragment) fm.findFragmentByTag("VideoPlayerPanelView");
        if (mPlayPanelFragment == null) {
            mPlayPanelFragment = VideoPlayerPanelFragment.newInstance(mVideolFileModel);
            transaction.add(R.id.panel_fragment, mPlayPanelFragment, "VideoPlayerPanelView");
            transaction.commitAllowingStateLoss();
        }
        // Set in both branches, so a reused fragment also reports its events to this instance.
        mPlayPanelFragment.setVideoPlayerPanelViewListener(this);
    }

    private void initGesture() {
        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        // The detector's listener is a VideoGestureObserve that is given this activity as its
        // refresh listener.
        mGestureDetector = new GestureDetector(VideoPlayerActivity.this,
                new VideoGestureObserve(VideoPlayerActivity.this, this));

        rootLayout.setOnTouchListener(this);
        // Being long-clickable makes the layout's own touch handling take ACTION_DOWN when onTouch
        // returns false, so the later moves and the ACTION_UP keep reaching onTouch.
        rootLayout.setLongClickable(true);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    private void parserIntent(Intent intent) {
        // A new model is built on each call, so no values carry over from an earlier intent.
        mVideolFileModel = new VideolFileModel();
        // A missing source extra yields CALLED_NORMAL, which addStatisticsEvent reports as the
        // unknown source.
        // Missing string extras are stored as null and passed on unchanged to the DLNA page.
        mVideolFileModel.setModel(intent.getIntExtra("com.baidu.router.plugin.videoplayer.from",
                VideoPlayerConstants.CALLED_NORMAL));

        mVideolFileModel.setOriginPath(intent.getStringExtra("com.baidu.router.videoplayer.DLINK"));
        mVideolFileModel.setOriginMimeType(intent.getStringExtra("com.baidu.router.videoplayer.DLINKMIMETYPE"));
        mVideolFileModel.setSmoothPath(intent.getStringExtra("com.baidu.router.videoplayer.SMOOTH"));
        mVideolFileModel.setSmoothMimeType(intent.getStringExtra("com.baidu.router.videoplayer.SMOOTHMIMETYPE"));
        mVideolFileModel.setFsid(intent.getStringExtra("com.baidu.router.videoplayer.FSID"));
        mVideolFileModel.setFileName(intent.getStringExtra("com.baidu.router.videoplayer.DOWNLOADNAME"));
        mVideolFileModel.setTitle(intent.getStringExtra("com.baidu.router.videoplayer.VIDEO_NAME"));
        mVideolFileModel.setSubUrl(intent.getStringExtra("com.baidu.router.videoplayer.SUBURL"));
        mVideolFileModel.setSubMimeType(intent.getStringExtra("com.baidu.router.videoplayer.SUBMIMETYPE"));
        // A missing last-played position reads as 0.
        mVideolFileModel.setLastPlayed(intent.getIntExtra("com.baidu.router.videoplayer.LASTPLAYED", 0));
        mVideolFileModel.setServerPath(intent.getStringExtra("com.baidu.router.videoplayer.PATH"));
        mVideolFileModel.setExtraKey(intent.getStringExtra("com.baidu.router.videoplayer.KEY"));
        mVideolFileModel.setExtraId(intent.getStringExtra("com.baidu.router.videoplayer.EXTRAID"));
    }

    private void registerTimeTickReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(TIME_TICK_ACTION);
        // Must stay paired with unregisterTimeTickReceiver in onDestroy.
        registerReceiver(timeTickReceiver, filter);

    }

    /**
     * 保存屏幕亮度
     */
    private void saveScreenBritness(int britness) {
        GlobalConfig.putInt("KEY_SCREEN_BRITNESS", britness);
        // commit writes the value at once, so onCreate can apply it again the next time this
        // screen opens.
        GlobalConfig.commit();
    }

    /**
     * Reached through ReFreshHandler on MESSAGE_GET_RENDER_SUC. Copies the map's values into an
     * array in iteration order and takes the first as the default device. With one device it goes
     * straight to the DLNA page; with several it opens a list dialog whose listener is given the
     * same array.
     */
    final void selectRender() {
        // 弹出对话框选择渲染列表
        DialogBuilder builder = new DialogBuilder();
        if (mDlnaRenderList != null) {
            Set<String> keySet = mDlnaRenderList.keySet();
            Iterator<String> it = keySet.iterator();
            String[] items = new String[mDlnaRenderList.size()];
            int i = 0;
            while (it.hasNext()) {
                String rendKey = it.next();
                items[i] = mDlnaRenderList.get(rendKey);
                i++;
            }

            // The success message is posted only for a non-empty list, so items[0] exists on that
            // path.
            mSelectDeviceName = items[0];
            // 如果只一个渲染设备，就直接跳转到DLNA页面
            if (mDlnaRenderList.size() == 1) {
                switchToDlnaPage();
            } else {
                builder.buildListDialog(this, R.string.dlna_dialog_title, -1,
                        R.string.dlna_service_ok, R.string.cancel, items, 0,
                        new RenderSelectListener(VideoPlayerActivity.this,
                                items));
                builder.setOnDialogCtrListener(new DialogCtrListener(VideoPlayerActivity.this));
            }
        }
    }

    /**
     * Called from onUpdateVideoInfo when render devices are known. The buttons and the checkbox
     * each get a listener that holds this activity, and the checkbox listener also gets sp.
     */
    private void showDlnaGuideDialog() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        if (sp.getBoolean(SHOW_DLNA_GUIE_DIALOG, true)) {
            if (mAlertDialog == null) {
                mAlertDialog = new DongleAlert(this);
            }
            mAlertDialog.setAlertTitle(getString(R.string.router_dlna_guide));
            mAlertDialog.setAlertContent(getString(R.string.file_explore_dongleUnfullResponseContent));
            mAlertDialog.setCheckboxVisible(View.VISIBLE);
            mAlertDialog.setCheckboxText(getString(R.string.front_cover_app_not_tip));
            mAlertDialog.setlftButton(getString(R.string.cancel), new DlgLeftButtonListener(this));
            mAlertDialog.setrghtButton(getString(R.string.dlna_service_ok), new DlgRightButtonListener(this));
            mAlertDialog.getCheckbox().setOnCheckedChangeListener(new DlnaGuideCheckListener(this, sp));
            mAlertDialog.show();
        }
    }

    private void showControls(boolean show) {
        RouterLog.d(TAG, "showFullScreenMode::bflag::" + show);

        if (mPlayPanelFragment != null) {
            mPlayPanelFragment.setControlsShown(show);
        }
    }

    /**
     * 未显示过新手提示时显示手势新手提示
     */
    private void showGestureGuide() {
        if (!getGestureGuide()) {
            mGuide = (RelativeLayout) findViewById(R.id.guide_interface);
            mGuide.setVisibility(View.VISIBLE);
            mGuideScreen = (ImageView) findViewById(R.id.guide_screen);
            mGuideProgress = (ImageView) findViewById(R.id.guide_progress);
            mGuideVoice = (ImageView) findViewById(R.id.guide_voice);
            mGuideScreen
                    .setBackgroundResource(R.drawable.videoplayer_guide_screen);
            mGuideProgress
                    .setBackgroundResource(R.drawable.videoplayer_guide_progress);
            mGuideVoice
                    .setBackgroundResource(R.drawable.videoplayer_guide_voice);
            // Makes the guide clickable 3 s after it appears, through the handler rather than by a
            // direct call.
            mReFreshHandler.sendMessageDelayed(
                    mReFreshHandler.obtainMessage(GESTURE_GUIDECLICKABLE),
                    GESTURE_SHOWN_MIN_TIME);
        }
    }

    /**
     * Puts the brightness value into the prompt string and shows the prompt; onGestureComplete
     * hides it again.
     */
    private void showVideoPlayerBrightnessControlPrompt(int britness) {
        String text = String.format(
                getString(R.string.videosplayer_brightness_control_prompt)
                , britness);
        videoPlayerControlPrompt.setText(text);
        showVideoPlayerControlPrompt(true);
    }

    private void showVideoPlayerControlPrompt(boolean show) {
        if (show) {
            videoPlayerControlPrompt.setVisibility(View.VISIBLE);
        } else {
            videoPlayerControlPrompt.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the volume step into a percentage using integer division, then clamps it to 0..100.
     * Example: volume 7 with max 15 gives 700 / 15 = 46.
     */
    private void showVideoPlayerVoiceControlPrompt(int volume) {
        AudioManager audioMgr = (AudioManager) getSystemService(AUDIO_SERVICE);
        int max = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int progress = volume * 100 / max;

        progress = progress > MAX_PERCENTVALUE ? MAX_PERCENTVALUE : progress;
        progress = progress < 0 ? 0 : progress;
        String text = String.format(
                getString(R.string.videosplayer_voice_control_prompt), progress);
        videoPlayerControlPrompt.setText(text);
        showVideoPlayerControlPrompt(true);
    }

    /**
     * Stops local playback, copies each model field and the chosen device name into dlna_* extras
     * (the source keeps its launch key), starts DLNAControlerActivity and finishes, so Back does
     * not return to this screen.
     */
    final void switchToDlnaPage() {
        mPlayPanelFragment.stopPlayForDlna();
        RouterLog.d(
                TAG,
                "DLNA_SCENE_PLAYURL: " + mVideolFileModel.getOriginPath()
                        + "DLNA_SCENE_SMOOTHURL"
                        + mVideolFileModel.getSmoothPath());
        Intent intent = new Intent(VideoPlayerActivity.this,
                DLNAControlerActivity.class);
        intent.putExtra("dlna_fileid", mVideolFileModel.getFsid());
        intent.putExtra("com.baidu.router.plugin.videoplayer.from", mVideolFileModel.getModel());
        intent.putExtra("dlna_devicename", mSelectDeviceName);
        intent.putExtra("dlna_serverurl", mVideolFileModel.getServerPath());
        intent.putExtra("dlna_playurl", mVideolFileModel.getOriginPath());
        intent.putExtra("dlna_smoothurl", mVideolFileModel.getSmoothPath());

        intent.putExtra("dlna_origin_mimetype", mVideolFileModel.getOriginMimeType());
        intent.putExtra("dlna_smooth_mimetype", mVideolFileModel.getSmoothMimeType());

        intent.putExtra("dlna_scripturl", mVideolFileModel.getSubUrl());
        intent.putExtra("dlna_scriptmimetype", mVideolFileModel.getSubMimeType());

        intent.putExtra("dlna_filmname", mVideolFileModel.getFileName());
        intent.putExtra("dlna_videotitle", mVideolFileModel.getTitle());

        intent.putExtra("dlna_lastplayed", mVideolFileModel.getLastPlayed());

        intent.putExtra("dlna_extra_key", mVideolFileModel.getExtraKey());
        intent.putExtra("dlna_extra_id", mVideolFileModel.getExtraId());
        VideoPlayerActivity.this.startActivity(intent);
        VideoPlayerActivity.this.finish();
    }

    private void unregisterTimeTickReceiver() {
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(timeTickReceiver);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Runs from ReFreshHandler on GESTURE_GUIDE_FRESH. Hides the guide and clears its three
     * backgrounds so the views drop their drawables; System.gc only asks for a collection.
     */
    public void freshGestureGuide() {
        mGuide.setVisibility(View.GONE);
        mGuideScreen.setBackgroundResource(0);
        mGuideProgress.setBackgroundResource(0);
        mGuideVoice.setBackgroundResource(0);
        System.gc();
    }

    /**
     * 设置新手提示是否响应点击
     */
    public void gestureGuideClickable(boolean isClickable) {
        mGuide.setClickable(isClickable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 转发给播放面板Fragment
        FragmentManager fm = getSupportFragmentManager();
        Fragment mVideoPlayerPanelFragment = fm.findFragmentByTag("VideoPlayerPanelView");
        if (mVideoPlayerPanelFragment != null) {
            mVideoPlayerPanelFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // 屏幕锁定时不允许返回
        if (mPlayPanelFragment.isScreenLocked()) {
            ToastUtil.getInstance().showToast(R.string.videoplayer_screen_locked);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 点击新手提示.
     */
    public void onClickGestureGuide(View view) {
        RouterLog.d(TAG, "onClickGestureGuide::" + view);
        // Posts the message instead of acting directly; the handler stores the seen flag before
        // hiding the guide, so the guide stays off on later launches.
        mReFreshHandler.sendMessage(mReFreshHandler.obtainMessage(GESTURE_GUIDE_FRESH));
    }

    @Override
    public void onControlViewStateChanged(boolean shown) {
        showControls(shown);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so the unregister in onDestroy always has a matching registration.
        registerTimeTickReceiver();
        RouterLog.v(TAG, "onCreate()");
        setContentView(R.layout.videoplayer);
        // A brightness saved by earlier gestures is applied again each time this screen opens.
        if (GlobalConfig.hasKey("KEY_SCREEN_BRITNESS")) {
            ScreenBrightness.setScreenBritness(getScreenBritness(), VideoPlayerActivity.this);
        }
        mDlnaServiceManager = DLNAServiceManager.getInstance();
        // Must run before initFragment, which builds the fragment from this model; initControls
        // and initGesture look up views, so they follow setContentView.
        parserIntent(getIntent());
        initControls();
        initFragment();
        initGesture();
        showGestureGuide();

        // Comes after initFragment because it uses the fragment that call sets.
        mPlayPanelFragment.SetVideoActivityHandler(mReFreshHandler);

        // Records the source given in the launch intent.
        addStatisticsEvent(mVideolFileModel.getModel());
    }

    @Override
    protected void onDestroy() {
        unregisterTimeTickReceiver();
        // Dismissing a showing dialog before the activity goes avoids a leaked window.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onDlnaButtonClick() {
        // Without a connection only a toast is shown. With DLNA already on, the list is read at
        // once; otherwise enableDlna runs and the flow continues in onEnableDLNA.
        if (!ConnectivityState.isConnected()) {
            // 提示用户网络异常
            ToastUtil.getInstance().showToast(R.string.network_exception);
            return;
        }

        if (DLNAServiceManager.getInstance().isDlanEnabled()) {
            getDlnaRenderList();
        } else {
            DLNAServiceManager.getInstance().enableDlna(this);
        }
    }

    @Override
    public void onEnableDLNA(boolean isEnabled, int errorCode, String errorMsg) {
        if (isEnabled) {
            mReFreshHandler.sendEmptyMessage(VideoPlayerConstants.MESSAGE_ENABLE_SUC);
            getDlnaRenderList();
        } else {
            mReFreshHandler.sendEmptyMessage(VideoPlayerConstants.MESSAGE_ENABLE_FAIL);
        }
    }

    @Override
    public void onErrorComplete() {
        NetworkException exception = new NetworkException(getApplicationContext());
        // A false result shows the network toast, and a true result shows the remote playback
        // error toast.
        if (!exception.checkNetworkExceptionNoTip()) {
            // 提示用户网络异常
            ToastUtil.getInstance().showToast(R.string.network_exception);
        } else {
            ToastUtil.getInstance().showToast(R.string.videoplayer_remote_exception);
        }
    }

    @Override
    public void onFlingToLeft() {
        if (!mPlayPanelFragment.isScreenLocked()) {
            mPlayPanelFragment.seekVideo();
        }
    }

    @Override
    public void onFlingToRight() {
        if (!mPlayPanelFragment.isScreenLocked()) {
            mPlayPanelFragment.seekVideo();
        }
    }

    @Override
    public void onGestureComplete() {
        if (!mPlayPanelFragment.isScreenLocked()) {
            showVideoPlayerControlPrompt(false);
            mPlayPanelFragment.showVideoCurrentTime(false);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the battery registration made in onResume.
        BatteryMonitor.unregistePowerChangedListener(this);
        StatService.onPause(this);
    }

    @Override
    public void onPowerLevelChanged(int batteryShowLevel) {
        if (mPlayPanelFragment != null) {
            mPlayPanelFragment.changeBatteryView(batteryShowLevel);
        }
    }

    @Override
    public void onQualityBoxClick(boolean isCheck) {

    }

    @Override
    protected void onResume() {
        // Reset before anything else, so a tap within 300 ms of resuming does not toggle the
        // controls.
        mLastTouchTime = System.currentTimeMillis();
        super.onResume();
        BatteryMonitor.registePowerChangedListener(this);
        RouterLog.d(TAG, "onResume()   mWakeLock");
        // Pushes the current level at once, so the battery view is correct before the next change
        // event arrives.
        onPowerLevelChanged(BatteryMonitor.getCurrentPowerShowLevel());
        if (mPlayPanelFragment != null) {
            mPlayPanelFragment.setTitleBarTimeView();
        }
        StatService.onResume(this);
    }

    @Override
    public void onScrolMoveToUpLeftScreen() {
        if (!mPlayPanelFragment.isScreenLocked()) {
            brightenScreen(true);
        }
    }

    @Override
    public void onScrolMoveToUpRightScreen() {
        if (!mPlayPanelFragment.isScreenLocked()) {
            increaseVolume(true);
        }
    }

    @Override
    public void onScrollMoveToDownLeftScreen() {
        if (!mPlayPanelFragment.isScreenLocked()) {
            brightenScreen(false);
        }
    }

    @Override
    public void onScrollMoveToDownRightScreen() {
        if (!mPlayPanelFragment.isScreenLocked()) {
            increaseVolume(false);
        }
    }

    @Override
    public void onScrollMoveToLeft() {
        if (!mPlayPanelFragment.isScreenLocked()) {
            mPlayPanelFragment.speedVideoTime(false);
        }
    }

    @Override
    public void onScrollMoveToRight() {
        if (!mPlayPanelFragment.isScreenLocked()) {
            mPlayPanelFragment.speedVideoTime(true);
        }
    }

    @Override
    public boolean onSearchRequested() {
        // Returning false keeps the search key from opening the search UI.
        return false;
    }

    @Override
    public void onSingleTapConfirmed() {
        toggleControls();
    }

    @Override
    public void onTitleBackClick() {
        onBackPressed();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event goes to the detector; the value returned is Activity.onTouchEvent's, not the
        // detector's result.
        boolean handled = mGestureDetector.onTouchEvent(event);
        if (!handled && event.getAction() == MotionEvent.ACTION_UP) {
            onGestureComplete();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onUpdateVideoInfo(VideolFileModel videoModel) {
        this.mVideolFileModel = videoModel;
        mDlnaRenderList = mDlnaServiceManager.getRenderList();
        if (mDlnaRenderList != null && mDlnaRenderList.size() > 0) {
            showDlnaGuideDialog();
        }
    }

    @Override
    public void onVoiceSeekBarClick(boolean isCheck) {

    }


    /**
     * Static and holding only a weak reference, so queued messages, such as the 3 s delayed one,
     * do not keep a finished activity alive.
     */
    public static class ReFreshHandler extends Handler {

        private WeakReference<VideoPlayerActivity> activityRef;

        public ReFreshHandler(VideoPlayerActivity activity) {
            super();
            activityRef = new WeakReference<VideoPlayerActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VideoPlayerActivity activityRef = this.activityRef.get();
            // MESSAGE_ENABLE_FAIL, MESSAGE_GET_RENDER_SUC and MESSAGE_GET_RENDER_FAIL come from the
            // DLNA flow. MESSAGE_ENABLE_SUC, sent on successful enable, has no case and falls to
            // default. The 109x codes are the public constants above.
            switch (msg.what) {
                case VideoPlayerConstants.MESSAGE_ENABLE_FAIL: {
                    ToastUtil.getInstance().showToast(R.string.dlna_service_disableDlna);
                    break;
                }
                case VideoPlayerActivity.GESTURE_GUIDE_FRESH: {
                    // The flag is stored before the null check, so the guide counts as seen even
                    // if the activity has already been collected.
                    PersonalConfig.putBoolean(
                            "config_gesture_guide_show",
                            true);
                    PersonalConfig.commit();
                    if (activityRef != null) {
                        activityRef.freshGestureGuide();
                    }
                    break;
                }
                case VideoPlayerActivity.GESTURE_GUIDECLICKABLE: {
                    if (activityRef != null) {
                        activityRef.gestureGuideClickable(true);
                    }
                    break;
                }
                case VideoPlayerActivity.SUBTITLE_BUTTON_SHOW: {
                    if (activityRef != null && activityRef.mPlayPanelFragment != null) {
                        activityRef.mPlayPanelFragment.ShowSubtitleButton();
                    }
                    break;
                }
                case VideoPlayerConstants.MESSAGE_GET_RENDER_SUC: {
                    if (activityRef != null) {
                        activityRef.selectRender();
                    }
                    break;
                }
                case VideoPlayerConstants.MESSAGE_GET_RENDER_FAIL: {
                    ToastUtil.getInstance().showToast(R.string.videoplayer_dlna_no_device_disconverd);
                    break;
                }
                default:
                    break;
            }
        }

    }
}
