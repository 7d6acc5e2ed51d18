/*
 * Reads the whole response body as a UTF-8 string, trims it and lets Gson map it onto
 * VideoPlayDetail. Gson syntax and parse errors become JSONException, its I/O errors become
 * IOException, and a null result is refused with JSONException. Every throwable, including checked
 * ones from EntityUtils, is rethrown unchanged through sneakyThrow, so parse either returns a
 * non-null object or throws.
 */
package com.baidu.router.io.parser;

import com.baidu.router.io.model.VideoPlayDetail;
import com.baidu.router.util.RouterLog;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

public class GetVideoPlayDetailParser implements IApiResultParseable<VideoPlayDetail> {

    private static final String TAG = "VideoPlayDetailParser";

    @Override
    public VideoPlayDetail parse(HttpResponse response) {
        VideoPlayDetail videoPlayDetail = null;
        try {
            String result = EntityUtils.toString(response.getEntity(), "UTF-8");
            RouterLog.d(TAG, TAG + ":result=======================" + result);

            try {
                // Gson returns null for an empty string, so a blank body trips the null check
                // below rather than raising a syntax error.
                videoPlayDetail = new Gson().fromJson(result.trim(), VideoPlayDetail.class);
            } catch (JsonSyntaxException e) {
                throw new JSONException(e.getMessage());
            } catch (JsonIOException e) {
                throw new IOException(e.getMessage());
            } catch (JsonParseException e) {
                throw new JSONException(e.getMessage());
            } catch (IllegalArgumentException e) {
                throw new JSONException(e.getMessage());
            }

            RouterLog.d(TAG, "GetVideoPlayDetailParser:" + videoPlayDetail);

            if (videoPlayDetail == null) {
                throw new JSONException(TAG + " JsonParser is null.");
            }

        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
        return videoPlayDetail;
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
