package com.priviren.xcloud.correspondence;

import android.text.TextUtils;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.constant.ConnectionConstant;
import com.priviren.xcloud.constant.FileConstant;
import com.priviren.xcloud.domain.dtconnection.AskDownloadResponse;
import com.priviren.xcloud.interfaces.OnWiFiOnlyAndHasTransmissionListener.TransmissionOnlyWifiType;
import com.priviren.xcloud.thirdparty.nanohttpd.NanoHTTPD;
import com.priviren.xcloud.thirdparty.nanohttpd.NanoHTTPD.Response.Status;
import com.priviren.xcloud.type.NetworkType;
import com.priviren.xcloud.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 内置Http Server服务。 <br>
 * 功能：提供本地文件和远程文件的下载，支持Range请求（用于在线播放）。 <br>
 * 
 */
public class XCloudHttpServer extends NanoHTTPD {
    /**
     * A download URL is ACTION_DOWNLOAD, then one of the two file prefixes, then the encoded file
     * path; serve removes them in that order.
     */
    private static String ACTION_DOWNLOAD = "/download";
    private static String LOCAL_FILE_PREFIX = "/localfile";
    private static String REMOTE_FILE_PREFIX = "/remotefile";
    /**
     * Shared application state, read in doDownload for the network type, the connection state and
     * the Wi-Fi-only setting.
     */
    private Global global = Global.getInstance();
    private DTConnection dtConnection = DTConnection.getInstance();

    private static XCloudHttpServer instance;

    /**
     * Builds the single server on ConnectionConstant.HTTP_LOCAL_PORT on the first call;
     * synchronized so two threads cannot each build one. The server is not started here.
     */
    public static synchronized XCloudHttpServer getInstance() {
        if (instance == null) {
            instance = new XCloudHttpServer(ConnectionConstant.HTTP_LOCAL_PORT);
        }
        return instance;
    }

    /**
     * Same as getLocalHttpDownloadUrlByPath(absPath, true).
     */
    public static String getLocalHttpAddressByRemoteAbsPath(String absPath) {
        return getLocalHttpDownloadUrlByPath(absPath, true);
    }

