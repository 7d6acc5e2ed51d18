/*
 * Binds a list of TypeItem rows into a popup list. Rows are inflated from the given layout or a
 * default row, and row views are recycled through a holder kept in the view's tag. Each row view's
 * id is set to its item's typeId. setSelected only records a position, so the highlight moves only
 * once the list redraws its rows.
 */
package com.baidu.router.ui.component.netdisk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;

import java.util.ArrayList;

/**
 * Adapter over TypeItem rows. Window type MyPopupMenu.POPUP_WINDOW_CATEGORY adds icons and
 * highlights the selected position.
 */
public class TypeAdapter extends BaseAdapter {

    private ArrayList<TypeItem> mItems;
    private LayoutInflater mInflater;
    /**
     * -1 selects the default row layout.
     */
    private int mItemLayout = -1;
    private int mWindowType = -1;
    /**
     * -1 matches no row, so nothing is highlighted until setSelected.
     */
    private int mSelectedPostion = -1;

    public TypeAdapter(Context context, ArrayList<TypeItem> strings, int layoutId, int windowType) {
        this.mItems = strings;
        this.mItemLayout = layoutId;
        this.mWindowType = windowType;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int postion) {
        return mItems.get(postion);
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            if (mItemLayout != -1) {
                convertView = mInflater.inflate(mItemLayout, parent, false);
            } else {
                convertView = mInflater.inflate(R.layout.type_window_list_item, parent, false);
            }
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.text_view);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon_view);
            convertView.setTag(holder);
            convertView.setId(mItems.get(position).typeId);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // The id is set again on reuse because a recycled view still carries the id of the row
            // it last showed.
            convertView.setId(mItems.get(position).typeId);
        }

        holder.titleView.setText(mItems.get(position).text);

        // window type POPUP_WINDOW_CATEGORY shows icons and highlights the selected entry
        if (mWindowType == MyPopupMenu.POPUP_WINDOW_CATEGORY) {
            if (position == mSelectedPostion) {
                holder.titleView.setTextAppearance(RouterApplication.getInstance(), R.style.selectedTypeWindowTextStyle);
            } else {
                holder.titleView.setTextAppearance(RouterApplication.getInstance(), R.style.normalTypeWindowTextStyle);
            }

            // Only window type POPUP_WINDOW_CATEGORY touches the icon; other types leave it as the
            // layout defines it.
            holder.iconView.setVisibility(View.VISIBLE);
            if (position == mSelectedPostion) {
                // Items built with the three-argument TypeItem constructor hold -1 here, and that
                // value is passed as the image resource when such an item is selected.
                holder.iconView.setImageResource(mItems.get(position).resPressedId);
            } else {
                holder.iconView.setImageResource(mItems.get(position).resourceId);
            }
        }

        return convertView;
    }

    public void setSelected(int postion) {
        mSelectedPostion = postion;
    }

    /**
     * A null or empty list is ignored and the old items are kept. The list is held rather than
     * copied, and the view is not refreshed here.
     */
    public void updateItems(ArrayList<TypeItem> items) {
        if(items != null && items.size() > 0){
            mItems = items;
        }
    }

    /**
     * Holds the two row views in the row's tag so reuse skips the findViewById lookups.
     */
    private class ViewHolder {
        TextView titleView;
        ImageView iconView;
    }
}
