/*
 * Fills a grid with installed extension apps, showing each app's icon and name, plus an uninstall
 * button in edit mode for apps that are not local. update replaces the whole list. enterEditMode
 * and setEditMode both switch the button visibility, but only enterEditMode redraws at once. An
 * uninstall click reads the app id stored in the button's tag and hands it to the listener given
 * to the constructor.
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

/**
 * 已安装的扩展应用列表适配器
 */
public class ExtAppsInstalledGridAdatper extends BaseAdapter {

    private static final String TAG = "ExtAppsInstalledGridAdatper";

    private boolean mIsEditMode;
    /**
     * The adapter owns this list. update clears it and copies the caller's items in, so later
     * edits to the caller's list do not reach the grid until the next update.
     */
    private final List<ExtAppListItem> mExtAppEntities;

    AppUninstallClickedListener mListener;

    public interface AppUninstallClickedListener {
        void onUninstallClicked(int appid);
    }

    public ExtAppsInstalledGridAdatper(AppUninstallClickedListener listener) {
        mListener = listener;
        mExtAppEntities = new ArrayList<ExtAppListItem>();
    }

    /**
     * Unlike setEditMode, this also calls notifyDataSetChanged, so the uninstall buttons appear or
     * hide immediately.
     */
    public void enterEditMode(boolean editMode) {
        mIsEditMode = editMode;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.mExtAppEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mExtAppEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InstalledExtAppViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(RouterApplication.getInstance()).inflate(R.layout.ext_app_grid_installed_item2, null);
            holder = new InstalledExtAppViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InstalledExtAppViewHolder) convertView.getTag();
        }
        ExtAppListItem extApp = this.mExtAppEntities.get(position);
        ExtAppIconLoadHelper.getInstance().displayImage(extApp.iconUri, holder.iconView);
        holder.nameView.setText(extApp.appName);
        // The boxed app id is what the shared click listener reads back. It is rewritten on every
        // bind because recycled rows carry the tag of their previous app.
        holder.uninstallView.setTag(Integer.valueOf(extApp.appId));
        holder.uninstallView.setOnClickListener(mOnUninstallClickListener);

        // 非系统应用才能卸载
        if (!extApp.isLocal && mIsEditMode) {
            holder.uninstallView.setVisibility(View.VISIBLE);
        } else {
            holder.uninstallView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * One listener instance serves every row. It tells rows apart only by the Integer tag set in
     * getView.
     */
    private View.OnClickListener mOnUninstallClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int appid = ((Integer) v.getTag()).intValue();
            // With a null listener the click is silently ignored.
            if (mListener != null) {
                mListener.onUninstallClicked(appid);
            }
        }
    };

    /**
     * Does not notify the grid, so the new mode shows only on the next redraw, such as after
     * update.
     */
    public void setEditMode(boolean mode) {
        mIsEditMode = mode;
    }

    public void update(List<ExtAppListItem> extAppList) {
        mExtAppEntities.clear();
        mExtAppEntities.addAll(extAppList);
        this.notifyDataSetChanged();
    }
}
