/*
 * Callers start it through startActivityForResult with the starting folder under "ROOT_PATH".
 * browse sets the current path and label and starts a FolderLoadTask; the task fills the adapter
 * only if its path is still the current one. Taps and back both go through browse, so the label,
 * mCurrentPath and the load always change together. The OK button returns mCurrentPath.
 */
package com.baidu.router.filemanager.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.filemanager.fileoperation.FileOperationFactory;
import com.baidu.router.filemanager.model.FilesGetResponse;
import com.baidu.router.filemanager.model.RouterFileModel;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.ui.BaseActivity;
import com.baidu.router.util.ui.ToastUtil;

import java.util.ArrayList;

/**
 * Picks a folder on the router disk, e.g. the target of a move. It starts at the given folder,
 * a tap opens a folder, back goes up, and OK returns the folder shown as "SELECT_PATH".
 */
public class SelectFolderActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    /**
     * Intent key of the starting folder, which is also the highest folder that back can reach.
     */
    private static final String EXTRA_ROOT = "ROOT_PATH";

    private String mRootPath;
    private String mCurrentPath;
    private TextView mPathView;
    private MyRouterFileAdapter mAdapter;

    /**
     * The chosen folder comes back to the caller's onActivityResult under this requestCode.
     */
    public static void startActivityForResult(Activity activity, String rootPath, int requestCode) {
        Intent intent = new Intent(activity, SelectFolderActivity.class);
        intent.putExtra(EXTRA_ROOT, rootPath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.router_file_select_folder);
        mPathView = (TextView) findViewById(R.id.select_folder_path);
        ListView listView = (ListView) findViewById(R.id.select_folder_list);
        mAdapter = new MyRouterFileAdapter(this, true);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        ((Button) findViewById(R.id.select_folder_ok)).setOnClickListener(this);
        // Kept so that onBackPressed knows where to stop going up.
        mRootPath = getIntent().getStringExtra(EXTRA_ROOT);
        browse(mRootPath);
    }

    private void browse(String path) {
        mCurrentPath = path;
        // Only the label is rewritten: the $DEFAULT$ token is shown as the file manager title,
        // while mCurrentPath and the load keep the raw path.
        mPathView.setText(path.replace("$DEFAULT$", getString(R.string.mynetdisk_file_manager_title)));
        new FolderLoadTask(path).execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row's filePath becomes the current folder and is loaded.
        browse(mAdapter.getItem(position).filePath);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Returns whatever folder is current, even if its listing failed or is still loading.
        intent.putExtra("SELECT_PATH", mCurrentPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Example: with root /a and current /a/b/c, back goes to /a/b, then to /a, and then closes
        // the screen.
        if (mCurrentPath.equals(mRootPath)) {
            super.onBackPressed();
        } else {
            browse(RouterFileHelper.getParentPath(mCurrentPath));
        }
    }

    /**
     * Lists the folders of one router folder off the main thread.
     */
    private final class FolderLoadTask extends AsyncTask<Void, Void, FilesGetResponse> {
        private final String path;

        FolderLoadTask(String path) {
            this.path = path;
        }

        @Override
        protected FilesGetResponse doInBackground(Void... params) {
            // Runs on a worker thread; the operation type from RouterFileHelper chooses which
            // implementation lists the folder.
            return FileOperationFactory.creatFileOperation(RouterFileHelper.getFileOperationType())
                    .getRouterDirectory(0, 0, path, true);
        }

        @Override
        protected void onPostExecute(FilesGetResponse response) {
            // A slower, earlier load that finishes after the user has moved on is dropped, so the
            // list matches the path shown.
            if (!path.equals(mCurrentPath)) {
                return;
            }
            // On failure the list is emptied rather than left showing the previous folder.
            if (response == null || response.fileList == null) {
                ToastUtil.getInstance().showToast(R.string.my_router_file_folder_get_error);
                mAdapter.setFileData(new ArrayList<RouterFileModel>());
            } else {
                mAdapter.setFileData(response.fileList);
            }
        }
    }
}
