package com.baidu.router.filemanager.ui;

import android.content.Intent;
import android.view.View;

/**
 * The list header's search box opens the search. Refused while a load is running.
 */
class SearchFolderClickListener implements View.OnClickListener {

    final MyRouterFileActivity activity;

    SearchFolderClickListener(MyRouterFileActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkCanOperate()) {
            activity.startActivity(new Intent(activity, RouterFileSearchActivity.class));
        }
    }
}
