/*
 * Shows dongles from a caller-supplied list, kept without copying, as rows with a name, a
 * connection status line and a status icon. The status text, its color and the icon all come from
 * the dongle's type.
 */
package com.baidu.router.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.model.DongleInfo;
import com.baidu.router.util.WifiUtils;

import java.util.List;

public class DongleSelectAdapter extends BaseAdapter {
    private List<DongleInfo> dongleInfos;
    private Context mContext;
    private LayoutInflater listContainer;

    public DongleSelectAdapter(Context context, List<DongleInfo> infos) {
        dongleInfos = infos;
        mContext = context;
        listContainer = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dongleInfos.size();
    }

    @Override
    public DongleInfo getItem(int pos) {
        // Out-of-range positions give null instead of throwing, unlike getView, which indexes the
        // list directly.
        if(pos < 0 || pos >= dongleInfos.size()) {
            return null;
        }
        return dongleInfos.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Every row reports ID 0, so IDs cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        // A recycled row is rebound fully; both branches below set text, color and icon, so none
        // of the old row's state remains.
        if(view == null) {
            view = listContainer.inflate(R.layout.dongle_select_entry, null);
        }
        DongleInfo dongleInfo = dongleInfos.get(pos);
        ((TextView)view.findViewById(R.id.dongleSelectTV)).setText(dongleInfo.tvName);

        ImageView imageView = (ImageView)view.findViewById(R.id.dongleSelectIV);
        TextView tvConnect = (TextView)view.findViewById(R.id.dongleSelectSSIDTV);
        // Only DONGLE_CONFIGED is shown as connected, with the phone's current Wi-Fi SSID
        // appended. Every other type is shown as unconnected.
        if(dongleInfo.type == DongleInfo.DONGLE_CONFIGED) {
            // Read each time the row binds, so the SSID shown can change between binds.
            tvConnect.setText(mContext.getString(R.string.dongle_connected) + WifiUtils.getCurrentWifiSsid(mContext));
            tvConnect.setTextColor(Color.rgb(71,149, 13));
            imageView.setImageResource(R.drawable.yunbox_green);
        } else {
            tvConnect.setText(R.string.dongle_unconnected);
            tvConnect.setTextColor(Color.rgb(255, 96, 0));
            imageView.setImageResource(R.drawable.yunbox_red);
        }
        return view;
    }
}
