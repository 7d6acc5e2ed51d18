/*
 * Device manager screen with a title bar. The title back button and the hardware back key both
 * call backFinish, which closes the screen with a slide animation. Page time is reported to
 * StatService on pause and resume.
 */
package com.baidu.router.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.baidu.mobstat.StatService;
import com.baidu.router.R;
import com.baidu.router.ui.component.TitleBarFragment;

public class ConnectedDeviceManagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_devices_manager);

        TitleBarFragment fragment;
        if (savedInstanceState == null) {
            fragment = TitleBarFragment.newInstance(R.string.devices_manager);
            getSupportFragmentManager().beginTransaction().add(R.id.title_bar, fragment).commit();
        } else {
            // After a restore the saved title bar is looked up by its container instead of being
            // added again, so fragment always refers to the one on screen.
            fragment = (TitleBarFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar);
        }
        // Set on both paths, so the back button also works after a restore.
        fragment.setBackClickListener(new DeviceManagerBackClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result = false;
        // Only the key-down of back is consumed. Back key-up and all other keys go to the default
        // handling.
        if ((KeyEvent.KEYCODE_BACK == event.getKeyCode()) && event.getAction() == KeyEvent.ACTION_DOWN){
            backFinish();
            result = true;
        } else {
           result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    public void backFinish(){
        this.finish();
        // Must follow finish so the exit uses these slide animations instead of the default ones.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
