/*
 * Model for one device capability with two integer fields and a toString that returns Gson JSON.
 */
package com.baidu.smarthome.communication.model;

import com.google.gson.Gson;

public class  Capability {
	/**
	 * 能力ID
	 */
	public int capabilityId;

	/**
	 *  每一个capability的归属
	 */
	public int character;

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
