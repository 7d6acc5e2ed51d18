/*
 * Feeds a list view with the abnormal-status entries for a set of checking states. The constructor
 * pulls each state's entries from the shared AbnormalStatusData instance into one list, and only
 * the constructor adds to it. getCount, getItem and getView all index that list by position.
 * getView inflates rows through the owning fragment's activity, so the fragment must be attached
 * while rows are drawn.
 */
package com.baidu.router.ui.component.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.model.AbnormalStatusData;
import com.baidu.router.model.AbnormalStatusInfo;
import com.baidu.router.ui.adapter.RouterAdapter;

import java.util.ArrayList;
import java.util.Collection;

class AbnormalStatusAdapter extends BaseAdapter {
    final CheckAbnormalListFragment fragment;
    private final ArrayList<AbnormalStatusInfo> abnormalStatusInfos
            = new ArrayList<AbnormalStatusInfo>();

    public AbnormalStatusAdapter(CheckAbnormalListFragment fragment,
                                 RouterAdapter.CheckingStateMachine[] statusArr ) {
        this.fragment = fragment;
        AbnormalStatusData data = AbnormalStatusData.getInstance();
        Collection<? extends AbnormalStatusInfo> info;
        // Entries are appended in the order of statusArr. For example, two states giving 2 and 1
        // entries yield 3 rows, and row 2 is the second state's entry.
        for (RouterAdapter.CheckingStateMachine status: statusArr) {
            info = data.getAbnormalStatusInfos(status);
            abnormalStatusInfos.addAll(info);
        }
    }

    @Override
    public int getCount() {
        return abnormalStatusInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return abnormalStatusInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, since the list is only filled in the constructor and
        // never changes afterwards.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused when one is passed in; only new rows are inflated, and they are
        // inflated with no parent.
        if (null == view) {
            view = fragment.getActivity().getLayoutInflater()
                    .inflate(R.layout.main_check_abnormal_list_item, null);
        }

        AbnormalStatusInfo info = abnormalStatusInfos.get(i);

        ImageView iconView = (ImageView) view.findViewById(R.id.abnormal_status_icon);
        TextView abstractText = (TextView) view.findViewById(R.id.abnormal_status_abstract);
        TextView detailText = (TextView) view.findViewById(R.id.abnormal_status_detail);

        // The three network states share one icon, while a disk failure gets its own.
        switch (info.getState()) {
            case NET_CONFIG_ERROR:
                iconView.setImageResource(R.drawable.abnormal_status_network_icon);
                break;
            case INTERNET_FAIL:
                iconView.setImageResource(R.drawable.abnormal_status_network_icon);
                break;
            case WAN_DISCONNECT:
                iconView.setImageResource(R.drawable.abnormal_status_network_icon);
                break;
            case DISK_FAIL:
                iconView.setImageResource(R.drawable.abnormal_status_disk_icon);
                break;
        }

        abstractText.setText(info.getAbstract());
        detailText.setText(info.getDetail());

        return view;
    }
}
