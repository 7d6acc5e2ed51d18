/*
 * Backs a list of router files held in memory: setFileData copies models into the adapter's own
 * list, and getView inflates or reuses a row that displayItemView fills with name, size, date and
 * thumbnail. One operation menu view is inflated once and moved between rows. MenuItemButtonClick
 * attaches it under the tapped row and records that row in mOldViewHolderItem, so the rename,
 * move, delete and download buttons can report its position to the registered listener. When built
 * for directories only, rows have no more button, so the menu cannot be opened.
 */
package com.baidu.router.filemanager.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.filemanager.fileoperation.FileOperationXCloud;
import com.baidu.router.filemanager.fileoperation.IFileOperation;
import com.baidu.router.filemanager.model.RouterFileModel;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.util.FileHelper;
import com.baidu.router.util.RouterUtil;
import com.baidu.router.util.imageloader.ThumbnailSizeType;

import java.util.ArrayList;
import java.util.List;

public class MyRouterFileAdapter extends BaseAdapter {

    /**
     * Callbacks that receive the list position of the row whose menu is open;
     * onFileOperationMenuClick fires when the menu opens, and the others fire when one of its
     * buttons is tapped.
     */
    public interface IFileOperationMenuClickListener {
        public void onFileOperationMenuClick(int position);
        public void onFileOperationMenuRenameClick(int position);
        public void onFileOperationMenuMoveClick(int position);
        public void onFileOperationMenuDeleteClick(int position);
        public void onFielOperationMenuDownloadClick(int position);
    }
    
    private static final String TAG = "MyRouterFileAdapter";
    private List<RouterFileModel> mList = new ArrayList<RouterFileModel>();
    private final LayoutInflater mInflater;
    /**
     * When true, every row hides its more button, so the operation menu is never shown.
     */
    private final boolean mIsOnlyDir;
    /*
     * Item menu for rename, move, delete, download.
     */
    private LinearLayout mRenameView;
    private LinearLayout mMoveView;
    private LinearLayout mDeleteView;
    private LinearLayout mDownloadView;
    /**
     * A single menu view shared by all rows; a view can have only one parent, so it must be
     * removed from one row before it is added to another.
     */
    private LinearLayout mOperationMenu = null;
    
    /**
     * Row that last opened the menu; the menu buttons report its position, and
     * removeMenuHorizontalView closes the menu through it.
     */
    RouterFileViewHolder mOldViewHolderItem;
    IFileOperationMenuClickListener mMenuClickListener;
    private IFileOperation mFileOperation;
    
