/*
 * A title bar whose left layout starts hidden and whose right side is the edit layout. It forwards
 * back, center and right clicks to one stored listener, and changeMode switches between the left
 * layout and the back layout.
 */
package com.baidu.router.ui.component.netdisk;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.router.R;

public class MyNetdiskTitleBar extends BaseTitleBar implements ICommonTitleBarClickListener {

    /**
     * Receives every forwarded click, so it must be non-null before any click arrives.
     */
    IMynetdiskTitleBarClickListener clickListener;
    
    public MyNetdiskTitleBar(Activity activity) {
        super(activity);
        initDefaultView();
        mLeftLayout = (RelativeLayout) findViewById(R.id.network_guide_layout);
        mLeftLayout.setVisibility(View.GONE);
        mLeftLayout.setOnClickListener(new MyNetdiskLeftClickListener(this));
        setTopTitleBarClickListener(this);
        mRightLayout = (LinearLayout) findViewById(R.id.edit_layout);
    }

    /**
     * EDIT_MODE shows the back layout and hides the left one, and NORMAL_MODE does the reverse;
     * any other value changes nothing.
     */
    public void changeMode(int mode) {
        if (mode == ITitleBarMode.EDIT_MODE) {
            this.setLeftLayoutVisible(false);
            this.setBackLayoutVisible(true);
        } else if (mode == ITitleBarMode.NORMAL_MODE) {
            this.setLeftLayoutVisible(true);
            this.setBackLayoutVisible(false);
        }
    }

    /**
     * Forwards to clickListener, as the next two methods also do.
     */
    @Override
    public void onBackButtonClicked() {
        clickListener.onBackButtonClicked();
    }

    @Override
    public void onCenterButtonClicked() {
        clickListener.onCenterButtonClicked();
    }

    @Override
    public void onRightButtonClicked() {
        clickListener.onRightButtonClicked();
    }
    
    public void setTopTitleBarClickListener(IMynetdiskTitleBarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ITitleBarMode
    {
        public static final int EDIT_MODE = 0;
        public static final int NORMAL_MODE = 1;
    }

}
