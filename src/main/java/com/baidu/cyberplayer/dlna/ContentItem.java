/*
 * Base type for entries in a content tree: each keeps a title, its own object id, its parent's id,
 * which links it to the node above, and a ContentType. All fields start null until set.
 */
package com.baidu.cyberplayer.dlna;

public abstract class ContentItem {
    private String title;
    private String objectId;
    private String parentId;
    private ContentType contentType;
    public ContentType getContentType() {
        return contentType;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
