/*
 * Full-screen image viewer that pages through preview beans from a loader held by OpenFileHelper,
 * with a title bar and footer toolbar that are hidden and shown together. onCreate sets the window
 * flags, clears the image loader's memory cache, then runs initView, initParam and initListener in
 * that order, because initParam needs the pager and footer fragment that initView creates.
 * initParam finishes the activity when the loader gives a negative start position or no current
 * bean can be found. Touches on the pager feed a GestureDetector and a ScaleGestureDetector and,
 * on release or cancel, a PositionController that adjusts the zoom image view of the current page,
 * found through the child view whose tag equals the page index. The type, taken from the intent
 * and then from the loader, decides which footer controls appear when the bars are shown.
 */
package com.baidu.router.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.ui.component.netdisk.ImagePagerFooterToolBarFragment;
import com.baidu.router.ui.component.netdisk.ImageViewPager;
import com.baidu.router.util.CollectionUtils;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.imageloader.ImageLoaderHelper;
import com.baidu.router.util.netdisk.BaseImagePreviewBeanLoader;
import com.baidu.router.util.netdisk.ImagePreviewBean;
import com.baidu.router.util.netdisk.OpenFileHelper;
import com.baidu.router.util.netdisk.PositionController;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Acts as the pager's touch listener, the animation listener and the click target for the title
 * bar; page-change callbacks are set up separately in initListener.
 */
