/*
 * Empty base class shared by the typed value classes.
 */
package com.baidu.smarthome.common;

public class DataValue {
}
