/*
 * Shows installable extension apps, each with an icon loaded by ExtAppIconLoadHelper, a name, an
 * intro line and an optional badge. update copies the given entries into the adapter's own list
 * and redraws.
 */
package com.baidu.router.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.extapp.ExtAppIconLoadHelper;
import com.baidu.router.model.ExtAppListItem;

import java.util.ArrayList;
import java.util.List;

public class ExtAppsAllAvailableListAdatper extends BaseAdapter {
    /**
     * Final and owned by the adapter; update refills it in place rather than swapping in the
     * caller's list.
     */
    private final List<ExtAppListItem> mExtAppEntities = new ArrayList<ExtAppListItem>();

    @Override
    public int getCount() {
        return mExtAppEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return mExtAppEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExtAppViewHolder holder = null;
        if (convertView == null) {
            // Inflates from the application instance rather than the parent's context, and reuses
            // the holder kept in the row tag for recycled views.
            convertView = LayoutInflater.from(RouterApplication.getInstance())
                    .inflate(R.layout.listentry_extapp_others, null);
            holder = new ExtAppViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ExtAppViewHolder) convertView.getTag();
        }

        ExtAppListItem entity = mExtAppEntities.get(position);
        ExtAppIconLoadHelper.getInstance().displayImage(entity.iconUri, holder.iconView);
        holder.appNameText.setText(entity.appName);
        holder.introText.setText(entity.intro);

        // An entry that is not latest gets the update tag even when installed. A latest installed
        // entry gets the installed tag. A latest uninstalled entry has no badge, and GONE clears a
        // badge left on a recycled row.
        if (!entity.isLatest) {
            // New version may appeared
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.badgeView.setImageResource(R.drawable.tag_update);
        } else if (entity.isInstalled) {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.badgeView.setImageResource(R.drawable.tag_installed);
        } else {
            holder.badgeView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void update(List<ExtAppListItem> entities) {
        mExtAppEntities.clear();
        mExtAppEntities.addAll(entities);
        notifyDataSetChanged();
    }
}
