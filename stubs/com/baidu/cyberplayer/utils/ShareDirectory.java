package com.baidu.cyberplayer.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the media server SDK's shared folder: a tagged folder whose files it lists. */
public class ShareDirectory {
    final String tag;
    final File root;
    final List<File> files = new ArrayList<File>();

    public ShareDirectory(String tag, String path) {
        this.tag = tag;
        this.root = new File(path);
        refresh();
    }

    public void refresh() {
        files.clear();
        collect(root);
    }

    private void collect(File folder) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child);
            } else {
                files.add(child);
            }
        }
    }
}
