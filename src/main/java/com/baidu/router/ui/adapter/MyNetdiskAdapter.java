/*
 * Binds a cursor of cloud-disk files either to a thumbnail grid, when the switcher's category is
 * the image filter, or to a detailed list showing name, size, modified time and a menu button. One
 * menu view is inflated once and moved between list rows. MenuItemButtonClick toggles it on the
 * tapped row, first detaching it from the row that last showed it, and picks video or picture
 * actions from flags set at bind time. playItemVideo, routerDownload and watchItemPicture forward
 * a cursor position to the registered IMyNetdiskItemMenuClickListener. oldViewHolderItem and each
 * holder's menuShown flag together track which row currently hosts the menu.
 */
package com.baidu.router.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.model.netdisk.FileWrapper;
import com.baidu.router.model.netdisk.FileWrapper.FilterType;
import com.baidu.router.provider.ObjectCursor;
import com.baidu.router.provider.netdisk.FileSystemContract;
import com.baidu.router.provider.netdisk.FileSystemContract.Query;
import com.baidu.router.provider.netdisk.FileSystemProviderHelper;
import com.baidu.router.ui.component.netdisk.CheckableItemLayout;
import com.baidu.router.ui.component.netdisk.GridCheckableLayout;
import com.baidu.router.ui.component.netdisk.ViewModeSwitcher;
import com.baidu.router.util.FileHelper;
import com.baidu.router.util.RouterUtil;
import com.baidu.router.util.imageloader.ThumbnailSizeType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyNetdiskAdapter extends CursorAdapter {

    private static final String TAG = "GridViewAdapter";
    /**
     * Only the values 0 and 2 are produced. Both stay below the count of 3 that getViewTypeCount
     * reports, as the list view's recycler requires.
     */
    private static final int TYPE_GRIDVIEW_IMAGE = 0;
    private static final int TYPE_LISTVIEW = 2;
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
    final ViewModeSwitcher mViewModeSwitcher;
    private final LayoutInflater mInflater;
    /**
     * Bound to the looper of the thread that builds the adapter. It is used to queue the runnable
     * created when the menu opens.
     */
    private Handler mHandler = new Handler();
    /**
     * The single shared menu view. It is attached to at most one row at a time.
     */
    private LinearLayout hsView = null;
    /**
     * The row that last received the menu, used by removeMenuHorizontalView to take it back.
     */
    ListViewHolder oldViewHolderItem;
    private View downloadLocalView;
    private View downloadRouterView;
    private View playVideoView;
    private View pictureWatchView;
    private Context mContext;
    private IMyNetdiskItemMenuClickListener mItemMenuClickListener;


    public MyNetdiskAdapter(ViewModeSwitcher viewModeSwitcher, Context context,
            FileSystemProviderHelper helper) {
        // Starts with no cursor and without auto-requery. The helper argument is not stored.
        super(context, null, false);
        mContext = context;
        mViewModeSwitcher = viewModeSwitcher;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initHorizontalScrollView();
    }

    private void bindGridView(final View view, final Cursor c) {
        ImageView icon = ((GridCheckableLayout) view).mThumbnail;
        ImageView deletingView = ((GridCheckableLayout) view).mDeletingView;

        // 列11：文件名，列9：文件路径
        final String name = c.getString(Query.FILE_NAME);
        final String fullpath = FileHelper.getFilePreferPath(
                c.getString(Query.FILE_SERVER_PATH), name);

        // Hidden on every bind because recycled grid cells may still show it from an earlier item.
        deletingView.setVisibility(View.GONE);
      
        RouterUtil.showPcsThumbnail(name, fullpath, ThumbnailSizeType.GRID_THUMBNAIL_SIZE,
                icon, R.drawable.thumbnail_picture_bg);
    }

  
    private void bindListView(final View view, final Cursor c) {
        final ListViewHolder holder = (ListViewHolder) view.getTag();
        // FILE_IS_DIR is the file type, FILE_SIZE the size in bytes.
        final int fileType = c.getInt(Query.FILE_IS_DIR);
        boolean isDirectory = FileHelper.isDirectory(fileType);
        
        
        // Reset on each bind so a recycled row does not keep a background set elsewhere.
        holder.itemLayout.setBackgroundResource(R.drawable.home_files_item_selector);
        
        String friendly;
        // A directory gets no size text and no menu button. A file gets its byte size formatted
        // and a visible menu button.
        if (isDirectory) {
            holder.sizeView.setVisibility(View.GONE);

            friendly = "";
            holder.menuButton.setVisibility(View.GONE);

        } else {
            holder.sizeView.setVisibility(View.VISIBLE);
            final long size = c.getLong(Query.FILE_SIZE);
            friendly = FileHelper.getFileFormatSize(size);
            holder.menuButton.setVisibility(View.VISIBLE);
        }
        holder.sizeView.setText(friendly);
        // A fresh listener is made on each bind, so it always holds the holder this row now uses.
        holder.menuButton.setOnClickListener(new MenuButtonClickListener(this,holder));
        
        // Storing the cursor position here lets the menu report the right item even after the row
        // view is recycled.
        holder.itemPositionInCursorAdapter = c.getPosition();
        
        // 修改时间以秒为单位
        final long modified = c.getLong(Query.FILE_SERVER_MTIME);
        // The stored time is in seconds, so it is multiplied by 1000 for Date. For example, 1500
        // becomes 1,500,000 ms. Zero or negative values clear the text.
        if (modified > 0) {
            holder.dateView.setText(sDateFormat.format(new Date(modified * 1000)));
        } else {
            holder.dateView.setText(null);
        }
       
        final String name = c.getString(Query.FILE_NAME);
      
        // Counted as video if FILE_CATEGORY is CATEGORY_VIDEO or the name looks like a video.
        holder.isVideo = (c.getInt(Query.FILE_CATEGORY) == FileSystemContract.Files.CATEGORY_VIDEO)
                || RouterUtil.isVideo(name) ;
        
        holder.isImage = RouterUtil.isImage(name);
        
        final String fullpath = FileHelper.getFilePreferPath(
                c.getString(Query.FILE_SERVER_PATH), name);
        // Adds localized titles for the special app folders. Any other name is returned unchanged.
        final String realname = getName(fullpath,name);
        holder.nameView.setText(realname);
        final int defaultThumbId = FileHelper.getFileIcon(name, isDirectory, fullpath);
        RouterUtil.showPcsThumbnail(name, fullpath, ThumbnailSizeType.LIST_THUMBNAIL_SIZE, holder.thumbView, defaultThumbId);
    }
    
    /**
     * Both the path and the title must match. "/apps" with "apps" becomes
     * R.string.title_disk_apps, while "/apps" with another title stays as given.
     */
    private String getItemTitleSpecial(Context context, String subpath, String title) {
        String resultTitle = title;
        if ("/apps".equals(subpath) && "apps".equals(title)) {
            resultTitle = context.getResources().getString(R.string.title_disk_apps);
        } else if ("/apps/album".equals(subpath) && "album".equals(title)) {
            resultTitle = context.getResources().getString(R.string.title_disk_album);
        }
        return resultTitle;
    }

    private String getName(String path, String rName) {
        String result = "";
        String fullpath = FileHelper.getFilePreferPath(path, rName);
        String baseTitle = FileHelper.getDirctoryName(fullpath, rName);
       
        result = getItemTitleSpecial(mContext, fullpath, baseTitle);
        return result;
    }

    /**
     * Takes the last path segment and returns it up to its final dot. "/a/b/photo.jpg" gives
     * "photo", "/a/x.tar.gz" gives "x.tar", and "/a/readme" has no dot and gives "".
     */
    private String getTitleBasePath(String path) {
        final String folder = path.substring(path.lastIndexOf(File.separator) + 1);
        final int index = folder.lastIndexOf('.');
        final String filename = -1 != index ? folder.substring(0, index) : "";
        return filename;
    }
    
    
    /**
     * The null check makes repeat calls no-ops, so the menu and its click listeners are created
     * only once per adapter.
     */
    private void initHorizontalScrollView() {
        if (null == hsView) {
            hsView = (LinearLayout) mInflater.inflate(R.layout.file_item_menu_view, null);
            downloadLocalView = hsView.findViewById(R.id.contentDownloadFromRouter);
            
            downloadRouterView = hsView.findViewById(R.id.contentDownloadFromCloud);
            playVideoView =  hsView.findViewById(R.id.contentPlayVideo);
            pictureWatchView = hsView.findViewById(R.id.contentWatchPictrue);
            
            
            playVideoView.setOnClickListener(new PlayVideoClickListener(this));
            downloadRouterView.setOnClickListener(new DownloadRouterClickListener(this));
            pictureWatchView.setOnClickListener(new WatchPictureClickListener(this));
            
        }
    }
    
    final void playItemVideo(int itemPosition){
        if(null != mItemMenuClickListener){
            mItemMenuClickListener.onVideoPlayClick(itemPosition);
        }
    }
    final void routerDownload(int itemPosition){
        if(null != mItemMenuClickListener){
            mItemMenuClickListener.onRouterDownloadClick(itemPosition);
        }
    }
    final void watchItemPicture(int itemPosition){
        if(null != mItemMenuClickListener){
            mItemMenuClickListener.onPictureWatchClick(itemPosition);
        }
    }

    /**
     * Per-row state for list mode. The menu flags and media flags are set by bindListView and read
     * by MenuItemButtonClick.
     */
    static public class ListViewHolder {
        public int itemPositionInCursorAdapter;
        CheckableItemLayout itemLayout;
        TextView nameView;
        TextView sizeView;
        TextView dateView;
        ImageView thumbView;
        ImageView menuButton;
        final MyNetdiskAdapter adapter;
        boolean menuShown;
        boolean isVideo;
        boolean isImage;
        public ListViewHolder(MyNetdiskAdapter adapter){
            this.adapter = adapter;
            menuShown = false;
            isVideo = false;
            isImage = false;
            // Stays -1 until the first bindListView records the cursor position.
            itemPositionInCursorAdapter = -1;
        }
    }
    
    /**
     * A second tap on the same row hides the menu and restores the button image. Any other tap
     * moves the menu onto this row.
     */
    public void MenuItemButtonClick(ListViewHolder viewHolder) {
       
        final CheckableItemLayout  parent = viewHolder.itemLayout;
        if(viewHolder.menuShown){
            viewHolder.menuShown = false;
            parent.removeView(hsView);
            viewHolder.menuButton.setImageResource(R.drawable.file_item_menu_selector);
        }else{
            
            // A view can have only one parent, and adding it while it is still attached elsewhere
            // throws IllegalStateException, so it is detached first.
            if(null != hsView ){
                if(null != hsView.getParent()){
                    removeMenuHorizontalView();
                }
            }
            viewHolder.menuShown = true;
            // The height comes from a dimension resource and the width fills the row. The rules
            // pin the menu below the item content and to the bottom of the row.
            final int maxHeight  =  (int) RouterApplication.getInstance().getResources().getDimension(R.dimen.mynetdisk_list_item_menu_height);
            RelativeLayout.LayoutParams  params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, maxHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.BELOW, R.id.file_item_content);
            // Video wins when a name matches both checks. Other files show only the download
            // entries.
            if(viewHolder.isVideo){
                playVideoView.setVisibility(View.VISIBLE);
                pictureWatchView.setVisibility(View.GONE);
            }else if(viewHolder.isImage){
                playVideoView.setVisibility(View.GONE);
                pictureWatchView.setVisibility(View.VISIBLE);
            }else{
                
                playVideoView.setVisibility(View.GONE);
                pictureWatchView.setVisibility(View.GONE);
            }
            parent.addView(hsView, params);
            final int idx = viewHolder.itemPositionInCursorAdapter;
           
            // Posting queues the runnable with the row's position, so it runs after this method
            // returns rather than inline.
            mHandler.post(new ScrollToPositionRunnable(this,idx));
            viewHolder.menuButton.setImageResource(R.drawable.file_item_menu_pressed);
            oldViewHolderItem = viewHolder;
        }
    }

    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {
        // The type picks a default binder, but the view's class has the final say. In list mode
        // only a CheckableItemLayout goes to bindListView, and in image mode only a
        // GridCheckableLayout goes to bindGridView. Any other view goes to the other binder.
        if (TYPE_LISTVIEW == getItemViewType(cursor.getPosition())) {
            if (view instanceof CheckableItemLayout) {
                bindListView(view, cursor);
            } else {
                bindGridView(view, cursor);
            }
        } else {
            if (view instanceof GridCheckableLayout) {
                bindGridView(view, cursor);
            } else {
                bindListView(view, cursor);
            }
        }
    }


    @Override
    public ObjectCursor<FileWrapper> getCursor() {
        // Assumes the cursor set on the adapter is an ObjectCursor of FileWrapper; any other
        // cursor type fails this cast.
        return (ObjectCursor<FileWrapper>) super.getCursor();
    }

    @Override
    public ObjectCursor<FileWrapper> getItem(int position) {
        return (ObjectCursor<FileWrapper>) super.getItem(position);
    }


    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, decided by the switcher's current category rather
        // than by the row's file.
        return mViewModeSwitcher.getCategory() == FilterType.EImage.ordinal() ?
                TYPE_GRIDVIEW_IMAGE : TYPE_LISTVIEW;
    }


    @Override
    public int getViewTypeCount() {
        // Must exceed the largest type value, 2, even though only two types are ever used.
        return 3;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {

        View view;
        switch (getItemViewType(cursor.getPosition())) {
            case TYPE_GRIDVIEW_IMAGE: {
                // Grid cells are built in code and carry no tag, unlike list rows.
                view = new GridCheckableLayout(mContext);
            }
                break;
            // List rows keep a ListViewHolder in the tag, which bindListView reads back.
            case TYPE_LISTVIEW: {
                view = mInflater.inflate(R.layout.file_item, parent, false);
                final ListViewHolder holder = new ListViewHolder(this);
                holder.itemLayout  = (CheckableItemLayout) view.findViewById(R.id.contentName);
                holder.nameView = (TextView) view.findViewById(R.id.filename);
                holder.sizeView = (TextView) view.findViewById(R.id.filesize);
                holder.dateView = (TextView) view.findViewById(R.id.filetime);
                holder.thumbView = (ImageView) view.findViewById(R.id.itemIcon);
            
                holder.menuButton = (ImageView) view.findViewById(R.id.repertoryMenu);
                view.setTag(holder);
                
            }
            break;
            // Any type value other than 0 or 2 throws.
            default: {
                throw new IllegalArgumentException("不支持的视图类型");
            }
        }
        return view;
    }
    

    /**
     * Does nothing unless a row is tracked and its menu is currently shown. Otherwise it detaches
     * the menu and resets that row's button image.
     */
    public void removeMenuHorizontalView( ) {
        if(null != oldViewHolderItem&& oldViewHolderItem.menuShown){
            CheckableItemLayout  menuParent = oldViewHolderItem.itemLayout;
            menuParent.removeView(hsView);
            oldViewHolderItem.menuShown = false;
            oldViewHolderItem.menuButton.setImageResource(R.drawable.file_item_menu_selector);
        }
    }
    
    /**
     * The listener may stay null. Each forwarding method checks for null before calling it.
     */
    public void setMenuItemClickListener(IMyNetdiskItemMenuClickListener listener){
        mItemMenuClickListener = listener;
    }
}
