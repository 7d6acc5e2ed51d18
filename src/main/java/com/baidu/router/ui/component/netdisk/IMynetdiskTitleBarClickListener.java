/*
 * Adds a left button callback to the common title bar callbacks.
 */
package com.baidu.router.ui.component.netdisk;

public interface IMynetdiskTitleBarClickListener extends ICommonTitleBarClickListener {

    void onLeftButtonClicked();
}
