package com.baidu.router.filemanager.model;

/**
 * Reply of the bduss check; body.errorCode is 0 for a valid bduss.
 */
public class VertifyBdussResponse {
    public ResponseBody body;
}
