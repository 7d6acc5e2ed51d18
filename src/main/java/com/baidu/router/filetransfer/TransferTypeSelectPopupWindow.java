/*
 * Shows a drop-down list of transfer categories built from the category_menu names, each with its
 * task count and error mark taken from a sparse array keyed by category index. A tapped row
 * reports its index to the listener and closes the popup, and every dismissal, whether by tap or
 * by outside touch, is reported through the listener's onDismiss.
 */
package com.baidu.router.filetransfer;

import android.app.Activity;
import android.support.v4.util.SparseArrayCompat;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.baidu.router.R;

/**
 * Category filter under the title: all tasks, cloud disk to router, phone to router, each with
 * its task count and a mark when one of its tasks failed.
 */
class TransferTypeSelectPopupWindow extends PopupWindow {

    interface PopupWindowListener {
        void onCategorySelected(int category);

        void onDismiss();
    }

    private final Activity activity;
    private final PopupWindowListener listener;
    private final LinearLayout container;

    TransferTypeSelectPopupWindow(Activity activity, PopupWindowListener listener) {
        // The popup is focusable and full width, with its height fitted to its rows.
        super(LayoutInflater.from(activity).inflate(R.layout.transfer_category_select_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.listener = listener;
        container = (LinearLayout) getContentView().findViewById(R.id.transfer_category_container);
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                TransferTypeSelectPopupWindow.this.listener.onDismiss();
            }
        });
    }

    void showAsDropDown(int currentCategory, SparseArrayCompat<Pair<Integer, Boolean>> counts, View anchor,
            int xoff, int yoff) {
        // Rows are rebuilt on each show, so counts and the selected mark are current.
        container.removeAllViews();
        String[] names = activity.getResources().getStringArray(R.array.category_menu);
        // The names array sets the row count, so CATEGORY_DRAWABLES must have at least that many
        // entries.
        for (int i = 0; i < names.length; i++) {
            final int category = i;
            View row = LayoutInflater.from(activity).inflate(R.layout.transfer_category_select_item, container, false);
            // A category with no entry in counts shows (0) and no error mark; with Pair(5, true)
            // the row reads the name followed by (5), with the mark shown.
            Pair<Integer, Boolean> count = counts.get(i);
            ((ImageView) row.findViewById(R.id.transfer_category_icon)).setImageResource(
                    TransferListCostant.CATEGORY_DRAWABLES[i]);
            ((TextView) row.findViewById(R.id.transfer_category_name)).setText(
                    names[i] + "(" + (count == null ? 0 : count.first) + ")");
            row.findViewById(R.id.transfer_category_error).setVisibility(
                    count != null && count.second ? View.VISIBLE : View.GONE);
            row.setSelected(i == currentCategory);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told before dismiss, so onCategorySelected runs ahead of
                    // onDismiss.
                    listener.onCategorySelected(category);
                    dismiss();
                }
            });
            container.addView(row);
        }
        // Calls PopupWindow's own showAsDropDown once all rows are built.
        showAsDropDown(anchor, xoff, yoff);
    }
}
