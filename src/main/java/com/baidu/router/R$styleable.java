/*
 * Attribute tables for custom and framework view styles: each int array lists attribute resource
 * ids in a fixed order, and each Name_attr constant is the index of that attribute within the
 * array Name. Views pass an array to obtainStyledAttributes and read the returned TypedArray with
 * the matching index, so an index only has meaning next to its own array.
 */
package com.baidu.router;

public final class R$styleable
{
  /**
   * Five entries, read with indices 0 to 4; CircleProgressBar_max at 0 reads the first id and
   * CircleProgressBar_Inside_Interval at 4 the last.
   */
  public static final int[] CircleProgressBar = { 2130771973, 2130771974, 2130771975, 2130771976, 2130771977 };
  public static final int CircleProgressBar_Inside_Interval = 4;
  public static final int CircleProgressBar_Paint_Color = 3;
  public static final int CircleProgressBar_Paint_Width = 2;
  public static final int CircleProgressBar_fill = 1;
  public static final int CircleProgressBar_max = 0;
  /**
   * Eight entries; the indices are positions in this array, not alphabetical order, so
   * ProgressBar_android_maxWidth is 0 and ProgressBar_android_minHeight is 7.
   */
  public static final int[] ProgressBar = { 16843039, 16843040, 16843062, 16843063, 16843064, 16843068, 16843071, 16843072 };
  public static final int ProgressBar_android_max = 2;
  public static final int ProgressBar_android_maxHeight = 1;
  public static final int ProgressBar_android_maxWidth = 0;
  public static final int ProgressBar_android_minHeight = 7;
  public static final int ProgressBar_android_minWidth = 6;
  public static final int ProgressBar_android_progress = 3;
  public static final int ProgressBar_android_progressDrawable = 5;
  public static final int ProgressBar_android_secondaryProgress = 4;
  /**
   * Fourteen entries, indices 0 to 13; text, textColor and textSize take the first three slots and
   * contourSize the last.
   */
  public static final int[] ProgressWheel = { 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995 };
  public static final int ProgressWheel_barColor = 3;
  public static final int ProgressWheel_barLength = 11;
  public static final int ProgressWheel_barWidth = 10;
  public static final int ProgressWheel_circleColor = 8;
  public static final int ProgressWheel_contourColor = 12;
  public static final int ProgressWheel_contourSize = 13;
  public static final int ProgressWheel_delayMillis = 7;
  public static final int ProgressWheel_radius = 9;
  public static final int ProgressWheel_rimColor = 4;
  public static final int ProgressWheel_rimWidth = 5;
  public static final int ProgressWheel_spinSpeed = 6;
  public static final int ProgressWheel_text = 0;
  public static final int ProgressWheel_textColor = 1;
  public static final int ProgressWheel_textSize = 2;
  /**
   * Twenty-three entries: the first four are reached through adapterViewBackground,
   * headerBackground, headerTextColor and mode at 0 to 3, and the ptr-prefixed constants fill 4 to
   * 22.
   */
  public static final int[] PullToRefresh = { 2130771978, 2130771979, 2130771980, 2130771981, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014 };
  public static final int PullToRefresh_adapterViewBackground = 0;
  public static final int PullToRefresh_headerBackground = 1;
  public static final int PullToRefresh_headerTextColor = 2;
  public static final int PullToRefresh_mode = 3;
  /**
   * ptrAdapterViewBackground at 20 and adapterViewBackground at 0 point at different ids, so
   * reading one does not return a value set through the other.
   */
  public static final int PullToRefresh_ptrAdapterViewBackground = 20;
  public static final int PullToRefresh_ptrAnimationStyle = 16;
  public static final int PullToRefresh_ptrDrawable = 10;
  public static final int PullToRefresh_ptrDrawableBottom = 22;
  public static final int PullToRefresh_ptrDrawableEnd = 12;
  public static final int PullToRefresh_ptrDrawableStart = 11;
  public static final int PullToRefresh_ptrDrawableTop = 21;
  public static final int PullToRefresh_ptrHeaderBackground = 5;
  public static final int PullToRefresh_ptrHeaderSubTextColor = 7;
  public static final int PullToRefresh_ptrHeaderTextAppearance = 14;
  public static final int PullToRefresh_ptrHeaderTextColor = 6;
  public static final int PullToRefresh_ptrListViewExtrasEnabled = 18;
  public static final int PullToRefresh_ptrMode = 8;
  public static final int PullToRefresh_ptrOverScroll = 13;
  public static final int PullToRefresh_ptrRefreshableViewBackground = 4;
  public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 19;
  public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 17;
  public static final int PullToRefresh_ptrShowIndicator = 9;
  public static final int PullToRefresh_ptrSubHeaderTextAppearance = 15;
  /**
   * Three entries; width and height sit at 0 and 1, ahead of progress_width at 2.
   */
  public static final int[] RotateProgress = { 2130771968, 2130771969, 2130771970 };
  public static final int RotateProgress_height = 1;
  public static final int RotateProgress_progress_width = 2;
  public static final int RotateProgress_width = 0;
  /**
   * Two entries, thumb at 0 and thumbOffset at 1; any index above 1 is outside this array.
   */
  public static final int[] SeekBar = { 16843074, 16843075 };
  public static final int SeekBar_android_thumb = 0;
  public static final int SeekBar_android_thumbOffset = 1;
  /**
   * Twelve entries, indices 0 to 11; swipeOpenOnLongPress is read from the first slot and
   * swipeDrawableUnchecked from the last.
   */
  public static final int[] SwipeListView = { 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043 };
  public static final int SwipeListView_swipeActionLeft = 8;
  public static final int SwipeListView_swipeActionRight = 9;
  public static final int SwipeListView_swipeAnimationTime = 1;
  public static final int SwipeListView_swipeBackView = 6;
  public static final int SwipeListView_swipeCloseAllItemsWhenMoveList = 4;
  public static final int SwipeListView_swipeDrawableChecked = 10;
  public static final int SwipeListView_swipeDrawableUnchecked = 11;
  public static final int SwipeListView_swipeFrontView = 5;
  public static final int SwipeListView_swipeMode = 7;
  public static final int SwipeListView_swipeOffsetLeft = 2;
  public static final int SwipeListView_swipeOffsetRight = 3;
  public static final int SwipeListView_swipeOpenOnLongPress = 0;
  public static final int Switch_Style_switchStyle = 0;
  /**
   * Eight entries; thumb at 0 and track at 1, then textOn and textOff at 2 and 3, with
   * switchPadding last at 7.
   */
  public static final int[] Switch = { 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023 };
  public static final int Switch_switchMinWidth = 6;
  public static final int Switch_switchPadding = 7;
  public static final int Switch_switchTextAppearance = 5;
  public static final int Switch_textOff = 3;
  public static final int Switch_textOn = 2;
  public static final int Switch_thumb = 0;
  public static final int Switch_thumbTextPadding = 4;
  public static final int Switch_track = 1;
  /**
   * Eight entries, indices 0 to 7; the constant names keep their own casing, textcolor and
   * textsize in lowercase, so lookups must use these exact identifiers.
   */
  public static final int[] TextAppearance = { 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031 };
  public static final int TextAppearance_textAllCaps = 7;
  public static final int TextAppearance_textColorHighlight = 4;
  public static final int TextAppearance_textColorHint = 5;
  public static final int TextAppearance_textColorLink = 6;
  public static final int TextAppearance_textStyle = 2;
  public static final int TextAppearance_textcolor = 0;
  public static final int TextAppearance_textsize = 1;
  public static final int TextAppearance_typeface = 3;
  /**
   * Three entries: Theme_android_disabledAlpha reads index 0, editTextStyle and
   * searchEditTextStyle indices 1 and 2.
   */
  public static final int[] Theme = { 16842803, 2130771971, 2130771972 };
  public static final int Theme_android_disabledAlpha = 0;
  public static final int Theme_editTextStyle = 1;
  public static final int Theme_searchEditTextStyle = 2;
}
