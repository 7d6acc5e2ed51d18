/*
 * Post-processes a BaiduResponse so that a -3 failure sent with a null or empty cookie becomes a
 * -4 not-logged-in error.
 */
package com.baidu.routerapi;

import android.text.TextUtils;

public class PostCheckError {

    private PostCheckError() {
    }

    /**
     * 请求失败(-3)且没有登录百度账号的时候，返回错误码 -4，否则仍然返回之前的结果
     */
    public static BaiduResponse<?> postCheckBaiduNotLogin(BaiduResponse<?> rsp, String cookie) {
        // rsp must be non-null. Any other code, or a non-empty cookie, returns rsp itself
        // unchanged.
        if (rsp.error != null && rsp.error.errorCode == -3 && TextUtils.isEmpty(cookie)) {
            return BaiduResponse.error(new RouterError(-4, "baidu account not login"));
        }
        return rsp;
    }
}
