/*
 * Event subtype that adds no fields or methods of its own.
 */
package com.baidu.smarthome.virtualDevice;

public class AttributeEvent extends Event {
}
