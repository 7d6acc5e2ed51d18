/*
 * Static helpers that enable a TextView's text scrolling with a new ScrollingMovementMethod, or
 * disable it by clearing the movement method.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

class ScrollingHelper {
    static void enableScrolling(TextView view) {
        view.setMovementMethod(new ScrollingMovementMethod());
    }

    static void disableScrolling(TextView view) {
        view.setMovementMethod(null);
    }
}
