package com.baidu.router.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.router.R;

import java.util.List;
import java.util.Map;

/**
 * The rows of a DialogBuilder list dialog: each row's "text", and its "icon" (a check mark) shown
 * on the selected row only. The builder also passes how many rows it leaves room for; the list
 * scrolls, so that number is not needed here.
 */
class CustomListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int layoutId;
    private final List<Map<String, Object>> data;
    private int selectedPosition;

    CustomListAdapter(Context context, int layoutId, List<Map<String, Object>> data, int rowsShown) {
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.data = data;
    }

    void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(layoutId, parent, false);
        Map<String, Object> item = data.get(position);
        ((TextView) row.findViewById(R.id.text)).setText(String.valueOf(item.get("text")));
        ImageView icon = (ImageView) row.findViewById(R.id.icon);
        icon.setImageResource((Integer) item.get("icon"));
        icon.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        return row;
    }
}
