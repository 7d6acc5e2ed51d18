/*
 * onCreate connects the search box to onEditorAction and the result list to onItemClick. Each
 * search runs in its own SearchTask, and its onPostExecute replaces the adapter's data and shows
 * or hides the empty text. Tapping a result starts MyRouterFileActivity with the open-folder
 * action and the target path under "SELECT_PATH".
 */
package com.baidu.router.filemanager.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.filemanager.model.FilesGetResponse;
import com.baidu.router.filemanager.model.RouterFileModel;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.ui.BaseActivity;
import com.priviren.xcloud.api.XCloudAPI;

import java.util.ArrayList;

/**
 * Searches the router disk by name. The search box sends on the keyboard's search key; a result
 * opens the file manager at its folder (a folder itself, or the folder holding a file).
 */
public class RouterFileSearchActivity extends BaseActivity implements TextView.OnEditorActionListener,
        AdapterView.OnItemClickListener {

    private SearchEditText mSearchEdit;
    private TextView mEmptyView;
    private MyRouterFileAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.router_file_search);
        mSearchEdit = (SearchEditText) findViewById(R.id.router_file_search_edit);
        mSearchEdit.setOnEditorActionListener(this);
        mEmptyView = (TextView) findViewById(R.id.router_file_search_empty);
        ListView listView = (ListView) findViewById(R.id.router_file_search_list);
        mAdapter = new MyRouterFileAdapter(this, true);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = mSearchEdit.getText().toString().trim();
            // A keyword that is empty or only spaces starts no task, but the key is still
            // consumed.
            if (keyword.length() > 0) {
                new SearchTask(keyword).execute();
            }
            // Returning true marks the search action as handled, so the keyboard does not act on
            // it further.
            return true;
        }
        // Other editor actions go on to the default handling.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RouterFileModel file = mAdapter.getItem(position);
        Intent intent = new Intent(this, MyRouterFileActivity.class);
        intent.setAction(RouterFileHelper.MY_ROUTER_FILE_ACTION_OPEN_FOLDER);
        // Example: a file whose parentPath is /a/b opens /a/b; a folder /a/b/c opens /a/b/c
        // itself.
        intent.putExtra("SELECT_PATH", file.isDirectory ? file.filePath : file.parentPath);
        startActivity(intent);
    }

    /**
     * Asks the router for the names holding the keyword, off the main thread.
     */
    private final class SearchTask extends AsyncTask<Void, Void, FilesGetResponse> {
        private final String keyword;

        SearchTask(String keyword) {
            this.keyword = keyword;
        }

        @Override
        protected FilesGetResponse doInBackground(Void... params) {
            // Runs on a worker thread; the API's remote file list is wrapped in a FilesGetResponse
            // so that onPostExecute reads it through fileList.
            return new FilesGetResponse(XCloudAPI.findFileRemote(1, null, keyword, 0L, 0L, null, null)
                    .getRemoteFileList(), 0);
        }

        @Override
        protected void onPostExecute(FilesGetResponse response) {
            // A null response, a null list and an empty list all count as no result: the list is
            // cleared and the empty text is shown.
            boolean found = response != null && response.fileList != null && !response.fileList.isEmpty();
            mAdapter.setFileData(found ? response.fileList : new ArrayList<RouterFileModel>());
            mEmptyView.setVisibility(found ? View.GONE : View.VISIBLE);
        }
    }
}
