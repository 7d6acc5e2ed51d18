package com.baidu.router.util.imageloader;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.baidu.router.util.DeviceDisplayUtils;
import com.baidu.router.util.ServerURL;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.File;

public class ThumbnailHelper {
    private DisplayMetrics displayMetrics;

    private int listSize;
    private int gridSize;
    private int videoInfoWidth;
    private int videoInfoHeight;
    private int shareSize;

    private String listThumbnailKey;
    private String gridThumbnailKey;
    private String fullScreenThumbnailKey;
    private String shareThumbnailKey;
    private String videoInfoThumbnailKey;

    public static final String FEED_IMAGE_PREVIEW_QUALITILY = "100";

    public ThumbnailHelper(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
        // Each size is dp times density, truncated by the int cast. At density 1.5: list 72, grid
        // 90, share 345, video info 180 by 240 pixels.
        listSize = (int) (48 * displayMetrics.density);
        gridSize = (int) (60 * displayMetrics.density);
        shareSize = (int) (230 * displayMetrics.density);
        videoInfoWidth = (int) (120 * displayMetrics.density);
        videoInfoHeight = (int) (160 * displayMetrics.density);
        // Keys are built after the sizes because buildKeyByType reads those fields; at density 1.5
        // the list key is c72_u72.
        listThumbnailKey = buildKeyByType(ThumbnailSizeType.LIST_THUMBNAIL_SIZE);
        gridThumbnailKey = buildKeyByType(ThumbnailSizeType.GRID_THUMBNAIL_SIZE);
        fullScreenThumbnailKey = buildKeyByType(ThumbnailSizeType.FULL_SCREEN_THUMBNAIL_SIZE);
        videoInfoThumbnailKey = buildKeyByType(ThumbnailSizeType.VIDEO_INFO_THUMBNAIL_SIZE);
        shareThumbnailKey = buildKeyByType(ThumbnailSizeType.SHARE_THUMBNAIL_SIZE);
    }

    /**
     * Uses the whole screen in pixels, e.g. 1080 by 1920 gives c1080_u1920.
     */
    private String fullScreenKey() {
        return "c" + displayMetrics.widthPixels + "_u"
                + displayMetrics.heightPixels;
    }

    private String dimensionKey(int width, int height) {
        return "c" + width + "_u" + height;
    }

    /**
     * Returns the key precomputed in the constructor, or null for a null type.
     */
    private String cachedKeyByType(ThumbnailSizeType type) {
        String key = null;
        if (null != type) {
            if (type == ThumbnailSizeType.LIST_THUMBNAIL_SIZE) {
                key = listThumbnailKey;
            } else if (type == ThumbnailSizeType.GRID_THUMBNAIL_SIZE) {
                key = gridThumbnailKey;
            } else if (type == ThumbnailSizeType.FULL_SCREEN_THUMBNAIL_SIZE) {
                key = fullScreenThumbnailKey;
            } else if (type == ThumbnailSizeType.SHARE_THUMBNAIL_SIZE) {
                key = shareThumbnailKey;
            } else if (type == ThumbnailSizeType.VIDEO_INFO_THUMBNAIL_SIZE) {
                key = videoInfoThumbnailKey;
            }
        }
        return key;
    }

    private String toFileUri(String path) {
        return Uri.fromFile(new File(path)).toString();
    }

    private String buildServerUrl(String path, ThumbnailSizeType type) {
        // ServerURL.getThumbnailUrl() supplies the format string; the percent-encoded path is the
        // first argument and the size key the second.
        return String.format(ServerURL.getThumbnailUrl(),
                Uri.encode(path), cachedKeyByType(type));
    }

    private String buildKeyByType(ThumbnailSizeType type) {
        String key = null;
        if (null != type) {
            if (type == ThumbnailSizeType.LIST_THUMBNAIL_SIZE) {
                key = dimensionKey(listSize, listSize);
            } else if (type == ThumbnailSizeType.GRID_THUMBNAIL_SIZE) {
                key = dimensionKey(gridSize, gridSize);
            } else if (type == ThumbnailSizeType.FULL_SCREEN_THUMBNAIL_SIZE) {
                key = fullScreenKey();
            } else if (type == ThumbnailSizeType.SHARE_THUMBNAIL_SIZE) {
                key = dimensionKey(shareSize, shareSize);
            } else if (type == ThumbnailSizeType.VIDEO_INFO_THUMBNAIL_SIZE) {
                key = dimensionKey(videoInfoWidth, videoInfoHeight);
            }
        }

        return key;
    }

    /**
     * The full-screen size reads DeviceDisplayUtils at call time, not the stored metrics.
     * VIDEO_INFO_THUMBNAIL_SIZE and null both return null because no branch covers them.
     */
    public ImageSize getImageSizeByType(ThumbnailSizeType type) {
        ImageSize imageSize = null;
        if (null != type) {
            if (type == ThumbnailSizeType.LIST_THUMBNAIL_SIZE) {
                imageSize = new ImageSize(listSize, listSize);
            } else if (type == ThumbnailSizeType.GRID_THUMBNAIL_SIZE) {
                imageSize = new ImageSize(gridSize, gridSize);
            } else if (type == ThumbnailSizeType.SHARE_THUMBNAIL_SIZE) {
                imageSize = new ImageSize(shareSize, shareSize);
            } else if (type == ThumbnailSizeType.FULL_SCREEN_THUMBNAIL_SIZE) {
                imageSize = new ImageSize(DeviceDisplayUtils
                        .getDisplayMetrics().widthPixels, DeviceDisplayUtils
                        .getDisplayMetrics().heightPixels);
            }
        }

        return imageSize;
    }

    public String makeUrlByID(int drawableResId, ThumbnailSizeType type) {
        return (drawableResId == 0) ? null : "drawable://" + drawableResId;
    }

    public String makeUrlByPath(String path, boolean isFileModeUrl, ThumbnailSizeType type) {
        return path == null ? null : isFileModeUrl ? toFileUri(path) : buildServerUrl(path, type);
    }
}
