/*
 * Holder for one popup row: label text, normal icon, selected icon, and a type id that TypeAdapter
 * assigns as the row view's id.
 */
package com.baidu.router.ui.component.netdisk;

public class TypeItem {
    
    public String text;
    public int resourceId;
    public int resPressedId;
    public int typeId;

    public TypeItem(String text, int resourceId, int typeId) {
        this.text = text;
        this.resourceId = resourceId;
        // -1 marks the absence of a separate selected icon.
        this.resPressedId = -1;
        this.typeId = typeId;
    }
    
    public TypeItem(String text, int resourceId, int resPressedId, int typeId) {
        this.text = text;
        this.resourceId = resourceId;
        this.resPressedId = resPressedId;
        this.typeId = typeId;
    }

}
