/*
 * Immutable pair of URL options, file mode and thumbnail size type, made through the nested
 * Builder; createSimple returns the defaults, server mode with list-size thumbnails.
 */
package com.baidu.router.util.imageloader;

public final class ThumbnailUrlOptions {
    private final boolean fileMode;
    private final ThumbnailSizeType sizeType;

    /**
     * Package-private, so instances come only from Builder.build or createSimple.
     */
    ThumbnailUrlOptions(Builder builder) {
        fileMode = builder.fileMode;
        sizeType = builder.sizeType;
    }

    public static ThumbnailUrlOptions createSimple() {
        return new Builder().build();
    }

    public ThumbnailSizeType getThumbnailSizeType() {
        return sizeType;
    }

    public boolean isFileModeUrl() {
        return fileMode;
    }

    /**
     * Builder for {@link ThumbnailUrlOptions} 定义缩略图 URL 的选项
     */
    public static class Builder {
        /**
         * Defaults used when the matching setter is not called.
         */
        boolean fileMode = false;
        ThumbnailSizeType sizeType = ThumbnailSizeType.LIST_THUMBNAIL_SIZE;

        /**
         * 构造对象
         * 
         * @return {@link ThumbnailUrlOptions} instance
         */
        public ThumbnailUrlOptions build() {
            return new ThumbnailUrlOptions(this);
        }

        /**
         * 使用本地图 URL模式
         */
        public Builder isFileModeUrl() {
            // One-way switch: the builder has no setter that turns file mode back off.
            this.fileMode = true;
            return this;
        }

        /**
         * 缩略图的大小
         * 
         * @param sizeType
         *            ThumbnailSizeType
         */
        public Builder thumbnailSizeType(ThumbnailSizeType sizeType) {
            // Stored as given, including null.
            this.sizeType = sizeType;
            return this;
        }
    }

}
