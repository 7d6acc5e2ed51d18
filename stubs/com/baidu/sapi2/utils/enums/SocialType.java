package com.baidu.sapi2.utils.enums;

/** Stand-in for the outside sign-in SDK's kinds of social account, each with its shown name. */
public enum SocialType {
    SINA_WEIBO("Sina Weibo"), QQ("QQ"), QZONE("QQ Zone"), RENREN("Renren"), TENCENT_WEIBO("Tencent Weibo");

    private final String mName;

    SocialType(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
