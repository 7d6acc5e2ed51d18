/*
 * Builds the client's file-system, share and video requests. Most methods follow one pattern:
 * compose a URL and parameters, wrap them with the inherited builders that add the BDUSS cookie
 * and the client query parameters, pick a parser, and return what NetworkTask.send yields for that
 * request and parser. The two file-download methods instead use a bare HttpGet, so they carry
 * neither the cookie nor the extra parameters. Parsers built from a ContentResolver also receive
 * the token, and getDirectoryFileList takes its parser from the caller.
 */
package com.baidu.router.io;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.router.io.model.AccountThirdInfo;
import com.baidu.router.io.model.File;
import com.baidu.router.io.model.LocateDownloadResponse;
import com.baidu.router.io.model.ShortUrlInfoResponse;
import com.baidu.router.io.model.SubUrlInfoResponse;
import com.baidu.router.io.model.VideoPlayDetail;
import com.baidu.router.io.parser.DiffParser;
import com.baidu.router.io.parser.GetAccountThirdInfoParser;
import com.baidu.router.io.parser.GetCategoryFileListParser;
import com.baidu.router.io.parser.GetFileParser;
import com.baidu.router.io.parser.GetShareListParser;
import com.baidu.router.io.parser.GetSubUrlInfoParser;
import com.baidu.router.io.parser.GetVideoFileMetaParser;
import com.baidu.router.io.parser.GetVideoPlayDetailParser;
import com.baidu.router.io.parser.IApiResultParseable;
import com.baidu.router.io.parser.LocateDownloadParser;
import com.baidu.router.io.parser.ShortUrlInfoParser;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.ServerURL;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class FileSystemApi extends Api {
    public FileSystemApi(String token) {
        super(token);
    }

    /**
     * Plain GET: unlike buildGetRequest, it adds no Cookie header and no default query parameters,
     * so the URL is sent exactly as given.
     */
    private HttpUriRequest buildFileGetRequest(String url) {
        return new HttpGet(url);
    }

    /**
     * Downloads url into dirPath through a GetFileParser that is given uiHandler; the returned
     * String is whatever send yields with that parser.
     */
    public String getAppApk(String url, String dirPath, Handler uiHandler)
            throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, IOException, JSONException, RemoteException {
        HttpUriRequest request = buildFileGetRequest(url);
        GetFileParser parser = new GetFileParser(dirPath, uiHandler, true);
        return new NetworkTask<String>().send(request, parser);
    }

    /**
     * Same request and parser setup as getAppApk; only the caller's url and dirPath differ.
     */
    public String getVideoPluginSoFile(String url, String dirPath, Handler uiHandler)
            throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, IOException, JSONException, RemoteException {
        HttpUriRequest request = buildFileGetRequest(url);
        GetFileParser parser = new GetFileParser(dirPath, uiHandler, true);
        return new NetworkTask<String>().send(request, parser);
    }

    /**
     * POSTs the paths as one form field, target, holding their JSON array text (for example
     * ["a","b"] for two paths), plus dlink=1. Both go in a form-encoded body, since the POST
     * builder keeps pairs out of the URL.
     */
    public Pair<ArrayList<String>, ArrayList<Integer>> getVideoFileMeta(List<String> pathList)
            throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, ClientProtocolException, JSONException {
        String postUrl = ServerURL.getDefaultHostName() + "filemetas";
        List<NameValuePair> pairs = new ArrayList<>(2);
        JSONArray jsonArray = new JSONArray(pathList);
        String target = jsonArray.toString();
        pairs.add(new BasicNameValuePair("target", target));
        pairs.add(new BasicNameValuePair("dlink", "1"));
        HttpUriRequest request = buildPostRequest(postUrl, pairs);
        GetVideoFileMetaParser parser = new GetVideoFileMetaParser();
        return new NetworkTask<Pair<ArrayList<String>, ArrayList<Integer>>>().send(request, parser);
    }

    /**
     * An empty or null cursor is sent as the literal text "null". DiffParser receives the resolver
     * and token and produces the returned pair.
     */
    public Pair<String, Boolean> diff(ContentResolver contentResolver, String cursor)
            throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, ClientProtocolException, JSONException {
        String url = ServerURL.getDefaultHostName() + "filediff";
        final List<NameValuePair> pairs = new ArrayList<NameValuePair>(
                1);
        pairs.add(new BasicNameValuePair("cursor",
                TextUtils.isEmpty(cursor) ? "null" : cursor));
        HttpUriRequest request = buildGetRequest(url, pairs);
        IApiResultParseable<Pair<String, Boolean>> parser = new DiffParser(
                contentResolver, TOKEN);
        return new NetworkTask<Pair<String, Boolean>>().send(request, parser);
    }

    /**
     * shareId and uk are formatted in without encoding. Because the URL already has "?", the
     * default parameters follow after "&".
     */
    public List<File> getShareListByRootPath(String uk, String shareId)
            throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, JSONException {
        String url = ServerURL.getShareDefaultHostName()
                + String.format("list?shareid=%s&uk=%s&root=1", shareId, uk);
        HttpUriRequest request = buildGetRequest(url, null);
        IApiResultParseable<ArrayList<File>> parser = new GetShareListParser();
        return new NetworkTask<ArrayList<File>>().send(request, parser);
    }


    /**
     * The Integer result comes from the caller-supplied parser. The page size is sent as "count",
     * whereas getCategoryFileList uses "num".
     */
    public int getDirectoryFileList(ContentResolver contentResolver, String dir,
                                    int page, int pageSize, String orderField, boolean order,
                                    boolean imageOnly,
                                    IApiResultParseable<Integer> parser)
            throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, IOException, JSONException, RemoteException {
        String url = ServerURL.getDefaultHostName() + "list";
        final List<NameValuePair> pairs = new ArrayList<NameValuePair>(
                6);
        pairs.add(new BasicNameValuePair("dir", dir));
        pairs.add(new BasicNameValuePair("page", String.valueOf(page)));
        pairs.add(new BasicNameValuePair("count", String.valueOf(pageSize)));
        pairs.add(new BasicNameValuePair("order", orderField));
        // When order is true, desc is added with a null value and no explicit value is written for
        // it; when order is false, the parameter is left out entirely.
        if (order) {
            pairs.add(new BasicNameValuePair("desc", null));
        }
        pairs.add(new BasicNameValuePair("preset", (imageOnly ? "1" : "0")));
        HttpUriRequest request = buildGetRequest(url, pairs);
        return new NetworkTask<Integer>().send(request, parser);
    }

    public SubUrlInfoResponse getSubUrlInfo(String fileid)
            throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, JSONException {
        // Fills the ServerURL template with, in order, fileid, the string "1" and an empty string,
        // then adds the defaults.
        String url = String.format(ServerURL.getVideoPlayerSubUrl(),
                fileid, "1", "");
        HttpUriRequest request = buildGetRequest(url);
        GetSubUrlInfoParser parser = new GetSubUrlInfoParser();
        return new NetworkTask<SubUrlInfoResponse>().send(request, parser);
    }

    public VideoPlayDetail getVideoDetailInfo(String url)
            throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, JSONException {
        // url is replaced by the detail URL that ServerURL derives from it, before the default
        // parameters are appended.
        url = ServerURL.getVideoPlayDetailUrl(url);
        HttpUriRequest request = buildGetRequest(url);
        GetVideoPlayDetailParser parser = new GetVideoPlayDetailParser();
        return new NetworkTask<VideoPlayDetail>().send(request, parser);
    }

    /**
     * area is used as the whole request URL, and the response goes through the same parser type as
     * getVideoDetailInfo.
     */
    public VideoPlayDetail getVideoFileSize(String area) {
        HttpUriRequest request = buildGetRequest(area);
        GetVideoPlayDetailParser parser = new GetVideoPlayDetailParser();
        return new NetworkTask<VideoPlayDetail>().send(request, parser);
    }

    /**
     * Differs from the directory listing in sending the page size as "num" and adding "pri" from
     * recursive. It builds its own GetCategoryFileListParser, which receives the resolver and
     * token.
     */
    public int getCategoryFileList(ContentResolver contentResolver, int category,
                                   int page, int pageSize, String orderField, boolean order,
                                   boolean imageOnly, int recursive)
            throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, ClientProtocolException, JSONException {
        String url = ServerURL.getDefaultHostName() + "categorylist";
        final List<NameValuePair> pairs = new ArrayList<NameValuePair>(
                7);
        pairs.add(new BasicNameValuePair("category", String.valueOf(category)));
        pairs.add(new BasicNameValuePair("page", String.valueOf(page)));
        pairs.add(new BasicNameValuePair("num", String.valueOf(pageSize)));
        pairs.add(new BasicNameValuePair("order", orderField));
        if (order) {
            pairs.add(new BasicNameValuePair("desc", null));
        }
        pairs.add(new BasicNameValuePair("preset", (imageOnly ? "1" : "0")));
        pairs.add(new BasicNameValuePair("pri", String.valueOf(recursive)));
        HttpUriRequest request = buildGetRequest(url, pairs);
        IApiResultParseable<Integer> parser = new GetCategoryFileListParser(
                contentResolver, TOKEN);
        return new NetworkTask<Integer>().send(request, parser);
    }

    /**
     * Only area is URI-encoded, as the path value, while app_id is a fixed literal; the builder
     * appends "&" because the URL already contains "?".
     */
    public LocateDownloadResponse getLocateDownload(String area){

        String url = ServerURL.getPCSHostName() +
                String.format("?method=locatedownload&path=%s&app_id=YOUR_APP_ID",
                        Uri.encode(area));

        HttpUriRequest request = buildGetRequest(url, null);
        IApiResultParseable<LocateDownloadResponse> parser = new LocateDownloadParser();
        return new NetworkTask<LocateDownloadResponse>().send(request, parser);
    }

    /**
     * Only root is URI-encoded, and the format order matters: rootInt fills root=, root fills
     * dir=, and shortUrlString and fid go in raw.
     */
    public ShortUrlInfoResponse getShortUrlInfo(String shortUrlString, int type, String root,
                                                int page, int rootInt, String fid)
            throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, ClientProtocolException, JSONException {

        String shorturlinfo_url = ServerURL.getDefaultHostName()
                + String.format(
                "shorturlinfo?shorturl=%s&type=%s&root=%s&dir=%s&fid=%s&page=%s",
                shortUrlString, type, rootInt, Uri.encode(root), fid, page);

        HttpUriRequest request = buildGetRequest(shorturlinfo_url, null);
        IApiResultParseable<ShortUrlInfoResponse> parser = new ShortUrlInfoParser();
        return new NetworkTask<ShortUrlInfoResponse>().send(request, parser);

    }

    public AccountThirdInfo getAccountThirdInfo()
            throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, JSONException {

        String url = ServerURL.getDefaultHostName() + "account/thirdinfo";
        // Logs the URL before the default parameters and cuid are appended, so the logged URL is
        // not the one sent.
        RouterLog.d("getAccountThirdInfo","accountThirdInfo:" + "URL:" + url);
        HttpUriRequest request = buildGetRequest(url);
        GetAccountThirdInfoParser parser = new GetAccountThirdInfoParser();
        return new NetworkTask<AccountThirdInfo>().send(request, parser);
    }
}
