/*
 * Builds a full-screen popup with a grid of filter-type items, each with a title, an icon, a
 * selected icon and a type id. It shows the grid below an anchor or at a location with a slide-in
 * animation, and removes it with a slide-out. The items, and a list of type ids kept in step with
 * them, are built once at construction. Before each show, refreshAdapter binds the items to the
 * grid and highlights the item whose id equals selectedItem. Helper classes holding this menu
 * receive its clicks, touches, keys and dismissals, which reach the listeners set on it.
 */
package com.baidu.router.ui.component.netdisk;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.baidu.router.R;
import com.baidu.router.model.netdisk.FileWrapper;

import java.util.ArrayList;

/**
 * Popup menu holding a grid of items. Only menuType POPUP_WINDOW_CATEGORY creates the window
 * and fills in the category items.
 */
public class MyPopupMenu {
	private ViewGroup contentView;
	private GridView gridView;
	/**
	 * Starts at -1 until the constructor stores the caller's value; only POPUP_WINDOW_CATEGORY has
	 * its own branches below.
	 */
	private int menuType = -1;

	PopupWindow popupWindow = null;
	TypeAdapter adapter;
	private Context context;
	private ArrayList<TypeItem> items;

	/**
	 * Holds type ids in the same order as items, so an id's index here is its grid position.
	 */
	private ArrayList<Integer> filterTypeIds;

	private Animation hideAnimation;
	private Animation showAnimation;

	MyPopupMenu.IPopupwindowItemClickListener itemClickListener;
	MyPopupMenu.PopupWindowDismissListener dismissListener;

	/**
	 * Holds a type id, not a grid position; refreshAdapter turns it into a position with indexOf.
	 */
	private int selectedItem = 0;

	public static final int POPUP_WINDOW_CATEGORY = 1;

	public MyPopupMenu(Context context, int menuType) {
		this.context = context;
		this.menuType = menuType;
		initView();
	}

