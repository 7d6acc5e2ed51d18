package com.baidu.router.provider.netdisk;

import android.net.Uri;

import com.baidu.router.util.Common;

public class FileSystemContract {

    public static final String CONTENT_AUTHORITY = Common.PACKAGE_NAME;

    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    /**
     * Undoes the Uri.encode that the build methods apply to bduss.
     */
    static String getBduss(Uri uri) {
        return Uri.decode(uri.getQueryParameter("bduss"));
    }

}
