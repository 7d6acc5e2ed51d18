/*
 * Maps a caller code from VideoPlayerConstants to the IPlayOperation that handles it. Each listed
 * code creates its own implementation, and anything else falls to DefaultPlayOperation.
 */
package com.baidu.router.videoplayer.relativeoperation;

import com.baidu.router.videoplayer.VideoPlayerConstants;

public class PlayOperationFactory {
    /**
     * A private constructor, because the factory is used only through its static method.
     */
    private PlayOperationFactory() {

    }

    /**
     * Returns a new operation instance on every call. Any unlisted code, CALLED_NORMAL included,
     * gets DefaultPlayOperation, so the result is never null.
     */
    public static IPlayOperation getVideoPlayOperation(int from) {
        IPlayOperation operation = null;
        // Case labels must be distinct compile-time constants, so each code maps to exactly one
        // branch.
        switch (from) {
            case VideoPlayerConstants.CALLED_XCLOUD:
                operation = new XCLoudPlayOperation();
                break;
            case VideoPlayerConstants.CALLED_ROUTE:
                operation = new RoutePlayOperation();
                break;
            case VideoPlayerConstants.CALLED_WIFI_SHARE:
                operation = new WifiSharePlayOperation();
                break;
            case VideoPlayerConstants.CALLED_PCS:
                operation = new PCSResourcePlayOperation();
                break;
            case VideoPlayerConstants.CALLED_TV_CLOUD:
                operation = new CloudTvPlayOperation();
                break;
            case VideoPlayerConstants.CALLED_YUNBO:
                operation = new HotResourcePlayOperation();
                break;
            default:
                operation = new DefaultPlayOperation();
                break;
        }
        return operation;
    }

}
