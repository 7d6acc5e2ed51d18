/*
 * Describes one resource of a content item: the URL to fetch, its protocol info string and a
 * format, beside the shared ContentItem fields.
 */
package com.baidu.cyberplayer.dlna;

public class ResourceItem extends ContentItem {
    private String protocolInfo;
    private String resUrl;
    private String format;
    public String getFormat() {
        return format;
    }

    public String getProtocolInfo() {
        return protocolInfo;
    }

    public String getResURL() {
        return resUrl;
    }

    public void setFormat(String format) {
        this.format= format;
    }

    public void setProtocolInfo(String  protocolInfo) {
        this.protocolInfo = protocolInfo;
    }

    public void setResURL(String url) {
        this.resUrl= url;
    }
}
