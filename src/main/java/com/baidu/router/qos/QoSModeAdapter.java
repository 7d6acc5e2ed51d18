/*
 * Renders the QoS mode list from QoSModeItem objects, one row per item, reusing the row views the
 * list passes back. The screen replaces the whole list through updateModeStatus, which also
 * redraws the rows. Item ids are simply positions, and each row's look follows its item's
 * QoSItemStatus.
 */
package com.baidu.router.qos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.router.R;

import java.util.ArrayList;

/**
 * Rows of the QoS mode list. SELECTED shows the mark, DISABLED shows the mark greyed, and the
 * NAME states only switch the name between enabled and greyed.
 */
public class QoSModeAdapter extends BaseAdapter {

    /**
     * SELECTED and DISABLED are the two states that show the mark; UNSELECTED and the two NAME
     * states hide it.
     */
    public enum QoSItemStatus {
        SELECTED, UNSELECTED, DISABLED, NAMEENABLED, NAMEDISABLED
    }

    private final Context mContext;
    private ArrayList<QoSModeItem> mList;

    public QoSModeAdapter(Context context, ArrayList<QoSModeItem> list) {
        mContext = context;
        mList = list;
    }

    public void updateModeStatus(ArrayList<QoSModeItem> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is none to reuse; otherwise the recycled row is
        // filled again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.qos_mode_item, parent, false);
        }
        QoSModeItem item = mList.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.qos_mode_name);
        TextView tips = (TextView) convertView.findViewById(R.id.qos_mode_tips);
        ImageView mark = (ImageView) convertView.findViewById(R.id.qos_mode_selected);
        name.setText(item.getQosModeName());
        tips.setText(item.getQosModeTips());
        QoSItemStatus status = item.getItemStatus();
        // The name's enabled state changes only for the two NAME states; the other states leave it
        // as the row view already has it.
        if (status == QoSItemStatus.NAMEENABLED) {
            name.setEnabled(true);
        } else if (status == QoSItemStatus.NAMEDISABLED) {
            name.setEnabled(false);
        }
        // INVISIBLE rather than GONE keeps the mark's space in the layout when it is hidden.
        mark.setVisibility(status == QoSItemStatus.SELECTED || status == QoSItemStatus.DISABLED
                ? View.VISIBLE : View.INVISIBLE);
        // Enabled only for SELECTED, so DISABLED shows the same mark in its disabled look.
        mark.setEnabled(status == QoSItemStatus.SELECTED);
        return convertView;
    }
}
