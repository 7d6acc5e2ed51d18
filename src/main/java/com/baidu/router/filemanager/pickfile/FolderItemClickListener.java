package com.baidu.router.filemanager.pickfile;

import android.view.View;

/**
 * Told when a segment of the folder path bar is tapped, with the folder it stands for.
 */
public interface FolderItemClickListener {
    void onFolderItemClicked(View v, String filePath);
}