	/**
	 * Builds the views once, guarded by popupWindow == null. The setup after the menuType check
	 * needs popupWindow, which only menuType POPUP_WINDOW_CATEGORY creates.
	 */
	private void initView() {
		if (this.popupWindow == null) {
			this.items = new ArrayList<TypeItem>();

			if (this.menuType == POPUP_WINDOW_CATEGORY) {
				initCategoryItems();
			}
			// Inflated without a parent, so the category branch below sets full-screen layout
			// params by hand.
			this.contentView = ((ViewGroup) ((LayoutInflater) this.context
					.getSystemService("layout_inflater")).inflate(
					R.layout.netdisk_popup_window_layout, null));
			if (this.menuType == POPUP_WINDOW_CATEGORY) {
				// The content view and window fill the screen and receive touches around the grid.
				this.contentView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				this.popupWindow = new PopupWindow(this.contentView,
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
			// Being outside-touchable and focusable lets the popup take key presses and taps
			// beyond the grid, which the touch and key listeners below handle.
			this.popupWindow.setOutsideTouchable(true);
			this.popupWindow.setFocusable(true);
			this.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
			this.contentView.setFocusableInTouchMode(true);
			this.popupWindow.setOnDismissListener(new PopupDismissListener(
					this));
			this.contentView
					.setOnTouchListener(new PopupTouchListener(this));
			this.contentView.setOnKeyListener(new PopupKeyListener(this));
			this.gridView = ((GridView) this.contentView
					.findViewById(R.id.navi_menu_grid));
			// Guarded because the inflated layout is not checked for the grid id.
			if (this.gridView != null) {
				this.gridView.setOnItemClickListener(new MenuItemClickListener(
						this));
				this.gridView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Resolves the title string now, and records the type id only for the category type, so that
	 * id list and items stay index-aligned.
	 */
	private void addItem(int title, int resId, int selectedResId, int typeId) {
		TypeItem item = new TypeItem(
				context.getResources().getString(title), resId, selectedResId,
				typeId);
		if (menuType == POPUP_WINDOW_CATEGORY) {
			filterTypeIds.add(typeId);
		}
		items.add(item);
	}

	/**
	 * Creates filterTypeIds before addItem appends to it; the seven calls fix the grid order from
	 * left to right.
	 */
	private void initCategoryItems() {
		filterTypeIds = new ArrayList<Integer>();

		addItem(R.string.netdisk_filter_type_all,
				R.drawable.ic_filter_type_all,
				R.drawable.ic_filter_type_all_selected,
				FileWrapper.FilterType.EAllFiles.ordinal());
		addItem(R.string.netdisk_filter_type_image,
				R.drawable.ic_filter_type_image,
				R.drawable.ic_filter_type_image_selected,
				FileWrapper.FilterType.EImage.ordinal());
		addItem(R.string.netdisk_filter_type_doc,
				R.drawable.ic_filter_type_doc,
				R.drawable.ic_filter_type_doc_selected,
				FileWrapper.FilterType.EDocument.ordinal());
		addItem(R.string.netdisk_filter_type_video,
				R.drawable.ic_filter_type_video,
				R.drawable.ic_filter_type_video_selected,
				FileWrapper.FilterType.EVideo.ordinal());
		addItem(R.string.netdisk_filter_type_audio,
				R.drawable.ic_filter_type_audio,
				R.drawable.ic_filter_type_audio_selected,
				FileWrapper.FilterType.EAudio.ordinal());
		addItem(R.string.netdisk_filter_type_app,
				R.drawable.ic_filter_type_app,
				R.drawable.ic_filter_type_app_selected,
				FileWrapper.FilterType.EApp.ordinal());
		addItem(R.string.netdisk_filter_type_other,
				R.drawable.ic_filter_type_other,
				R.drawable.ic_filter_type_other_selected,
				FileWrapper.FilterType.EOther.ordinal());
	}

	/**
	 * Acts only while the window exists and is hidden. The first call builds the adapter, and
	 * later calls hand it the items again and reattach it. Selection example: if selectedItem
	 * equals the second id added, indexOf returns 1 and grid item 1 is marked; an id not in the
	 * list passes -1.
	 */
	private void refreshAdapter() {
		if ((this.popupWindow != null) && (!this.popupWindow.isShowing())) {
			if (this.adapter == null) {
				if (this.menuType == POPUP_WINDOW_CATEGORY) {
					this.adapter = new TypeAdapter(this.context,
							this.items, R.layout.netdisk_menu_item,
							this.menuType);
				}
				this.gridView.setAdapter(this.adapter);
			} else {
				this.adapter.updateItems(this.items);
				this.gridView.setAdapter(this.adapter);
			}
			if (this.menuType == POPUP_WINDOW_CATEGORY) {
				this.adapter.setSelected(this.filterTypeIds
						.indexOf(this.selectedItem));
			}
		}
	}

	/**
	 * Does nothing unless the window is showing. For the category type, dismissal is delayed by
	 * 300 ms on a Handler bound to the calling thread's looper, so the call must come from a
	 * looper thread; other types dismiss at once.
	 */
	public void closePopupWindow() {
		if ((this.popupWindow != null) && (this.popupWindow.isShowing())) {
			if (this.menuType == POPUP_WINDOW_CATEGORY) {
				if (this.hideAnimation == null) {
					this.hideAnimation = AnimationUtils.loadAnimation(
							this.context, R.anim.slide_popup_out);
				}
				// Without fill-after, the grid does not keep the slid-out state once the animation
				// ends.
				this.hideAnimation.setFillAfter(false);
				this.gridView.clearAnimation();
				this.gridView.startAnimation(this.hideAnimation);

				// dismiss once the slide-out animation has played
				new Handler().postDelayed(new PopupDismissRunnable(this), 300L);
			}else {
				this.popupWindow.dismiss();
			}
			
		}
	}

	/**
	 * Returns null when there is no content view or no view has that id.
	 */
	public View findSubViewById(int id) {
		View view = null;
		if (this.contentView != null) {
			view = this.contentView.findViewById(id);
		}
		return view;
	}

	public boolean isShowing() {
		return (this.popupWindow != null) && (this.popupWindow.isShowing());
	}

	/**
	 * Needs popupWindow, which exists only for the category type.
	 */
	public void setFocusAble() {
		this.popupWindow.setFocusable(true);
	}

	public void setPopupWindowDismissListener(
			MyPopupMenu.PopupWindowDismissListener listener) {
		this.dismissListener = listener;
	}

	public void setPopupwindowItemClickListener(
			MyPopupMenu.IPopupwindowItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setSelectedItem(int selectedItem) {
		this.selectedItem = selectedItem;
	}

	/**
	 * Works as a toggle: a second call while showing closes the menu. The window is shown before
	 * the grid animates, so the animation runs on an attached view; non-category types show
	 * nothing here.
	 */
	public void showAsDropDown(View anchor, int offsetX, int offsetY) {
		if (this.popupWindow.isShowing()) {
			closePopupWindow();
		} else {
			refreshAdapter();
			if (this.menuType == POPUP_WINDOW_CATEGORY) {
				if (this.showAnimation == null) {
					this.showAnimation = AnimationUtils.loadAnimation(
							this.context, R.anim.slide_popup_in);
				}
				this.showAnimation.setFillAfter(false);
				this.gridView.clearAnimation();
				this.popupWindow.showAsDropDown(anchor, offsetX, offsetY);
				this.gridView.startAnimation(this.showAnimation);
			}
		}
	}

	/**
	 * Same toggle as showAsDropDown, but places the window by gravity and offsets and plays no
	 * animation.
	 */
	public void showAtLocation(View parent, int gravity, int x, int y) {
		if (this.popupWindow.isShowing()) {
			closePopupWindow();
		} else {
			refreshAdapter();
			this.popupWindow.showAtLocation(parent, gravity, x, y);
		}
	}

	public static interface IPopupwindowItemClickListener
	{
	  /**
	   * Receives the clicked grid view, its row id and its position.
	   */
	  public abstract void onPopupwindowItemClicked(View view, long id, int index);
	}

	public static interface PopupWindowDismissListener
	{
	  public abstract void onPopupWindowDismissed();
	}
}
