package com.baidu.sapi2;

import com.baidu.sapi2.utils.enums.SocialType;

/**
 * Stand-in for the outside sign-in SDK's session of the signed-in account.
 */
public class SapiAccount {

    final String uid;
    final String displayname;
    final String bduss;
    final String ptoken;
    final SocialType socialType;

    SapiAccount(String uid, String displayname, String bduss, String ptoken, SocialType socialType) {
        this.uid = uid;
        this.displayname = displayname;
        this.bduss = bduss;
        this.ptoken = ptoken;
        this.socialType = socialType;
    }

    public boolean isSocialAccount() {
        return socialType != null;
    }

    public SocialType getSocialType() {
        return socialType;
    }
}
