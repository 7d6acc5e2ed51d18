/*
 * Reads the response body as a UTF-8 string, maps it with Gson onto ShortUrlInfoResponse and
 * returns it only when its errno is 0. Gson errors are remapped to JSONException or IOException, a
 * null result becomes JSONException, and a nonzero errno becomes RemoteException. All of these are
 * rethrown unchanged through sneakyThrow, so checked exceptions escape parse even though it
 * declares none.
 */
package com.baidu.router.io.parser;

import com.baidu.router.io.RemoteException;
import com.baidu.router.io.model.ShortUrlInfoResponse;
import com.baidu.router.util.RouterLog;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

public class ShortUrlInfoParser implements IApiResultParseable<ShortUrlInfoResponse> {

    private static final String TAG = "ShareListParser";

    @Override
    public ShortUrlInfoResponse parse(final HttpResponse response) {

        ShortUrlInfoResponse shareListInfo = null;
        try {
            String result = EntityUtils.toString(response.getEntity(), "UTF-8");

            RouterLog.d(TAG, "ShareListParser:" + result);

            try {
                shareListInfo = new Gson().fromJson(result, ShortUrlInfoResponse.class);
            } catch (JsonSyntaxException e) {
                throw new JSONException(e.getMessage());
            } catch (JsonIOException e) {
                throw new IOException(e.getMessage());
            } catch (JsonParseException e) {
                throw new JSONException(e.getMessage());
            } catch (IllegalArgumentException e) {
                throw new JSONException(e.getMessage());
            }

            RouterLog.d(TAG, "ShareListParser:" + shareListInfo);

            if (shareListInfo == null) {
                throw new JSONException(TAG + " JsonParser is null.");
            }

            // A body such as {"errno":2} passes the null check but is thrown as a RemoteException
            // carrying 2; the error code is the only detail passed on.
            if (shareListInfo.errno != 0) {
                throw new RemoteException(shareListInfo.errno, null);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
        return shareListInfo;
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
