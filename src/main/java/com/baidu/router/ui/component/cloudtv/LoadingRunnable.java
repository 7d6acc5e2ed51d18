package com.baidu.router.ui.component.cloudtv;

/**
 * Runnable that shows the loading view of a WebBook.
 */
class LoadingRunnable implements Runnable {
    final WebBook book;

    LoadingRunnable(WebBook book) {
        this.book = book;
    }

    @Override
    public void run() {
        // The loading view may be absent, and showing it is then skipped.
        if (book.loadingView != null) {
            book.loadingView.showLoading();
        }
    }
}