    /**
     * 根据path得到本地Http下载地址<br>
     * 
     * @param path
     *            远程或本地的绝对路径
     * @param remoteFlag
     *            是否是远程的。true为远程路径，false为本地路径
     * @return String
     */
    public static String getLocalHttpDownloadUrlByPath(String path, boolean remoteFlag) {
        // 含中文、%、:、+、#、?或空格的路径段需转码
        if (!TextUtils.isEmpty(path)) {
            // Normalises the separator to '/' before splitting. A null path skips this, makes
            // indexOf below throw, and the catch then returns an empty string.
            path = FileUtil.formatFilePath(path, "/");
        }
        String temp = "";
        try {
            // Walks the path one '/'-separated segment at a time, starting with the text before
            // the first '/', and puts a '/' before each segment. For '/a b/c' the segments are '',
            // 'a b' and 'c', giving '//a+b/c'. The doubled slash keeps the absolute path's leading
            // '/' after doDownload strips one. An empty path yields one empty segment and the
            // result '/'.
            int segmentEnd = -1;
            do {
                int index = segmentEnd + 1;
                segmentEnd = path.indexOf("/", index);
                if (segmentEnd == -1) {
                    segmentEnd = path.length();
                }
                String segment = path.substring(index, segmentEnd);
                boolean isMatch = Pattern.matches(".*[\u4e00-\u9fa5]+.*", segment);
                // Only segments with these characters are encoded. URLEncoder turns a space into
                // '+', so a literal '+' is encoded as well; a literal '%' becomes '%25'.
                if (segment.indexOf("%") != -1 || segment.indexOf(":") != -1 || segment.indexOf(" ") != -1 || isMatch
                        || segment.indexOf("+") != -1 || segment.indexOf("#") != -1 || segment.indexOf("?") != -1) {
                    temp = temp + "/" + URLEncoder.encode(segment, "UTF-8");
                } else {
                    temp = temp + "/" + segment;
                }
            } while (segmentEnd != path.length());
            String filePrefix = remoteFlag ? REMOTE_FILE_PREFIX : LOCAL_FILE_PREFIX;
            // The URL always targets the loopback address, so it can be reached only from this
            // device.
            temp = "http://127.0.0.1:" + ConnectionConstant.HTTP_LOCAL_PORT + ACTION_DOWNLOAD + filePrefix + temp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    public XCloudHttpServer(int port) {
        super(port);
    }

    /**
     * The isAlive guard makes start on a running server a no-op.
     */
    @Override
    public void start() throws IOException {
        if (!isAlive()) {
            super.start();
        }
    }

    /**
     * The isAlive guard makes stop on a stopped server a no-op.
     */
    @Override
    public void stop() {
        if (isAlive()) {
            super.stop();
        }
    }

    /**
     * Only URIs that begin with /download are routed; any other URI gets an empty 404. A path with
     * neither file prefix is treated as local. replaceFirst takes a regex, which matches literally
     * here because the prefixes hold no special characters.
     */
    @Override
    public Response serve(IHTTPSession session) {
        Response response;
        String uri = session.getUri();
        if (uri.startsWith(ACTION_DOWNLOAD)) {
            boolean remoteFlag = false;
            String path = uri.replaceFirst(ACTION_DOWNLOAD, "");
            // 远程
            if (path.startsWith(REMOTE_FILE_PREFIX)) {
                remoteFlag = true;
                path = path.replaceFirst(REMOTE_FILE_PREFIX, "");
            }
            // 本地
            else if (path.startsWith(LOCAL_FILE_PREFIX)) {
                path = path.replaceFirst(LOCAL_FILE_PREFIX, "");
            }
            response = doDownload(session, remoteFlag, path);
        } else {
            response = new Response("");
            response.setStatus(Status.NOT_FOUND);
        }
        return response;
    }

    /**
     * Strips one leading '/' so the rest is the path as built by getLocalHttpDownloadUrlByPath; an
     * empty rest is a 400. Both branches take the MIME type from the file name.
     */
    protected Response doDownload(IHTTPSession session, boolean isRemote, String filePath) {
        Response response;
        if (filePath.startsWith("/")) {
            filePath = filePath.substring(1);
        }
        if (TextUtils.isEmpty(filePath)) {
            response = new Response("");
            response.setStatus(Status.BAD_REQUEST);
            return response;
        }
        String mimeType = FileUtil.getMIMEType(FileUtil.getFileName(filePath));
        // 如果是本地文件
        if (!isRemote) {
            response = null;
            try {
                Map<String, String> header = session.getHeaders();
                boolean hasRange = false;
                long rangeStart = 0;
                long rangeEnd = 0;
                // Parses 'bytes=start-end' or 'bytes=start-'. For 'bytes=200-499' start is 200 and
                // end 499; for 'bytes=200-' end stays 0 and is set to the last byte later. A
                // suffix form such as 'bytes=-500' has an empty start, so the parse fails and the
                // file is served as a plain 200 from byte 0. A header with no '-' throws outside
                // this catch and ends as a 500.
                final String range = header.get("Range");
                // 是否有 Range
                if (range != null) {
                    try {
                        String ranges = range.replaceAll("bytes=", "");
                        String startString = ranges.substring(0, ranges.indexOf("-"));
                        rangeStart = Long.parseLong(startString);
                        hasRange = true;
                        if (ranges.indexOf("-") != ranges.length() - 1) {
                            rangeEnd = Long.parseLong(ranges.substring(ranges.indexOf("-") + 1, ranges.length()));
                        }
                    } catch (NumberFormatException e) {
                        rangeStart = 0;
                        hasRange = false;
                    }
                }
                String localAbsPath = FileUtil.formatFilePath(filePath, "/");
                File file = new File(localAbsPath);
                // 只提供本地保存根目录下的文件
                String localRootPath = new File(FileUtil.getSDCardPath() + FileConstant.ROOT_SAVE_PATH).getCanonicalPath();
                boolean isExists = file.getCanonicalPath().startsWith(localRootPath + File.separator) && file.exists();
                FileInputStream fis = null;
                if (isExists) {
                    fis = new FileInputStream(file);
                }
                // The response is built even when the file is missing, with a null stream, and is
                // then marked 404.
                response = new Response(Response.Status.OK, mimeType, fis);
                response.setChunkedTransfer(false);
                if (!isExists) {
                    response.setStatus(Status.NOT_FOUND);
                    return response;
                }
                long fileTotalSize = file.length();

                // A start at or past the end, such as 1000 for a 1000-byte file, gives a 416.
                if (rangeStart >= fileTotalSize) {
                    response.setStatus(Status.RANGE_NOT_SATISFIABLE);
                    return response;
                }
                // With no Range, or an open-ended one, the end becomes the last byte index.
                if (rangeEnd == 0) {
                    rangeEnd = fileTotalSize - 1;
                }
                // 支持Range请求的头信息
                response.addHeader("Accept-Ranges", "bytes");
                response.addHeader("Content-Disposition", "inline; filename=\"" + FileUtil.getFileName(localAbsPath)
                        + "\"");
                // 有Range时返回部分内容
                if (hasRange) {
                    // 跳转
                    if (fis != null) {
                        // Moves the stream to the range start. For a 1000-byte file and
                        // 'bytes=200-' the status is 206 and Content-Range reads 'bytes
                        // 200-999/1000'.
                        fis.skip(rangeStart);
                    }
                    response.setStatus(Status.PARTIAL_CONTENT);
                    String contentRange = new StringBuffer("bytes ").append(Long.valueOf(rangeStart).toString())
                            .append("-").append(Long.valueOf(rangeEnd).toString()).append("/")
                            .append(Long.valueOf(fileTotalSize).toString()).toString();
                    response.addHeader("Content-Range", contentRange);
                }
            } catch (Exception e) {
                // response is still null if the failure came before it was built, for example in
                // getHeaders or getCanonicalPath.
                if (response == null) {
                    response = new Response("");
                }
                response.setStatus(Status.INTERNAL_ERROR);
                e.printStackTrace();
            }
        }
        // 远程文件
        else {
            // Remote replies use a ResponseStream, which is set up below with the path, the range
            // and the negotiation reply. Each failure returns it with only an error status set.
            final ResponseStream stream = new ResponseStream(Status.OK, mimeType);
            stream.setChunkedTransfer(false);

            // When no network is recorded, the type is refreshed before the checks below read it.
            if (global.getNetworkType() == NetworkType.NETWORK_TYPE_NONE) {
                // 无网络时刷新网络类型
                global.refreshNetworkType(global.getApplicationContext());
            }
            // A missing connection always ends in a 500. If a reconnect is under way, the thread
            // first sleeps 5 seconds, and the outcome is the same.
            if (!global.isConnected()) {
                if (global.isReconnecting()) {
                    // 正在重连时等待5秒
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // 如果没有连接，终止返回
                stream.setStatus(Status.INTERNAL_ERROR);
                return stream;
            }
            // Off Wi-Fi with the Wi-Fi-only setting on, notifyTransmissionOnlyWifi is called with
            // TYPE_ONLINE_PLAY and the request fails with a 500.
            if (global.getNetworkType() != NetworkType.NETWORK_TYPE_WIFI && global.isOnlyWifi()) {
                global.notifyTransmissionOnlyWifi(TransmissionOnlyWifiType.TYPE_ONLINE_PLAY);
                stream.setStatus(Status.INTERNAL_ERROR);
                return stream;
            }
            try {
                Map<String, String> header = session.getHeaders();
                boolean hasRange = false;
                long rangeStart = 0;
                long rangeEnd = 0;
                // Same Range parsing as in the local branch.
                final String range = header.get("Range");
                // 是否有 Range
                if (range != null) {
                    try {
                        String ranges = range.replaceAll("bytes=", "");
                        String startString = ranges.substring(0, ranges.indexOf("-"));
                        rangeStart = Long.parseLong(startString);
                        hasRange = true;
                        if (ranges.indexOf("-") != ranges.length() - 1) {
                            rangeEnd = Long.parseLong(ranges.substring(ranges.indexOf("-") + 1, ranges.length()));
                        }
                    } catch (NumberFormatException e) {
                        rangeStart = 0;
                        hasRange = false;
                    }
                }
                // Converts the separator to the one that ConnectionUtil.getTargetSep gives for the
                // peer.
                String url = FileUtil.formatFilePath(filePath, ConnectionUtil.getTargetSep());
                String md5 = "";
                // The remote MD5 is fetched only for range requests and is passed with rangeStart
                // to AskDownloadRemote. A range request whose MD5 comes back empty fails with a
                // 500.
                if (hasRange) {
                    md5 = dtConnection.GetFileMd5Remote(url);
                }
                // 有Range但获取MD5失败时，直接返回错误
                if (hasRange && TextUtils.isEmpty(md5)) {
                    stream.setStatus(Status.INTERNAL_ERROR);
                    return stream;
                }

                String askDownload = dtConnection.AskDownloadRemote(hasRange, md5, rangeStart, url,
                        Integer.MAX_VALUE);
                AskDownloadResponse adResponse = AskDownloadResponse.parse(askDownload);

                // The peer reports the offset it will start from. This offset, not rangeStart,
                // drives the start position, the data size and Content-Range.
                long offset = adResponse.getOffset();
                boolean isDownloadSuccess = false;
                if (adResponse.isSuccess() && adResponse.isAllowDownload()) {
                    isDownloadSuccess = true;
                }
                // 请求下载失败
                if (!isDownloadSuccess) {
                    // Error code 2 maps to 404, codes 1 and 4 to 403, and any other code to 500.
                    int errorCode = adResponse.getErrorCode();
                    // 文件不存在
                    if (errorCode == 2) {
                        stream.setStatus(Status.NOT_FOUND);
                        return stream;
                    }
                    // 禁止访问
                    else if (errorCode == 1 || errorCode == 4) {
                        stream.setStatus(Status.FORBIDDEN);
                        return stream;
                    } else {
                        stream.setStatus(Status.INTERNAL_ERROR);
                        return stream;
                    }
                }
                long fileTotalSize = adResponse.getFileSize();
                // An offset at or past the file size gives a 416. Before returning, the transfer
                // the peer opened is stopped locally by its transfer id, and DownloadRemote is
                // called with the same id.
                if (offset >= fileTotalSize) {
                    stream.setStatus(Status.RANGE_NOT_SATISFIABLE);
                    dtConnection.StopFileTransmissionLocal(url, adResponse.getTransferId());
                    dtConnection.DownloadRemote(url, adResponse.getTransferId());
                    return stream;
                }
                long startPosition = adResponse.getOffset();
                if (rangeEnd == 0) {
                    rangeEnd = fileTotalSize - 1;
                }
                // Bytes to send, counting both ends. For a 1000-byte file with offset 200 and no
                // end given, rangeEnd becomes 999 and dataTotalSize is 800.
                long dataTotalSize = rangeEnd - offset + 1;
                // 支持Range请求的头信息
                stream.addHeader("Accept-Ranges", "bytes");
                stream.addHeader("Content-Disposition", "inline; filename=\"" + FileUtil.getFileName(url) + "\"");

                // 设置ResponseStream的参数
                stream.setFilePath(url);
                // Partial comes from hasRange, so a plain request still gets start and end
                // positions but is not marked partial.
                stream.setPartial(hasRange);
                stream.setStartPosition(startPosition);
                stream.setEndPosition(rangeEnd);
                stream.setDataTotalSize(dataTotalSize);

                // 有Range时返回部分内容
                if (hasRange) {
                    stream.setStatus(Status.PARTIAL_CONTENT);
                    String contentRange = new StringBuffer("bytes ").append(Long.valueOf(offset).toString())
                            .append("-").append(Long.valueOf(rangeEnd).toString()).append("/")
                            .append(Long.valueOf(fileTotalSize).toString()).toString();
                    stream.addHeader("Content-Range", contentRange);
                }
                // 保存askDownload的返回结果
                stream.setAskDownloadResponse(adResponse);
            } catch (Exception e) {
                // Any exception after the checks gives a 500 on the same stream, which keeps any
                // headers already added.
                stream.setStatus(Status.INTERNAL_ERROR);
                e.printStackTrace();
            }
            response = stream;
        }
        return response;
    }
}
