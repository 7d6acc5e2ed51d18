package com.baidu.router.filemanager.ui;

/**
 * Scrolls the list so that the row whose menu just opened is fully shown.
 */
class FileOperationMenuClickRunnable implements Runnable {

    final MyRouterFileActivity activity;
    private final int position;

    FileOperationMenuClickRunnable(MyRouterFileActivity parentActivity, int position) {
        activity = parentActivity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.mListView.getRefreshableView().smoothScrollToPosition(
                position + activity.mListView.getRefreshableView().getHeaderViewsCount());
    }
}
