/*
 * Rebuilds a row of tappable TextViews from a path each time refreshViews runs: a fixed first item
 * for "/", then one item per folder from the top down, each holding its absolute path. The first
 * label is read at refresh time, so setFirstItemText must come before refreshViews; the listener
 * is read at tap time, so it can be set at any point.
 */
package com.baidu.router.filemanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.router.filemanager.pickfile.FolderItemClickListener;

import java.io.File;
import java.util.LinkedList;

/**
 * Path bar of the phone file picker: the first item stands for "/" (the storage list), then one
 * item per folder of the current path. Tapping an item reports the folder it stands for.
 */
public class FolderPathLayout extends LinearLayout {

    private String firstItemText = "";
    private FolderItemClickListener listener;

    public FolderPathLayout(Context context) {
        super(context);
    }

    public FolderPathLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFirstItemText(int resId) {
        firstItemText = getContext().getString(resId);
    }

    public void setFolderItemClickListener(FolderItemClickListener listener) {
        this.listener = listener;
    }

    public void refreshViews(String path) {
        // Clears the previous path's items; without this, each refresh would add to the old row.
        removeAllViews();
        addItem(firstItemText, "/");
        if (!"/".equals(path)) {
            File file = new File(path);
            LinkedList<File> folders = new LinkedList<File>();
            // Walks up until the root, whose getParent is null, adding at the front so the order
            // runs top-down: "/storage/emulated/0" adds 0, then emulated, then storage, and stops
            // at "/", giving " > storage > emulated > 0".
            while (file != null && file.getParent() != null) {
                folders.addFirst(file);
                file = file.getParentFile();
            }
            for (File folder : folders) {
                addItem(" > " + folder.getName(), folder.getAbsolutePath());
            }
        }
    }

    private void addItem(String text, final String folderPath) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFolderItemClicked(v, folderPath);
                }
            }
        });
        addView(item);
    }
}
