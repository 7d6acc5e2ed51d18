/*
 * Picks an icon by testing the extension in a fixed order. Pictures and videos come first, using
 * the patterns shared with RouterUtil, then fixed lists for music, documents and installers.
 */
package com.baidu.router.util;

import com.baidu.router.R;

import java.util.Locale;

/**
 * The icon of a file by its extension: pictures, videos, music, documents, installers; 0 for any
 * other kind.
 */
public final class WindowsFileTypesDrawables {

    private WindowsFileTypesDrawables() {
    }

    public static int getFileTypesDrawableId(String fileName) {
        if (fileName == null) {
            return 0;
        }
        // A name with no dot gets 0. A trailing dot gives an empty extension that matches none of
        // the lists.
        int dot = fileName.lastIndexOf('.');
        if (dot < 0) {
            return 0;
        }
        String ext = fileName.substring(dot + 1).toLowerCase(Locale.US);
        if (RouterUtil.isImage(fileName)) {
            return R.drawable.icon_fb_picture;
        }
        if (RouterUtil.isVideo(fileName)) {
            return R.drawable.icon_fb_video;
        }
        // matches must cover the whole extension, so "mp3x" is not music, and case was already
        // lowered above.
        if (ext.matches("mp3|wav|wma|aac|flac|ogg|m4a|ape")) {
            return R.drawable.icon_fb_music;
        }
        if (ext.matches("txt|doc|docx|xls|xlsx|ppt|pptx|pdf|rtf|csv")) {
            return R.drawable.icon_fb_document_s;
        }
        if (ext.equals("apk")) {
            return R.drawable.icon_fb_app;
        }
        return 0;
    }
}
