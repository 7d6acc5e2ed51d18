/*
 * Declares no fields or methods, so it has only Object's default behavior.
 */
package com.baidu.smarthome.communication.model;

public class Curtain {
	
}
