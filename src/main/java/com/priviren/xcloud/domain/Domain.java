/*
 * Base class for the records here: it supplies the id, creation and last-update times with their
 * column-name constants, and a lazily created map where callers attach extra values by key.
 * Subclasses add their own fields and table constants; Device and CacheFile redeclare ID with the
 * same "id" value.
 */
package com.priviren.xcloud.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 
 * 领域对象基类
 * 
 */

public abstract class Domain implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	public static final String ID = "id";

	public static final String CREATE_TIME = "create_time";

	public static final String LAST_UPDATE_TIME = "t_last_update_time";

	protected long id;

	protected Date createTime;

	protected Date lastUpdateTime;

	/**
	 * Created only on the first setUserData call, so an object that never stores extra data has no
	 * map.
	 */
	private Map<String, Object> userData;

	public Domain() {
	}

	public Domain(long id, Date createTime) {
		this.id = id;
		this.createTime = createTime;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public long getId() {
		return id;
	}

	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}

	/**
	 * Returns null both before any map exists and when the key is absent, so a stored null cannot
	 * be told apart from a missing key.
	 */
	public Object getUserData(String key) {
		return userData != null ? userData.get(key) : null;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	/**
	 * A repeated key overwrites its earlier value; HashMap also accepts a null key or value.
	 */
	public void setUserData(String key, Object value) {
		if (userData == null) {
			userData = new HashMap<String, Object>();
		}
		userData.put(key, value);
	}

	@Override
	public String toString() {
		// Leaves userData out of the text.
		return "Domain [id=" + id + ", createTime=" + createTime
				+ ", lastUpdateTime=" + lastUpdateTime + "]";
	}
}
