/*
 * Lists the kinds of default directory that can be requested, each with an int code from 0 to 5.
 */
package com.priviren.xcloud.type;

public enum GetDefaultDirectoryType {

	TYPE_ALL(0),
	
	TYPE_IMAGE(1),
	
	TYPE_AUDIO(2),
	
	TYPE_VIDEO(3),
	
	TYPE_DOCUMENT(4),
	
	TYPE_LATELY(5),
	;

	private int value;

	private GetDefaultDirectoryType(int value) {
		this.value = value;
	}

	/**
	 * An instance method, so it must be called on some constant; unknown codes fall back to
	 * TYPE_ALL rather than null.
	 */
	public GetDefaultDirectoryType getObject(int value) {
		GetDefaultDirectoryType[] tyGetDefaultDirectoryTypes = GetDefaultDirectoryType.values();

		for (GetDefaultDirectoryType tyGetDefaultDirectoryType : tyGetDefaultDirectoryTypes) {
			if (tyGetDefaultDirectoryType.getValue() == value) {
				return tyGetDefaultDirectoryType;
			}
		}

		return TYPE_ALL;
	}

	public int getValue() {
		return value;
	}
}
