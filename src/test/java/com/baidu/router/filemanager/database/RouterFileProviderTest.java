/*
 * Exercises the router file content provider through a ContentResolver under Robolectric. setUp
 * builds insert operations with RouterFileProviderHelper for one disk and applies them in a single
 * batch. Each test then reads rows back with paths, which queries a folder or category URI and
 * collects one column. The disk key given to RouterFileHelper and the helper's disk must match the
 * disk that the queries name, because a URI for another disk returns no cursor. Renames and moves
 * are each sent as two operations in one batch: one for the folder's descendants and one for the
 * folder's own row.
 */
package com.baidu.router.filemanager.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.database.Cursor;

import com.baidu.router.filemanager.util.RouterFileHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The router file table the file list reads: rows by folder and by category, renaming and moving
 * a folder with what is inside it, and the refresh mark of a folder.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterFileProviderTest {
    /**
     * Disk id shared by the helper, the disk key and every query URI; a query that names disk-2
     * gets null instead of a cursor.
     */
    private static final String DISK = "disk-1";
    private ContentResolver resolver;
    private RouterFileProviderHelper helper;

    @Before
    public void setUp() throws Exception {
        RouterFileHelper.setDiskKey(DISK);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        helper = new RouterFileProviderHelper(DISK);
        // Five rows: the root holds docs and c.jpg, docs holds a.txt and sub, and sub holds b.jpg.
        // The two .jpg rows carry category 3 and a.txt carries category 4, which the category
        // queries rely on.
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ops.add(insert("$DEFAULT$/docs", true, 0, "$DEFAULT$"));
        ops.add(insert("$DEFAULT$/docs/a.txt", false, 4, "$DEFAULT$/docs"));
        ops.add(insert("$DEFAULT$/docs/sub", true, 0, "$DEFAULT$/docs"));
        ops.add(insert("$DEFAULT$/docs/sub/b.jpg", false, 3, "$DEFAULT$/docs/sub"));
        ops.add(insert("$DEFAULT$/c.jpg", false, 3, "$DEFAULT$"));
        resolver.applyBatch(RouterFileContract.CONTENT_AUTHORITY, ops);
    }

    /**
     * Builds an insert for one row. The name is cut from the path by RouterFileHelper.getFileName,
     * and parent decides which folder URI lists the row.
     */
    private ContentProviderOperation insert(String path, boolean dir, int category, String parent) {
        return helper.insertFile(path, RouterFileHelper.getFileName(path), dir, category, path, "2026-01-01 10:00:00",
                "2026-01-02 10:00:00", null, null, null, 5, parent, false);
    }

    private List<String> paths(android.net.Uri uri) {
        List<String> paths = new ArrayList<String>();
        Cursor cursor = resolver.query(uri, RouterFileContract.Query.PROJECTION, null, null,
                RouterFileContract.Files.SORT_BY_TIME);
        while (cursor.moveToNext()) {
            // Every assertion here compares column 9 of the projection with full router paths.
            paths.add(cursor.getString(9));
        }
        cursor.close();
        return paths;
    }

    @Test
    public void listsByFolderAndByCategory() {
        // The root lists docs and c.jpg but not the rows nested below docs, so the count is 2.
        List<String> root = paths(RouterFileContract.Files.buildFilesUri("$DEFAULT$", DISK));
        assertEquals("$DEFAULT$/docs", root.get(0));
        assertEquals(2, root.size());
        // Category 3 matches c.jpg in the root and b.jpg two levels down, so a category query does
        // not depend on the parent folder.
        List<String> pictures = paths(RouterFileContract.Files.buildCategoryFilesUri(3, DISK));
        assertEquals(2, pictures.size());
        assertTrue(pictures.contains("$DEFAULT$/docs/sub/b.jpg"));
        // another disk's rows are not served
        assertEquals(null, resolver.query(RouterFileContract.Files.buildFilesUri("$DEFAULT$", "disk-2"),
                RouterFileContract.Query.PROJECTION, null, null, null));
    }

    @Test
    public void renameAndMoveCarryTheFolderContents() throws Exception {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // After this batch every row under docs has its path rewritten. papers then lists a.txt
        // and sub, and sub's child is found under the new prefix.
        ops.add(helper.renameDescendantPath("$DEFAULT$/docs", "$DEFAULT$/papers"));
        ops.add(helper.rename("$DEFAULT$/docs", "$DEFAULT$/papers", "papers"));
        resolver.applyBatch(RouterFileContract.CONTENT_AUTHORITY, ops);
        assertEquals(2, paths(RouterFileContract.Files.buildFilesUri("$DEFAULT$/papers", DISK)).size());
        assertEquals("[$DEFAULT$/papers/sub/b.jpg]",
                paths(RouterFileContract.Files.buildFilesUri("$DEFAULT$/papers/sub", DISK)).toString());

        ops.clear();
        // Moving sub to the root rewrites b.jpg from $DEFAULT$/papers/sub/b.jpg to
        // $DEFAULT$/sub/b.jpg, and sub itself becomes a root row.
        ops.add(helper.moveDescendantPath("$DEFAULT$/papers/sub", "$DEFAULT$"));
        ops.add(helper.move("$DEFAULT$/papers/sub", "$DEFAULT$"));
        resolver.applyBatch(RouterFileContract.CONTENT_AUTHORITY, ops);
        assertEquals("[$DEFAULT$/sub/b.jpg]", paths(RouterFileContract.Files.buildFilesUri("$DEFAULT$/sub", DISK)).toString());
        assertTrue(paths(RouterFileContract.Files.buildFilesUri("$DEFAULT$", DISK)).contains("$DEFAULT$/sub"));
    }

    @Test
    public void refreshMarkAndDeleteOfAFolder() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The refresh mark is kept through the Context passed in, read back with getRefreshState
        // and tested with isRefreshing.
        helper.setRefreshingState(context, "$DEFAULT$/docs");
        assertTrue(helper.isRefreshing(helper.getRefreshState(context, "$DEFAULT$/docs")));
        helper.resetRefreshState(context, "$DEFAULT$/docs");
        assertFalse(helper.isRefreshing(helper.getRefreshState(context, "$DEFAULT$/docs")));

        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // One operation removes docs, a.txt, sub and sub/b.jpg. The root keeps only c.jpg, and the
        // picture category drops from 2 rows to 1.
        ops.add(helper.deleteFileDescendantByRouterPath("$DEFAULT$/docs"));
        resolver.applyBatch(RouterFileContract.CONTENT_AUTHORITY, ops);
        assertEquals("[$DEFAULT$/c.jpg]", paths(RouterFileContract.Files.buildFilesUri("$DEFAULT$", DISK)).toString());
        assertTrue(paths(RouterFileContract.Files.buildCategoryFilesUri(3, DISK)).size() == 1);
    }
}
