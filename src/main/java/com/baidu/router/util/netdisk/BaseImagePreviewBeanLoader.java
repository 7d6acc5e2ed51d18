package com.baidu.router.util.netdisk;

import java.util.ArrayList;
import java.util.List;

/**
 * The images the viewer pages through, the one to show first, and where they come from (type
 * 1000: the cloud disk).
 */
public class BaseImagePreviewBeanLoader {
    private final int type;
    private final ArrayList<ImagePreviewBean> beans;
    private final int startPosition;

    public BaseImagePreviewBeanLoader(int type, List<ImagePreviewBean> beans, int startPosition) {
        this.type = type;
        this.beans = new ArrayList<ImagePreviewBean>(beans);
        this.startPosition = startPosition;
    }

    public int getType() {
        return type;
    }

    /**
     * The position to open at, or -1 when there is nothing to show.
     */
    public int init() {
        if (beans.isEmpty() || startPosition < 0 || startPosition >= beans.size()) {
            return -1;
        }
        return startPosition;
    }

    public List<ImagePreviewBean> getImagePreviewBeanList() {
        return beans;
    }

    /**
     * The whole list is already loaded, so the listener gets it at once.
     */
    public void asyncLoad(int position, ImagePreviewBeanLoaderListener listener) {
        listener.onLoadSuccess(position, beans);
    }

    public interface ImagePreviewBeanLoaderListener {
        void onLoadSuccess(int position, List<ImagePreviewBean> beans);
    }
}
