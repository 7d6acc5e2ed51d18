/*
 * Applies a category picked in the filter popup to the transfer list activity, and clears the
 * title's pressed look when the popup closes.
 */
package com.baidu.router.filetransfer;

/**
 * A category chosen in the filter popup becomes the list's category.
 */
class CategoryPopupWindowListener implements TransferTypeSelectPopupWindow.PopupWindowListener {

    final TransferListActivity activity;

    CategoryPopupWindowListener(TransferListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCategorySelected(int category) {
        activity.mCurrentSelectedType = category;
        // The category index also indexes the title labels, so it must lie within mCategoryItems.
        activity.mTitleBarHelper.setCenterLabel(activity.mCategoryItems[category]);
        activity.notifyCategoryChanged();
    }

    @Override
    public void onDismiss() {
        activity.mTitleBarHelper.setCenterImagePressed(false);
    }
}
