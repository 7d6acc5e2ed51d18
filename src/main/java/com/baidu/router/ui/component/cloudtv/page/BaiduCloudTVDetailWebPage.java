/*
 * Web page for a cloud TV detail view that turns clicked links into direct playback instead of
 * navigation. Tieba links only show a toast. Any other link starts FetchVideoInfoAsysncTask with
 * this page's URL and the clicked link. In the background the task builds the episode-list request
 * from the page URL, picks the movie and episode matching the link, and asks the sniffer API for
 * the stream URL. Back on the main thread it either launches VideoPlayerActivity or shows a
 * no-data toast.
 */
package com.baidu.router.ui.component.cloudtv.page;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.baidu.router.R;
import com.baidu.router.ui.component.VodProgressDialog;
import com.baidu.router.ui.component.cloudtv.BaiduTVCloudUtil;
import com.baidu.router.util.HttpUtil;
import com.baidu.router.util.MimeTypes;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.ui.ToastUtil;
import com.baidu.router.videoplayer.VideoPlayerConstants;
import com.baidu.router.videoplayer.ui.VideoPlayerActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public class BaiduCloudTVDetailWebPage extends AbstractWebPage {
    private static final String TIE_BA_URL = "http://tieba.baidu.com/";
    private static final String TAG = "BaiduCloudTVDetailWebPage";

    public BaiduCloudTVDetailWebPage(String url) {
        super(url);
    }

    @Override
    protected boolean onShouldOverrideUrl(WebView view, String url) {
        RouterLog.d(TAG, "url = " + url);
        // The link is lowercased before the prefix test, so a link in any letter case matches.
        if (url.toLowerCase().startsWith(TIE_BA_URL)) {
            ToastUtil.getInstance().showToast(R.string.message_for_play_link);
        } else {
            // mUrl is the detail page and goes first, the clicked link goes second, and
            // doInBackground reads them as params[0] and params[1]. getWebFragment() must be
            // non-null here, because the task constructor calls getActivity on it.
            new FetchVideoInfoAsysncTask(getWebFragment()).execute(mUrl, url);
        }
        // Returning true stops AbstractWebPage.shouldOverrideUrl from loading the clicked link
        // into the fragment.
        return true;
    }

    @Override
    protected void removeJsHandler() {
    }

    /**
     * Result of one lookup: the matched episode's title, the sniffed stream URL, and the MIME type
     * guessed from that URL.
     */
    public static class BaiduCloudTVVideoInfo {
        public String getMimeType() {
            return mMimeType;
        }

        final String mTitle;

        final String mPlayUrl;
        final String mMimeType;

        public BaiduCloudTVVideoInfo(String title, String playUrl,
                String mimeType) {
            mTitle = title;
            mPlayUrl = playUrl;
            mMimeType = mimeType;
        }

        public String getPlayUrl() {
            return mPlayUrl;
        }

        public String getTitle() {
            return mTitle;
        }
    }

    /**
     * Handles one click. AsyncTask runs each instance only once, which is why a new task is
     * created for every link.
     */
    static class FetchVideoInfoAsysncTask extends
            AsyncTask<String, Void, BaiduCloudTVVideoInfo> {
        /**
         * Held weakly so the task does not keep the fragment alive. Once the reference is cleared,
         * onPostExecute does nothing.
         */
        private final WeakReference<Fragment> mWeakReference;
        /**
         * The dialog is built from the fragment's activity at construction and shown in
         * onPreExecute. onPostExecute cancels it only if the fragment still exists.
         */
        private final VodProgressDialog mProgressDialog;
        private final String TAG = "FetchVideoInfoAsysncTask";


        public FetchVideoInfoAsysncTask(Fragment fragment) {
            mWeakReference = new WeakReference<Fragment>(fragment);
            mProgressDialog = new VodProgressDialog(fragment.getActivity());
        }

        @Override
        protected BaiduCloudTVVideoInfo doInBackground(String... params) {
            BaiduCloudTVVideoInfo info = null;
            String serverUrl = params[0];
            final String pageUrl = params[1];
            RouterLog.d(TAG, "getVideoPlayDetailInfo serverUrl = " + serverUrl);
            // The BaiduCloudTVData built from the detail page URL supplies the sid and episode for
            // the data request URL.
            final BaiduCloudTVData baiduData = BaiduTVCloudUtil.getDataFromDetail(serverUrl);
            final String dataUrl = baiduData.fetchDataUrl();
            RouterLog.d(TAG, "fetchDataUrl: " + dataUrl);
            final HttpGet get = new HttpGet(dataUrl);
            get.addHeader(
                    "User-Agent",
                    "Mozilla/5.0 (Linux; U; Android 4.1.1; en-us; MI 2S Build/JRO03L) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");
            try {
                // MovieResponsHandler returns null for a non-2xx status and removes null entries,
                // so a non-empty list here contains only non-null movies.
                final List<BaiduCloudTVData.Movie> movies = HttpUtil.execute(
                        get, new MovieResponsHandler(this));
                if (movies != null && !movies.isEmpty()) {
                    BaiduCloudTVData.Movie movie = null;
                    movie = chooseCorrectMovie(movies, pageUrl);
                    // A movie named "letv" in any case is skipped. info stays null and the user
                    // gets the no-data toast.
                    if (!movie.name.equalsIgnoreCase("letv")) {
                        info = fetchVideo(movie, pageUrl);
                    }
                }
                return info;
            } catch (final ClientProtocolException e) {
                e.printStackTrace();
            } catch (final IOException e) {
                e.printStackTrace();
            }
            // Network failures are only printed. The null result leads onPostExecute to show the
            // no-data toast.
            return null;
        }
        /**
         * Finds the episode whose link equals pageUrl, ignoring case, then requests its
         * high-quality source. It returns null when no episode matches, the request fails, or the
         * response has no video_source_url.
         */
        private BaiduCloudTVVideoInfo fetchVideo(BaiduCloudTVData.Movie movie,
                        String pageUrl) {
            BaiduCloudTVVideoInfo info = null;
            BaiduCloudTVData.Page vipPage = null;
            for (BaiduCloudTVData.Page page : movie.pages) {
                if (page.link.equalsIgnoreCase(pageUrl)) {
                    vipPage = page;
                    break;
                }
            }
            if (vipPage != null) {
                // This is the same URL that fetchHighQualityVideoSourceUrl builds: the sniffer
                // API, the encoded link, then &rst=p1. It is sent with the high-quality
                // User-Agent.
                final String url = BaiduCloudTVData.BTV_SNIFFER_API + Uri.encode(vipPage.link) +
                        "&rst=p1";
                final HttpGet videoSourceGet = new HttpGet(url);
                videoSourceGet.addHeader("User-Agent", BaiduCloudTVData.HIGH_QUALITY_UA);
                try {
                    final BaiduCloudTVData.VideoSource entity = HttpUtil.executeForJsonObject(videoSourceGet,
                            BaiduCloudTVData.VideoSource.class);
                    Log.d(TAG, "entity = " + entity);
                    if (entity != null && !TextUtils.isEmpty(entity.video_source_url)) {
                        final String mimeType = BaiduCloudTVData
                                .geussMimetypeFromUrl(entity.video_source_url);
                        info = new BaiduCloudTVVideoInfo(vipPage.title,
                                    entity.video_source_url, mimeType);
                    }
                } catch (final ClientProtocolException e) {
                    // All three failure kinds are only logged at debug level and leave info null.
                    RouterLog.d(TAG, "getFileSizeFromUrl ClientProtocolException: "
                                + e.getMessage());
                } catch (final IOException e) {
                    RouterLog.d(TAG, "getFileSizeFromUrl IOException: " + e.getMessage());
                } catch (final JsonSyntaxException e) {
                    RouterLog.d(TAG, "getFileSizeFromUrl JsonSyntaxException: " + e.getMessage());
                }
            }
            return info;
        }


        /**
         * Returns the first movie with an episode whose link equals pageUrl, ignoring case, or the
         * first movie in the list when none matches. For example, with movies A and B where only B
         * lists the link, B is returned, and if neither lists it, A is. The list must be
         * non-empty, which doInBackground checks before calling.
         */
        private BaiduCloudTVData.Movie chooseCorrectMovie(List<BaiduCloudTVData.Movie> movies,
                final String pageUrl) {
            BaiduCloudTVData.Movie tempMovie = movies.get(0);
            BaiduCloudTVData.Movie movie = null;
            for (final BaiduCloudTVData.Movie m : movies) {
                for (BaiduCloudTVData.Page page : m.pages) {
                    if (page.link.equalsIgnoreCase(pageUrl)) {
                        movie = m;
                        break;
                    }
                }
                // The inner break only leaves the episode loop, so this check is needed to stop
                // the movie loop as well.
                if (movie != null) {
                    break;
                }
            }
            if (movie == null) {
                movie = tempMovie;
            }
            return movie;
        }

        /**
         * Runs on the main thread. If the fragment has been collected, nothing happens, not even
         * closing the dialog.
         */
        @Override
        protected void onPostExecute(BaiduCloudTVVideoInfo result) {
            final Fragment fragment = mWeakReference.get();
            if (fragment != null) {
                mProgressDialog.cancel();
                if (result != null) {
                    // The FSID extra is derived from the play URL and the title.
                    final String fsid = BaiduCloudTVWebPage.generateFsid(result.getPlayUrl(),
                        result.getTitle());
                    final Intent intent = new Intent(fragment.getActivity(),
                                VideoPlayerActivity.class);
                    MimeTypes mimeTypes = new MimeTypes();
                    // The download name is the title followed by the extension that MimeTypes
                    // gives for the guessed MIME type.
                    String extension = mimeTypes.getExtension(result.getMimeType());
                    String downLoadName = result.getTitle() + extension;
                    // The player starts in a new task, and its source, MIME type, stream URL,
                    // title, download name and FSID travel as extras under fixed string keys.
                    fragment.getActivity().startActivity(
                                intent.putExtra("com.baidu.router.plugin.videoplayer.from",
                                        VideoPlayerConstants.CALLED_TV_CLOUD)
                                .putExtra("com.baidu.router.videoplayer.DLINKMIMETYPE",
                                        result.getMimeType())
                                .putExtra("com.baidu.router.videoplayer.DLINK", result.getPlayUrl())
                                .putExtra("com.baidu.router.videoplayer.VIDEO_NAME", result.getTitle())
                                .putExtra("com.baidu.router.videoplayer.DOWNLOADNAME", downLoadName)
                                .putExtra("com.baidu.router.videoplayer.FSID", fsid)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                } else {
                    ToastUtil.getInstance().showToast(R.string.message_for_play_link_no_data);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            // Not cancelable, so the user cannot dismiss the dialog while the requests run.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setTitle(R.string.video_download_ing);
            mProgressDialog.show();
        }

        /**
         * Decodes the episode-list response with Gson. A 2xx body is read as a UTF-8 JSON array of
         * Movie with null entries removed. Any other status is logged and yields null.
         */
        static class MovieResponsHandler implements
                ResponseHandler<List<BaiduCloudTVData.Movie>> {
            final FetchVideoInfoAsysncTask task;

            MovieResponsHandler(
                    FetchVideoInfoAsysncTask task) {
                this.task = task;
            }

            @Override
            public List<BaiduCloudTVData.Movie> handleResponse(HttpResponse response) throws IOException {
                List<BaiduCloudTVData.Movie> movies = null;
                final int status = response.getStatusLine().getStatusCode();
                if (status >= 200 && status < 300) {
                    final String json = EntityUtils.toString(response.getEntity(), "UTF-8");
                    final Gson gson = new Gson();
                    try {
                        movies = gson.fromJson(json, new TypeToken<List<BaiduCloudTVData.Movie>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        // Rethrown as IOException so a malformed body reaches doInBackground's
                        // IOException catch, and the task returns null.
                        throw new IOException(e.getMessage());
                    }
                    if (null == movies) {
                        // A JSON null body gives null, which doInBackground handles the same way
                        // as an empty list.
                        return null;
                    }
                    List<BaiduCloudTVData.Movie> removeAllNullList = new ArrayList<BaiduCloudTVData.Movie>();
                    // For example, [{...}, null, {...}] yields two movies, and an empty array
                    // stays empty.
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
    }
}
