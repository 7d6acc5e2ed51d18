/*
 * Decodes a UTF-8 JSON response stream with Gson into GetFileMetasResponse and flattens its info
 * array into two parallel lists, download links and durations, returned as a Pair. Gson failures
 * are remapped to JSONException or IOException, and a null result or null info array becomes
 * JSONException. Everything is rethrown unchanged through sneakyThrow, so checked exceptions leave
 * parse despite its signature declaring none.
 */
package com.baidu.router.io.parser;

import android.util.Pair;

import com.baidu.router.io.model.GetFileMetasResponse;
import com.baidu.router.io.model.VideoFileMetas;
import com.baidu.router.util.RouterLog;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.json.JSONException;

public class GetVideoFileMetaParser implements
        IApiResultParseable<Pair<ArrayList<String>, ArrayList<Integer>>> {

    private static final String TAG = "GetFileMetaParser";

    @Override
    public Pair<ArrayList<String>, ArrayList<Integer>> parse(HttpResponse response) {

        GetFileMetasResponse fileMetasResponse;
        try {

            try {
                fileMetasResponse = new Gson().fromJson(
                        new InputStreamReader(response.getEntity().getContent(), "UTF-8"),
                        GetFileMetasResponse.class);
            } catch (JsonSyntaxException e) {
                throw new JSONException(e.getMessage());
            } catch (JsonIOException e) {
                throw new IOException(e.getMessage());
            } catch (JsonParseException e) {
                throw new JSONException(e.getMessage());
            } catch (IllegalArgumentException e) {
                throw new JSONException(e.getMessage());
            }

            if (fileMetasResponse == null || fileMetasResponse.info == null) {
                throw new JSONException("GetFileMetaParser JsonParser is null.");
            }

            // Index i in urls and in duration belongs to the same info entry; an empty info array
            // gives two empty lists.
            ArrayList<String> urls = new ArrayList<String>(fileMetasResponse.info.length);
            ArrayList<Integer> duration = new ArrayList<Integer>(fileMetasResponse.info.length);
            for (VideoFileMetas fileMeta : fileMetasResponse.info) {
                urls.add(fileMeta.dlink);
                duration.add(fileMeta.duration);

                RouterLog.d(TAG, "fileMeta:" + fileMeta);
            }
            return new Pair<ArrayList<String>, ArrayList<Integer>>(urls, duration);

        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T, inferred as RuntimeException at the call site, is erased at runtime, so
        // the original object is thrown; the caller's throw keyword only satisfies the compiler,
        // since this method never returns.
        throw (T) throwable;
    }
}
