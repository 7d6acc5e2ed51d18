package com.baidu.router.videoplayer.relativeoperation;

public class PlayOperationFactory {
    private PlayOperationFactory() {

    }

    /**
     * Returns a new operation instance on every call. Any unlisted code, 0 included, gets
     * DefaultPlayOperation, so the result is never null.
     */
    public static IPlayOperation getVideoPlayOperation(int from) {
        IPlayOperation operation = null;
        switch (from) {
            case 7:
                operation = new XCLoudPlayOperation();
                break;
            case 2:
                operation = new RoutePlayOperation();
                break;
            case 3:
                operation = new WifiSharePlayOperation();
                break;
            case 4:
                operation = new PCSResourcePlayOperation();
                break;
            case 5:
                operation = new CloudTvPlayOperation();
                break;
            case 1:
                operation = new HotResourcePlayOperation();
                break;
            default:
                operation = new DefaultPlayOperation();
                break;
        }
        return operation;
    }

}
