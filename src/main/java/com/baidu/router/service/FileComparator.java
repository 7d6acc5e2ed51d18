/*
 * Orders files for listing: directories ahead of files, then names compared without regard to
 * case.
 */
package com.baidu.router.service;

import android.content.Context;

import com.baidu.router.io.model.File;

import java.util.Comparator;

/**
 * Directories first, then by file name, ignoring case.
 */
class FileComparator implements Comparator<File> {

    FileComparator(Context context) {
    }

    @Override
    public int compare(File lhs, File rhs) {
        if (lhs.isDir != rhs.isDir) {
            // The larger isDir value sorts first; for example, 1 on the right against 0 on the
            // left gives 1 - 0 = 1.
            return rhs.isDir - lhs.isDir;
        }
        return String.valueOf(lhs.filename).compareToIgnoreCase(String.valueOf(rhs.filename));
    }
}
