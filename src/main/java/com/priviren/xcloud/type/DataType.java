/*
 * Tags the kind of a stored value with an int code from 0 to 5 and looks a kind up by its code,
 * giving null for any code it lacks.
 */
package com.priviren.xcloud.type;

/**
 * DataType(数据类型) 
 */
public enum DataType {

	/** STRING("String类型") */
	STRING(0),
	/** BOOLEAN("Boolean类型") */
	BOOLEAN(1),
	/** INT("Integer类型") */
	INT(2),
	/** DATA("Object类型") */
	DATA(3),
	/** LONG("Long类型") */
	LONG(4),
	/** FLOAT("Float类型") */
	FLOAT(5),
	;
	
	private int value;
	
	private DataType(int value) {
		this.value = value;
	}
	
	public static DataType getDataTypeByValue(int value) {
		
		for (DataType dataType : DataType.values()) {
			if (dataType.getValue() == value) {
				return dataType;
			}
		}
		
		return null;
	}
	
	public int getValue() {
		return value;
	}
	
	/**
	 * Changes the code on the shared constant for the whole process, which also changes what
	 * getDataTypeByValue matches.
	 */
	public void setValue(int value) {
		this.value = value;
	}
}
