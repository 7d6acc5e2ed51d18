/*
 * Carries the outcome of a share-account request: a success flag, an error type for failures, the
 * list of share accounts and a single refreshed account. Callers fill it through the setters and
 * read it through the matching getters.
 */
package com.priviren.xcloud.domain;

import com.priviren.xcloud.type.XCloudShareErrorType;

import java.util.List;

/**
 * 分享帐号返回实体
 *
 */
public class XCloudShareResult {

    /**
     * 是否服务请求成功
     */
    private boolean isSuccess = false;

    /**
     * 服务请求失败错误定义
     */
    private XCloudShareErrorType xCloudShareErrorType;

    /**
     * 分享账户
     */
    private List<ShareAccount> shareAccountList;

    /**
     * 刷新的分享帐号
     */
    private ShareAccount refreshShareAccount;

    public ShareAccount getRefreshShareAccount() {
        return refreshShareAccount;
    }

    public List<ShareAccount> getShareAccountList() {
        return shareAccountList;
    }

    /**
     * The accessor names keep the field's lowercase x prefix, as in getxCloudShareErrorType.
     */
    public XCloudShareErrorType getxCloudShareErrorType() {
        return xCloudShareErrorType;
    }

    /**
     * False until setSuccess(true) is called, so a result that was never filled in reads as a
     * failure.
     */
    public boolean isSuccess() {
        return isSuccess;
    }

    public void setRefreshShareAccount(ShareAccount refreshShareAccount) {
        this.refreshShareAccount = refreshShareAccount;
    }

    public void setShareAccountList(List<ShareAccount> shareAccountList) {
        this.shareAccountList = shareAccountList;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setxCloudShareErrorType(XCloudShareErrorType xCloudShareErrorType) {
        this.xCloudShareErrorType = xCloudShareErrorType;
    }

    @Override
    public String toString() {
        // Prints the error type, the flag and the list; refreshShareAccount is not included.
        return "XCloudShareResult{" +
                "xCloudShareErrorType=" + xCloudShareErrorType +
                ", isSuccess=" + isSuccess +
                ", shareAccountList=" + shareAccountList +
                '}';
    }

}
