/*
 * Loads a content-resolver query off the main thread, wraps the Cursor in an ObjectCursor that
 * builds T objects through the given creator, and delivers it to the loader's client. The latest
 * result is kept in cursor; replaced, cancelled and reset results are closed here, and
 * forceLoadObserver, registered on each new cursor, triggers a fresh query when the data changes.
 * Query fields are read at load time, so setters apply to the next load.
 */
package com.baidu.router.provider;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.AsyncTaskLoader;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Arrays;

public class ObjectCursorLoader<T> extends AsyncTaskLoader<ObjectCursor<T>> {
    private final ICursorCreator<T> cursorCreator;
    /**
     * The two-argument constructor leaves all query fields null, the uri included, so they must be
     * set before the first load.
     */
    Uri uri;
    String[] projection;
    String selection;
    String[] selectionArgs;
    String sortOrder;

    /**
     * Last delivered result, kept so onStartLoading can hand it back without querying again.
     */
    ObjectCursor<T> cursor;

    /**
     * The loader's built-in observer: on a change it forces a load if started, or marks the
     * content changed for the next start.
     */
    final ForceLoadContentObserver forceLoadObserver = new ForceLoadContentObserver();

    public ObjectCursorLoader(Context context, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder, ICursorCreator<T> creator) {
        super(context);
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
        this.cursorCreator = creator;
    }

    public ObjectCursorLoader(Context context, ICursorCreator<T> creator) {
        super(context);
        this.cursorCreator = creator;
    }

    @Override
    public void deliverResult(ObjectCursor<T> cursor) {
        if (isReset()) {
            // An async query came in while the loader is stopped
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
        ObjectCursor<T> oldCursor = this.cursor;
        this.cursor = cursor;

        if (isStarted()) {
            super.deliverResult(cursor);
        }

        // The old cursor is closed only after the new one is delivered, so the client never holds
        // a closed cursor; the identity check stops a redelivery of the same cursor from closing
        // it.
        if (oldCursor != null && oldCursor != cursor && !oldCursor.isClosed()) {
            oldCursor.close();
        }
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        writer.print(prefix);
        writer.print("mUri=");
        writer.println(uri);
        writer.print(prefix);
        writer.print("mProjection=");
        writer.println(Arrays.toString(projection));
        writer.print(prefix);
        writer.print("mSelection=");
        writer.println(selection);
        writer.print(prefix);
        writer.print("mSelectionArgs=");
        writer.println(Arrays.toString(selectionArgs));
        writer.print(prefix);
        writer.print("mSortOrder=");
        writer.println(sortOrder);
        writer.print(prefix);
        writer.print("mCursor=");
        writer.println(cursor);
        writer.print(prefix);
        writer.print("mContentChanged=");
    }

    public String[] getProjection() {
        return projection;
    }

    public String getSelection() {
        return selection;
    }

    public String[] getSelectionArgs() {
        return selectionArgs;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public ObjectCursor<T> loadInBackground() {
        Cursor cursor = getContext().getContentResolver().query(uri, projection, selection,
                selectionArgs, sortOrder);
        // A null from the resolver is delivered as a null result with no observer registered.
        if (cursor == null) {
            return null;
        }
        // Touch the count so the query runs here, on the background thread
        cursor.getCount();
        registerObserver(cursor, forceLoadObserver);
        return new ObjectCursor<T>(cursor, cursorCreator);
    }

    @Override
    public void onCanceled(ObjectCursor<T> cursor) {
        // A cancelled result is never delivered, so closing it here is what keeps it from leaking.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Ensure the loader is stopped
        onStopLoading();
        // With the load cancelled, the held cursor is closed and dropped, so the next start runs a
        // new query.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        cursor = null;
    }

    @Override
    protected void onStartLoading() {
        if (cursor != null) {
            deliverResult(cursor);
        }
        // Example: a first start with no cursor queries; a restart with a kept cursor and no
        // change only redelivers; if the observer fired while stopped, the old cursor is
        // redelivered and a new query runs too.
        if (takeContentChanged() || cursor == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    public void setProjection(String[] projection) {
        this.projection = projection;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }

    public void setSelectionArgs(String[] selectionArgs) {
        this.selectionArgs = selectionArgs;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    void registerObserver(Cursor cursor, ContentObserver observer) {
        cursor.registerContentObserver(this.forceLoadObserver);
    }

}
