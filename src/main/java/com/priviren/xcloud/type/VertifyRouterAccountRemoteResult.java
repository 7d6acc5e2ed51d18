/*
 * Maps the integer outcome of verifying a remote device account to a constant, where 0 means
 * success and 1 means failure.
 */
package com.priviren.xcloud.type;

/**
 * 验证远程设备账号验证结果
 * 
 */
public enum VertifyRouterAccountRemoteResult {
    // 验证成功
    RESULT_SUCCESS(0),
    // 验证失败
    RESULT_FAILED(1),
    // 网络异常
    RESULT_NET_ERROR(-1),
    // 参数错误
    RESULT_PARAMS_ERROR(-5);

    private int value;

    private VertifyRouterAccountRemoteResult(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
    
    public static VertifyRouterAccountRemoteResult getObject(int value){
        for(VertifyRouterAccountRemoteResult remote : VertifyRouterAccountRemoteResult.values()){
            // Compares through getValue rather than the field directly, with the same effect.
            if(remote.getValue() == value){
                return remote;
            }
        }
        // Unlisted codes, for example 2, give null rather than RESULT_NET_ERROR.
        return null;
    }
}
