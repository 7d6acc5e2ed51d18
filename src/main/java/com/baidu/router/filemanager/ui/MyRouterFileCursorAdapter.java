/*
 * Shows router file rows from a database cursor, reading type, size, dates, path and name by fixed
 * column index in bindView. Like the list-backed adapter, it shares one operation menu view
 * between rows, moves it under whichever row's more button is tapped and reports that row's
 * position to a listener. It adds a selection mode, in which rows show check boxes and selected
 * items are kept as a set of paths. Its empty state is driven only by setEmpty, and items that
 * isItemOperating reports as busy are drawn in a greyed state.
 */
package com.baidu.router.filemanager.ui;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.util.FileHelper;
import com.baidu.router.util.RouterUtil;
import com.baidu.router.util.imageloader.ThumbnailSizeType;

import java.util.HashSet;

public class MyRouterFileCursorAdapter extends CursorAdapter {

    /**
     * Callbacks that receive the cursor position of the row whose menu is open.
     */
    public interface IFileOperationMenuClickListener {
        public void onFileOperationMenuClick(int position);
        public void onFileOperationMenuRenameClick(int position);
        public void onFileOperationMenuMoveClick(int position);
        public void onFileOperationMenuDeleteClick(int position);
        public void onFielOperationMenuDownloadClick(int position);
    }

    private static final String TAG = "MyRouterFileCursorAdapter";
    private final LayoutInflater mInflater;
    /**
     * Decides whether rows show the more button: 2 hides it and any other value shows it.
     */
    private final int mFrom;
    /*
     * Item menu for rename, move, delete, download.
     */
    private LinearLayout mRenameView;
    private LinearLayout mMoveView;
    private LinearLayout mDeleteView;
    private LinearLayout mDownloadView;
    /**
     * One menu view shared by all rows; because a view can have one parent only, it is detached
     * from a row before it is attached to another.
     */
    private LinearLayout mOperationMenu = null;
    
    /**
     * Row that last opened the menu, whose position the menu buttons report.
     */
    RouterFileCursorViewHolder mOldViewHolderItem;
    IFileOperationMenuClickListener mMenuClickListener;

    // view mode 2 shows the selection check boxes
    private int mViewMode = 1;
    
    /**
     * Selected items keyed by file path from cursor column 9, so a selection follows the file
     * rather than its row position.
     */
    private HashSet<String> mSelectItems = new HashSet<String>();

    /**
     * Set by the activity once it knows the folder is empty; the list shows its empty view only
     * then, not while a load is still running.
     */
    private boolean mIsEmpty = false;
    
    /**
     * Starts with no cursor and without auto-requery; rows appear once a cursor is supplied
     * through the CursorAdapter methods.
     */
    public MyRouterFileCursorAdapter(Context context, int from) {
        super(context, null, false);
        mFrom = from;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initOperationMenu();
    }
    
