/*
 * An empty IChannel implementation that adds no fields or methods.
 */
package com.baidu.smarthome.virtualDevice.channel;

public class HiFlyChannel implements IChannel {

}
