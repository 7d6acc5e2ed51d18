/*
 * Sniffs the playable video sources out of a cloud TV player page and hands the best one to the
 * video player. After each page load a handler for message 999 is registered and a script is
 * injected after a one-second delay, then injected again every second until it reports through the
 * JavaScript bridge. The report is a pair of parallel arrays whose first slot holds the page
 * title, followed by the source URLs and their MIME types. The handler stops the retries, steps
 * the web view back, picks the highest-priority source and starts the player activity with it,
 * while release cancels a pending retry.
 */
package com.baidu.router.ui.component.cloudtv.page;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.baidu.router.RouterApplication;
import com.baidu.router.ui.component.cloudtv.BaiduTVCloudUtil;
import com.baidu.router.util.MimeTypes;
import com.baidu.router.videoplayer.VideoPlayerConstants;
import com.baidu.router.videoplayer.ui.VideoPlayerActivity;

public class BaiduCloudTVWebPage extends AbstractWebPage {

    private static final String JS = "var videos = document.getElementsByClassName(\"video\");"
                            + "if (videos)  {"
                            + "var node = videos.item(0);"
                            + "var sources = node.getElementsByTagName(\"source\");"
                            + "if (sources) {"
                            + "var srcArray = new Array();"
                            + "var typeArray = new Array();"
                            + "srcArray.push(document.title);"
                            + "typeArray.push(\"title\");"
                            + "for (var i = 0; i < sources.length; i++) {"
                            + "var source = sources.item(i);"
                            + "var src = source.getAttribute(\"src\");"
                            + "var type = source.getAttribute(\"type\");"
                            + "srcArray.push(src);"
                            + "typeArray.push(type);"
                            + "}"
                            + "if (srcArray.length > 1 && typeArray.length > 1) {"
                            + "Android.onMessage(999, srcArray, typeArray);"
                            + "}"
                            + "}"
                            + "}";

    private String mVideoName;

    /**
     * Receives the sniffed arrays from the bridge; only the array overload does any work.
     */
    private JSMessage.JSHandler mJsHandler = new JSMessage.JSHandler() {

        @Override
        public void onHandle(int messageID, String message) {
            // do nothing
        }

        @Override
        public void onHandle(int messageID, String[] message, String[] type) {
            Log.d("handle", "messageId" + messageID);
            // The flag makes the handler act once, so a later report, such as one from a retry
            // that was already queued, is ignored.
            if (!mHasGetVideoSource) {
                if (message.length > 0) {
                    mHasGetVideoSource = true;
                }
                // Cancels the queued retry so the script is not injected again.
                mMainHandler.removeCallbacks(mLoadJsRunnable);
                if (!mHasGetVideoSource || mWebFragment == null) {
                    return;
                }

                // Bridge calls arrive off the UI thread, so navigating back is posted to the main
                // looper rather than called directly.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebFragment.goBack();
                    }
                });

