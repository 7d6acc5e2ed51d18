/*
 * Callback that receives a directory listing: a success flag and the file models.
 */
package com.baidu.router.filemanager;

import com.baidu.router.filemanager.model.RouterFileModel;

import java.util.ArrayList;

public interface IFileOperationCallback {

    void onDirectoryGet(boolean success, ArrayList<RouterFileModel> filelist);
}
