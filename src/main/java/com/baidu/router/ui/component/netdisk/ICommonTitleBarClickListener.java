/*
 * Callbacks for the back, center and right controls of a title bar.
 */
package com.baidu.router.ui.component.netdisk;

public interface ICommonTitleBarClickListener {

    void onBackButtonClicked();

    void onCenterButtonClicked();

    void onRightButtonClicked();
}
