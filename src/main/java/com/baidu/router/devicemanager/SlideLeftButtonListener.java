/*
 * Callback reporting the list position whose slide-left button was clicked.
 */
package com.baidu.router.devicemanager;

public interface SlideLeftButtonListener {
    public void onSlideLeftButtonClicked(int position);
}
