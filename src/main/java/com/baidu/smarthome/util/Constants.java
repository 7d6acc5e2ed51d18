/*
 * Holds shared string keys and two ascending scales of seek-bar values with their step sizes.
 */
package com.baidu.smarthome.util;

public class Constants {
	/**
	 * 设备列表广播事件
	 */
	public final static String ACTION_DEVICE_LIST = "ActionDeviceList";

	/**
	 * The names of these keys suggest they carry capability values between components.
	 */
	public final static String FORMALDEHYDE_CAPABILITY_VALUE = "FormalDehydeCapabilityValue";

	public final static String PM_CAPABILITY_VALUE = "PmCapabilityValue";

	/**
	 * There are seven breakpoints, rising from 0 to 3.
	 */
	public final static double FORMALDEFYDE_SEEKBAR_VALUE_0 = 0;
	public final static double FORMALDEFYDE_SEEKBAR_VALUE_1 = 0.05;
	public final static double FORMALDEFYDE_SEEKBAR_VALUE_2 = 0.1;
	public final static double FORMALDEFYDE_SEEKBAR_VALUE_3 = 0.15;
	public final static double FORMALDEFYDE_SEEKBAR_VALUE_4 = 0.2;
	public final static double FORMALDEFYDE_SEEKBAR_VALUE_5 = 1.6;
	public final static double FORMALDEFYDE_SEEKBAR_VALUE_6 = 3;
	/**
	 * The step size used with the seven values above.
	 */
	public final static double FORMALDEFYDE_DELTA = 0.02;

	/**
	 * There are thirteen breakpoints, rising from 0 to 999.
	 */
	public final static int PM_SEEKBAR_VALUE_0 = 0;
	public final static int PM_SEEKBAR_VALUE_1 = 18;
	public final static int PM_SEEKBAR_VALUE_2 = 35;
	public final static int PM_SEEKBAR_VALUE_3 = 55;
	public final static int PM_SEEKBAR_VALUE_4 = 75;
	public final static int PM_SEEKBAR_VALUE_5 = 95;
	public final static int PM_SEEKBAR_VALUE_6 = 115;
	public final static int PM_SEEKBAR_VALUE_7 = 133;
	public final static int PM_SEEKBAR_VALUE_8 = 150;
	public final static int PM_SEEKBAR_VALUE_9 = 200;
	public final static int PM_SEEKBAR_VALUE_10 = 250;
	public final static int PM_SEEKBAR_VALUE_11 = 625;
	public final static int PM_SEEKBAR_VALUE_12 = 999;
	/**
	 * The step size used with the thirteen values above.
	 */
	public final static int PM_DELTA = 5;

	/**
	 * More string keys; the code does not read them here.
	 */
	public final static String TRIGGER_DEVICE_LIST = "TriggerDeviceList";
	public final static String RULE_ID_LIST = "RuleIdList";
}
