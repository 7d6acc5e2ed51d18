/*
 * Applies one page of a file-system diff from a JSON response to the local file-system content
 * provider and returns the next cursor with the has-more flag. The UTF-8 body is mapped with Gson,
 * and mapping failures or a nonzero errno become JSONException, IOException or the app's
 * RemoteException, all passed out of parse through rethrow. Each valid entry becomes a delete or
 * an insert built by a FileSystemProviderHelper tied to the stored bduss. Operations are applied
 * through the ContentResolver in batches by flush. A reset response clears stored files first, but
 * only when FileDiffOperator reports an earlier successful diff.
 */
package com.baidu.router.io.parser;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.router.account.AccountUtils;
import com.baidu.router.io.model.DiffResponse;
import com.baidu.router.io.model.File;
import com.baidu.router.provider.netdisk.FileSystemContract;
import com.baidu.router.provider.netdisk.FileSystemProviderHelper;
import com.baidu.router.util.FileDiffOperator;
import com.baidu.router.util.FileHelper;
import com.baidu.router.util.RouterLog;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class DiffParser implements IApiResultParseable<Pair<String, Boolean>> {

    /**
     * Counts valid entries rather than operations; a flush runs after every 20th valid entry and
     * once more after the loop.
     */
    private static final int BATCH_APPLY_COUNT = 20;

    private ContentResolver mContentResolver;
    /**
     * Passed to every FileSystemProviderHelper this parser creates; the errno -6 check reads the
     * account's bduss instead of this field.
     */
    private String mBduss;
    private static final String TAG = "DiffParser";

    public DiffParser(ContentResolver cr, String bduss) {
        mContentResolver = cr;
        mBduss = bduss;
    }

    /**
     * Returns the response's cursor and has_more flag. Any throwable raised inside, including
     * checked JSONException, IOException and the app's RemoteException, leaves unchanged through
     * rethrow.
     */
    @Override
    public Pair<String, Boolean> parse(HttpResponse httpResponse) {
        try {
            DiffResponse response = null;
            String result = null;
            try {
                HttpEntity httpEntity = httpResponse.getEntity();
                result = EntityUtils.toString(httpEntity, HTTP.UTF_8);
                Gson gson = new Gson();
                response = gson.fromJson(result, DiffResponse.class);
            } catch (JsonSyntaxException e) {
                // Reached when the body does not fit DiffResponse; org.json rereads it to get
                // errno. optInt gives 0 when errno is absent, which is treated as a plain syntax
                // error. A body that is not JSON at all makes this constructor throw JSONException
                // itself.
                JSONObject errObject = new JSONObject(result);
                int errno = errObject.optInt("errno");
                if (errno == 0) {
                    throw new JSONException(e.getMessage());
                }
                // For errno -6 an invalid bduss is logged, but only when the account bduss is
                // non-empty; the exception thrown is the same as for any other nonzero errno.
                if (errno == -6) {
                    if (!TextUtils.isEmpty(AccountUtils.getInstance().getBduss())) {
                        RouterLog.e(TAG, "bduss is invaldate");
                    }
                }
                RouterLog.d(TAG, "errno:" + errno);
                throw new com.baidu.router.io.RemoteException(errno, null);
            } catch (JsonIOException e) {
                // Gson I/O failures surface as a checked IOException, so callers can tell them
                // apart from format errors.
                throw new IOException(e.getMessage());
            } catch (JsonParseException e) {
                throw new JSONException(e.getMessage());
            } catch (IllegalArgumentException e) {
                throw new JSONException(e.getMessage());
            }

            // Gson returns null for an empty body, so this handles an empty response.
            if (response == null) {
                throw new JSONException("DiffParser JsonParser is null.");
            }

            // A well-formed response may still carry a server error code; in that case nothing is
            // written to the provider.
            if (response.errno != 0) {
                throw new com.baidu.router.io.RemoteException(response.errno, null);
            }

            // Operations accumulate here, and flush applies and clears them; the same list is
            // reused across flushes.
            ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>(BATCH_APPLY_COUNT);
            FileSystemProviderHelper helper = new FileSystemProviderHelper(mBduss);
            Collection<File> files = response.entries.values();
            int i = 0;
            boolean hasDiffSuccessful = FileDiffOperator.isSuccessful();
            RouterLog.d(TAG, "hasDiffSuccessful:" + hasDiffSuccessful);
            // When reset is set and an earlier diff succeeded, a clear-all operation goes at index
            // 0 so it runs before any insert or delete from this response, and the diff config is
            // reinitialized. Without an earlier success, reset adds nothing.
            if (response.reset && hasDiffSuccessful) {
                batch.add(0, helper.clearFiles());
                FileDiffOperator.initDiffConfig();
                RouterLog.d(TAG, "reset");
            }
            RouterLog.d(TAG, "files.size():" + files.size());
            for (File file : files) {
                // Entries with a nonpositive id or an empty path are skipped and do not count
                // toward the batch size.
                if (file.id > 0 && !TextUtils.isEmpty(file.path)) {
                    // Any nonzero isDelete removes the row by its server path. Zero inserts the
                    // entry, with its parent path derived from file.path.
                    if (file.isDelete != 0) {
                        batch.add(helper.deleteFileByServerPath(file.path));
                        RouterLog.d(TAG, "deletedFile :" + file.path);
                    } else {
                        String parentPath = FileHelper.getParentPath(file.path);
                        batch.add(helper.insertFile(file.path,
                                file.filename,
                                FileHelper.isDirectory(file.isDir), file.s3Handle,
                                file.category, file.property, String.valueOf(file.id),
                                file.serverCTime, file.serverMTime,
                                file.localCTime, file.localMTime,
                                file.md5, file.size, parentPath, false));
                    }
                    // With the optional clear at index 0, the first flush at i = 20 applies 21
                    // operations: the clear plus 20 entries.
                    i++;
                    if (i % BATCH_APPLY_COUNT == 0) {
                        RouterLog.d(TAG, "flush batch.size(): " + batch.size() + " and i:" + i);
                        flush(batch);
                    }
                } else {
                    RouterLog.d(TAG, "parse fid or path is invalid");
                }
            }

            // Applies whatever remains. For example, 45 valid entries flush at 20 and 40, leaving
            // 5 for this call; flush skips an empty batch.
            flush(batch);

            return new Pair<String, Boolean>(response.cursor, response.has_more);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Applies the whole batch in one applyBatch call and clears it only on success. Provider or
     * binder failures are logged and rethrown as JSONException, leaving the batch uncleared.
     */
    private void flush(ArrayList<ContentProviderOperation> batch) throws JSONException {
        if (!batch.isEmpty()) {
            try {
                mContentResolver.applyBatch(FileSystemContract.CONTENT_AUTHORITY, batch);
                batch.clear();
            } catch (RemoteException e) {
                RouterLog.e(TAG, "flush", e);
                throw new JSONException(e.getMessage());
            } catch (OperationApplicationException e) {
                RouterLog.e(TAG, "flush", e);
                throw new JSONException(e.getMessage());
            }
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at runtime, so the throwable leaves as it is. The
        // RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
