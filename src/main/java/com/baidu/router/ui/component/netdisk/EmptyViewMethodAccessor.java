/*
 * Declares two setters for attaching a view shown when content is empty.
 */
package com.baidu.router.ui.component.netdisk;

import android.view.View;

public interface EmptyViewMethodAccessor {

    void setEmptyView(View emptyView);

    void setEmptyViewInternal(View emptyView);
}