public class ImagePagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
    GestureDetector.OnGestureListener, View.OnClickListener,
    View.OnTouchListener, Animation.AnimationListener {

    private static final String TAG = "ImagePagerActivity";

    // 查看器上下菜单栏隐藏显示
    private RelativeLayout mTitleLayout;
    private TextView titleView;

    private FrameLayout mBottomBarLayout;

    private ImagePagerFooterToolBarFragment mBootomToolBarFragment;

    private ImagePreviewBean currentBean;

    // 滑动因素
    private GestureDetector mGestureDetector = null;

    private float mInitialMotionX;

    private float mLastMotionX;

    PositionController mPositionController;

    private ScaleGestureDetector mScaleGestureDetector = null;

    WindowManager.LayoutParams attrs;

    ImageViewPager mPager;

    private ImagePagerAdapter mAdapter;

    DisplayImageOptions mOptions;

    FrameLayout mImageTools;

    private TextView mImageToolsWelcome;

    /**
     * Overwritten twice during startup: first by the intent extra in initFragment, then by the
     * loader's type in initParam when a loader exists.
     */
    private int type = 1000;

    public static final String KEY_CURRENT_TYPE = "current_type";

    BaseImagePreviewBeanLoader imagePreviewBeanLoader;

    Animation mAnimationRotate;

    /**
     * 隐藏影藏滑动条，并且显示影藏转存按钮
     */
    final void changeFloatView() {
        // The title layout's visibility is the only flag for whether the bars are showing, so
        // hiding hides everything at once. When showing, type 1000 shows the float button and
        // leaves the image tools as they were; every other type hides the float button, the image
        // tools and the welcome text.
        if(mTitleLayout.isShown()){
            mBootomToolBarFragment.setFloatButtonVisible(false);
            mImageTools.setVisibility(View.GONE);
            mImageToolsWelcome.setVisibility(View.GONE);
            mBottomBarLayout.setVisibility(View.GONE);
            mTitleLayout.setVisibility(View.GONE);
        } else {
            if (type == 1000) {
                mBootomToolBarFragment.setFloatButtonVisible(true);
            } else {
                mBootomToolBarFragment.setFloatButtonVisible(false);
                mImageTools.setVisibility(View.GONE);
                mImageToolsWelcome.setVisibility(View.GONE);
            }
            mBottomBarLayout.setVisibility(View.VISIBLE);
            mTitleLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * This method is to initialize rotate animation
     */
    private void initAnimationRotate() {
        mAnimationRotate = AnimationUtils.loadAnimation(this,
            R.anim.image_check_dialog_rotate_animation);
        LinearInterpolator lin = new LinearInterpolator();
        mAnimationRotate.setInterpolator(lin);
    }


    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public void onClickFloat(View v) {
        RouterLog.i(TAG, "onClickFloat::View::" + v);
        changeFloatView();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Toggles the bars and returns false, so Android shows no options menu; the menu key works
        // as a show or hide switch.
        changeFloatView();
        return false;
    }

    @Override
    protected void onDestroy() {
        // The shared loader is cleared first, so a later viewer cannot pick up this one's bean
        // list.
        OpenFileHelper.getInstance().clearImagePreviewBeanLoader();
        int count = this.mPager.getChildCount();
        ImageView imageView;
        View mView;
        // Drops the drawable and drawing cache of each pager child that is still attached, so
        // their bitmaps can be freed before the activity goes away.
        for (int x = 0; x < count; x++) {
            mView = this.mPager.getChildAt(x);
            mView.destroyDrawingCache();
            imageView = (ImageView) mView.findViewById(R.id.zoomImageView);
            imageView.setImageDrawable(null);
            imageView.destroyDrawingCache();
        }
        this.mPager.destroyDrawingCache();
        super.onDestroy();
    }


    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        RouterLog.i(TAG, "onFling");
        return false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int keyvalue = event.getKeyCode();
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onLongPress(MotionEvent e) {

    }


    @Override
    public void onPageScrollStateChanged(int pos) {

        // The argument is a ViewPager scroll state, not a page position; only the idle state does
        // any work.
        switch (pos) {
            // Once paging goes idle, the touch listener is attached again so onTouch keeps
            // feeding the detectors and PositionController.
            case ViewPager.SCROLL_STATE_IDLE:
                // 空闲状态
                mPager.setOnTouchListener(this);
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                break;

        }

    }


    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

        // All three values are zero only when the pager rests exactly on page 0. The touch
        // listener is also attached here.
        if (position == 0 && positionOffset == 0 && positionOffsetPixels == 0) {
            mPager.setOnTouchListener(this);
        }

    }


    @Override
    public void onPageSelected(int position) {

    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }


    @Override
    public void onShowPress(MotionEvent e) {

    }


    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event reaches both detectors before the action switch. The detectors are created
        // in initParam only when a current bean exists; otherwise the activity has already called
        // finish.
        mGestureDetector.onTouchEvent(event);
        mScaleGestureDetector.onTouchEvent(event);

        RouterLog.d(TAG, "event action:" + event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                RouterLog.i(TAG, "action down");
                // The X position at touch-down is kept so that the release can be compared against
                // it.
                mInitialMotionX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:
                RouterLog.i(TAG, "action up");
                mLastMotionX = event.getX();
                RouterLog.d(TAG, "initialx:" + mInitialMotionX + " mLastx:"
                        + mLastMotionX);
                // Passes the start and end X to the controller together with the current image
                // view. That view is null if no child carries the current index as its tag.
                mPositionController.actionFinish(mInitialMotionX, mLastMotionX,
                    getCurrentImageView());
                break;
            case MotionEvent.ACTION_CANCEL:
                RouterLog.i(TAG, "action cancel");
                mPositionController.actionCancel(getCurrentImageView());
                break;
        }

        // Returning false leaves the event unconsumed, so the pager still receives it and can
        // page.
        return false;
    }


    /**
     * Resets the pages on either side of the current one, found by tags one below and one above
     * the current index; for example, with current item 3 it looks for tags 2 and 4. A missing
     * neighbour, such as at either end of the list, is skipped.
     */
    final void resetNeighbor() {
        View leftView = mPager.findViewWithTag(mPager.getCurrentItem() - 1);
        View rightView = mPager.findViewWithTag(mPager.getCurrentItem() + 1);
        ImageView imageView;
        if (leftView != null) {
            imageView = (ImageView) leftView.findViewById(R.id.zoomImageView);
            mPositionController.resetImageView(imageView);
        }

        if (rightView != null) {
            imageView = (ImageView) rightView.findViewById(R.id.zoomImageView);
            mPositionController.resetImageView(imageView);
        }
    }


    /**
     * 获取当前的imageView
     */
    public ImageView getCurrentImageView() {
        // Pages are located by a tag equal to their adapter position; the result is null when that
        // page has no view.
        View mView = mPager.findViewWithTag(mPager.getCurrentItem());
        ImageView mImageView = null;
        if (mView != null) {
            mImageView = (ImageView) mView.findViewById(R.id.zoomImageView);
        }
        return mImageView;
    }


    final void initPageTitle(int position) {
        ImagePagerAdapter adapter =
                (ImagePagerAdapter) mPager.getAdapter();
        // With an empty or null bean list, currentBean keeps its previous value and only the title
        // is refreshed from it.
        if (adapter.getBeans() != null && adapter.getBeans().size() > 0) {
            currentBean = adapter.getBeans().get(
                position);
            mBootomToolBarFragment.setCurrentBean(currentBean);
        }
        if (titleView != null && currentBean != null) {
            titleView.setText(currentBean.getFileName());
        }
    }


    /**
     * 查询当前的原图状态
     */
    final boolean isCurrentItemOri() {
        // Reads from the loader's list rather than the adapter's, indexed by the pager's current
        // item. A null entry is reported as not downloaded.
        ImagePreviewBean bean = imagePreviewBeanLoader.getImagePreviewBeanList().get(
            mPager.getCurrentItem());
        if (bean != null) {
            return bean.isDownloaded();
        }
        RouterLog.d(TAG, "isCurrentItemOri bean is null");
        return false;
    }


    protected void initListener() {
        // Page-change callbacks go to an ImagePagerPageChangeListener that wraps this activity.
        mPager.setOnPageChangeListener(new ImagePagerPageChangeListener(this));
    }

    /**
     * Requires initView to have run first, since mPager, the footer fragment and titleView are used
     * here.
     */
    protected void initParam() {
        // The controller is built on the pager, so mPager must already be set by initView.
        mPositionController = new PositionController(mPager);
        int currentPositon = 0;
        imagePreviewBeanLoader = OpenFileHelper.getInstance().getImagePreviewBeanLoader();
        if (imagePreviewBeanLoader != null) {
            type = imagePreviewBeanLoader.getType();
            RouterLog.d(TAG, "initParam");
            // init returns the page to open first; a negative value ends the activity before any
            // adapter is set.
            currentPositon = imagePreviewBeanLoader.init();
            RouterLog.d(TAG, "currentPositon = " + currentPositon);
            if (currentPositon < 0) {
                finish();
                return;
            }
            mAdapter = new ImagePagerAdapter(this, imagePreviewBeanLoader.getImagePreviewBeanList());

            // Types 1000 and 1002 turn on disc caching for loaded images; other types leave the
            // builder's disc caching off. Both variants decode with IN_SAMPLE_INT scaling.
            if (1000 == type || 1002 == type) {
                mOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.loading)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
            } else {
                mOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.loading)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
            }
        }
        // When no loader was found, the pager receives a null adapter and position 0.
        if (mPager != null) {

            mPager.setAdapter(mAdapter);
            mPager.setCurrentItem(currentPositon);
        }

        if (mAdapter != null) {
            if (CollectionUtils.isNotEmpty(mAdapter.getBeans())) {
                // Expects the start position to lie inside the bean list; a non-empty list is
                // required before indexing.
                currentBean = mAdapter.getBeans().get(currentPositon);
            }
        }
        mBootomToolBarFragment.setCurrentBean(currentBean);
        // Without a current bean the activity finishes and the detectors are never created, so
        // onTouch must not run in that case.
        if (currentBean == null) {
            finish();
        } else {
            titleView.setText(currentBean.getFileName());
            mGestureDetector = new GestureDetector(this.getApplicationContext(),
                    new ImagePagerGestureListener(this));
            mScaleGestureDetector = new ScaleGestureDetector(
                this.getApplicationContext(), new ImagePagerScaleListener(
                this));
            attrs = getWindow().getAttributes();
        }
    }

    protected void initView() {
        // The layout must be set before any findViewById call, and initFragment comes last because
        // it needs the bottom_bar container.
        setContentView(R.layout.activity_image_pager);

        mPager = (ImageViewPager) findViewById(R.id.imageViewPager);
        mImageTools = (FrameLayout) findViewById(R.id.image_tools);
        mTitleLayout = (RelativeLayout) findViewById(R.id.actionBarTitleLayout);
        titleView = (TextView) findViewById(R.id.imgTitle);
        mImageToolsWelcome = (TextView) findViewById(R.id.image_tools_welcome);
        mBottomBarLayout = (FrameLayout) findViewById(R.id.bottom_bar);
        initAnimationRotate();
        initFragment();
    }

    /**
     * initialize bottom fragment
     */
    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A missing extra gives -1, which behaves like any type other than 1000 in
        // changeFloatView.
        type = getIntent().getIntExtra(KEY_CURRENT_TYPE, -1);
        // After recreation the fragment manager restores the fragment, so an existing one is
        // reused instead of adding a duplicate.
        mBootomToolBarFragment = (ImagePagerFooterToolBarFragment) fragmentManager.findFragmentById(R.id.bottom_bar);
        if (mBootomToolBarFragment == null) {
            mBootomToolBarFragment = ImagePagerFooterToolBarFragment.newInstance(this);
            fragmentTransaction.add(R.id.bottom_bar, mBootomToolBarFragment);
            fragmentTransaction.commit();
        }
        // The listener is set on both new and reused fragments, since a restored fragment comes
        // back without it.
        mBootomToolBarFragment.setImagePagerBottomBarListener(
            new ImagePagerBottomBarNoOpListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 添加以下代码，隐藏手机顶部状态栏
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The fullscreen flag hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets the window
        // extend past the screen insets.
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // 以上代码隐藏手机顶部状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request above has to come before setContentView in initView, as Android
        // requires. The image loader's memory cache is then cleared before any page loads.
        ImageLoaderHelper.getInstance().clearMemoryCache();
        super.onCreate(savedInstanceState);
        // Order matters: views, then parameters that use those views, then listeners on the
        // configured pager.
        initView();
        initParam();
        initListener();
    }

    @Override
    public void onClick(View v) {
        RouterLog.i(TAG, "onClick::" + v.getId());
        switch (v.getId()) {
            // The back area in the title bar toggles the bars; titleBack is the handler that ends
            // the activity.
            case R.id.titleBackLayout:
                changeFloatView();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        RouterLog.i(TAG, "onConfigurationChanged");
        // Resets the current image's position and zoom so it fits the new screen dimensions.
        mPositionController.resetImageView(getCurrentImageView());
        super.onConfigurationChanged(newConfig);
    }

    public void titleBack(View view) {
        finish();
    }

}
