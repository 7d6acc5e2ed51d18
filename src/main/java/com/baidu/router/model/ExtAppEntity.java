/*
 * Read-only description of an extension app: a numeric _id, name, remote and local icon URIs,
 * package name, type, download URL and local path. It is built either from all values directly or
 * from an ExtAppJson. In the JSON case the id is 0, the local path is empty, and the local icon
 * depends on the app type.
 */
package com.baidu.router.model;

import com.baidu.router.model.json.ExtAppJson;

public class ExtAppEntity {
    private final long _id;
    private final String name;
    private final String iconUri;
    private final String localIconUri;
    private final String packageName;
    private final int type;
    private final String downloadUrl;
    private final String localPath;

    public ExtAppEntity(long _id, String name, String iconUri, String localIconUri,
            String packageName, int type, String downloadUrl, String localPath) {
        this._id = _id;
        this.name = name;
        this.iconUri = iconUri;
        this.localIconUri = localIconUri;
        this.packageName = packageName;
        this.type = type;
        this.downloadUrl = downloadUrl;
        this.localPath = localPath;
    }

    /**
     * Delegates to the full constructor with _id 0 and an empty localPath.
     * generateLocalIconUriFromType is a static call, so it can run inside the this(...) argument
     * list. A null appJson throws NullPointerException.
     */
    public ExtAppEntity(ExtAppJson appJson) {
        this(0, appJson.getName(), appJson.getIconUri(), generateLocalIconUriFromType(appJson),
                appJson.getPackageName(), appJson.getType(), appJson.getDownloadUrl(), "");
    }

    // Type 0 apps use their icon URI as the local icon
    private static String generateLocalIconUriFromType(ExtAppJson appJson) {
        // Any other type, such as 1 or 2, yields an empty string, so getLocalIconUri returns ""
        // rather than null for those apps.
        if (appJson.getType() == 0) {
            return appJson.getIconUri();
        } else {
            return "";
        }
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIconUri() {
        return iconUri;
    }

    public String getLocalIconUri() {
        return localIconUri;
    }

    public String getLocalPath() {
        return localPath;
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

    public long get_id() {
        return _id;
    }

}
