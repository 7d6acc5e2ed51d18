/*
 * Turns the JSON text in a RouterMessage body into a Response, logging and swallowing any parse
 * failure, including a null message.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.log.NetDiskLog;
import com.google.gson.Gson;

/**
 * 处理由路由器发回的响应
 */
public final class ResponseHandler {

    private static final String TAG = ResponseHandler.class.getName();

    private ResponseHandler() {

    }

    /**
     * 处理响应
     * 
     * @param message 收到的Response
     * @return 若parse成功, 则返回{@link Response}, 否则为null
     */
    public static Response handle(RouterMessage message) {
        Response response = null;
        try {
            String body = message.getBody();
            // A null body makes Gson return null without throwing, so the caller also gets null,
            // with nothing logged.
            response = new Gson().fromJson(body, Response.class);
        } catch (Exception e) {
            NetDiskLog.e(TAG, "parse response error : " + e.getMessage());
        }
        return response;
    }
}
