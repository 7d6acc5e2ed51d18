/*
 * Stores one category's file listing from a JSON response in the local file-system content
 * provider and returns the number of entries the server listed. The UTF-8 body is mapped with Gson
 * to GetCategoryFileListResponse. Mapping failures and a nonzero errno become JSONException,
 * IOException or the app's RemoteException, passed out of parse through rethrow. Each valid entry
 * becomes an insert built by a FileSystemProviderHelper tied to the given bduss. flush applies
 * these through the ContentResolver in batches of BATCH_APPLY_COUNT.
 */
package com.baidu.router.io.parser;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.text.TextUtils;

import com.baidu.router.io.model.File;
import com.baidu.router.io.model.GetCategoryFileListResponse;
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

public class GetCategoryFileListParser implements IApiResultParseable<Integer> {

    private static final String TAG = "GetCategoryFileListParser";
    private ContentResolver mContentResolver;
    private String mBduss;

    /**
     * A flush runs after every 20th valid entry, and once more after the loop.
     */
    private static final int BATCH_APPLY_COUNT = 20;


    public GetCategoryFileListParser(ContentResolver cr, String bduss) {
        mContentResolver = cr;
        mBduss = bduss;
    }

    /**
     * Calls applyBatch even for an empty list, so the final flush after an exact multiple of 20
     * entries applies nothing. The batch is cleared only on success, and provider failures are
     * logged and rethrown as JSONException.
     */
    private void flush(ArrayList<ContentProviderOperation> batch) throws JSONException {
        try {
            mContentResolver.applyBatch(FileSystemContract.CONTENT_AUTHORITY, batch);
            batch.clear();
        } catch (RemoteException e) {
            RouterLog.e(TAG, "", e);
            throw new JSONException(e.getMessage());
        } catch (OperationApplicationException e) {
            RouterLog.e(TAG, "", e);
            throw new JSONException(e.getMessage());
        }
    }

    @Override
    public Integer parse(HttpResponse httpResponse) {
        try {
            GetCategoryFileListResponse response = null;
            String result = null;
            try {
                HttpEntity httpEntity = httpResponse.getEntity();
                result = EntityUtils.toString(httpEntity, HTTP.UTF_8);
                Gson gson = new Gson();
                response = gson.fromJson(result, GetCategoryFileListResponse.class);
            } catch (JsonSyntaxException e) {
                // Reached only when the body cannot be mapped. errno read with org.json chooses
                // RemoteException for a nonzero code, or JSONException when errno is 0 or absent.
                JSONObject errObject = new JSONObject(result);
                int errno = errObject.optInt("errno");
                if (errno != 0) {
                    throw new com.baidu.router.io.RemoteException(errno, null);
                }
                throw new JSONException(e.getMessage());
            } catch (JsonIOException e) {
                // Gson I/O failures are raised as a checked IOException rather than a format
                // error.
                throw new IOException(e.getMessage());
            } catch (JsonParseException e) {
                throw new JSONException(e.getMessage());
            } catch (IllegalArgumentException e) {
                throw new JSONException(e.getMessage());
            }

            // Gson returns null for an empty body.
            if (response == null) {
                throw new JSONException("GetCategoryFileListParser JsonParser is null.");
            }

            // A server error code stops the parse before any row is written.
            if (response.errno != 0) {
                throw new com.baidu.router.io.RemoteException(response.errno, null);
            }

            ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>(BATCH_APPLY_COUNT);
            FileSystemProviderHelper helper = new FileSystemProviderHelper(mBduss);
            File[] files = response.info;
            int i = 0;
            for (File file : files) {
                // Entries with a nonpositive id or an empty path are skipped and not counted.
                if (file.id > 0 && !TextUtils.isEmpty(file.path)) {
                    // Every valid entry is inserted with its parent path derived from file.path
                    // and a false final flag; this parser issues no delete or update.
                    String parentPath = FileHelper.getParentPath(file.path);
                    batch.add(helper.insertFile(file.path,
                            file.filename,
                            FileHelper.isDirectory(file.isDir), file.s3Handle,
                            file.category, file.property, String.valueOf(file.id),
                            file.serverCTime, file.serverMTime,
                            file.localCTime, file.localMTime,
                            file.md5, file.size, parentPath, false));
                    // i counts inserts. For example, 45 valid entries flush at 20 and 40, and the
                    // last 5 are applied after the loop.
                    i++;
                    if (i % BATCH_APPLY_COUNT == 0) {
                        RouterLog.i(TAG, "flush batch.size(): " + batch.size() + " and i:" + i);
                        flush(batch);
                    }

                    RouterLog.d(TAG, "file:" + file);
                } else {
                    RouterLog.i(TAG, "parse fid or path is invalid");
                }
            }

            flush(batch);

            // The count is the length of the server array, skipped entries included. For example,
            // 10 listed with 2 invalid still returns 10.
            return (response.info).length;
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
