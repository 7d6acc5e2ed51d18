/*
 * Lists the environment configurations held by the EnviromentConfig singleton, showing each
 * entry's name and remote URL. It marks the entry whose index equals the current config. Every
 * call reads the singleton afresh, so the list follows whatever array it returns.
 */
package com.baidu.router.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.model.developer.EnviromentConfig;

public class DeveloperConfigListAdapter extends BaseAdapter {
    private Context mContext;

    public DeveloperConfigListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return EnviromentConfig.getInstance().getConfigs().length;
    }

    @Override
    public Object getItem(int position) {
        return EnviromentConfig.getInstance().getConfigs()[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates with no parent and keeps no holder, so each bind looks its views up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dlg_extapp_use_list_entry,
                    null);
        }
        EnviromentConfig config = EnviromentConfig.getInstance();
        EnviromentConfig.ConfigItem item = config.getConfigs()[position];

        ((TextView) convertView.findViewById(R.id.tvEnvName)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tvEnvUrl)).setText(item.getRemoteUrl());
        ImageView iv = (ImageView) convertView.findViewById(R.id.ivSelectTag);
        // INVISIBLE rather than GONE keeps the marker's space, so selected and unselected rows lay
        // out the same.
        if (position == config.getCurrentConfig()) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
