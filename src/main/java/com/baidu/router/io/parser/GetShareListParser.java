/*
 * Maps a share-list JSON response with Gson and returns its file list. Malformed bodies become
 * JSONException, Gson I/O failures become IOException, and a nonzero errno becomes the app's
 * RemoteException. Each of these leaves parse unchanged through rethrow.
 */
package com.baidu.router.io.parser;

import com.baidu.router.io.RemoteException;
import com.baidu.router.io.model.File;
import com.baidu.router.io.model.GetShareListResponse;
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

public class GetShareListParser implements IApiResultParseable<ArrayList<File>> {

    private static final String TAG = "ShareListParser";

    @Override
    public ArrayList<File> parse(HttpResponse httpResponse) {
        try {
            ArrayList<File> list = null;
            GetShareListResponse response = null;
            HttpEntity httpEntity = httpResponse.getEntity();
            // The whole body is read as UTF-8 and logged before parsing.
            String result = EntityUtils.toString(httpEntity, HTTP.UTF_8);
            RouterLog.d(TAG, TAG+":result=======================" + result);
            try {
                Gson gson = new Gson();
                // The body is trimmed first. A syntax error is not inspected for an errno and
                // always becomes JSONException.
                response = gson.fromJson(result.trim(), GetShareListResponse.class);
            } catch (JsonSyntaxException e) {
                throw new JSONException(e.getMessage());
            } catch (JsonIOException e) {
                throw new IOException(e.getMessage());
            } catch (JsonParseException e) {
                throw new JSONException(e.getMessage());
            } catch (IllegalArgumentException e) {
                throw new JSONException(e.getMessage());
            }

            RouterLog.d(TAG, TAG + ":" + response);
            // Gson returns null for an empty body.
            if (null == response) {
                throw new JSONException("" + "ShareListParser JsonParser is null.");
            }

            // A well-formed response can still carry a server error code, which is raised instead
            // of returning a list.
            if (response.errno != 0) {
                throw new RemoteException(response.errno, null);
            }

            // The caller receives the response's list field directly.
            list = response.list;
            return list;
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
