/*
 * Stores one directory's file listing from a JSON response in the local file-system content
 * provider and returns the number of entries in the server's list. The UTF-8 body is mapped with
 * Gson to GetDirectoryFileListResponse. Mapping failures and a nonzero errno become JSONException,
 * IOException or the app's RemoteException, passed out of parse through rethrow. A constructor
 * flag chooses between plain inserts and a checking mode. In that mode each entry is looked up in
 * the provider, then updated or inserted, and also recorded with insertRefreshFile. flush applies
 * operations through the ContentResolver in batches.
 */
package com.baidu.router.io.parser;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.text.TextUtils;

import com.baidu.router.RouterApplication;
import com.baidu.router.io.model.File;
import com.baidu.router.io.model.GetDirectoryFileListResponse;
import com.baidu.router.provider.netdisk.FileSystemContract;
import com.baidu.router.provider.netdisk.FileSystemProviderHelper;
import com.baidu.router.util.FileHelper;
import com.baidu.router.util.RouterLog;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDirectoryFileListParser implements IApiResultParseable<Integer> {

    private static final String TAG = "GetDirectoryFileListParser";
    private ContentResolver mContentResolver;
    private String mBduss;

    /**
     * Counts valid entries, not operations. In the checking mode each entry adds two operations,
     * so a flush at 40 entries applies 80.
     */
    private static final int BATCH_APPLY_COUNT = 40;

    /**
     * Set from the constructor's isNeedForce argument as given. True selects plain inserts; false
     * selects the exists-check path with refresh records.
     */
    private boolean isNotForceRefresh;

    public GetDirectoryFileListParser(ContentResolver cr, String bduss, boolean isNeedForce) {
        mContentResolver = cr;
        mBduss = bduss;
        isNotForceRefresh = isNeedForce;
    }

    /**
     * Calls applyBatch even when the list is empty. The batch is cleared only on success, and
     * provider failures are logged and rethrown as JSONException.
     */
    private void flush(ArrayList<ContentProviderOperation> batch) throws JSONException {
        try {
            mContentResolver.applyBatch(FileSystemContract.CONTENT_AUTHORITY, batch);
            batch.clear();
        } catch (RemoteException e) {
            RouterLog.e(TAG, "flush", e);
            throw new JSONException(e.getMessage());
        } catch (OperationApplicationException e) {
            RouterLog.e(TAG, "flush", e);
            throw new JSONException(e.getMessage());
        } catch (JsonParseException e) {
            throw new JSONException(e.getMessage());
        }
    }

    @Override
    public Integer parse(HttpResponse httpResponse) {
        try {
            GetDirectoryFileListResponse response = null;
            // The body is read outside the inner try, so an IOException from reading goes straight
            // to rethrow.
            HttpEntity httpEntity = httpResponse.getEntity();
            String result = EntityUtils.toString(httpEntity, HTTP.UTF_8);
            try {
                Gson gson = new Gson();
                response = gson.fromJson(result, GetDirectoryFileListResponse.class);
            } catch (JsonSyntaxException e) {
                // Reached when the body is JSON that does not fit the response type. A nonzero
                // errno becomes RemoteException, and an errno of 0 or absent becomes
                // JSONException. Other JsonParseExceptions are not caught here and leave through
                // rethrow unchanged.
                JSONObject errObject = new JSONObject(result);
                int errno = errObject.optInt("errno");
                if (errno != 0) {
                    throw new com.baidu.router.io.RemoteException(errno, null);
                }
                throw new JSONException(e.getMessage());
            } catch (JsonIOException e) {
                throw new IOException(e.getMessage());
            } catch (IllegalArgumentException e) {
                throw new JSONException(e.getMessage());
            }

            // Gson returns null for an empty body.
            if (response == null) {
                throw new JSONException("GetDirectoryFileListParser JsonParser is null.");
            }

            // A server error code stops the parse before any row is written.
            if (response.errno != 0) {
                throw new com.baidu.router.io.RemoteException(response.errno, null);
            }

            ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>(BATCH_APPLY_COUNT);
            FileSystemProviderHelper helper = new FileSystemProviderHelper(mBduss);
            File[] files = response.list;
            int i = 0;
            for (File file : files) {
                // Entries with a nonpositive id or an empty path are skipped and not counted.
                if (file.id > 0 && !TextUtils.isEmpty(file.path)) {
                    String parentPath = FileHelper.getParentPath(file.path);
                    String fid = String.valueOf(file.id);
                    // In this mode each entry is simply inserted, without querying the provider.
                    if (isNotForceRefresh) {
                        batch.add(helper.insertFile(file.path,
                                file.filename,
                                FileHelper.isDirectory(file.isDir), file.s3Handle,
                                file.category, file.property, fid,
                                file.serverCTime, file.serverMTime,
                                file.localCTime, file.localMTime,
                                file.md5, file.size, parentPath, false));
                    } else {
                        boolean fileExist;
                        try {
                            // Queries the provider by path and server mtime. An
                            // IllegalStateException becomes JSONException, which ends the parse;
                            // batches flushed earlier stay applied.
                            fileExist = helper.isFileExist(RouterApplication.getInstance(), file.path, file.serverMTime);
                        } catch (IllegalStateException e) {
                            RouterLog.e(TAG, "isFileExist", e);
                            throw new JSONException(e.getMessage());
                        }
                        // A matching row is updated instead of inserted again. updateFile takes
                        // the same fields, minus the final false flag.
                        if (fileExist) {
                            batch.add(helper.updateFile(file.path,
                                    file.filename,
                                    FileHelper.isDirectory(file.isDir), file.s3Handle,
                                    file.category, file.property, fid,
                                    file.serverCTime, file.serverMTime,
                                    file.localCTime, file.localMTime,
                                    file.md5, file.size, parentPath));
                        } else {
                            batch.add(helper.insertFile(file.path,
                                    file.filename,
                                    FileHelper.isDirectory(file.isDir), file.s3Handle,
                                    file.category, file.property, fid,
                                    file.serverCTime, file.serverMTime,
                                    file.localCTime, file.localMTime,
                                    file.md5, file.size, parentPath, false));
                        }

                        // Added for every entry in the checking mode, right after its update or
                        // insert, giving two operations per counted entry.
                        batch.add(helper.insertRefreshFile(file.path, fid, parentPath));
                    }

                    i++;
                    // For example, in checking mode 45 valid entries flush 80 operations at i =
                    // 40, and the remaining 10 operations are applied after the loop.
                    if (i % BATCH_APPLY_COUNT == 0) {
                        RouterLog.d(TAG, "flush batch.size(): " + batch.size() + " and i:" + i);
                        flush(batch);
                    }
                } else {
                    RouterLog.d(TAG, "parse fid or path is invalid");
                }
            }

            flush(batch);

            // The count is the server array's length, skipped entries included.
            return (response.list).length;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable propagates unchanged.
        // The return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
