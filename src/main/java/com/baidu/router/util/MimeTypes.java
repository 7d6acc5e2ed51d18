/*
 * Maps between file extensions and MIME types, and keeps a list of MIME types treated as
 * streamable. getMimeType asks the platform MimeTypeMap first, forces fixed answers for .epub and
 * .umd, and only then falls back to the local extensionToMime table. getExtension reads a separate
 * reverse table, and put extends only the forward table. initTables fills every table once, from
 * the constructor.
 */
package com.baidu.router.util;

import android.webkit.MimeTypeMap;

import com.baidu.router.util.netdisk.OpenFileHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MimeTypes {
    /**
     * Keys are dotted, lowercase extensions such as ".mp4".
     */
    private Map<String, String> extensionToMime = new HashMap<String, String>();
    private ArrayList<String> streamFiletypes = new ArrayList<String>();
    /**
     * This is the reverse table. Several keys are put more than once, and the last put wins.
     */
    private Map<String, String> mimeToExtension = new HashMap<String, String>();

    public MimeTypes() {
        extensionToMime = new HashMap<String, String>();
        streamFiletypes = new ArrayList<String>();
        initTables();
    }

    private void initTables() {
        // init streamList
        streamFiletypes.clear();

        streamFiletypes.add("video/rmvb");
        streamFiletypes.add("video/mpeg");
        streamFiletypes.add("video/quicktime");
        streamFiletypes.add("video/x-la-asf");
        streamFiletypes.add("video/x-ms-asf");
        streamFiletypes.add("video/x-msvideo");
        streamFiletypes.add("video/x-sgi-movie");
        streamFiletypes.add("video/mp4");
        streamFiletypes.add("application/vnd.rn-realmedia");
        streamFiletypes.add("application/x-shockwave-flash");
        streamFiletypes.add("video/x-flv");
        streamFiletypes.add("video/3gpp");
        streamFiletypes.add("video/x-pn-realvideo");
        streamFiletypes.add("video/x-matroska");
        streamFiletypes.add("video/x-ms-wmv");
        streamFiletypes.add("application/octet-stream");
        streamFiletypes.add("audio/x-pn-realaudio");

        // init mimetype/ext map
        extensionToMime.clear();

        extensionToMime.put(".flv", "video/x-flv");
        extensionToMime.put(".mpeg4", "video/mpeg");
        extensionToMime.put(".mpeg2", "video/mpeg");
        extensionToMime.put(".mp4", "video/mp4");
        extensionToMime.put(".3gp", "video/3gpp");
        extensionToMime.put(".m3u8", "video/m3u8");
        extensionToMime.put(".rm", "video/x-pn-realvideo");
        extensionToMime.put(".rmvb", "video/rmvb");
        extensionToMime.put(".mkv", "video/x-matroska");
        extensionToMime.put(".wmv", "video/x-ms-wmv");
        extensionToMime.put(".avi", "video/x-msvideo");
        extensionToMime.put(".swf", "application/x-shockwave-flash");
        extensionToMime.put(".zip", "application/x-zip-compressed");
        extensionToMime.put(".umd", "*/*");
        extensionToMime.put(".epub", "application/epub");
        extensionToMime.put(".f4v", "video/mpeg");

        // init ext/mimetype map
        mimeToExtension.clear();

        mimeToExtension.put("video/x-flv", ".flv");
        mimeToExtension.put("video/mpeg", ".mpeg4");
        mimeToExtension.put("video/mpeg", ".mpeg2");
        mimeToExtension.put("video/mp4", ".mp4");
        mimeToExtension.put("video/3gpp", ".3gp");
        mimeToExtension.put("video/x-pn-realvideo", ".rm");
        mimeToExtension.put("video/rmvb", ".rmvb");
        mimeToExtension.put("video/x-matroska", ".mkv");
        mimeToExtension.put("video/x-ms-wmv", ".wmv");
        mimeToExtension.put("video/x-msvideo", ".avi");
        mimeToExtension.put("application/x-shockwave-flash", ".swf");
        mimeToExtension.put("application/x-zip-compressed", ".zip");
        // This third put for "video/mpeg" replaces ".mpeg4" and ".mpeg2", so
        // getExtension("video/mpeg") returns ".f4v".
        mimeToExtension.put("video/mpeg", ".f4v");
        mimeToExtension.put("video/m3u8", ".m3u8");
        mimeToExtension.put("*/*", "");
    }

    public String getExtension(final String mimeType) {
        return mimeToExtension.get(mimeType);
    }

    /**
     * The extension is used with its leading dot. substring(1) drops the dot for MimeTypeMap, so
     * ".MKV" is asked as "mkv", while the local fallback is keyed by the lowercased dotted form.
     */
    public String getMimeType(final String filename) {
        String result = null;

        String extension = OpenFileHelper.getInstance().getExtension(filename);

        if (extension.length() > 0) {
            result =
                    MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(
                                    extension.substring(1).toLowerCase());

            // Checked after the platform lookup, so these two always override it. The comparison
            // is case-sensitive, so only ".epub" and ".umd" in lower case are matched.
            if (extension.equals(".epub")) {
                result = "application/epub+zip";
            } else if (extension.equals(".umd")) {
                result = "application/umd";
            }

            if (result != null) {
                return result;
            }
        }

        // Reached when the extension is empty or the platform has no answer. An empty extension
        // finds nothing unless "" was added through put.
        extension = extension.toLowerCase();

        RouterLog.i("MimeTypes", "extension " + extension);
        RouterLog.i("MimeTypes", "mMimeTypes " + extensionToMime);
        result = extensionToMime.get(extension);
        return result;
    }

    /**
     * Returns the internal list itself, so a caller's changes affect later calls on this instance.
     */
    public ArrayList<String> getStreamFiletypes() {
        return streamFiletypes;
    }

    /**
     * Tests the values of extensionToMime, so the answer changes with anything added through put.
     */
    public boolean isVideoMimeType(String mimetype) {
        return extensionToMime.containsValue(mimetype);
    }

    /**
     * Only the MIME type is lowercased. Keys must already be dotted and lowercase to be found by
     * getMimeType.
     */
    public void put(final String key, final String value) {
        String extension = key;
        String mime = value.toLowerCase();

        extensionToMime.put(extension, mime);
    }
}
