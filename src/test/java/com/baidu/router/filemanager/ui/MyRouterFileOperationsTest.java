/*
 * Drives MyRouterFileActivity against a temporary disk folder holding docs/readme.md and a.txt.
 * Each operation is checked both in the list and on the disk folder itself. Operations start
 * through the activity's menu handlers or header buttons, are answered in the shared edit or
 * question dialog, and are awaited with runUntilListed, which also reloads the list so that
 * changes show up. Results from the folder picker are handed back with receiveResult, followed by
 * a pause and resume of the controller. Failures are checked by the text of the latest toast, and
 * the search test follows a hit to a new file-manager screen.
 */
package com.baidu.router.filemanager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.baidu.router.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Make a folder, rename, move, delete and search on the router disk from the file manager,
 * and the message each failure shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRouterFileOperationsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private FilesTestSupport files;
    /**
     * Kept so the tests can drive the activity through pause and resume after a picker result is
     * delivered.
     */
    private ActivityController<MyRouterFileActivity> controller;
    private MyRouterFileActivity activity;

    @Before
    public void setUp() throws Exception {
        files = new FilesTestSupport(tmp.newFolder("disk"));
        files.write("docs/readme.md", "r");
        files.write("a.txt", "a");
        controller = Robolectric.buildActivity(MyRouterFileActivity.class).setup();
        activity = controller.get();
        // Every test starts once a.txt is listed and the list has stopped refreshing.
        waitForRow("a.txt");
    }

    @After
    public void tearDown() {
        files.tearDown();
    }

    /** Waits until the row is listed and the list has stopped loading (operations wait for that). */
    private void waitForRow(final String name) throws Exception {
        FilesTestSupport.runUntilListed(activity, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // names returns an empty list while the adapter is empty or its cursor is closed,
                // so a row can be missing during a reload as well as when it is really gone.
                return FilesTestSupport.names(activity).contains(name) && !activity.mListView.isRefreshing();
            }
        });
    }

    private void waitFor(final Callable<Boolean> done) throws Exception {
        // runUntilListed reloads the list on every 15th poll, so waits on list content do not
        // depend on change notifications reaching the folder's cursor.
        FilesTestSupport.runUntilListed(activity, done);
    }

    private void newFolder(String name) {
        ListView list = activity.mListView.getRefreshableView();
        // The create button sits in the list header, so it is looked up through the refreshable
        // view.
        list.findViewById(R.id.myrouter_file_listview_header_create_folder_button).performClick();
        FilesTestSupport.enterInDialog(activity, name);
    }

    private void waitForToast(final int stringId) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Keeps polling until the latest toast has exactly this text, or the 15 s limit of
                // runUntil ends the test.
                return activity.getString(stringId).equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void makeRenameMoveAndDelete() throws Exception {
        newFolder("photos");
        waitForRow("photos");
        // The folder must exist on the disk folder itself, not only in the list.
        assertTrue(new File(files.disk, "photos").isDirectory());

        // The menu handlers take the index from names, without the list's header rows.
        activity.onFileOperationMenuRenameClick(FilesTestSupport.names(activity).indexOf("a.txt"));
        FilesTestSupport.enterInDialog(activity, "b.txt");
        waitForRow("b.txt");
        assertTrue(new File(files.disk, "b.txt").isFile());

        // move: the folder picker opens at the root, the user opens "photos" and confirms
        activity.onFileOperationMenuMoveClick(FilesTestSupport.names(activity).indexOf("b.txt"));
        // Move starts SelectFolderActivity for a result, and the picker is built from that same
        // intent.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        final SelectFolderActivity picker = Robolectric.buildActivity(SelectFolderActivity.class, pick).setup().get();
        final ListView folders = (ListView) picker.findViewById(R.id.select_folder_list);
        // docs, photos and the router's own two folders
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Four rows: docs, photos and the router's two folders. The root file b.txt is not
                // counted among them.
                return folders.getAdapter().getCount() == 4;
            }
        });
        int photos = 0;
        // Scans the adapter items by fileName to find the position of photos. The loop only ends
        // if photos is listed.
        while (!((MyRouterFileAdapter) folders.getAdapter()).getItem(photos).fileName.equals("photos")) {
            photos++;
        }
        folders.performItemClick(null, photos, photos);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // photos is empty, so once it opens the picker shows no rows.
                return folders.getAdapter().getCount() == 0;
            }
        });
        picker.findViewById(R.id.select_folder_ok).performClick();
        // Delivers the picker's result, then runs pause and resume as a return from the picker
        // would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        controller.pause().resume().postResume();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // b.txt must be on disk under photos and gone from the root list.
                return new File(files.disk, "photos/b.txt").isFile() && !FilesTestSupport.names(activity).contains("b.txt");
            }
        });

        // Delete asks in the question dialog. Confirming removes the folder from disk together
        // with the b.txt inside it.
        activity.onFileOperationMenuDeleteClick(FilesTestSupport.names(activity).indexOf("photos"));
        FilesTestSupport.confirmDialog(activity);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !FilesTestSupport.names(activity).contains("photos");
            }
        });
        assertFalse(new File(files.disk, "photos").exists());
    }

    @Test
    public void aMoveLeftInThePickerIsNotDoneByTheNextMove() throws Exception {
        // the user opens the move of "docs" and backs out of the folder picker
        activity.onFileOperationMenuMoveClick(FilesTestSupport.names(activity).indexOf("docs"));
        // The cancelled move of docs is delivered with no data; the following move must not move
        // docs as well.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        controller.pause().resume().postResume();
        // then selects a.txt and moves it into BaiduUpload; the moves run one after the other
        activity.onRightButtonClicked();
        ListView list = activity.mListView.getRefreshableView();
        int row = FilesTestSupport.names(activity).indexOf("a.txt") + list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getItemIdAtPosition(row));
        activity.findViewById(R.id.toolbar_move).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker is never built; its result is given directly, with SELECT_PATH naming the
        // target folder.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("SELECT_PATH", "$DEFAULT$/BaiduUpload"));
        controller.pause().resume().postResume();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new File(files.disk, "BaiduUpload/a.txt").isFile();
            }
        });
        // docs still holds readme.md, so the cancelled move was not carried out.
        assertTrue(new File(files.disk, "docs/readme.md").isFile());
    }

    @Test
    public void failuresShowTheirMessage() throws Exception {
        // docs already exists on disk, so making it again shows the target-exists message.
        newFolder("docs");
        waitForToast(R.string.my_router_file_operation_failed_target_exist);

        // A name of only spaces is rejected with the not-valid message, and the dialog stays open.
        newFolder("  ");
        waitForToast(R.string.my_router_file_folder_not_valid);
        // the dialog stays for a better name; the user cancels it
        FilesTestSupport.dialog(activity).getView().findViewById(R.id.btn_left_of_common_style_title_edit_2_btn)
                .performClick();

        // With the disk unreachable the create fails with the connect-error message and nothing is
        // made on disk. FilesTestSupport.tearDown sets the disk reachable again.
        standin.xcloud.DiskLink.setReachable(false);
        newFolder("new");
        waitForToast(R.string.my_router_file_folder_connect_device_error);
        assertFalse(new File(files.disk, "new").exists());
    }

    @Test
    public void searchFindsByNameAndOpensTheFolder() throws Exception {
        ListView list = activity.mListView.getRefreshableView();
        // The search button is in the list header and starts RouterFileSearchActivity.
        list.findViewById(R.id.myrouter_file_header_search_button).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        final RouterFileSearchActivity searching = Robolectric.buildActivity(RouterFileSearchActivity.class, search)
                .setup().get();
        SearchEditText edit = (SearchEditText) searching.findViewById(R.id.router_file_search_edit);
        edit.setText("readme");
        // Sends the keyboard's search action for readme. Only docs/readme.md matches, so one
        // result is expected.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView results = (ListView) searching.findViewById(R.id.router_file_search_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.getAdapter().getCount() == 1;
            }
        });
        results.performItemClick(null, 0, 0);
        // Opening a hit starts the file manager at the hit's folder, which is passed as
        // SELECT_PATH.
        Intent open = shadowOf(searching).getNextStartedActivity();
        assertEquals(MyRouterFileActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("$DEFAULT$/docs", open.getStringExtra("SELECT_PATH"));
    }
}
