package com.baidu.router.provider.netdisk;

import android.net.Uri;

public class FileSystemContract$Databases {

    private static final Uri DATABASES_URI = FileSystemContract.BASE_CONTENT_URI.buildUpon()
            .appendPath("databases").build();

    /**
     * The bduss value is encoded here and decoded by FileSystemContract.getBduss.
     */
    static Uri buildDatabaseUri(String bduss) {
        return DATABASES_URI.buildUpon().appendQueryParameter("bduss", Uri.encode(bduss)).build();
    }

}
