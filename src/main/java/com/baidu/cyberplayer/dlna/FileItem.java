/*
 * A playable file entry in the content tree: beyond the ContentItem fields it carries a resource
 * URL, a date string, a MIME type, protocol info, a size and an attached ResourceItem. Its fields
 * are declared below the accessors; strings start null and size starts at zero until set.
 */
package com.baidu.cyberplayer.dlna;

public class FileItem extends ContentItem {
    private String resUrl;

    public String getDate() {
        return date;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getProtocolInfo() {
        return protocolInfo;
    }

    public ResourceItem getResItem() {
        return resItem;
    }

    public String getResURL() {
        return resUrl;
    }

    public long getSize() {
        return size;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setProtocolInfo(String protocolInfo) {
        this.protocolInfo = protocolInfo;
    }

    public void setResItem(ResourceItem resItem) {
        this.resItem = resItem;
    }
    public void setResURL(String url) {
        this.resUrl = url;
    }
    public void setSize(long size) {
        this.size=size;
    }

    private String date;
    private String mimeType;
    private String protocolInfo;
    private ResourceItem resItem;
    private long size;
}
