/*
 * Opens the transfer list screen from the given FunctionFragment on click, applies the open-screen
 * animation, and logs a StatService event named for remote downloads.
 */
package com.baidu.router.ui.component.main;

import android.content.Intent;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.filetransfer.TransferListActivity;

class FileTransferClickListener implements View.OnClickListener {
    final FunctionFragment fragment;

    FileTransferClickListener(FunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), TransferListActivity.class);
        fragment.startActivity(intent);
        // overridePendingTransition is called right after startActivity, which is when it takes
        // effect for that launch.
        fragment.getActivity().overridePendingTransition(R.anim.open_screen_enter,
                R.anim.open_screen_exit);
        StatService.onEvent(RouterApplication.getInstance().getApplicationContext(), "click_enter_remote_down",
                "click enter remote down activity");
    }
}
