/*
 * Fetches the devices that other users share with this account, groups them by sharing user in a
 * static map, and keeps the last fetch result for later single-account lookups.
 * getShareAccountList fetches, rebuilds the map and caches the result. getShareAccount then reads
 * one account from that map into the cached result, so it relies on an earlier getShareAccountList
 * call. The public methods are synchronized on the singleton.
 */
package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.correspondence.ConnectionUtil;
import com.priviren.xcloud.domain.ShareAccount;
import com.priviren.xcloud.domain.ShareDev;
import com.priviren.xcloud.domain.XCloudShareResult;
import com.priviren.xcloud.domain.dtconnection.XCloudShareGetDevListToMeResponse;
import com.priviren.xcloud.services.BaseService;
import com.priviren.xcloud.type.XCloudShareErrorType;
import com.priviren.xcloud.type.XCloudShareType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * XCloudShareManager的用户账号列表是无序且无重复的。
 */
public class XCloudShareManager implements BaseService {

    private static XCloudShareManager instance;
    private static XCloudShareResult preXCloudShareResult;

    //key分享用户账号名称 ,value用户信息。
    private final static HashMap<String, ShareAccount> shareAccountHashMap = new HashMap<String, ShareAccount>();

    private XCloudShareManager() {
    }

    public static synchronized XCloudShareManager getInstance() {
        if (instance == null) {
            instance = new XCloudShareManager();
        }
        return instance;
    }

    /**
     * Copies the map values into a new list, so the list's order follows HashMap iteration and its
     * membership does not change when the map is later rebuilt.
     */
    private synchronized List<ShareAccount> getShareAccountFromMap() {
        List<ShareAccount> shareAccountArrayList = new ArrayList<ShareAccount>();
        for (ShareAccount shareAccount : shareAccountHashMap.values()) {
            shareAccountArrayList.add(shareAccount);
        }
        return shareAccountArrayList;
    }

    /**
     * Clears the map first, so only the latest fetch is kept and the map is left empty after a
     * failed fetch.
     */
    private XCloudShareResult refreshShareAccountList(XCloudShareGetDevListToMeResponse dtServershareGetDevListToMeResponse) {
        XCloudShareResult xCloudShareResult = new XCloudShareResult();

        xCloudShareResult.setxCloudShareErrorType(XCloudShareErrorType.getXCloudShareErrorTypeByCode(dtServershareGetDevListToMeResponse.getErrorCode()));
        xCloudShareResult.setSuccess(dtServershareGetDevListToMeResponse.isSuccess());

        shareAccountHashMap.clear();
        if (dtServershareGetDevListToMeResponse.isSuccess()) {
            List<ShareDev> shareDevList = dtServershareGetDevListToMeResponse.getShareDevList();
            for (ShareDev shareDev : shareDevList) {
                boolean isOnline = shareDev.isOnline();
                String shareSrcUserName = shareDev.getShareSrcUserName();

                ShareAccount shareAccount;
                // For devices A (user u1, online), B (u1, offline) and C (u2, offline), the result
                // is u1 with list [A] and hasOnline true, and u2 with an empty list. Offline
                // devices still create an entry for their user.
                if (!shareAccountHashMap.containsKey(shareSrcUserName)) {
                    shareAccount = new ShareAccount();
                    shareAccount.setShareDevList(new ArrayList<ShareDev>());
                    shareAccountHashMap.put(shareSrcUserName, shareAccount);
                } else {
                    shareAccount = shareAccountHashMap.get(shareSrcUserName);
                }

                shareAccount.setShareUserAccount(shareSrcUserName);
                if (isOnline) {
                    shareAccount.setHasOnline(true);
                    shareAccount.getShareDevList().add(shareDev);
                }
            }
        }
        return xCloudShareResult;
    }

    /**
     * Looks up the given key in the map, which is keyed by share source user name, and sets the
     * match on the cached result from the last getShareAccountList. An unknown key sets null. The
     * same cached object is returned, and changed, on every call.
     */
    public synchronized XCloudShareResult getShareAccount(String devNo) {
        ShareAccount refreshShareAccount = shareAccountHashMap.get(devNo);
        preXCloudShareResult.setRefreshShareAccount(refreshShareAccount);
        return preXCloudShareResult;
    }

    public synchronized XCloudShareResult getShareAccountList(XCloudShareType xCloudShareType, String shareAccount) {
        XCloudShareGetDevListToMeResponse dtServershareGetDevListToMeResponse = ConnectionUtil.shareGetDevListToMe(xCloudShareType, shareAccount);

        XCloudShareResult xCloudShareResult = refreshShareAccountList(dtServershareGetDevListToMeResponse);
        xCloudShareResult.setShareAccountList(getShareAccountFromMap());
        // Cached for getShareAccount, which returns this object rather than building a new one.
        preXCloudShareResult = xCloudShareResult;
        return xCloudShareResult;
    }

    /**
     * Refetches the full list first so that the lookup reads fresh map contents.
     */
    public synchronized XCloudShareResult refreshShareAccount(XCloudShareType xCloudShareType, String shareAccount, String devNo) {
        getShareAccountList(xCloudShareType, shareAccount);
        return getShareAccount(devNo);
    }
}
