/*
 * An empty IChannel implementation with no fields or methods.
 */
package com.baidu.smarthome.virtualDevice.channel;

public class RouterChannel implements IChannel {

}
