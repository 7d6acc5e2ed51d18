/*
 * Immutable record of one extension app: display name, icon URI, package name, download URL and an
 * int type, exposed through getters only. It implements the NoProGuard interface.
 */
package com.baidu.router.model.json;

import com.baidu.router.NoProGuard;

public final class ExtAppJson implements NoProGuard {
    private final String name;
    private final String iconUri;

    private final String packageName;
    private final String downloadUrl;
    private final int type;

    /**
     * Copies the five field references into a new object. All fields are final, so neither object
     * can change afterwards.
     */
    public ExtAppJson(ExtAppJson copy) {
        name = copy.name;
        iconUri = copy.iconUri;
        packageName = copy.packageName;
        type = copy.type;
        downloadUrl = copy.downloadUrl;
    }

    public ExtAppJson(String name, String iconUri, int appId, String packageName, int type, String downloadUrl) {
        this.name = name;
        this.iconUri = iconUri;
        this.packageName = packageName;
        this.type = type;
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIconUri() {
        return iconUri;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getType() {
        return type;
    }

}
