package com.baidu.smarthome.communication.model;

/**
 * 空调
 *
 */
public class AirCondition {
	
}