    public MyRouterFileAdapter(Context context, boolean onlyDir) {
        mIsOnlyDir = onlyDir;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFileOperation = new FileOperationXCloud();
        initOperationMenu();
    }
    
    
    /**
     * holder is null-checked but fileInfo is not, so getItem must return a model for every
     * position below getCount.
     */
    private void displayItemView(RouterFileViewHolder holder, RouterFileModel fileInfo, int position) {
        if (holder != null) {
            boolean isDir = fileInfo.isDirectory;
            if (isDir) {
               holder.sizeText.setVisibility(View.GONE); 
            } else {
                holder.sizeText.setVisibility(View.VISIBLE);
                holder.sizeText.setText(FileHelper.getFileFormatSize(fileInfo.fileSize));
            }
            holder.nameText.setText(fileInfo.fileName);
            // Shows the modification date, falls back to the creation date, and otherwise clears
            // the text so a reused row does not keep the previous item's date.
            if (!TextUtils.isEmpty(fileInfo.fileLastModifyDate)) {
                holder.dateText.setText(fileInfo.fileLastModifyDate);
            } else {
                if (!TextUtils.isEmpty(fileInfo.fileCreatDate)) {
                    holder.dateText.setText(fileInfo.fileCreatDate);
                } else {
                    holder.dateText.setText(null);
                }
            }
            int fileIconResId = RouterFileHelper.getFileIconResourceId(fileInfo.fileName, isDir, fileInfo.filePath);
            boolean isImage = RouterUtil.isImage(fileInfo.fileName);

            RouterUtil.showRouterThumbnail(fileInfo.fileName, fileInfo.filePath, isImage, ThumbnailSizeType.LIST_THUMBNAIL_SIZE, holder.icon, fileIconResId);

            // A reused row may still carry the open menu from the item it showed before. If its
            // position changed, the menu is detached and the icon reset so it does not appear
            // under another file. Example: a row that opened the menu at position 2 and is rebound
            // for position 9 loses the menu.
            if (holder.menuOpened && holder.position != position) {
                holder.container.removeView(mOperationMenu);
                holder.menuOpened = false;
                holder.moreButton.setImageResource(R.drawable.ic_file_more);
            }
            // MenuItemButtonClick and the menu buttons read position and directory later, so both
            // are set on every bind.
            holder.position = position;
            holder.directory = isDir;
            if (!mIsOnlyDir) {
                holder.moreButton.setVisibility(View.VISIBLE);
                // A new listener is set on each bind and captures this holder, so a click acts on
                // the row as currently bound.
                holder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MenuItemButtonClick(holder);
                    }
                });
            } else {
                holder.moreButton.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * The null check makes repeated calls keep the same menu and not register its listeners twice.
     */
    private void initOperationMenu() {
        if (mOperationMenu == null) {
            // Inflated without a parent; layout params are supplied when the menu is added to a
            // row.
            mOperationMenu = (LinearLayout)mInflater.inflate(R.layout.filemanager_item_menu, null);
            mRenameView = (LinearLayout) mOperationMenu.findViewById(R.id.menu_rename);
            mMoveView = (LinearLayout) mOperationMenu.findViewById(R.id.menu_move);
            mDeleteView = (LinearLayout) mOperationMenu.findViewById(R.id.menu_delete);
            mDownloadView = (LinearLayout) mOperationMenu.findViewById(R.id.menu_download);
            initOperationMenuListener();
        }
    }
    
    private void initOperationMenuListener() {
        mRenameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks mean a tap does nothing before a listener is set or before any menu
                // has been opened.
                if (mMenuClickListener != null && null != mOldViewHolderItem) {
                    mMenuClickListener.onFileOperationMenuRenameClick(mOldViewHolderItem.position);
                }
            }
        });
        
        mMoveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuClickListener != null && null != mOldViewHolderItem) {
                    mMenuClickListener.onFileOperationMenuMoveClick(mOldViewHolderItem.position);
                }
            }
        });

        mDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuClickListener != null && null != mOldViewHolderItem) {
                    mMenuClickListener.onFileOperationMenuDeleteClick(mOldViewHolderItem.position);
                }
            }
        });
     

        mDownloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuClickListener != null && null != mOldViewHolderItem) {
                    mMenuClickListener.onFielOperationMenuDownloadClick(mOldViewHolderItem.position);
                }
            }
        });
    }

    /**
     * Toggles the menu for a row: a second tap on the same row closes it, while a tap on another
     * row first closes the menu there and then attaches it here.
     */
    public void MenuItemButtonClick(RouterFileViewHolder viewItem) {
        final RelativeLayout container = viewItem.container;
        if (viewItem.menuOpened) {
            viewItem.menuOpened = false;
            container.removeView(mOperationMenu);
            viewItem.moreButton.setImageResource(R.drawable.ic_file_more);
        } else {
            // Detaches the menu from the previous row first, because adding a view that still has
            // a parent makes addView throw.
            if (null != mOperationMenu && null != mOperationMenu.getParent()) {
                removeMenuHorizontalView();
            }
            viewItem.menuOpened = true;
            // Full width, with its height taken from a dimension resource, and placed at the
            // bottom of the row below the content info block.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, 
                    (int) RouterApplication.getInstance().getResources().getDimension(R.dimen.filemanagerListItemMenuMinHeight)
            );
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.BELOW, R.id.filemanager_list_item_content_info);
            container.addView(mOperationMenu, params);
            viewItem.moreButton.setImageResource(R.drawable.ic_file_more_nor);

            // Directories get no download button and files do; the shared menu keeps this setting
            // until it is next opened.
            if (viewItem.directory) {
                mDownloadView.setVisibility(View.GONE);
            } else {
                mDownloadView.setVisibility(View.VISIBLE);
            }

            // Recorded before notifying, so the listener and the menu buttons see this row.
            mOldViewHolderItem = viewItem;
            if (mMenuClickListener != null && null != mOldViewHolderItem) {
                mMenuClickListener.onFileOperationMenuClick(mOldViewHolderItem.position);
            }
        }
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }
    
    /**
     * Returns the live list, not a copy; changes made through it show only after
     * notifyDataSetChanged.
     */
    public List<RouterFileModel> getFileData() {
        return mList;
    }

    @Override
    public RouterFileModel getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the data changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        RouterFileViewHolder holder = new RouterFileViewHolder(this);
        if (view == null) {
            view = mInflater.inflate(R.layout.filemanager_list_item, parent, false);
            holder.container = (RelativeLayout) view.findViewById(R.id.filemanager_list_item_content_container);
            holder.icon = (ImageView) view.findViewById(R.id.filemanager_list_item_content_icon);
            holder.nameText = (TextView) view.findViewById(R.id.filemanager_list_item_content_name);
            holder.sizeText = (TextView) view.findViewById(R.id.filemanager_list_item_content_size);
            holder.dateText = (TextView) view.findViewById(R.id.filemanager_list_item_content_date);
            holder.moreButton = (ImageView) view.findViewById(R.id.filemanager_list_item_content_more);
            view.setTag(holder);
        } else {
            holder = (RouterFileViewHolder) view.getTag();
        }
        RouterFileModel fileInfo = getItem(position);
        displayItemView(holder, fileInfo, position);
        return view;
    }

    /**
     * Replaces the contents of the adapter's own list rather than keeping the caller's list, then
     * refreshes the view; a null argument makes addAll throw.
     */
    public void setFileData(List<RouterFileModel> fileInfoList) {
        if (mList != null) {
            mList.clear();
            mList.addAll(fileInfoList);
            notifyDataSetChanged();
        }
    }
    
    /**
     * Closes the menu only if the remembered row still has it open, and does nothing when no menu
     * has been opened.
     */
    public void removeMenuHorizontalView() {
        if (mOldViewHolderItem != null && mOldViewHolderItem.menuOpened) {
            mOldViewHolderItem.container.removeView(mOperationMenu);
            mOldViewHolderItem.menuOpened = false;
            mOldViewHolderItem.moreButton.setImageResource(R.drawable.ic_file_more);
        }
    }
    
    public void setFileOperationMenuClickListener(IFileOperationMenuClickListener listener) {
        mMenuClickListener = listener;
    }
    
}
