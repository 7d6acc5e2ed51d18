/*
 * A marker interface with no methods, implemented by HiFlyChannel, RouterChannel and
 * ServerChannel.
 */
package com.baidu.smarthome.virtualDevice.channel;

public interface IChannel {

}
