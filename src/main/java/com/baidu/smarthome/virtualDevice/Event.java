package com.baidu.smarthome.virtualDevice;

/*
 * 事件的抽象,发生在设备上的事件
 */
public class Event {
}
