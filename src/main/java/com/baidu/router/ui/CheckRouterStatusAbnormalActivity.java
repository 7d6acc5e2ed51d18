/*
 * Shows the list of failed router status checks passed in as an int array under STATE_KEY, below a
 * title bar. The title back button and the hardware back key both finish with RESULT_OK. On a
 * fresh start it adds both fragments. After a restore it only attaches the back listener again to
 * the saved title bar, found by its titleBar tag.
 */
package com.baidu.router.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.baidu.router.R;
import com.baidu.router.ui.component.TitleBarFragment;
import com.baidu.router.ui.component.main.CheckAbnormalListFragment;

public class CheckRouterStatusAbnormalActivity extends BaseActivity {

    public static final String STATE_KEY = "state_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.connected_device_manager_activity);

        int[] failedArray = getIntent().getIntArrayExtra(STATE_KEY);

        // The fragment manager has already recreated both fragments, so only the listener is set
        // here. The tag must match the one used when adding.
        if (savedInstanceState != null) {
            ((TitleBarFragment) getSupportFragmentManager().findFragmentByTag("titleBar"))
                    .setBackClickListener(new CheckStatusBackClickListener(this));
            return;
        }
        TitleBarFragment fragment = TitleBarFragment.newInstance(R.string.router_status_check_manual_btn_content);
        CheckAbnormalListFragment checkListFragment = CheckAbnormalListFragment.newInstance(failedArray);
        CheckStatusBackClickListener listener = new CheckStatusBackClickListener(this);
        fragment.setBackClickListener(listener);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.title_bar, fragment, "titleBar");
        transaction.add(R.id.all_device_container, checkListFragment);
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Only the key-down of back is consumed. Back key-up and all other keys go to the default
        // handling.
        if ((KeyEvent.KEYCODE_BACK == event.getKeyCode()) && event.getAction() == KeyEvent.ACTION_DOWN) {
            doBackFinish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * RESULT_OK is set before finish so the caller receives it in onActivityResult.
     */
    final void doBackFinish() {
        this.setResult(Activity.RESULT_OK);
        finish();
    }
}