    private void initOperationMenu() {
        if (mOperationMenu == null) {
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
     * Toggles the shared menu: tapping the row that holds it closes it, and tapping another row
     * first detaches it from the old row, since a view that still has a parent cannot be added
     * again.
     */
    public void MenuItemButtonClick(RouterFileCursorViewHolder viewItem) {
        final RelativeLayout container = viewItem.container;
        if (viewItem.menuOpened) {
            viewItem.menuOpened = false;
            container.removeView(mOperationMenu);
            viewItem.moreButton.setImageResource(R.drawable.ic_file_more);
        } else {
            if (null != mOperationMenu && null != mOperationMenu.getParent()) {
                removeMenuHorizontalView();
            }
            viewItem.menuOpened = true;
            // Full width, with its height taken from a dimension resource, at the bottom of the
            // row below the info block.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, 
                    (int) RouterApplication.getInstance().getResources().getDimension(R.dimen.filemanagerListItemMenuMinHeight)
            );
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.BELOW, R.id.filemanager_list_item_content_info);
            container.addView(mOperationMenu, params);
            viewItem.moreButton.setImageResource(R.drawable.ic_file_more_nor);

            if (viewItem.directory) {
                mDownloadView.setVisibility(View.GONE);
            } else {
                mDownloadView.setVisibility(View.GONE);
            }

            // Remembered so that the menu buttons and removeMenuHorizontalView act on this row.
            mOldViewHolderItem = viewItem;
            if (mMenuClickListener != null && null != mOldViewHolderItem) {
                mMenuClickListener.onFileOperationMenuClick(mOldViewHolderItem.position);
            }
        }
    }
    
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Relies on the holder that newView stored in the tag.
        RouterFileCursorViewHolder holder = (RouterFileCursorViewHolder) view.getTag();
        if (holder != null) {
            // Columns are read by index: 3 goes to FileHelper.isDirectory, 4 is the size, 5 the
            // creation date, 6 the modification date, 9 the path and 10 the name.
            boolean isDir = FileHelper.isDirectory(cursor.getInt(3));
            final String path = cursor.getString(9);
            // A busy item gets the erase background, a blank size, a fixed date string and a
            // disabled more button in place of its real details.
            boolean opening = RouterFileHelper.isItemOperating(path);
            if (opening) {
                holder.container.setBackgroundResource(R.drawable.erase_bg);
                holder.sizeText.setText("");
                holder.moreButton.setEnabled(false);
                holder.dateText.setText(R.string.filemanager_share_user_offline_date_str);
            } else {
                holder.container.setBackgroundResource(R.drawable.file_list_item_bg_drawable);
                holder.moreButton.setEnabled(true);
                if (isDir) {
                   holder.sizeText.setVisibility(View.GONE); 
                } else {
                    holder.sizeText.setVisibility(View.VISIBLE);
                    long size = cursor.getLong(4);
                    holder.sizeText.setText(FileHelper.getFileFormatSize(size));
                }
                String fileLastModifyDateTime = cursor.getString(6);
                String fileCreatDateTime = cursor.getString(5);
                // Prefers the modification date, then the creation date, and otherwise clears the
                // text so a reused row shows no stale date.
                if (!TextUtils.isEmpty(fileLastModifyDateTime)) {
                    holder.dateText.setText(fileLastModifyDateTime);
                } else {
                    if (!TextUtils.isEmpty(fileCreatDateTime)) {
                        holder.dateText.setText(fileCreatDateTime);
                    } else {
                        holder.dateText.setText(null);
                    }
                }
            }
            String fileName = cursor.getString(10);
            holder.nameText.setText(fileName);
            int fileIconResId = RouterFileHelper.getFileIconResourceId(fileName, isDir, path);
            // Treated as an image when column 16 equals 3 or when the name is recognised as an
            // image.
            boolean isImage = (cursor.getInt(16) == 3 || RouterUtil.isImage(fileName));

            // Sets the type icon first, so the row shows it until a thumbnail, if any, replaces
            // it.
            holder.icon.setImageResource(fileIconResId);
            RouterUtil.showRouterThumbnail(fileName, path, isImage, ThumbnailSizeType.LIST_THUMBNAIL_SIZE, holder.icon, fileIconResId);

            // Captured so that a tap on a busy row's more button opens nothing.
            final boolean  operatingFinal = opening;
            // CursorAdapter moves the cursor to the row being bound, so this is the list position
            // that the menu callbacks report.
            holder.position = cursor.getPosition();
            holder.directory = isDir;
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!operatingFinal) {
                        MenuItemButtonClick(holder);
                    }
                }
            });
            switch (mFrom) {
            case 1:
                holder.moreButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.moreButton.setVisibility(View.GONE);
                break;
            case 3:
                holder.moreButton.setVisibility(View.VISIBLE);
                break;
            default:
                holder.moreButton.setVisibility(View.VISIBLE);
                break;
            }

            // Runs after the mFrom switch, so selection mode hides the more button whatever mFrom
            // is, and each check box is ticked from the path set.
            if (mViewMode == 2) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.moreButton.setVisibility(View.GONE);
                if (isItemSelect(path)) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public Cursor getCursor() {
        return super.getCursor();
    }
    
    /**
     * CursorAdapter moves the cursor to position and returns it; the same cursor is shared, so
     * read the values before asking for another position.
     */
    @Override
    public Cursor getItem(int position) {
        return (Cursor) super.getItem(position);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Builds the row and caches its child views in a holder stored in the tag, which bindView
        // reads back.
        RouterFileCursorViewHolder holder = new RouterFileCursorViewHolder(this);
        View view = mInflater.inflate(R.layout.filemanager_list_item, parent, false);
        holder.container = (RelativeLayout) view.findViewById(R.id.filemanager_list_item_content_container);
        holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        holder.icon = (ImageView) view.findViewById(R.id.filemanager_list_item_content_icon);
        holder.nameText = (TextView) view.findViewById(R.id.filemanager_list_item_content_name);
        holder.sizeText = (TextView) view.findViewById(R.id.filemanager_list_item_content_size);
        holder.dateText = (TextView) view.findViewById(R.id.filemanager_list_item_content_date);
        holder.moreButton = (ImageView) view.findViewById(R.id.filemanager_list_item_content_more);
        view.setTag(holder);
        return view;
    }
    
    public void removeMenuHorizontalView() {
        if (mOldViewHolderItem != null && mOldViewHolderItem.menuOpened) {
            mOldViewHolderItem.container.removeView(mOperationMenu);
            mOldViewHolderItem.menuOpened = false;
            mOldViewHolderItem.moreButton.setImageResource(R.drawable.ic_file_more);
        }
    }
    
    /**
     * Refreshes the list so it checks isEmpty again and shows or hides its empty view.
     */
    public void setEmpty(boolean isEmpty) {
        mIsEmpty = isEmpty;
        notifyDataSetChanged();
    }

    /**
     * Reports only the flag set through setEmpty, not whether the cursor has rows.
     */
    @Override
    public boolean isEmpty() {
        return mIsEmpty;
    }

    public void setFileOperationMenuClickListener(IFileOperationMenuClickListener listener) {
        mMenuClickListener = listener;
    }

    /**
     * Does not refresh the list itself, so the check boxes appear or hide only after
     * notifyDataSetChanged.
     */
    public void setViewMode(int viewMode) {
        mViewMode = viewMode;
    }
    
    /**
     * Adding a path that is already present leaves the set unchanged.
     */
    public void selectItem(String path) {
        if (mSelectItems != null && !mSelectItems.contains(path)) {
            mSelectItems.add(path);
        }
    }

    public void deSelectItem(String path) {
        if (mSelectItems != null) {
            mSelectItems.remove(path);
        }
    }
    
    /**
     * Walks every row, with getItem moving the cursor each time, and adds each row's path from
     * column 9.
     */
    public void selectAllItem() {
        if (mSelectItems != null) {
            int count = getCount();
            for (int i = 0; i < count; i++) {
                selectItem(getItem(i).getString(9));
            }
        }
    }
    
    public void deselectAllItem() {
        if (mSelectItems != null) {
            mSelectItems.clear();
        }
    }
    
    public HashSet<String> getSelectItems() {
        return mSelectItems;
    }
    
    public int getSelectItemCount() {
        return mSelectItems != null ? mSelectItems.size() : 0;
    }
    
    public boolean isItemSelect(String path) {
        return mSelectItems != null ? mSelectItems.contains(path) : false;
    }
    
    /**
     * True only when there is at least one row and the number of selected paths equals the row
     * count. Example: 4 rows with 4 paths gives true, while 4 rows with 3 paths, or 0 rows, gives
     * false.
     */
    public boolean isAllItemSelect() {
        int totalCount = getCount();
        int selectCount = getSelectItemCount();
        return (totalCount == 0 || selectCount == 0) ? false : (totalCount == selectCount) ? true : false;
    }
}
