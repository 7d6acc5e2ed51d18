/*
 * Screen for choosing phone albums to back up. onCreate adds or restores the title bar fragment,
 * creates the UI handler, the grid adapter and the album loader, wires the views, and only then
 * starts loading. The loader reports through onLoadAllGalleryInfoDone on its own thread, which
 * posts a message to MediaBackupAlbumHandler; that handler drives the UI on the main thread,
 * including updateUI, which switches between the grid and the empty tip. The adapter calls
 * onSelectStatusChanged with each new selection, updating the album count, the total size and
 * whether confirm is enabled.
 */
package com.baidu.router.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.mediabackup.MediaBackupAlbumInfoItem;
import com.baidu.router.mediabackup.MediaBackupAlbumInfoLoader;
import com.baidu.router.ui.adapter.MediaBackupAlbumSelectAdapter;
import com.baidu.router.ui.adapter.MediaBackupAlbumSelectAdapter.SelectStatusListener;
import com.baidu.router.ui.component.TitleBarFragment;
import com.baidu.router.util.UnitConversion;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import open.com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import open.com.handmark.pulltorefresh.library.PullToRefreshLayout;

public class MediaBackupAlbumSelectActivity extends ErrorHandlerBaseActivity
        implements SelectStatusListener {

    // 获取手机上的媒体文件信息
    private MediaBackupAlbumInfoLoader mAlumbInfoLoader;

    private TextView mSelectedNumView;
    private TextView mSelectedSpaceView;
    private LinearLayout mConfirmButton;

    private GridView mGalleryGridView;
    private View mEmptyView;

    MediaBackupAlbumSelectAdapter mGallerySelectAdapter;

    PullToRefreshLayout mPull;

    /**
     * Latest selection reported by the adapter, kept package-visible for other classes in this
     * package.
     */
    List<String> mSelectedBucketIdSet;


    private void initGridView() {
        mGalleryGridView.setAdapter(mGallerySelectAdapter);
        mGalleryGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // getDimension returns pixels as a float, and the cast truncates it; for example, 10.5
        // becomes 10.
        int padding = (int) getResources().getDimension(
            R.dimen.media_backup_media_album_selet_grid_padding);
        // The grid padding dimension is used as the column spacing and as the left and right
        // padding, so the three columns share the remaining width.
        int horizontalSpacing = padding;
        mGalleryGridView.setHorizontalSpacing(horizontalSpacing);
        mGalleryGridView.setPadding(horizontalSpacing, 0, horizontalSpacing, 0);
        // Pauses image loading while the grid is scrolled or flung, which keeps scrolling smooth
        // during fast movement.
        PauseOnScrollListener onScrollListener = new PauseOnScrollListener(
            ImageLoader.getInstance(), true, true);
        mGalleryGridView.setOnScrollListener(onScrollListener);
        mGalleryGridView.setOnItemClickListener(new MediaBackupAlbumItemClickListener(this));
    }

    private void initViews() {
        mPull = (PullToRefreshLayout) findViewById(R.id.longPullRefreshLayout);
        // The refresh layout is limited to its load mode and its loading state is triggered
        // straight away while the albums are read.
        mPull.setMode(Mode.LOAD_ONLY);
        mPull.doLoadingReFreshDelay();

        mConfirmButton = (LinearLayout) findViewById(R.id.backup_album_ok_button);

        mSelectedNumView = (TextView) findViewById(R.id.selected_album_num);
        mSelectedSpaceView = (TextView) findViewById(R.id.selected_mediafile_space);
        mGalleryGridView = (GridView) findViewById(R.id.backupGalleryGrid);
        mEmptyView = findViewById(R.id.media_album_tip);

        mConfirmButton.setOnClickListener(new MediaBackupAlbumConfirmClickListener(this));
        initGridView();
    }

    public void backFinish() {
        finish();
        // Must run after finish so the exit uses the left-in and right-out slide.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    private MediaBackupAlbumHandler mUIHandler;

    public Handler getUIHandler() {
        return mUIHandler;
    }

    /**
     * Called on the loader's thread; the album list goes to the screen through the UI handler.
     */
    public void onLoadAllGalleryInfoDone(int result, ArrayList<MediaBackupAlbumInfoItem> albumList) {
        // The result code becomes the message's what field and the album list its obj field.
        mUIHandler.sendMessage(mUIHandler.obtainMessage(result, albumList));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gallery_select);

        FragmentManager fragmentManager = getSupportFragmentManager();
        TitleBarFragment titleBarFragment;
        // A new title fragment is added only on first creation; after recreation the fragment
        // manager has restored it, so it is looked up by container id.
        if (savedInstanceState == null) {
            titleBarFragment =
                    TitleBarFragment.newInstance(R.string.media_backup_back_up_mobile_photo);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.title_bar_fragment_frame, titleBarFragment);
            fragmentTransaction.commit();
        } else {
            titleBarFragment = (TitleBarFragment) fragmentManager.findFragmentById(R.id.title_bar_fragment_frame);
        }
        // The back listener is set in both cases, since a restored fragment does not keep it.
        titleBarFragment.setBackClickListener(new MediaBackupAlbumBackClickListener(this));

        // The handler and adapter must exist before initViews, because initGridView attaches the
        // adapter; loading starts last so results have somewhere to go.
        mUIHandler = new MediaBackupAlbumHandler(this);
        mGallerySelectAdapter = new MediaBackupAlbumSelectAdapter(this, this);
        mAlumbInfoLoader = new MediaBackupAlbumInfoLoader(this);

        initViews();

        mAlumbInfoLoader.loadAllGalleryInfo();
    }

    @Override
    protected void onDestroy() {
        // Tells the loader the screen is going away before the activity is torn down.
        mAlumbInfoLoader.onDestory();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is handled here; it is consumed so the slide-out
        // animation in backFinish is used.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            backFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSelectStatusChanged(List<String> selectedBucketIdSet, long selectedSize) {
        mSelectedBucketIdSet = selectedBucketIdSet;
        String selectedAlbumNum = getString(R.string.media_backup_selected_album_num,
            selectedBucketIdSet.size());
        String selectedMediaFileSpace = getString(R.string.media_backup_selected_mediafile_space,
            UnitConversion.convertSize(selectedSize));

        // For example, an empty selection disables confirm and a selection of two albums enables
        // it.
        if (selectedBucketIdSet.size() > 0) {
            mConfirmButton.setEnabled(true);
        } else {
            mConfirmButton.setEnabled(false);
        }

        mSelectedNumView.setText(selectedAlbumNum);
        mSelectedSpaceView.setText(selectedMediaFileSpace);
    }

    /**
     * 根据获取到的媒体文件的信息,决定是否显示相册列表界面
     */
    public void updateUI(boolean hasGalleryInfo) {
        // Pass true when albums were found: the grid and confirm button show and the empty tip
        // hides; false reverses all three.
        if (hasGalleryInfo) {
            mConfirmButton.setVisibility(View.VISIBLE);
            mGalleryGridView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        } else {
            mConfirmButton.setVisibility(View.GONE);
            mGalleryGridView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }
}
