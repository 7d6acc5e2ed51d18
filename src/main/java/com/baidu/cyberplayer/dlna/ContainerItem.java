/*
 * A content node that groups other items, adding a child count, a searchable flag and one attached
 * ResourceItem to the fields ContentItem keeps.
 */
package com.baidu.cyberplayer.dlna;

public class ContainerItem extends ContentItem {
	private int childCount;
	private  boolean searchable;
	private  ResourceItem resItem;
	
	public int getChildCount() {
		return childCount;
	}
	public ResourceItem getResItem() {
		return resItem;
	}
	public boolean isSearchable() {
		return searchable;
	}
	public void setChildCount(int childCount) {
		this.childCount = childCount;
	}
	public void setResItem(ResourceItem resItem) {
		this.resItem = resItem;
	}
	public void setSearchable(boolean searchable) {
		this.searchable = searchable;
	}
	
	
	
}
