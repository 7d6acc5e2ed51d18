/*
 * Sign-in entry screen. A user who is already logged in is sent straight to RouterActivity.
 * Otherwise a pager is built from intro image pages followed by a SapiWebView login page, which
 * always comes last. The login and register buttons load the matching web form and scroll to that
 * last page. enterLoginView and leaveLoginView hide and show the button box and page indicator.
 * The back key moves from the login page to the page before it, or finishes from that page.
 */
package com.baidu.router.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.router.R;
import com.baidu.router.sapi2.util.SapiWebViewUtil;
import com.baidu.router.ui.component.IntroViewPager;
import com.baidu.router.ui.component.PageIndexView;
import com.baidu.router.ui.component.SingleClickButton;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;

import java.util.ArrayList;

public class IntroLoginRegisterActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * One intro page is built for each resource id here, in array order, ahead of the login page.
     */
    private static final int[] INTRO_PICTURES = new int[] { };

    private SingleClickButton mLoginBtn;
    private SingleClickButton mRegisterBtn;

    static final int BACK_TO_INTRO_PAGE = 1001;
    private LinearLayout mLoginRegisterBox;
    private PageIndexView mPageIndexView;

    private SapiWebView mLoginView;

    IntroViewPager mViewPager;

    /**
     * Handler bound to this activity, so messages can reach it from other classes.
     */
    Handler mHandler = new IntroLoginHandler(this);

    /**
     * Uses the resource as the background of a plain ImageView; the layout params are passed in
     * but not applied.
     */
    private View createPageView(final int resId, ViewGroup.LayoutParams params) {
        ImageView view = new ImageView(this);
        view.setBackgroundResource(resId);
        return view;
    }

    /**
     * steps back from the last page, or finishes when on the page before it
     * @return  true if the back key was handled
     */
    final boolean backToIntroPageIfNeed() {
        boolean ret = false;
        int index = mViewPager.getCurrentItem();
        int count = mViewPager.getAdapter().getCount();
        // Example with count 4: index 3 moves to 2 and returns true; index 2 finishes the
        // activity; index 0 or 1 returns false, so default back handling runs. With a single page,
        // index 0 matches neither branch.
        if (index == count - 1 && index > 0) {
            mViewPager.setCurrentItem(index - 1, true);
            ret = true;
        } else if (index == count - 2) {
            finish();
            ret = true;
        }
        return ret;
    }

    private void doLoginRegisterIntroduction() {
        setContentView(R.layout.layout_login_register_activity);
        initView();

        initViewPager();
    }

    private ArrayList<View> initListFromRes() {
        // The login view is appended after these pages in initLoginView, which makes it the
        // pager's last item.
        ArrayList<View> list = new ArrayList<View>(INTRO_PICTURES.length);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // add intro pictures
        for (int resId : INTRO_PICTURES) {
            list.add(createPageView(resId, params));
        }

        return list;
    }

    private void initLoginView(ArrayList<View> list) {
        mLoginView = new SapiWebView(this);
        SapiWebViewUtil.addCustomView(this, mLoginView);
        mLoginView
                .setOnFinishCallback(new IntroLoginFinishCallback(this));
        mLoginView
                .setAuthorizationListener(new IntroLoginAuthorizationListener(this));
        list.add(mLoginView);
        // The login form is loaded up front, so the last page is ready before the user reaches it.
        mLoginView.loadLogin();
        mLoginView.requestFocus();
    }

    private void initView() {
        mLoginBtn = (SingleClickButton) findViewById(R.id.btn_login);
        mRegisterBtn = (SingleClickButton) findViewById(R.id.btn_register);
        mViewPager = (IntroViewPager) findViewById(R.id.viewpager);
        mPageIndexView = (PageIndexView) findViewById(R.id.page_index);
        mLoginRegisterBox = (LinearLayout) findViewById(R.id.login_register_button_box);

        mLoginBtn.setOnClickListener(this);
        mRegisterBtn.setOnClickListener(this);
    }

    private void initViewPager() {
        ArrayList<View> list = initListFromRes();
        initLoginView(list);
        mViewPager.initViewPager(list, mPageIndexView, new IntroLoginViewListener(this));
        mViewPager.setOffscreenPageLimit(0);
    }

    protected void enterLoginView(SapiMode mode) {
        // LOGIN mode reloads nothing and keeps whatever form the web view already shows.
        if (mode == SapiMode.REGISTER) {
            mLoginView.loadRegist();
        }
        mLoginRegisterBox.setVisibility(View.GONE);
        mPageIndexView.setVisibility(View.GONE);

    }

    protected void leaveLoginView() {
        mLoginRegisterBox.setVisibility(View.VISIBLE);
        mPageIndexView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the login web view, which uses it to finish authorisation flows
        // started from inside the page.
        mLoginView.onAuthorizedResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int count = mViewPager.getAdapter().getCount();

        Animation animation = AnimationUtils.loadAnimation(this,
                android.R.anim.fade_in);
        switch (v.getId()) {
            case R.id.btn_login:
                mLoginView.setAnimation(animation);
                mLoginView.loadLogin();
                break;
            case R.id.btn_register:
                mLoginView.setAnimation(animation);
                mLoginView.loadRegist();
                break;
            default:
                break;
        }

        // Runs for every click, including ids the switch ignores, and scrolls to the last page,
        // which holds the login view.
        mViewPager.setCurrentItem(count - 1, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A logged-in user skips the intro entirely; the activity starts RouterActivity and
        // finishes without setting any layout.
        if (SapiAccountManager.getInstance().isLogin()) {
            Intent intent = new Intent(this, RouterActivity.class);
            startActivity(intent);
            finish();
        } else {
            doLoginRegisterIntroduction();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Handled here only when backToIntroPageIfNeed moved the pager or finished the
                // activity.
                if (backToIntroPageIfNeed()) {
                    ret = true;
                    break;
                }
                // not handled: fall through to the default handling
            default:
                ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    enum SapiMode {
        LOGIN, REGISTER
    }
}
