package com.baidu.router.provider;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * A cursor that also gives each row as an object, built by the creator.
 */
public class ObjectCursor<T> extends CursorWrapper {
    private final ICursorCreator<T> creator;

    public ObjectCursor(Cursor cursor, ICursorCreator<T> creator) {
        super(cursor);
        this.creator = creator;
    }

    /**
     * The object for the row the cursor is on, or null off the rows.
     */
    public T getModel() {
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }
        return creator.createFormCursor(this);
    }
}
