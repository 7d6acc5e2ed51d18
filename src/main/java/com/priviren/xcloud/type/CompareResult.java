/*
 * Plain enum of four outcomes, with no codes or behaviour of its own.
 */
package com.priviren.xcloud.type;

/**
 * 版本比较结果
 */
public enum CompareResult {
	NONE, LESS_THAN, EQUALS, MORE_THAN
}
