package com.baidu.routerapi.model;

// 应用操作请求响应（启动，停止，打开等）
public class PluginOperateResp {
	public int responseCode; // 1 成功, 其他失败。
	public int errorCode; // 错误码
	public String errorMessage; // 错误信息
    /**
     * Unlike most models here, this class has no toString override.
     */
    public String description;
}
