package com.baidu.router.ui.component.cloudtv.page;

import com.baidu.router.util.RouterLog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

class BaiduCloudTVDetailWebPage$FetchVideoInfoAsysncTask$MovieResponsHandler implements
        ResponseHandler<List<BaiduCloudTVData.Movie>> {
    final BaiduCloudTVDetailWebPage$FetchVideoInfoAsysncTask task;

    BaiduCloudTVDetailWebPage$FetchVideoInfoAsysncTask$MovieResponsHandler(
            BaiduCloudTVDetailWebPage$FetchVideoInfoAsysncTask task) {
        this.task = task;
    }

    /**
     * Logs and returns null for a non-2xx status. Otherwise returns the parsed list with null
     * entries dropped.
     */
    @Override
    public List<BaiduCloudTVData.Movie> handleResponse(HttpResponse response) throws IOException {
        List<BaiduCloudTVData.Movie> movies = null;
        final int status = response.getStatusLine().getStatusCode();
        if (status >= 200 && status < 300) {
            // UTF-8 is used only when the response names no charset.
            final String json = EntityUtils.toString(response.getEntity(), "UTF-8");
            final Gson gson = new Gson();
            try {
                movies = gson.fromJson(json, new TypeToken<List<BaiduCloudTVData.Movie>>() {
                }.getType());
            } catch (JsonParseException e) {
                throw new IOException(e.getMessage());
            }
            if (null == movies) {
                return null;
            }
            List<BaiduCloudTVData.Movie> removeAllNullList = new ArrayList<BaiduCloudTVData.Movie>();
            // Null entries are filtered out so that callers can read the fields of every movie
            // without checking.
            for (BaiduCloudTVData.Movie item : movies) {
                if (null != item) {
                    removeAllNullList.add(item);
                }
            }
            movies = removeAllNullList;
        } else {
            RouterLog.e("FetchVideoInfoAsysncTask",
                    "JsonResonponsHandler: get status error " + status);
        }
        return movies;
    }
}