                // The script puts the title in slot 0 and the first source URL in slot 1, and it
                // calls in only when at least one source was found.
                String fsid = generateFsid(message[1], message[0]);
                // The returned index is used in both message and type because the two arrays are
                // parallel.
                int position = chooseBest(message);
                MimeTypes mimeTypes = new MimeTypes();
                String extension = mimeTypes.getExtension(type[position]);
                // The download file name is the page title followed by the extension mapped from
                // the chosen MIME type.
                String downloadName = message[0] + extension;
                Intent intent = new Intent(mWebFragment.getActivity(), VideoPlayerActivity.class)
                                .putExtra("com.baidu.router.plugin.videoplayer.from",
                                        VideoPlayerConstants.CALLED_TV_CLOUD)
                                .putExtra("com.baidu.router.videoplayer.DLINKMIMETYPE", type[position])
                                .putExtra("com.baidu.router.videoplayer.DLINK", message[position])
                                .putExtra("com.baidu.router.videoplayer.VIDEO_NAME", message[0])
                                .putExtra("com.baidu.router.videoplayer.DOWNLOADNAME", downloadName)
                                .putExtra("com.baidu.router.videoplayer.FSID", fsid)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mWebFragment.getActivity().startActivity(intent);
            }
        }
    };

    public BaiduCloudTVWebPage(String url) {
        super(url);
    }

    @Override
    protected void removeJsHandler() {
        if (null != mWebFragment) {
            mWebFragment.removeJSMessageHandler(JSMessageID.BAIDU_TV_CLOUD_SNIFF_URL);
        }
        mJsHandler = null;
    }

    @Override
    protected boolean onShouldOverrideUrl(WebView webView, String url) {
        return false;
    }

    /**
     * Bound to the application's main looper, so retries and the back navigation run on the UI
     * thread.
     */
    Handler mMainHandler = new Handler(RouterApplication.getInstance().getMainLooper());
    /**
     * Delay in milliseconds before the first injection and between retries.
     */
    private static final int JS_RUN_TIME_OUT = 1000;
    LoadJsRunnable mLoadJsRunnable = new LoadJsRunnable();
    /**
     * Set once a report with entries arrives; it stops further retries and makes later reports be
     * ignored.
     */
    boolean mHasGetVideoSource = false;

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Registration repeats on every page finish, but JSMessage keeps the first handler
        // registered for an id.
        mWebFragment.addJSMessageHandler(JSMessageID.BAIDU_TV_CLOUD_SNIFF_URL, mJsHandler);
        if (!mHasGetVideoSource) {
            mMainHandler.postDelayed(new LoadJsRunnable(), JS_RUN_TIME_OUT);
        }
    }

    @Override
    public void onReceiveTitle(WebView view, String title) {
        super.onReceiveTitle(view, title);
        this.mVideoName = title;
    }

    /**
     * Skips slot 0, which holds the title, and rates each URL by its "src" query parameter.
     * Because only a strictly higher priority wins, ties keep the earliest entry: priorities 2, 5,
     * 5 at slots 1 to 3 return 2. If no source beats -1, slot 1 is returned.
     */
    final int chooseBest(String[] param) {
        int currentPriorty = -1;
        int bestPositon = 1;
        for (int i = 1; i < param.length; i++) {
            Uri uri = Uri.parse(param[i]);
            String url = uri.getQueryParameter("src");

            int priority = BaiduTVCloudUtil.getVideoPriority(url);
            if (priority > currentPriorty) {
                currentPriorty = priority;
                bestPositon = i;
            }
        }
        return bestPositon;
    }

    /**
     * Builds "bctv-" followed by the hash codes of the URL host, its "src" parameter and the name,
     * skipping each part that is empty. For a name "abc" and an empty URL the result is
     * "bctv-96354". Hash codes can be negative, which puts a minus sign in the digits.
     */
    public static String generateFsid(String videoUrl, String videoName) {
        StringBuilder builder = new StringBuilder("bctv-");
        boolean shouldAppendTime = true;

        if (!TextUtils.isEmpty(videoUrl)) {
            Uri uri = Uri.parse(videoUrl);
            String host = uri.getHost();

            if (!TextUtils.isEmpty(host)) {
                builder.append(host.hashCode());
                shouldAppendTime = false;
            }

            String src = uri.getQueryParameter("src");
            if (!TextUtils.isEmpty(src)) {
                builder.append(src.hashCode());
                shouldAppendTime = false;
            }
        }

        if (!TextUtils.isEmpty(videoName)) {
            builder.append(videoName.hashCode());
            shouldAppendTime = false;
        }

        // Only when all three parts are empty does the current time keep the id from being the
        // bare prefix.
        if (shouldAppendTime) {
            builder.append(System.currentTimeMillis());
        }

        return builder.toString();
    }

    @Override
    public void release() {
        // Stops a queued retry so the script is not injected into a released page.
        mMainHandler.removeCallbacks(mLoadJsRunnable);
        super.release();
    }

    // Injects the sniffing script and retries until a video source has been reported.
    class LoadJsRunnable implements Runnable {

        @Override
        public void run() {
            if (mWebFragment != null) {
                // The script takes the first element with class "video" and collects the src and
                // type attributes of its source children behind the page title. It reports through
                // the bridge object named Android with id 999, and only when at least one source
                // exists.
                mWebFragment.getWebView()
                        .loadUrl("javascript:var videos = document.getElementsByClassName(\"video\");"
                                        + "if (videos)  {"
                                        + "var node = videos.item(0);"
                                        + "var sources = node.getElementsByTagName(\"source\");"
                                        + "if (sources) {"
                                        + "var srcArray = new Array();"
                                        + "var typeArray = new Array();"
                                        + "srcArray.push(document.title);"
                                        + "typeArray.push(\"title\");"
                                        + "for (var i = 0; i < sources.length; i++) {"
                                        + "var source = sources.item(i);"
                                        + "var src = source.getAttribute(\"src\");"
                                        + "var type = source.getAttribute(\"type\");"
                                        + "srcArray.push(src);"
                                        + "typeArray.push(type);"
                                        + "}"
                                        + "if (srcArray.length > 1 && typeArray.length > 1) {"
                                        + "Android.onMessage(999, srcArray, typeArray);"
                                        + "}"
                                        + "}"
                                        + "}");
                // Re-posts the shared instance, which is the one that the handler and release
                // cancel.
                if (!mHasGetVideoSource) {
                    mMainHandler.postDelayed(mLoadJsRunnable, JS_RUN_TIME_OUT);
                }
            }
        }
    }
}
