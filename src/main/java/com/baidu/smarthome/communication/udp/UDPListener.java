/*
 * The receive loop calls onJoin and onLeave on every registered listener, on its own thread.
 */
package com.baidu.smarthome.communication.udp;

/**
 * 监听udp 用来告诉上层 新设备上线，或者有设备改变
 */
public interface UDPListener {
    public void onEvent();

    public void onJoin(Join join);

    public void onLeave(Leave leave);
}
