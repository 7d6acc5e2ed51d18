package com.baidu.router.filetransfer;

import com.baidu.router.ui.component.netdisk.IMynetdiskTitleBarClickListener;

/**
 * Title bar of the transfer list: back leaves, the title opens the category filter, the right
 * button enters edit mode and then toggles select-all, the left button (cancel) leaves edit mode.
 */
class TitleBarClickListener implements IMynetdiskTitleBarClickListener {

    final TransferListActivity activity;

    TitleBarClickListener(TransferListActivity activity) {
        this.activity = activity;
    }

    private void changeMode(TransferListActivity.DisplayMode mode) {
        activity.changeViewDisplayMode(mode);
        if (activity.mCurrentTabpos == 0) {
            activity.mInProgressFragment.notifyUserChangeDisplayMode(mode, false);
        } else {
            activity.mFinishedFragment.notifyUserChangeDisplayMode(mode, false);
        }
    }

    @Override
    public void onBackButtonClicked() {
        activity.backFinish();
    }

    @Override
    public void onCenterButtonClicked() {
        activity.showCategorySelectPopupWindow();
    }

    @Override
    public void onRightButtonClicked() {
        switch (activity.getCurrentDisplayMode()) {
            case NORMAL:
                changeMode(TransferListActivity.DisplayMode.SELECTTING);
                break;
            case ALL_SELECTED:
                changeMode(TransferListActivity.DisplayMode.ALL_UNSELECTED);
                break;
            default:
                changeMode(TransferListActivity.DisplayMode.ALL_SELECTED);
                break;
        }
    }

    @Override
    public void onLeftButtonClicked() {
        activity.onDeleteFinish(true);
    }
}
