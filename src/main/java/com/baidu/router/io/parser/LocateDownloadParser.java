/*
 * Turns an HTTP response body, decoded as UTF-8, into a LocateDownloadResponse with Gson.
 */
package com.baidu.router.io.parser;

import com.baidu.router.io.model.LocateDownloadResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

/**
 * Reads the list of download servers for a file.
 */
public class LocateDownloadParser implements IApiResultParseable<LocateDownloadResponse> {

    @Override
    public LocateDownloadResponse parse(HttpResponse response) throws JSONException {
        try {
            LocateDownloadResponse result = new Gson().fromJson(
                    EntityUtils.toString(response.getEntity(), "UTF-8"), LocateDownloadResponse.class);
            // Gson returns null for an empty body, so that case is reported as a JSONException
            // just like malformed JSON.
            if (result == null) {
                throw new JSONException("LocateDownloadParser JsonParser is null.");
            }
            return result;
        } catch (IOException e) {
            // Read failures and syntax failures are both rethrown as JSONException, so callers
            // handle one exception type; only the cause's message is kept.
            throw new JSONException(e.getMessage());
        } catch (JsonParseException e) {
            throw new JSONException(e.getMessage());
        }
    }
}
