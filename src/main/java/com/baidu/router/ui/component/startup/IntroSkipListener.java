package com.baidu.router.ui.component.startup;

import android.view.View;

import com.baidu.router.model.startup.StartupData;

/**
 * Skip on the last introduction page: the introduction is not shown again and the check starts.
 */
class IntroSkipListener implements View.OnClickListener {

    final IntrouductionFragment fragment;

    IntroSkipListener(IntrouductionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StartupData.getInstance().setNotFirstStartup();
        fragment.getFragmentManager().beginTransaction()
                .replace(fragment.getId(), CheckingFragment.newInstance()).commit();
    }
}
