/*
 * Turns the Cursor's current row into an object of type T.
 */
package com.baidu.router.provider;

import android.database.Cursor;

public interface ICursorCreator<T> {
    T createFormCursor(Cursor c);
}
