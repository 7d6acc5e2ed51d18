/*
 * Opens the router file manager from the given FunctionFragment on click, but only when the
 * fragment's checkFileManagerAvaiable check passes.
 */
package com.baidu.router.ui.component.main;

import android.content.Intent;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.filemanager.ui.MyRouterFileActivity;

class FileManagerClickListener implements View.OnClickListener {
    final FunctionFragment fragment;

    FileManagerClickListener(FunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // When the check returns false, this listener does nothing: no screen is opened, no
        // transition is set and no StatService event is logged.
        if(fragment.checkFileManagerAvaiable()) {
            Intent intent = new Intent(fragment.getActivity(), MyRouterFileActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.open_screen_enter,
                    R.anim.open_screen_exit);
            StatService.onEvent(RouterApplication.getInstance().getApplicationContext(), "click_enter_file_manager",
                    "click enter file manager activity");
        }
    }
}
