/*
 * Shows a prompt screen for the undirect, no-internet case. The only fragment added is a title bar
 * titled undirect_no_internet_prompt_title with its back button hidden; all other content comes
 * from the startup_undirect_no_internet_prompt_activity layout.
 */
package com.baidu.router.ui.startup;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.baidu.router.R;
import com.baidu.router.ui.BaseActivity;
import com.baidu.router.ui.component.TitleBarFragment;

public class UnDirectAndNoInternectPromptActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.startup_undirect_no_internet_prompt_activity);
        // A restored activity already has the title bar fragment back from the fragment manager,
        // so it is not added twice.
        if (savedInstanceState != null) {
            return;
        }
        // The Args builder sets the title and turns off the back button before the fragment is
        // created from those arguments.
        TitleBarFragment fragment = TitleBarFragment.newInstance(TitleBarFragment.Args.build()
                .setTitle(R.string.undirect_no_internet_prompt_title)
                .setIsShowBack(false));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.title_container, fragment);
        fragmentTransaction.commit();
    }
}
